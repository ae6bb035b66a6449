package com.gardatix.aichat.scanner.barcodescanner.usecase;

import androidx.paging.DataSource;

import com.gardatix.aichat.scanner.barcodescanner.model.Barcode;
import com.gardatix.aichat.scanner.barcodescanner.model.ExportBarcode;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Access to the `codes` table. BarcodeDatabase_Impl is the only implementation; get it through
 * BarcodeRoomDatabase.getBarcodeDatabase().
 *
 * Deliberately not annotated with @Dao: the implementation is already written, and the Room
 * processor would otherwise generate a second BarcodeDatabase_Impl.
 */
public interface BarcodeDatabase {

    /**
     * Inserts the barcode, or replaces the row with the same id. An id of 0 lets the table pick a
     * new key. Emits the row id.
     */
    Single<Long> save(Barcode barcode);

    /**
     * Deletes the row with this id. Completes normally when no such row exists.
     */
    Completable delete(long id);

    /**
     * Deletes every row.
     */
    Completable deleteAll();

    /**
     * Every barcode, newest first.
     */
    DataSource.Factory<Integer, Barcode> getAll();

    /**
     * Barcodes marked as favorite, newest first.
     */
    DataSource.Factory<Integer, Barcode> getFavorites();

    /**
     * Date, format and text of every barcode, newest first.
     */
    Single<List<ExportBarcode>> getAllForExport();

    /**
     * At most one barcode whose stored format string and text both match. The list is empty when
     * nothing matches.
     */
    Single<List<Barcode>> find(String format, String text);
}
