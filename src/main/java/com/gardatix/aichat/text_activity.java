/*
 * Translates typed or spoken text between two languages picked in spinners, then shows, lists,
 * speaks or shares the result, and limits free use with a stored counter. Text comes from the
 * launching intent's "text" extra, the edit field or the speech recognizer. translateQuery builds
 * a request URL, ReadJSONFeedTask runs readJSONFeed off the main thread, and onPostExecute parses
 * the reply, fills resultText and the list, raises the counter and retargets text-to-speech. The
 * TextToSpeech engine is created in onCreate, becomes usable only after onInit, is stopped in
 * onPause and shut down in onDestroy.
 */
package com.gardatix.aichat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gardatix.aichat.Model.AskAnythingModel;
import com.gardatix.aichat.Model.Choice;
import com.gardatix.aichat.Model.MessageModel;
import com.gardatix.aichat.adapter.VoiceTranslationAdapter;
import com.gardatix.aichat.common.LocaleHelper;
import com.gardatix.aichat.common.SaveData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

public class text_activity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    public TextToSpeech tts;
    public EditText queryText,resultText;
    /**
     * Result of the last tts.setLanguage call made after a translation; the speak button reads it
     * to decide whether to speak or show a toast, and it stays 0 until the first translation
     * finishes.
     */
    int status;
    Spinner spinner,spinner2;
    /**
     * Source and target codes for the recognizer and text-to-speech, refreshed from spinner
     * positions through Languages.getSpeakLangCode whenever a selection changes or a translation
     * runs.
     */
    String speakfromlangcode = "en-IN";
    String speaktolangcode = "en-IN";
    /**
     * Created only by the translate button, so a translation started from speech shows no dialog;
     * onPostExecute dismisses whichever dialog is held here.
     */
    public ProgressDialog mProgressDialog;
    int adshow = 0;
    int adshow1 = 0;
    ImageView ivspeak;
    Toolbar toolbar;
    FrameLayout frameLayout;
    LayoutInflater inflater;
    AlertDialog.Builder builder1;
    TextView tv_record,tv_message;
    RecyclerView rv;
    SaveData saveData;

    @Override
    protected void onResume() {
        super.onResume();
        updateData();
    }

    /**
     * Picks the footer text from the free-use counter: premium users (premium == 1) see nothing,
     * otherwise counts2 of 5 shows the upgrade text, 4 down to 1 each show their own string, and
     * any other value, such as 0, shows message5. For example, counts2 = 3 shows messagetwo.
     */
    public void updateData(){
        if (saveData.getInt("premium") == 1) {
            tv_message.setVisibility(View.GONE);
        }else {
            tv_message.setVisibility(View.VISIBLE);
            if (saveData.getInt("counts2") == 5) {
                tv_message.setText(R.string.upgrade);
            } else if (saveData.getInt("counts2") == 4) {
                tv_message.setText(R.string.onemessage);
            } else if (saveData.getInt("counts2") == 3) {
                tv_message.setText(R.string.messagetwo);
            } else if (saveData.getInt("counts2") == 2) {
                tv_message.setText(R.string.message3);
            } else if (saveData.getInt("counts2") == 1) {
                tv_message.setText(R.string.message4);
            } else {
                tv_message.setText(R.string.message5);
            }
        }
    }


    private VoiceTranslationAdapter adapter;
    /**
     * Backs the RecyclerView; each successful translation is appended here wrapped in an
     * AskAnythingModel.
     */
    private ArrayList<AskAnythingModel> data = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.text_activity);
        saveData = new SaveData(this);
        tv_message = findViewById(R.id.tv_message);
        // TextToSpeech starts asynchronously and reports to onInit, so tts must not be given a
        // language here.
        initTranslator();
        builder1 = new AlertDialog.Builder(this);
        inflater = getLayoutInflater();
        tv_record = findViewById(R.id.tv_record);
        frameLayout = findViewById(R.id.frame);
        ivspeak = findViewById(R.id.ivspeak);
        toolbar = findViewById(R.id.toolbar);
        spinner = findViewById(R.id.fspinner);
        spinner2 = findViewById(R.id.sspinner);
        queryText = findViewById(R.id.querytext);
        resultText = findViewById(R.id.resulttext);
        rv = findViewById(R.id.rv_voice_translator);

        MyApplication.getInstance().banner(this,frameLayout);

        // This intent is built once and reused on every launch. A tap on tv_record puts the source
        // language in its EXTRA_LANGUAGE before each launch.
        Intent intent     =   new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,speakfromlangcode);
        intent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES",speakfromlangcode);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,getPackageName());

        // The Activity Result API requires registration before the activity is started, which is
        // why the launcher is created inside onCreate rather than in a click handler.
        ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // The free-use limit is checked only after recognition returns, so the
                        // recognizer still opens at the limit and its result is dropped in favour
                        // of the upgrade sheet.
                        if (saveData.getInt("counts2") == 5 && saveData.getInt("premium") == 0){
                            showBottomSheetUpgradeDialog();
                        }else {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                Intent data = result.getData();
                                // EXTRA_RESULTS holds up to EXTRA_MAX_RESULTS (5) alternatives;
                                // only the first is used.
                                ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                                queryText.setText(thingsYouSaid.get(0).trim());
                                translateQuery();
                            }
                        }
                    }
                });

        adapter = new VoiceTranslationAdapter(data, this);
        rv.setAdapter(adapter);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the spinner at tap time so the recognizer always listens in the currently
                // selected source language.
                speakfromlangcode = Languages.getSpeakLangCode(spinner.getSelectedItemPosition());
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,speakfromlangcode);
                intent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES",speakfromlangcode);
                someActivityResultLauncher.launch(intent);
            }
        });

        ArrayList<String> languagearraylist = new ArrayList<>();
        Collections.addAll(languagearraylist, Languages.getSpeakLang());
        // One adapter feeds both spinners, so the same position names the same language in either,
        // which the swap button and translateQuery depend on.
        ArrayAdapter<String> langadapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_layout2, languagearraylist);
        langadapter.setDropDownViewResource(R.layout.spinner_layout2);
        spinner.setAdapter(langadapter);
        // Starting positions for source and target; the first onItemSelected callbacks then set
        // the two language codes from them.
        spinner.setSelection(14);
        spinner2.setAdapter(langadapter);
        spinner2.setSelection(23);

        spinner.setOnItemSelectedListener((new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                speakfromlangcode = Languages.getSpeakLangCode(spinner.getSelectedItemPosition());
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black_0));
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }


        }));

        spinner2.setOnItemSelectedListener((new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                speaktolangcode = Languages.getSpeakLangCode(spinner2.getSelectedItemPosition());
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black_0));

            }

            public void onNothingSelected(AdapterView<?> parent) {

            }


        }));



        // Swap clears both fields and exchanges the spinner positions; for example, 14 and 23
        // become 23 and 14, and the selection listeners then refresh both language codes.
        findViewById(R.id.imageView2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                queryText.setText("");
                resultText.setText("");
                int spin1position = spinner.getSelectedItemPosition();
                spinner.setSelection(spinner2.getSelectedItemPosition());
                spinner2.setSelection(spin1position);
            }
        });

        Intent myData=getIntent();
        String dataaa=myData.getStringExtra("text");
        queryText.setText(dataaa);

        resultText.setMovementMethod(new ScrollingMovementMethod());

        findViewById(R.id.translate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The same free-use limit as the speech path.
                if (saveData.getInt("counts2") == 5 && saveData.getInt("premium") == 0) {
                    showBottomSheetUpgradeDialog();
                } else if ( queryText.length() > 0) {
                    // Non-cancelable so the user cannot start a second request while one is
                    // running; onPostExecute dismisses it on success or failure.
                    mProgressDialog = new ProgressDialog(text_activity.this);
                    mProgressDialog.setMessage("Translating");
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                    translateQuery();

                } else {
                    Toast.makeText(getApplicationContext(), "Enter Text", Toast.LENGTH_SHORT).show();
                }

            }
        });


        findViewById(R.id.clearall).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                queryText.setText("");
                resultText.setText("");
            }
        });


        findViewById(R.id.speakt).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // status comes from the last post-translation setLanguage, so a target language
                // the engine lacks blocks speaking.
                if (status == TextToSpeech.LANG_MISSING_DATA || status == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(text_activity.this,"This Language is not supported",Toast.LENGTH_SHORT).show();
                } else {
                    // QUEUE_FLUSH drops any speech still playing before reading the new result.
                    tts.speak(resultText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });



        findViewById(R.id.sharet).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Sharing is only offered when the result field holds text; otherwise a toast
                // appears.
                if (resultText.length() > 0) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, resultText.getText().toString());
                    startActivity(Intent.createChooser(shareIntent, "Share with"));
                } else {
                    Toast.makeText(getApplicationContext(), "No text", Toast.LENGTH_SHORT).show();

                }

            }
        });


    }

    /**
     * Runs on the main thread and only builds the URL; the network call happens in
     * ReadJSONFeedTask.
     */
    private void translateQuery() {
        try {
            // Trims and then form-encodes the query, so "good morning " becomes "good+morning" and
            // characters such as & cannot break the query string.
            String sourceText = URLEncoder.encode(queryText.getText().toString().trim(), "UTF-8");
            // Both spinners share one adapter, so a position means the same language in either
            // spinner. That position is mapped to the service's language code. The host comes
            // from the setting translate.base.url.
            new ReadJSONFeedTask().execute(System.getProperty("translate.base.url", "https://translate.googleapis.com") + "/translate_a/single?client=gtx&" +
                    "sl=" + Languages.getsptrCode(spinner.getSelectedItemPosition()) +
                    "&tl=" + Languages.getsptrCode(spinner2.getSelectedItemPosition()) + "&dt=t&ie=UTF-8&oe=UTF-8&" +
                    "q=" + sourceText);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void initTranslator() {
        tts = new TextToSpeech(this, this);
    }

    /**
     * Uses the source code current at init time; every successful translation later switches the
     * engine to the target language.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result =  tts.setLanguage(new Locale(speakfromlangcode));

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {
                Log.e("TTS", "This Language is supported");

            }
        }
        else {
            Log.e("TTS", "Initialization Failed!");
        }
    }

    @Override
    public void onDestroy() {
        // stop ends current speech and shutdown releases the engine; tts is not used after this.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops speech when the screen leaves the foreground but keeps the engine for onResume.
        if (tts != null) {
            tts.stop();
        }
        super.onPause();
    }



    /**
     * Blocking HTTP GET that returns the body with line breaks removed, since each line is
     * appended without a separator. A non-200 status returns an empty string, and any exception
     * appends the literal marker that onPostExecute checks. It must run off the main thread, which
     * ReadJSONFeedTask ensures.
     */
    public String readJSONFeed(String URL) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(URL);
            HttpResponse response = httpClient.execute(httpGet);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                try (InputStream inputStream = entity.getContent()) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                }

            }
        } catch (Exception e) {
            stringBuilder.append("[\"ERROR\"]");
        }
        return stringBuilder.toString();
    }

    /**
     * Background task: doInBackground fetches the body, and onPostExecute, back on the main
     * thread, updates the views, the list, the counter and text-to-speech.
     */
    private class ReadJSONFeedTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();



        }

        @Override
        public String doInBackground(String... urls) {
            return readJSONFeed(urls[0]);
        }

        @Override
        public void onPostExecute(String result) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

            // readJSONFeed returns this exact string only when an exception was thrown. A non-200
            // reply returns an empty string instead, which JSONArray rejects, so the catch below
            // shows the same message.
            if (result.equals("[\"ERROR\"]")) {
                Toast.makeText(text_activity.this, "Sorry Something went Wrong", Toast.LENGTH_SHORT).show();

            } else {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    String translatedString = "";
                    // Element 0 of the reply is an array of segments, and element 0 of each
                    // segment is a translated piece; the pieces are joined in order. For example,
                    // [[["Hola ","Hello "],["mundo","world"]]] yields "Hola mundo".
                    for (int i = 0; i < jsonArray.getJSONArray(0).length(); i++) {
                        translatedString = translatedString + jsonArray.getJSONArray(0).getJSONArray(i).getString(0);
                    }
                    if (data != null){
                        // The counter only grows for non-premium users and only after a reply
                        // parses. For example, counts2 4 becomes 5, updateData shows the upgrade
                        // text, and the next translate or speech attempt opens the upgrade sheet.
                        if (saveData.getInt("premium") == 0){
                            int count = saveData.getInt("counts2") + 1;
                            saveData.saveInt("counts2",count);
                            updateData();
                        }
                        // The translation is wrapped in the same message, choice and response
                        // models the adapter renders, with role "user".
                        MessageModel model = new MessageModel();
                        model.content = translatedString;
                        model.role = "user";
                        Choice choice = new Choice();
                        choice.message = model;
                        ArrayList<Choice> choices = new ArrayList<>();
                        choices.add(choice);
                        AskAnythingModel askAnythingModel = new AskAnythingModel();
                        askAnythingModel.choices = choices;
                        data.add(askAnythingModel);
                        adapter.notifyDataSetChanged();
                    }
                    resultText.setText(translatedString);
                    // Retargets text-to-speech to the target language so the speak button reads
                    // the result in that language, and stores the outcome in status for that
                    // button's check.
                    speaktolangcode = Languages.getSpeakLangCode(spinner2.getSelectedItemPosition());
                    status = tts.setLanguage(Locale.forLanguageTag(speaktolangcode));
                    tts.setLanguage(Locale.forLanguageTag(speaktolangcode));
                } catch (Exception e) {
                    Toast.makeText(text_activity.this, "Sorry Something went Wrong", Toast.LENGTH_SHORT).show();
                }

            }

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Upgrade sheet with two routes: bt_next_ad opens the second sheet, and bt_nexts opens
     * SubscriptionActivity.
     */
    private void showBottomSheetUpgradeDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_upgrade);

        Button bt_next = bottomSheetDialog.findViewById(R.id.bt_nexts);
        Button bt_watch = bottomSheetDialog.findViewById(R.id.bt_next_ad);

        bt_watch.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            showBottomSheetUpgradeDialog2();
        });

        bt_next.setOnClickListener(v -> {
            Intent intent = new Intent(text_activity.this, SubscriptionActivity.class);
            // SINGLE_TOP reuses SubscriptionActivity if it is already on top instead of stacking a
            // second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            bottomSheetDialog.dismiss();
        });

        bottomSheetDialog.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper.onAttach before anything else uses it, so
        // resources resolve in the locale that helper chooses.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    /**
     * Second sheet whose button asks MyApplication to show a rewarded ad and then closes the
     * sheet.
     */
    private void showBottomSheetUpgradeDialog2() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_watch_ads);

        Button bt_next = bottomSheetDialog.findViewById(R.id.bt_nexts);

        bt_next.setOnClickListener(v -> {
            MyApplication.getInstance().showreward(text_activity.this);
            bottomSheetDialog.dismiss();
        });

        bottomSheetDialog.show();
    }

}
