/*
 * Runs speech recognition from the mic button and lists the results. The Activity Result callback
 * takes the top recognised phrase, trims it, and wraps it as a user message inside a Choice inside
 * an AskAnythingModel, the same nesting a chat reply has. It then appends the row to the list that
 * VoiceTextAdapter shows.
 */
package com.gardatix.aichat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.Model.AskAnythingModel;
import com.gardatix.aichat.Model.Choice;
import com.gardatix.aichat.Model.MessageModel;
import com.gardatix.aichat.adapter.VoiceTextAdapter;
import com.gardatix.aichat.common.LocaleHelper;

import java.util.ArrayList;

/**
 * Voice to text: the mic starts speech recognition and each recognised text is added as a row
 * whose icon copies it.
 */
public class VoiceToTextActivity extends AppCompatActivity {

    /**
     * The adapter reads this same list, so a row must be added here before the adapter is told
     * about it.
     */
    private final ArrayList<AskAnythingModel> data = new ArrayList<>();
    private VoiceTextAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_to_text);
        RecyclerView rv = findViewById(R.id.rv_voice_text);
        ImageView iv_mic = findViewById(R.id.iv_mic);
        adapter = new VoiceTextAdapter(data, this);
        rv.setAdapter(adapter);

        // The launcher is registered in onCreate because the Activity Result API requires
        // registration before the activity is started.
        ActivityResultLauncher<Intent> recognizer = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        // Recognizer results are ordered by confidence, so index 0 is the best
                        // match.
                        ArrayList<String> said = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        // A cancelled or empty recognition adds no row.
                        if (said != null && !said.isEmpty()) {
                            addRow(said.get(0).trim());
                        }
                    }
                });

        iv_mic.setOnClickListener(v -> {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            recognizer.launch(intent);
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
    }

    private void addRow(String text) {
        MessageModel model = new MessageModel();
        model.content = text;
        model.role = "user";
        Choice choice = new Choice();
        choice.message = model;
        AskAnythingModel row = new AskAnythingModel();
        row.choices = new ArrayList<>();
        row.choices.add(choice);
        data.add(row);
        // The new row is always last, so only that position is announced to the adapter.
        adapter.notifyItemInserted(data.size() - 1);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the saved app language before any resource is loaded.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
