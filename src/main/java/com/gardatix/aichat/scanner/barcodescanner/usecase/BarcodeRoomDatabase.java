package com.gardatix.aichat.scanner.barcodescanner.usecase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.gardatix.aichat.scanner.barcodescanner.model.Barcode;

/**
 * The scanner's Room database, file "barcodes.db", holding the `codes` table. Room generates
 * BarcodeRoomDatabase_Impl, which creates the table from the Barcode entity.
 *
 * BarcodeDatabase is not a @Dao, so it is not created by Room: getBarcodeDatabase() wraps this
 * database in the hand-written BarcodeDatabase_Impl.
 */
@Database(entities = {Barcode.class}, version = 1, exportSchema = false)
@TypeConverters(BarcodeDatabaseTypeConverter.class)
public abstract class BarcodeRoomDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "barcodes.db";

    private static volatile BarcodeRoomDatabase instance;

    private volatile BarcodeDatabase barcodeDatabase;

    /**
     * The single database instance, built on first use from the application context so no
     * activity is kept alive by it. Main-thread queries are allowed because the scanner screen
     * reads and writes synchronously.
     */
    public static BarcodeRoomDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (BarcodeRoomDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                                    BarcodeRoomDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    /**
     * Access to the `codes` table. The same BarcodeDatabase_Impl is returned on every call, so its
     * compiled statements are shared.
     */
    public BarcodeDatabase getBarcodeDatabase() {
        if (barcodeDatabase == null) {
            synchronized (this) {
                if (barcodeDatabase == null) {
                    barcodeDatabase = new BarcodeDatabase_Impl(this);
                }
            }
        }
        return barcodeDatabase;
    }
}
