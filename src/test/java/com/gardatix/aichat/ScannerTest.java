/*
 * Exercises the barcode scanner's tab screen and its Room DAO. Scans are driven by answering the
 * camera intent with a bitmap drawn by ZXing's QRCodeWriter, so decoding, saving and the history
 * list all run on real data. The DAO test saves Barcode rows directly and reads them back with
 * blockingGet and blockingAwait. After each test, the database singleton is closed and cleared by
 * reflection, so the next test's new application gets a new database.
 */
package com.gardatix.aichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.paging.DataSource;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.paging.LimitOffsetDataSource;

import com.gardatix.aichat.scanner.barcodescanner.feature.tabs.BottomTabsActivity;
import com.gardatix.aichat.scanner.barcodescanner.model.Barcode;
import com.gardatix.aichat.scanner.barcodescanner.model.ExportBarcode;
import com.gardatix.aichat.scanner.barcodescanner.model.schema.BarcodeSchema;
import com.gardatix.aichat.scanner.barcodescanner.usecase.BarcodeDatabase;
import com.gardatix.aichat.scanner.barcodescanner.usecase.BarcodeRoomDatabase;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    /**
     * A new application per test is why closeDatabase must drop the singleton.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BarcodeDatabase dao;

    @Before
    public void setUp() {
        // Granted so that the Scan tap can go straight to the camera intent that takePhoto
        // expects.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Taken from the singleton that closeDatabase later closes and clears.
        dao = BarcodeRoomDatabase.getInstance(app).getBarcodeDatabase();
    }

    /** The database is a process-wide singleton; each test gets a fresh application, so drop it. */
    @After
    public void closeDatabase() throws Exception {
        // Reads the private static "instance" field by reflection; the cast below relies on setUp
        // having created it through getInstance.
        Field instance = BarcodeRoomDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        ((BarcodeRoomDatabase) instance.get(null)).close();
        // Clearing the field makes the next getInstance build a new database.
        instance.set(null, null);
    }

    @Test
    public void scanSavesTheQrCodeInThePhotoAndRefusesAPhotoWithout() throws Exception {
        BottomTabsActivity screen = Robolectric.buildActivity(BottomTabsActivity.class).setup().get();

        takePhoto(screen, qrCode("Meet at noon"));
        assertEquals("Meet at noon", ((TextView) screen.findViewById(R.id.tv_result)).getText().toString());
        // find matches on both format name and text; exactly one row means the scan was saved
        // once.
        List<Barcode> found = dao.find("QR_CODE", "Meet at noon").blockingGet();
        assertEquals(1, found.size());
        // Plain text that is not a link is saved with schema OTHER.
        assertEquals(BarcodeSchema.OTHER, found.get(0).getSchema());

        // A plain white 200×200 image with no code in it.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        takePhoto(screen, blank);
        assertEquals("No code found", ShadowToast.getTextOfLatestToast());
        // Still one row in total: the failed scan saved nothing.
        assertEquals(1, dao.getAllForExport().blockingGet().size());
    }

    @Test
    public void historyListsSavedCodesNewestFirst() throws Exception {
        BottomTabsActivity screen = Robolectric.buildActivity(BottomTabsActivity.class).setup().get();
        takePhoto(screen, qrCode("first"));
        // Moves the clock on by a second between scans, so the second is newer than the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        takePhoto(screen, qrCode("https://example.org/second"));
        // A date of 1000 is older than both scans, so this row should list last.
        dao.save(code("older", BarcodeFormat.EAN_8, 1000, false)).blockingGet();

        // Switching to history hides the scan layout and shows the list.
        screen.findViewById(R.id.tab_history).performClick();

        assertEquals(View.GONE, screen.findViewById(R.id.layout_scan).getVisibility());
        RecyclerView history = screen.findViewById(R.id.rv_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        // Newest first: the second scan, then the first, then the row dated 1000.
        assertEquals(Arrays.asList("https://example.org/second", "first", "older"), texts(history, R.id.tv_text));
        assertEquals(Arrays.asList("QR_CODE", "QR_CODE", "EAN_8"), texts(history, R.id.tv_format));
    }

    @Test
    public void daoFindsFavoritesExportsAndDeletes() {
        // save returns the id of the new row, which find hands back below.
        long plain = dao.save(code("plain", BarcodeFormat.QR_CODE, 1000, false)).blockingGet();
        dao.save(code("https://example.org", BarcodeFormat.QR_CODE, 2000, true)).blockingGet();
        dao.save(code("no format", null, 3000, false)).blockingGet();

        assertEquals(plain, dao.find("QR_CODE", "plain").blockingGet().get(0).getId());
        // Same text under another format finds nothing, so both keys must match.
        assertTrue(dao.find("EAN_8", "plain").blockingGet().isEmpty());

        // Favorites come as a paging factory, read whole through load.
        List<Barcode> favorites = load(dao.getFavorites());
        assertEquals(1, favorites.size());
        assertEquals("https://example.org", favorites.get(0).getText());

        List<ExportBarcode> export = dao.getAllForExport().blockingGet();
        assertEquals(3, export.size());
        // Export lists by date, newest first: 3000 ("no format"), then 2000, then 1000. A null
        // format stays null.
        assertEquals("no format", export.get(0).getText());
        assertNull(export.get(0).getFormat());
        assertEquals(2000, export.get(1).getDate());
        assertEquals(BarcodeFormat.QR_CODE, export.get(1).getFormat());

        // Deletes by the id that save returned.
        dao.delete(plain).blockingAwait();
        assertTrue(dao.find("QR_CODE", "plain").blockingGet().isEmpty());
        assertEquals(2, dao.getAllForExport().blockingGet().size());

        dao.deleteAll().blockingAwait();
        assertTrue(dao.getAllForExport().blockingGet().isEmpty());
    }

    /** Taps Scan and answers the camera intent with the photo, as a camera app would. */
    private static void takePhoto(BottomTabsActivity screen, Bitmap photo) {
        // Taps Scan, then checks that a camera capture intent was started for a result.
        screen.findViewById(R.id.btn_scan).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The photo goes in the "data" extra, where a camera app puts its capture, with RESULT_OK.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Drained so the result handling, decoding and saving run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap qrCode(String text) throws Exception {
        // Encodes the text into a 200×200 module matrix.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // The matrix is read as (x, y) and the array is row-major, so pixel (x=3, y=2)
                // lands at index 2*200+3 = 403.
                pixels[y * 200 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, 200, 0, 0, 200, 200);
        return bitmap;
    }

    private static Barcode code(String text, BarcodeFormat format, long date, boolean favorite) {
        // Text fills both text fields and the id is 0. Format may be null. Date and favorite are
        // the values the DAO tests sort and filter on.
        return new Barcode(0, null, text, text, format, null, date, false, favorite, null, null);
    }

    private static List<Barcode> load(DataSource.Factory<Integer, Barcode> factory) {
        // Cast to Room's LimitOffsetDataSource so all rows can be read at once with countItems and
        // loadRange, without a pager.
        LimitOffsetDataSource<Barcode> source = (LimitOffsetDataSource<Barcode>) factory.create();
        return source.loadRange(0, source.countItems());
    }

    private static List<String> texts(RecyclerView list, int id) {
        // Measures 1080 wide with unbounded height and lays the list out, so every item becomes a
        // child view; without this, fewer children, or none, would exist to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
