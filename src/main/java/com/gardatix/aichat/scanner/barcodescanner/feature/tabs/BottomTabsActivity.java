package com.gardatix.aichat.scanner.barcodescanner.feature.tabs;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.paging.DataSource;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.paging.LimitOffsetDataSource;

import com.gardatix.aichat.R;
import com.gardatix.aichat.common.LocaleHelper;
import com.gardatix.aichat.scanner.barcodescanner.model.Barcode;
import com.gardatix.aichat.scanner.barcodescanner.model.schema.BarcodeSchema;
import com.gardatix.aichat.scanner.barcodescanner.usecase.BarcodeDatabase;
import com.gardatix.aichat.scanner.barcodescanner.usecase.BarcodeRoomDatabase;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The code scanner screen. Two bottom tabs switch between the Scan content (a button that takes a
 * photo and the text of the last code found) and the History list of every saved code, newest
 * first.
 *
 * The photo is taken the same way AskQuestionActivity's camera button does it: the camera app is
 * started with MediaStore.ACTION_IMAGE_CAPTURE and, without EXTRA_OUTPUT, returns a small bitmap
 * in the "data" extra of the result.
 */
public class BottomTabsActivity extends AppCompatActivity {

    /**
     * Request code of the camera capture, checked in onActivityResult.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Request code of the camera permission, checked in onRequestPermissionsResult.
     */
    static final int REQUEST_CAMERA_PERMISSION = 2;

    LinearLayout layout_scan;
    Button btn_scan;
    TextView tv_result;
    RecyclerView rv_history;
    Button tab_scan;
    Button tab_history;

    private BarcodeDatabase barcodeDatabase;
    private HistoryAdapter historyAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so every resource lookup in this screen goes
        // through the context LocaleHelper returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_tabs);

        layout_scan = findViewById(R.id.layout_scan);
        btn_scan = findViewById(R.id.btn_scan);
        tv_result = findViewById(R.id.tv_result);
        rv_history = findViewById(R.id.rv_history);
        tab_scan = findViewById(R.id.tab_scan);
        tab_history = findViewById(R.id.tab_history);

        barcodeDatabase = BarcodeRoomDatabase.getInstance(this).getBarcodeDatabase();

        historyAdapter = new HistoryAdapter();
        rv_history.setAdapter(historyAdapter);

        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with AskQuestionActivity's iv_cam: the camera starts only once the camera
                // permission is granted, otherwise it is asked for first.
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    dispatchTakePictureIntent();
                } else {
                    checkpermissionCamera();
                }
            }
        });

        tab_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScanTab();
            }
        });

        tab_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistoryTab();
            }
        });

        showScanTab();
    }

    private void showScanTab() {
        layout_scan.setVisibility(View.VISIBLE);
        rv_history.setVisibility(View.GONE);
    }

    /**
     * Shows the History tab, reloading the list every time so codes saved since the last visit
     * appear.
     */
    private void showHistoryTab() {
        layout_scan.setVisibility(View.GONE);
        rv_history.setVisibility(View.VISIBLE);
        refreshHistory();
    }

    private void refreshHistory() {
        historyAdapter.setItems(loadAll(barcodeDatabase.getAll()));
    }

    /**
     * Reads every row the factory's data source can give, in its order (for getAll, newest first).
     * The data source is Room's LimitOffsetDataSource, which counts and loads the rows
     * synchronously on the calling thread.
     */
    private static List<Barcode> loadAll(DataSource.Factory<Integer, Barcode> factory) {
        DataSource<Integer, Barcode> dataSource = factory.create();
        if (dataSource instanceof LimitOffsetDataSource) {
            LimitOffsetDataSource<Barcode> limitOffsetDataSource = (LimitOffsetDataSource<Barcode>) dataSource;
            int count = limitOffsetDataSource.countItems();
            if (count > 0) {
                return limitOffsetDataSource.loadRange(0, count);
            }
        }
        return new ArrayList<>();
    }

    private void checkpermissionCamera() {
        // Runtime permission requests apply from API 23. Below that the manifest grant is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(BottomTabsActivity.this,
                    new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            dispatchTakePictureIntent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once the camera permission is granted the scan the user asked for goes ahead.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dispatchTakePictureIntent();
        }
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Launched directly rather than checked with resolveActivity first: from Android 11 that
        // check returns null without a <queries> entry, even when a camera app is installed.
        try {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // No result data when the camera was cancelled.
            if (data != null && data.getExtras() != null) {
                Bundle extras = data.getExtras();
                // Without EXTRA_OUTPUT the camera app returns a small bitmap under the "data"
                // extra.
                Bitmap imageBitmap = (Bitmap) extras.get("data");
                if (imageBitmap != null) {
                    handleImage(imageBitmap);
                }
            }
        }
    }

    /**
     * Looks for a code in the photo. A code found is saved and its text shown; otherwise the user
     * is told and nothing is saved.
     */
    private void handleImage(Bitmap imageBitmap) {
        Result result;
        try {
            result = decode(imageBitmap);
        } catch (NotFoundException e) {
            Toast.makeText(this, "No code found", Toast.LENGTH_SHORT).show();
            return;
        }

        String text = result.getText();
        Barcode barcode = new Barcode(
                0,
                null,
                text,
                text,
                result.getBarcodeFormat(),
                schemaOf(text),
                System.currentTimeMillis(),
                false,
                false,
                errorCorrectionLevelOf(result),
                null);
        barcodeDatabase.save(barcode).blockingGet();

        tv_result.setText(text);
    }

    /**
     * Decodes one barcode or QR code of any format zxing supports. TRY_HARDER trades speed for
     * accuracy, which suits a single still photo.
     */
    static Result decode(Bitmap bitmap) throws NotFoundException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return new MultiFormatReader().decode(binaryBitmap, hints);
    }

    /**
     * URL for text starting with http:// or https://, OTHER for anything else.
     */
    static BarcodeSchema schemaOf(String text) {
        if (text != null && (text.startsWith("http://") || text.startsWith("https://"))) {
            return BarcodeSchema.URL;
        }
        return BarcodeSchema.OTHER;
    }

    /**
     * The error correction level zxing reports (only some formats, such as QR, have one), or null.
     */
    private static String errorCorrectionLevelOf(Result result) {
        if (result.getResultMetadata() == null) {
            return null;
        }
        Object level = result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
        return level == null ? null : level.toString();
    }

    /**
     * One row per saved code: its text and its format.
     */
    static class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
        private final List<Barcode> items = new ArrayList<>();

        void setItems(List<Barcode> barcodes) {
            items.clear();
            items.addAll(barcodes);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_barcode, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Barcode barcode = items.get(position);
            holder.tv_text.setText(barcode.getText());
            holder.tv_format.setText(barcode.getFormat() == null ? "" : barcode.getFormat().name());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tv_text;
            final TextView tv_format;

            ViewHolder(View itemView) {
                super(itemView);
                tv_text = itemView.findViewById(R.id.tv_text);
                tv_format = itemView.findViewById(R.id.tv_format);
            }
        }
    }
}
