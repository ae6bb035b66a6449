package com.gardatix.aichat.scanner.barcodescanner.model;

import com.google.zxing.BarcodeFormat;

/**
 * The part of a barcode row that is exported: when it was saved, its format and its text.
 */
public class ExportBarcode {
    private final long date;
    private final BarcodeFormat format;
    private final String text;

    public ExportBarcode(long date, BarcodeFormat format, String text) {
        this.date = date;
        this.format = format;
        this.text = text;
    }

    public long getDate() {
        return date;
    }

    public BarcodeFormat getFormat() {
        return format;
    }

    public String getText() {
        return text;
    }
}
