package com.gardatix.aichat.scanner.barcodescanner.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.gardatix.aichat.scanner.barcodescanner.model.schema.BarcodeSchema;
import com.gardatix.aichat.scanner.barcodescanner.usecase.BarcodeDatabaseTypeConverter;
import com.google.zxing.BarcodeFormat;

/**
 * One row of the `codes` table. The columns and their order match the INSERT in
 * BarcodeDatabase_Impl, so a field added here must also be added there.
 *
 * An id of 0 means "not saved yet": the insert turns it into NULL and the table picks the key.
 */
@Entity(tableName = "codes")
@TypeConverters(BarcodeDatabaseTypeConverter.class)
public class Barcode {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private final long id;

    @ColumnInfo(name = "name")
    private final String name;

    @ColumnInfo(name = "text")
    private final String text;

    @ColumnInfo(name = "formattedText")
    private final String formattedText;

    /**
     * Stored as the constant name, for example QR_CODE.
     */
    @ColumnInfo(name = "format")
    private final BarcodeFormat format;

    /**
     * Stored as the constant name, for example URL.
     */
    @ColumnInfo(name = "schema")
    private final BarcodeSchema schema;

    /**
     * Milliseconds since the epoch. The lists are ordered by it, newest first.
     */
    @ColumnInfo(name = "date")
    private final long date;

    @ColumnInfo(name = "isGenerated")
    private final boolean isGenerated;

    @ColumnInfo(name = "isFavorite")
    private final boolean isFavorite;

    @ColumnInfo(name = "errorCorrectionLevel")
    private final String errorCorrectionLevel;

    @ColumnInfo(name = "country")
    private final String country;

    public Barcode(long id, String name, String text, String formattedText, BarcodeFormat format,
                   BarcodeSchema schema, long date, boolean isGenerated, boolean isFavorite,
                   String errorCorrectionLevel, String country) {
        this.id = id;
        this.name = name;
        this.text = text;
        this.formattedText = formattedText;
        this.format = format;
        this.schema = schema;
        this.date = date;
        this.isGenerated = isGenerated;
        this.isFavorite = isFavorite;
        this.errorCorrectionLevel = errorCorrectionLevel;
        this.country = country;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getFormattedText() {
        return formattedText;
    }

    public BarcodeFormat getFormat() {
        return format;
    }

    public BarcodeSchema getSchema() {
        return schema;
    }

    public long getDate() {
        return date;
    }

    public boolean isGenerated() {
        return isGenerated;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public String getErrorCorrectionLevel() {
        return errorCorrectionLevel;
    }

    public String getCountry() {
        return country;
    }
}
