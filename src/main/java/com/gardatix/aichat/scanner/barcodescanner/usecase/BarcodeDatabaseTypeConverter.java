package com.gardatix.aichat.scanner.barcodescanner.usecase;

import androidx.room.TypeConverter;

import com.gardatix.aichat.scanner.barcodescanner.model.schema.BarcodeSchema;
import com.google.zxing.BarcodeFormat;

/**
 * Stores BarcodeFormat and BarcodeSchema by their enum constant names. Null stays null in both
 * directions.
 *
 * The methods are instance methods: BarcodeDatabase_Impl creates one converter and calls them on
 * it.
 */
public class BarcodeDatabaseTypeConverter {

    @TypeConverter
    public String fromBarcodeFormat(BarcodeFormat barcodeFormat) {
        return barcodeFormat == null ? null : barcodeFormat.name();
    }

    @TypeConverter
    public BarcodeFormat toBarcodeFormat(String value) {
        return value == null ? null : BarcodeFormat.valueOf(value);
    }

    @TypeConverter
    public String fromBarcodeSchema(BarcodeSchema barcodeSchema) {
        return barcodeSchema == null ? null : barcodeSchema.name();
    }

    @TypeConverter
    public BarcodeSchema toBarcodeSchema(String value) {
        return value == null ? null : BarcodeSchema.valueOf(value);
    }
}
