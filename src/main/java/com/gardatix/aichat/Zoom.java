/*
 * Shows the image of the ImagesModel passed as the "whole" extra, loaded into a full-screen
 * ImageView.
 */
package com.gardatix.aichat;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gardatix.aichat.Model.ImagesModel;
import com.gardatix.aichat.common.LocaleHelper;

/**
 * Shows one generated image, the "whole" extra, across the screen.
 */
public class Zoom extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);
        ImagesModel model = (ImagesModel) getIntent().getSerializableExtra("whole");
        ImageView iv_zoom = findViewById(R.id.iv_zoom);
        // The extra is null when it is absent, and then the view stays empty.
        if (model != null) {
            // Glide fetches and decodes the image off the main thread, then sets it on the view.
            Glide.with(this).load(model.images).into(iv_zoom);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
