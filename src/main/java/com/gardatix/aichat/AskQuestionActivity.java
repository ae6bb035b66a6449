/*
 * Runs a question-and-answer chat screen. Text comes from typing, dictation, on-device text
 * recognition of a camera photo, or a tapped suggestion, and is screened against a blocked-word
 * list. It then appears as a "Typing..." row and is posted as one user message through the
 * Retrofit client. A reply replaces that row and is saved through Database. For free users each
 * reply also raises the "counts1" value in SaveData, which updateData turns into a banner; at 5,
 * sends open an upgrade sheet instead. Static flags record which picker result is expected, and
 * uri_to_string carries a picked image until the next reply.
 */
package com.gardatix.aichat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.agrawalsuneet.dotsloader.loaders.AllianceLoader;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gardatix.ListenerImage;
import com.gardatix.aichat.ApiCient.RetrofitClient;
import com.gardatix.aichat.Model.AskAnythingModel;
import com.gardatix.aichat.Model.AskModel;
import com.gardatix.aichat.adapter.AdapterSuggestionCategory;
import com.gardatix.aichat.adapter.AnswerAdapter;
import com.gardatix.aichat.adapter.SpinnerAdapter;
import com.gardatix.aichat.adapter.SuggestionList;
import com.gardatix.aichat.adapter.SuggestionList3;
import com.gardatix.aichat.common.LocaleHelper;
import com.gardatix.aichat.common.SaveData;
import com.gardatix.aichat.scanner.barcodescanner.model.SuggestionModel;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides being the screen, the class acts as the ListenerImage callback, whose onItemClick runs
 * the same path as tapping send.
 */
public class AskQuestionActivity extends AppCompatActivity implements ListenerImage {
    /**
     * Request code for the camera capture, told apart from PICK_IMAGE_REQUEST in onActivityResult.
     * It shares the value 1 with RecordAudioRequestCode, but permission results arrive in
     * onRequestPermissionsResult, so the two never meet.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * The image preview sheet most recently built by showdialog. Each call replaces it with a new
     * sheet.
     */
    public static BottomSheetDialog bottomSheetDialog2;
    public static FloatingActionButton bt_image;
    public static ImageView bt_send;
    public static FloatingActionButton bt_sound;
    /**
     * The single question field. Typing, dictation, text recognition and suggestion taps all write
     * into it. getMessages reads it again for the row text, separately from the question it sends.
     */
    public static EditText edt_ask;
    public static AllianceLoader idPBLoading;
    public static RelativeLayout rlpogress;
    public static TextView timenow;
    public static TextToSpeech ttobj;
    /**
     * Content URI of the gallery image picked in onActivityResult, kept as a string. While it is
     * non-null, the next question row carries it instead of "no_image". It is set back to null
     * once a reply, a null body or a failure has been handled.
     */
    public static String uri_to_string;
    static SaveData saveData;
    static TextView tv_upgrade;
    private static ArrayList<AskModel> data = new ArrayList<>();
    static TextView tv_message;
    /**
     * True while a gallery pick is expected. onActivityResult ignores a pick result unless it is
     * set, and while it is true a suggestion tap in updateList clears the field instead of filling
     * it. getMessages and the send paths set it back to false.
     */
    public static Boolean first = false;
    /**
     * Set only by the iv_cam tap, so onActivityResult accepts a camera result only after that tap.
     * It is set back to false once the result is handled.
     */
    public static Boolean second = false;
    /**
     * Reset to 0 on every resume and set to 1 each time getMessages posts a question or a reply
     * comes back.
     */
    public static int addvalue = 0;
    BillingClient billingClient;
    public static long count = 0;
    /**
     * Request codes of the microphone and camera permissions, told apart in
     * onRequestPermissionsResult.
     */
    public static final Integer RecordAudioRequestCode = 1;
    public static final Integer cameracode = 2;
    public static int run = 0;
    /**
     * Full-size decode of the picked gallery image, shown in the preview sheet. It is cleared
     * together with uri_to_string once the question carrying the image has been answered or has
     * failed.
     */
    public static Bitmap bitmap = null;
    public static List<String> list;
    /**
     * The two states of the bt_sound toggle. 0 goes with the redyes icon and 1 with redno plus
     * stopping text-to-speech. onResume resets it to 0 and the icon to redyes.
     */
    public static int btsoound = 0;
    /**
     * Renders models. Every change to models in this class is followed by notifyDataSetChanged on
     * it.
     */
    private AnswerAdapter adapter;
    String base64Image;
    Button bt_suggestions;
    CardView cardViews;
    /**
     * Supplies the saved history through listAsk when the screen is created, and stores each
     * answered row through addTasksAsk. Error rows are never passed to it.
     */
    Database database;
    FrameLayout frameLayout;
    ImageView iv_cam;
    ImageView iv_mic;
    RelativeLayout rl;
    String[] messages;
    /**
     * Looked up with the same id as the static rlpogress, so both fields refer to one progress
     * view. Showing one and hiding the other acts on that same view.
     */
    RelativeLayout rlprogress;
    RecyclerView rv;
    TextView spinner;
    String tvmessage;
    Toolbar toolbar;
    Typewriter typewriter;
    String ss;
    String ss2;

    String[] datas = {"Explain", "Write edit", "Translate", "Email writer", "Solve maths problem", "English Teacher", "Academic writer"};
    SpinnerAdapter spinnerAdapter;
    int[] images = {R.drawable.ic_messaging, R.drawable.ic_editing, R.drawable.ic_chines, R.drawable.ic_mailing, R.drawable.ic_griding, R.drawable.ic_user_check, R.drawable.ic_user_edit};
    /**
     * Rows shown in the list. They start as the saved history, getMessages appends a "Typing..."
     * row for each question, and the reply handlers overwrite the last row. That works because the
     * placeholder is always the most recent entry while a request is pending.
     */
    private ArrayList<AskModel> models = new ArrayList<>();
    /**
     * Request code for the gallery pick. It has the same value as cameracode, but that one is only
     * used for permission requests.
     */
    private int PICK_IMAGE_REQUEST = 2;

    /**
     * Small thumbnail from the camera result's "data" extra. It is the input handed to text
     * recognition in detectTxt.
     */
    private Bitmap imageBitmap;
    public static int image;
    byte[] imageInByte;
    /**
     * Current time stamped on each AskModel. The timer task writes it on the timer thread and the
     * UI reads it on the main thread. It can still be null right after scheduling, such as in the
     * log line in onCreate, because the first run happens on the timer thread.
     */
    String dateString;
    Date date = null;
    /**
     * Keeps dateString current. onResume replaces it and onDestroy cancels it.
     */
    Timer timer;
    // Words that block a question from being sent
    ArrayList<String> al = new ArrayList<>();


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops any answer still being read aloud once the screen is destroyed, and releases the
        // engine and the timer.
        ttobj.stop();
        ttobj.shutdown();
        timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        addvalue = 0;
        // Each resume cancels the running timer and starts one whose task runs at once and then
        // every 1000 ms on the timer's own thread. The task keeps dateString at the current time:
        // full weekday name, short month, two-digit day, then 12-hour time with an AM/PM marker,
        // all joined by commas without spaces.
        timer.cancel();
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Date currentTime = Calendar.getInstance().getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE,MMM dd,h:mm a");
                dateString = sdf.format(currentTime);
            }
        }, 0, 1000);
        btsoound = 0;
        bt_sound.setImageResource(R.drawable.redyes);
        addvalue = 0;
        // Refreshes the banner on every return to the screen, so a change to "counts1" or
        // "premium" made while the screen was hidden shows at once.
        updateData();

    }

    /**
     * Sets the banner from SaveData. premium 1 hides both views. Otherwise counts1 picks the text:
     * 5 gives upgrade, 4 onemessage, 3 messagetwo, 2 message3, 1 message4, and any other value, 0
     * included, gives message5. Example: after two answered questions as a free user, counts1 is
     * 2, so message3 shows.
     */
    public void updateData() {

        if (saveData.getInt("premium") == 1) {
            tv_message.setVisibility(View.GONE);
            tv_upgrade.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
            tv_upgrade.setVisibility(View.VISIBLE);
            if (saveData.getInt("counts1") == 5) {
                tv_message.setText(R.string.upgrade);

            } else if (saveData.getInt("counts1") == 4) {
                tv_message.setText(R.string.onemessage);
            } else if (saveData.getInt("counts1") == 3) {
                tv_message.setText(R.string.messagetwo);
            } else if (saveData.getInt("counts1") == 2) {
                tv_message.setText(R.string.message3);
            } else if (saveData.getInt("counts1") == 1) {
                tv_message.setText(R.string.message4);
            } else {
                tv_message.setText(R.string.message5);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops speech when the screen leaves the foreground, so an answer is not read on while
        // another screen is showing.
        ttobj.stop();
    }

    /**
     * Builds the blocked-word list and the clock timer, then asks for the suggestion sheet or
     * gallery when HomeActivity requested them. It then starts the speech engine, looks up the
     * views, wires every button and the dictation launcher, and loads the saved history into the
     * list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        // Screening lowercases both sides and uses a plain substring test, so a word is blocked
        // inside longer words too. Example: "classic" contains "ass" and is refused. Entries are
        // literal text, so "(.)" matches only those three characters, not a pattern.
        al.add("Shit");
        al.add("Kiss");
        al.add("Fuck");
        al.add("Damn");
        al.add("Ass");
        al.add("Boob");
        al.add("Fuckwit");
        al.add("butt");
        al.add("assbag");
        al.add("asscock");
        al.add("Piss");
        al.add("Piss");
        al.add("Dick");
        al.add("bitch");
        al.add("Bastard");
        al.add("(.)");
        // This first timer lives only briefly. onResume always follows onCreate, and it cancels
        // this timer and starts its own.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Date currentTime = Calendar.getInstance().getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE,MMM dd,h:mm a");
                dateString = sdf.format(currentTime);
            }
        }, 0, 1000);

        Log.e("currenttimeytime", "onCreate: " + dateString);
        // Must be set before onResume, because updateData and the response handlers read this
        // static field.
        saveData = new SaveData(AskQuestionActivity.this);
        Log.e("savedata", "onCreate: " + saveData.getInt("count"));
        Log.e("savedatatadtat", "onCreate: " + saveData.getInt("premium"));

        // When HomeActivity asked for suggestions, the sheet opens at once with first set to
        // false, so a tap fills the question field. The field is looked up further down, before
        // any tap can happen.
        if (HomeActivity.suggestion == 1) {
            first = false;
            image = 0;
            showBottomSheetDialog();
        }
        // Asks for the microphone as soon as the screen opens. The answer comes back to
        // onRequestPermissionsResult under RecordAudioRequestCode.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            checkPermission();
        }
        // The engine reports readiness asynchronously, so the language is set in onInit rather
        // than right after construction.
        ttobj = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                ttobj.setLanguage(Locale.getDefault());
            }
        });
        Resources res = getResources();
        cardViews = findViewById(R.id.card_views);
        messages = res.getStringArray(R.array.messages);
        rlprogress = findViewById(R.id.rlpogress);
        rl = findViewById(R.id.rl);
        timenow = findViewById(R.id.timenow);
        rlpogress = findViewById(R.id.rlpogress);
        bt_image = findViewById(R.id.bt_image);
        bt_send = findViewById(R.id.bt_send);
        spinner = findViewById(R.id.spinner);
        tv_message = findViewById(R.id.tv_message);
        iv_cam = findViewById(R.id.iv_cam);
        tv_upgrade = findViewById(R.id.tv_upgrade);
        edt_ask = findViewById(R.id.edt_ask_anything);
        bt_suggestions = findViewById(R.id.bt_suggestion);
        toolbar = findViewById(R.id.toolbar);
        iv_mic = findViewById(R.id.iv_mic);
        database = new Database(AskQuestionActivity.this);
        idPBLoading = findViewById(R.id.idPBLoading);
        frameLayout = findViewById(R.id.frame);
        // timenow is set once to the opening time. The timers only update dateString, not this
        // view.
        timenow.setText(new SimpleDateFormat("EEEE,MMM dd,h:mm a").format(Calendar.getInstance().getTime()));

        MyApplication.getInstance().banner(AskQuestionActivity.this, frameLayout);
        bt_sound = findViewById(R.id.bt_sound);
        // When HomeActivity asked for an image, the gallery opens straight away. first is set
        // beforehand, or the pick result would be ignored.
        if (HomeActivity.valforimage == 1) {
            first = true;
            showFileChooser();
        }
        // Stops any speech and opens the gallery. first is set first so onActivityResult accepts
        // the pick.
        bt_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                first = true;
                ttobj.stop();
                showFileChooser();
            }
        });

        tvmessage = tv_message.getText().toString();
        // This check runs before onResume calls updateData, so it sees the visibility the layout
        // was inflated with, not the premium state. When both start visible, the upgrade link gets
        // a listener that opens SubscriptionActivity.
        if (tv_message.getVisibility() == View.VISIBLE && tv_upgrade.getVisibility() == View.VISIBLE) {


            tv_upgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent subs_intent = new Intent(AskQuestionActivity.this, SubscriptionActivity.class);
                    // SINGLE_TOP reuses SubscriptionActivity if it is already on top of the task,
                    // instead of stacking a second copy.
                    subs_intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(subs_intent);
                }
            });


        }
        bt_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btsoound == 0) {

                    // Switching to state 1 stops speech at once. The icon change is the only other
                    // visible effect.
                    btsoound = 1;
                    ttobj.stop();
                    bt_sound.setImageResource(R.drawable.redno);
                } else {
                    btsoound = 0;
                    bt_sound.setImageResource(R.drawable.redyes);
                    ttobj.isSpeaking();
                }
            }
        });


        bt_suggestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first makes a suggestion tap copy its message into the field rather
                // than clear it.
                first = false;
                image = 0;
                showBottomSheetDialog();
            }
        });

        // FirebaseApp is set up here so that the FirebaseVision call in detectTxt has a default
        // app to use.
        FirebaseApp.initializeApp(AskQuestionActivity.this);
        // The recognizer is asked for free-form speech in the device's default language, with a
        // short on-screen prompt.
        Intent googleIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        googleIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        googleIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        googleIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak to text");
        // registerForActivityResult has to run during onCreate, before the activity is started, so
        // the launcher is created here and only launched later from iv_mic.
        ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // On RESULT_OK the recognizer puts its candidates in EXTRA_RESULTS,
                            // and the first one is taken. requireNonNull throws if that list is
                            // absent. Both filters below read the field with that text in it.
                            ArrayList<String> coord = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                            edt_ask.setText(Objects.requireNonNull(coord).get(0));
                            boolean found = false;

                            for (int i = 0; i < al.size(); i++) {

                                if (edt_ask.getText().toString().toLowerCase().contains(al.get(i).toLowerCase())) {
                                    found = true;
                                }
                            }

                            if (found) {
                                Toast.makeText(AskQuestionActivity.this, "Adult Text Not Allowed", Toast.LENGTH_SHORT).show();
                            } else {

                                // Any one of these characters rejects dictated text. Example:
                                // "what's up?" holds an apostrophe and a question mark, so it is
                                // refused with a toast. Only the dictation path runs this check;
                                // bt_send has no such step.
                                Pattern specialChar = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");
                                Matcher ma = specialChar.matcher(edt_ask.getText().toString());
                                boolean conte = ma.find();

                                if (conte) {
                                    Toast.makeText(AskQuestionActivity.this, "Special symbols not allowed", Toast.LENGTH_SHORT).show();
                                } else {

                                    // A free user who has used all five answers gets the upgrade
                                    // sheet, and nothing is sent.
                                    if (saveData.getInt("counts1") == 5 && saveData.getInt("premium") == 0) {
                                        showBottomSheetUpgradeDialog();
                                    } else {

                                        if (edt_ask != null) {

                                            // Hides the soft keyboard through the window token of
                                            // the root layout rl.
                                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(rl.getWindowToken(), 0);

                                            try {

                                                // Shows the progress view, dims the list and
                                                // disables send until onResponse or onFailure
                                                // restores them.
                                                rlpogress.setVisibility(View.VISIBLE);
                                                rv.setAlpha((float) 0.7);
                                                bt_send.setClickable(false);

                                                ttobj.stop();

                                                if (saveData.getInt("counts1") == 5 && saveData.getInt("premium") == 0) {
                                                    Toast.makeText(AskQuestionActivity.this, "Please upgrade ", Toast.LENGTH_SHORT).show();

                                                    rlpogress.setVisibility(View.GONE);
                                                    rv.setVisibility(View.VISIBLE);
                                                    rv.setAlpha(1);
                                                    bt_send.setClickable(true);

                                                    showBottomSheetUpgradeDialog();
                                                } else {
                                                    // Clears first so a later suggestion tap fills the
                                                    // field instead of clearing it.
                                                    first = false;
                                                    rlprogress.setVisibility(View.VISIBLE);
                                                    getMessages(edt_ask.getText().toString());


                                                }

                                            } catch (JSONException e) {
                                                // getMessages declares JSONException, so it is
                                                // rethrown here as an unchecked exception.
                                                throw new RuntimeException(e);
                                            }
                                        }
                                    }

                                }
                            }

                        }
                    }
                });

        iv_cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // second is set before either branch, so the capture result is accepted whether
                // the camera starts now or after the grant, when onRequestPermissionsResult starts
                // it.
                second = true;
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    dispatchTakePictureIntent();
                } else if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    checkpermissionCamera();
                }
            }
        });

        iv_mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With the microphone granted, the recognizer opens. Otherwise only the permission
                // is requested, and a grant just shows a toast; the user has to tap again to
                // dictate.
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

                    someActivityResultLauncher.launch(googleIntent);
                } else if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

                    checkPermission();
                }
            }
        });

        // The title is cleared so the toolbar shows no text, and its navigation icon acts like the
        // back button.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        // rv is looked up only here. The click and result handlers above use it only when they run
        // later, by which time it is set.
        rv = findViewById(R.id.rv_ask);


        rv.setOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                // On hide, the clock slides up by its own height with an accelerating motion. On
                // show it returns to its resting place with a decelerating one.
                timenow.animate().translationY(-timenow.getHeight()).setInterpolator(new AccelerateInterpolator(2));

            }

            @Override
            public void onShow() {
                timenow.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));


            }
        });


        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(AskQuestionActivity.this));
        rv.setHasFixedSize(true);

        // The saved history from the database becomes the starting list, so earlier answers
        // reappear each time the screen opens.
        models = database.listAsk();
        adapter = new AnswerAdapter(AskQuestionActivity.this, models);
        rv.setAdapter(adapter);


        // Screens typed text with the blocked-word list only, then checks the free-answer limit
        // before sending. Unlike dictation, no special-character check runs here.
        bt_send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                boolean found = false;

                for (int i = 0; i < al.size(); i++) {

                    if (edt_ask.getText().toString().toLowerCase().contains(al.get(i).toLowerCase())) {
                        found = true;
                    }
                }

                if (found) {
                    Toast.makeText(AskQuestionActivity.this, "Adult Text Not Allowed", Toast.LENGTH_SHORT).show();
                } else {

                    first = false;
                    if (saveData.getInt("counts1") == 5 && saveData.getInt("premium") == 0) {
                        showBottomSheetUpgradeDialog();
                    } else {
                        // A fresh Typewriter is made on each send and stopped at once.
                        typewriter = new Typewriter(AskQuestionActivity.this);
                        typewriter.stops();
                        if (edt_ask != null) {

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(rl.getWindowToken(), 0);
                            try {

                                rv.setAlpha((float) 0.7);
                                bt_send.setClickable(false);


                                if (saveData.getInt("counts1") == 5 && saveData.getInt("premium") == 0) {
                                    Toast.makeText(AskQuestionActivity.this, "Please upgrade ", Toast.LENGTH_SHORT).show();

                                    rlpogress.setVisibility(View.GONE);
                                    rv.setVisibility(View.VISIBLE);
                                    rv.setAlpha(1);
                                    bt_send.setClickable(true);
                                    showBottomSheetUpgradeDialog();
                                } else {
                                    // rlprogress is the same view as rlpogress, so this shows the
                                    // progress indicator that onResponse and onFailure hide.
                                    rlprogress.setVisibility(View.VISIBLE);


                                    // When SuggestionList3.hey is true, the question sent is the
                                    // field text followed directly by SuggestionList3.list, with
                                    // no separator. The row shown and stored still holds only the
                                    // field text, because getMessages reads edt_ask for that.
                                    if (SuggestionList3.hey) {
                                        getMessages(edt_ask.getText().toString() + SuggestionList3.list);

                                    } else {
                                        getMessages(edt_ask.getText().toString());
                                    }
                                }
                                // Stops any speech after the request is queued. Because enqueue
                                // returns at once, this runs before the reply arrives.
                                ttobj.stop();

                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }





                        }
                    }



                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A camera grant starts the capture the tap asked for. A microphone result with at least
        // one entry lands in the next branch. An empty grant array from a cancelled microphone
        // request asks for the microphone again.
        if (requestCode == cameracode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dispatchTakePictureIntent();
            }
        } else if (requestCode == RecordAudioRequestCode && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show();
            }
        } else {

            checkPermission();
        }
    }

    /**
     * Runtime permission requests exist only from API 23; below that the manifest grant applies,
     * so nothing is asked.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(AskQuestionActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, RecordAudioRequestCode);
        }
    }

    /**
     * Same API 23 rule as checkPermission, with cameracode, so the result branch starts the
     * capture.
     */
    private void checkpermissionCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(AskQuestionActivity.this, new String[]{Manifest.permission.CAMERA}, cameracode);
        }
    }

    /**
     * Adds a placeholder row, builds the request body and queues the call. The handlers run later
     * and replace that row with the reply or an error text. The row text comes from edt_ask when
     * each step runs, not from question, so the two can differ, as with the SuggestionList3
     * suffix.
     */
    public void getMessages(String question) throws JSONException {



        // Scrolls to the adapter count taken before the placeholder is added, which is the
        // position the new row will take.
        rv.smoothScrollToPosition(adapter.getItemCount());
        addvalue = 1;
        if (uri_to_string != null) {
            // The placeholder carries the picked image's URI while one is attached, or the literal
            // "no_image" otherwise. The "Typing..." text stays until a handler overwrites this
            // last row.
            AskModel askModel = new AskModel(edt_ask.getText().toString(), "Typing...", uri_to_string,dateString);
            models.add(askModel);
            Log.e("abc", "===========models====1==========" + models.size());

        } else {
            AskModel askModel = new AskModel(edt_ask.getText().toString(), "Typing...", "no_image",dateString);
            models.add(askModel);

        }

        adapter.notifyDataSetChanged();


        // The body holds the model name, a messages array with a single user entry whose content
        // is question, and temperature 0.5. Earlier rows are not included, so each request stands
        // alone with no conversation context.
        HashMap<String, Object> jsonParams = new HashMap<>();

        JsonArray userList = new JsonArray();
        JsonObject userPersonal = new JsonObject();
        userPersonal.addProperty("role", "user");
        userPersonal.addProperty("content", question);
        userList.add(userPersonal);

        jsonParams.put("model", "gpt-3.5-turbo");
        jsonParams.put("messages", userList);
        jsonParams.put("temperature", 0.5);


        Call<AskAnythingModel> call = RetrofitClient.getInstance().getMyApi().getProfile(jsonParams);
        // Retrofit's Android setup delivers these callbacks on the main thread, which is why they
        // can touch views directly.
        call.enqueue(new Callback<AskAnythingModel>() {
            public void onResponse(Call<AskAnythingModel> call, final Response<AskAnythingModel> response) {



                // The list and send button are restored before the body is inspected, so both
                // outcomes below start from a usable screen.
                rlpogress.setVisibility(View.GONE);
                rv.setAlpha(1);
                bt_send.setClickable(true);

                rv.setVisibility(View.VISIBLE);

                Log.e("abc", "onResponse: " + response.body());
                if (response.body() != null) {

                    Log.e("abc", "==========response.body()===========" + response.body());
                    rv.smoothScrollToPosition(adapter.getItemCount());
                    addvalue = 1;

                    // Only free users are counted, and only for a reply with a body. Example:
                    // counts1 4 becomes 5, updateData switches the banner to upgrade, and the next
                    // send opens the upgrade sheet instead.
                    if (saveData.getInt("premium") == 0) {
                        int value = saveData.getInt("counts1") + 1;
                        saveData.saveInt("counts1", value);
                        updateData();
                    }
                    if (uri_to_string != null) {
                        // The reply text is the content of the first choice's message. The row is
                        // saved to the database and then written over the placeholder, which is
                        // the last entry.
                        AskModel askModel = new AskModel(edt_ask.getText().toString(), response.body().choices.get(0).message.content, uri_to_string,dateString);
                        database.addTasksAsk(askModel);
                        if (models.size() != 0) {
                            models.set(models.size() - 1, askModel);
                        } else {
                            models.add(askModel);
                        }
                        // Clears the attached image so the next question goes out as "no_image"
                        // unless a new one is picked.
                        uri_to_string = null;
                        bitmap = null;
                        // The field is cleared after its text has been copied into the row, so
                        // anything typed while waiting ends up in the stored row.
                        edt_ask.setText("");

                    } else {

                        AskModel askModel = new AskModel(edt_ask.getText().toString(), response.body().choices.get(0).message.content, "no_image",dateString);
                        database.addTasksAsk(askModel);
                        if (models.size() != 0) {
                            models.set(models.size() - 1, askModel);
                        } else {
                            models.add(askModel);
                        }
                        edt_ask.setText("");
                    }
                    adapter.notifyDataSetChanged();

                    Log.e("ss", "onResponse: " + ss2);
                    Log.e("abc", "onResponse: " + question);

                } else {
                    // A null body is what Retrofit returns for an unsuccessful HTTP status. The
                    // error row replaces the placeholder but is not saved, so it is gone the next
                    // time the screen opens, and counts1 is not raised.
                    rv.smoothScrollToPosition(adapter.getItemCount());
                    addvalue = 1;

                    if (uri_to_string != null) {


                        AskModel askModel = new AskModel(edt_ask.getText().toString(), "There is a something wrong. Please try again.", uri_to_string,dateString);
                        uri_to_string = null;
                        bitmap = null;
                        if (models.size() != 0) {
                            models.set(models.size() - 1, askModel);
                        } else {
                            models.add(askModel);
                        }
                        edt_ask.setText("");

                        Log.e("abc", "===========models====1==========" + models.size());


                    } else {

                        AskModel askModel = new AskModel(edt_ask.getText().toString(), "There is a something wrong. Please try again.", "no_image",dateString);
                        if (models.size() != 0) {
                            models.set(models.size() - 1, askModel);
                        } else {
                            models.add(askModel);
                        }
                        edt_ask.setText("");
                    }


                    adapter.notifyDataSetChanged();

                }

                adapter.notifyDataSetChanged();

                Log.e("abc", "==========data.size()==========" + data.size());

                Log.d("abc", "========onResponse===============" + new Gson().toJson(response.body()));
            }

            @Override
            public void onFailure(Call<AskAnythingModel> call, Throwable t) {

                // As for a null body: the error text replaces the placeholder and the image
                // attachment ends.
                models.set(models.size() - 1, new AskModel(edt_ask.getText().toString(), "There is a something wrong. Please try again.", uri_to_string != null ? uri_to_string : "no_image", dateString));
                uri_to_string = null;
                bitmap = null;
                adapter.notifyDataSetChanged();
                edt_ask.setText("");
                rlpogress.setVisibility(View.GONE);
                rv.setAlpha(1);
                bt_send.setClickable(true);

                Log.e("abc", "=======onFailure=================" + call);
                Log.e("abc", "===========onFailure=============" + t);
            }
        });
    }

    /**
     * The intent has no output URI, so the camera app returns only a small thumbnail, in the
     * "data" extra. resolveActivity returns null when no app can take the picture, and then
     * nothing is started.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * resultCode is not checked. A cancelled camera or picker is filtered out by the null checks
     * on the returned data instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (second) {
                // No result data when the camera was cancelled
                if (data != null && data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    // The thumbnail goes straight to text recognition. It is not attached to the
                    // question the way a gallery image is.
                    imageBitmap = (Bitmap) extras.get("data");
                    detectTxt();
                }
                second = false;
            }
        } else if (requestCode == PICK_IMAGE_REQUEST) {
            if (first) {
                if (data != null) {
                    // The picked URI is kept as a string for the next question row, the full image
                    // is decoded for the preview, and the preview sheet opens. A decode failure is
                    // rethrown as an unchecked exception.
                    uri_to_string = data.getData().toString();
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());

                        showdialog();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }


    /**
     * Shows the picked image above four preset prompts, the yo to yo4 strings, listed through
     * SuggestionList3 with this activity passed in.
     */
    private void showdialog() {
        bottomSheetDialog2 = new BottomSheetDialog(this);
        bottomSheetDialog2.setContentView(R.layout.dialog_show_image);
        ImageView iv_images = bottomSheetDialog2.findViewById(R.id.img);
        iv_images.setImageBitmap(bitmap);


        RecyclerView rv_imagesSuggestion = bottomSheetDialog2.findViewById(R.id.rv_suggestions_list);
        ArrayList<String> suggestion_list = new ArrayList<>();
        suggestion_list.add(getString(R.string.yo));
        suggestion_list.add(getString(R.string.yo2));
        suggestion_list.add(getString(R.string.yo3));
        suggestion_list.add(getString(R.string.yo4));
        SuggestionList3 adapter = new SuggestionList3(suggestion_list, AskQuestionActivity.this);
        rv_imagesSuggestion.setAdapter(adapter);
        bottomSheetDialog2.show();

    }

    /**
     * Recognition runs asynchronously on the camera thumbnail. Success hands the result to
     * processTxt; failure only shows a toast and leaves the field unchanged.
     */
    private void detectTxt() {
        FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(imageBitmap);
        FirebaseVision.getInstance().getVisionTextDetector()
                .detectInImage(image).addOnSuccessListener(new OnSuccessListener<FirebaseVisionText>() {
                    @Override
                    public void onSuccess(FirebaseVisionText firebaseVisionText) {
                        processTxt(firebaseVisionText);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(AskQuestionActivity.this, "Fail to detect the text from image..", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fills the question field from the recognised text without sending it, so the user can edit
     * it and then tap send.
     */
    private void processTxt(FirebaseVisionText text) {

        // With no text found the field is left as it was, and only a toast appears.
        if (text.getBlocks().size() == 0) {
            Toast.makeText(AskQuestionActivity.this, "No Text ", Toast.LENGTH_LONG).show();
            return;
        }
        // The blocks replace the input, one line each. Example: blocks "Title" and "Body" give
        // "Title\nBody".
        edt_ask.setText("");
        for (FirebaseVisionText.Block block : text.getBlocks()) {
            String txt = block.getText();
            edt_ask.append(edt_ask.length() == 0 ? txt : "\n" + txt);
        }
    }


    /**
     * Opens the suggestion sheet with eighteen category chips. A chip's index is the pos that
     * updateList switches on, so the order here must match the order of its branches. The image
     * view in this layout is hidden, and category 0 is loaded before the sheet shows.
     */
    private void showBottomSheetDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(AskQuestionActivity.this);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog);
        RecyclerView rv_suggestion_list = bottomSheetDialog.findViewById(R.id.rv_suggestions_list);
        RecyclerView rv_suggestionature_category = bottomSheetDialog.findViewById(R.id.rv_suggestion_categories);
        ImageView suggestionimage = bottomSheetDialog.findViewById(R.id.imgs);
        suggestionimage.setVisibility(View.GONE);

        ArrayList<String> suggestion_categories = new ArrayList<>();
        suggestion_categories.add("\uD83C\uDFDB" + getResources().getString(R.string.education));
        suggestion_categories.add("\uD83D\uDE01 " + getResources().getString(R.string.fun));
        suggestion_categories.add("\uD83E\uDD20 " + getResources().getString(R.string.daily));
        suggestion_categories.add("\uD83D\uDE91 " + getResources().getString(R.string.health));
        suggestion_categories.add("\uD83C\uDFAD " + getResources().getString(R.string.Art));
        suggestion_categories.add("\uD83D\uDEE9 " + getResources().getString(R.string.Travel));
        suggestion_categories.add("\uD83D\uDCC8 " + getResources().getString(R.string.Business));
        suggestion_categories.add("\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67\u200D\uD83D\uDC66 " + getResources().getString(R.string.Social));
        suggestion_categories.add("\uD83E\uDDD1\u200D\uD83C\uDF93 " + getResources().getString(R.string.Career));
        suggestion_categories.add("\uD83D\uDCE9 " + getResources().getString(R.string.mail));
        suggestion_categories.add("\uD83E\uDD29 " + getResources().getString(R.string.Entertainment));
        suggestion_categories.add("\uD83D\uDEB4\u200D\u2640 " + getResources().getString(R.string.Sports));
        suggestion_categories.add("\uD83E\uDD16 " + getResources().getString(R.string.Technology));
        suggestion_categories.add("\uD83D\uDC68\u200D\uD83D\uDCBC " + getResources().getString(R.string.Politics));
        suggestion_categories.add("\uD83C\uDF55 " + getResources().getString(R.string.Food));
        suggestion_categories.add("\uD83E\uDDE3 " + getResources().getString(R.string.Fashion));
        suggestion_categories.add("\uD83D\uDDE3 " + getResources().getString(R.string.Important_top));
        suggestion_categories.add(getString(R.string.suggestions));

        AdapterSuggestionCategory categoryAdapter = new AdapterSuggestionCategory(suggestion_categories, AskQuestionActivity.this, new ClickListner() {
            @Override
            public void onItemClick(int pos) {
                // Replays the list's layout animation, then rebuilds the list for the tapped
                // category.
                rv_suggestion_list.scheduleLayoutAnimation();
                updateList(pos, rv_suggestion_list, bottomSheetDialog);
            }
        });

        updateList(0, rv_suggestion_list, bottomSheetDialog);
        rv_suggestionature_category.setAdapter(categoryAdapter);
        bottomSheetDialog.show();
    }

    /**
     * Builds the title and message pairs for one category and binds them with a fresh layout
     * manager and adapter on every call. A pos outside 0 to 17 matches no branch and leaves the
     * list empty.
     */
    private void updateList(int pos, RecyclerView rv_suggestion_list, BottomSheetDialog bottomSheetDialog) {

        ArrayList<SuggestionModel> suggestion_list = new ArrayList<>();

        if (pos == 0) {
            SuggestionModel s1 = new SuggestionModel();
            s1.title = getString(R.string.Science);
            s1.message = getResources().getString(R.string.science_facts);
            suggestion_list.add(s1);

            SuggestionModel s2 = new SuggestionModel();
            s2.title = getString(R.string.english_tec);
            s2.message = getResources().getString(R.string.english);
            suggestion_list.add(s2);

            SuggestionModel s3 = new SuggestionModel();
            s3.title = getString(R.string.trans);
            s3.message = getResources().getString(R.string.translator_);
            suggestion_list.add(s3);

            SuggestionModel s4 = new SuggestionModel();
            s4.title = getString(R.string.mathsss);
            s4.message = getResources().getString(R.string.maths);
            suggestion_list.add(s4);

            SuggestionModel s5 = new SuggestionModel();
            s5.title = getString(R.string.create_eassy);
            s5.message = getResources().getString(R.string.essay);
            suggestion_list.add(s5);

            SuggestionModel s6 = new SuggestionModel();
            s6.title = getString(R.string.gernator);
            s6.message = getResources().getString(R.string.generator);
            suggestion_list.add(s6);

        }
        if (pos == 1) {
            SuggestionModel s1 = new SuggestionModel();
            s1.title = getString(R.string.emoji);
            s1.message = getResources().getString(R.string.turn_into_emoji);
            suggestion_list.add(s1);

            SuggestionModel s4 = new SuggestionModel();
            s4.title = getString(R.string.jokes);
            s4.message = getResources().getString(R.string.tell_joke);
            suggestion_list.add(s4);

            SuggestionModel s5 = new SuggestionModel();
            s5.title = getString(R.string.elon);
            s5.message = getResources().getString(R.string.advice);
            suggestion_list.add(s5);

            SuggestionModel s2 = new SuggestionModel();
            s2.title = getString(R.string.chess);
            s2.message = getResources().getString(R.string.Play_chess);
            suggestion_list.add(s2);

            SuggestionModel s6 = new SuggestionModel();
            s6.title = getString(R.string.quest);
            s6.message = getResources().getString(R.string.Play_triv);
            suggestion_list.add(s6);

            SuggestionModel s7 = new SuggestionModel();
            s7.title = getString(R.string.catfriend);
            s7.message = getResources().getString(R.string.cat);
            suggestion_list.add(s7);

        }
        if (pos == 2) {
            SuggestionModel s1 = new SuggestionModel();
            s1.title = getString(R.string.love);
            s1.message = getResources().getString(R.string.astrology);
            suggestion_list.add(s1);

            SuggestionModel s2 = new SuggestionModel();
            s2.title = getString(R.string.waters);
            s2.message = getResources().getString(R.string.water);
            suggestion_list.add(s2);

            SuggestionModel s3 = new SuggestionModel();
            s3.title = getString(R.string.mealidea);
            s3.message = getResources().getString(R.string.meal);
            suggestion_list.add(s3);

            SuggestionModel s4 = new SuggestionModel();
            s4.title = getString(R.string.mealorder);
            s4.message = getResources().getString(R.string.science_facts);
            suggestion_list.add(s4);

            SuggestionModel s5 = new SuggestionModel();
            s5.title = getString(R.string.outfitidea);
            s5.message = getResources().getString(R.string.meal2);
            suggestion_list.add(s5);

            SuggestionModel s6 = new SuggestionModel();
            s6.title = getString(R.string.mentors);
            s6.message = getResources().getString(R.string.wise);
            suggestion_list.add(s6);

        }

        if (pos == 3) {
            SuggestionModel s1 = new SuggestionModel();
            s1.title = getString(R.string.lifecoac);
            s1.message = getResources().getString(R.string.coach);
            suggestion_list.add(s1);

            SuggestionModel s2 = new SuggestionModel();
            s2.title = getString(R.string.diet);
            s2.message = getResources().getString(R.string.Act);
            suggestion_list.add(s2);

            SuggestionModel s3 = new SuggestionModel();
            s3.title = getString(R.string.yogas);
            s3.message = getResources().getString(R.string.yoga);
            suggestion_list.add(s3);

            SuggestionModel s4 = new SuggestionModel();
            s4.title = getString(R.string.sleep);
            s4.message = getResources().getString(R.string.tips);
            suggestion_list.add(s4);

            SuggestionModel s5 = new SuggestionModel();
            s5.title = getString(R.string.cal);
            s5.message = getResources().getString(R.string.caleroies);
            suggestion_list.add(s5);

            SuggestionModel s6 = new SuggestionModel();
            s6.title = getString(R.string.tplan);
            s6.message = getResources().getString(R.string.Traning);
            suggestion_list.add(s6);

        }
        if (pos == 4) {
            SuggestionModel s1 = new SuggestionModel();
            s1.title = getString(R.string.storyy);
            s1.message = getResources().getString(R.string.J_K);
            suggestion_list.add(s1);

            SuggestionModel s2 = new SuggestionModel();
            s2.title = getString(R.string.songss);
            s2.message = getResources().getString(R.string.travis);
            suggestion_list.add(s2);

            SuggestionModel s3 = new SuggestionModel();
            s3.title = getString(R.string.newplaylist);
            s3.message = getResources().getString(R.string.playlist);
            suggestion_list.add(s3);

            SuggestionModel s4 = new SuggestionModel();
            s4.title = getString(R.string.tellstory);
            s4.message = getResources().getString(R.string.story);
            suggestion_list.add(s4);

            SuggestionModel s5 = new SuggestionModel();
            s5.title = getString(R.string.bookre);
            s5.message = getResources().getString(R.string.book);
            suggestion_list.add(s5);

            SuggestionModel s6 = new SuggestionModel();
            s6.title = getString(R.string.poemgr);
            s6.message = getResources().getString(R.string.poem);
            suggestion_list.add(s6);

            SuggestionModel s7 = new SuggestionModel();
            s7.title = getString(R.string.moviescritic);
            s7.message = getResources().getString(R.string.series);
            suggestion_list.add(s7);

            SuggestionModel s8 = new SuggestionModel();

        }
        if (pos == 5) {
            SuggestionModel s1 = new SuggestionModel();
            s1.title = getString(R.string.vplan);
            s1.message = getResources().getString(R.string.vacation);
            suggestion_list.add(s1);

            SuggestionModel s2 = new SuggestionModel();
            s2.title = getString(R.string.localfood);
            s2.message = getResources().getString(R.string.food);
            suggestion_list.add(s2);

            SuggestionModel s3 = new SuggestionModel();
            s3.title = getString(R.string.besttime);
            s3.message = getResources().getString(R.string.travel_guidde);
            suggestion_list.add(s3);

            SuggestionModel s4 = new SuggestionModel();
            s4.title = getString(R.string.act);
            s4.message = getResources().getString(R.string.Activities);
            suggestion_list.add(s4);

            SuggestionModel s5 = new SuggestionModel();
            s5.title = getString(R.string.bgttips);
            s5.message = getResources().getString(R.string.Buget);
            suggestion_list.add(s5);

            SuggestionModel s6 = new SuggestionModel();
            s6.title = getString(R.string.timetra);
            s6.message = getResources().getString(R.string.time_travel);
            suggestion_list.add(s6);

        }


        if (pos == 6) {
            SuggestionModel s1 = new SuggestionModel();
            s1.title = getString(R.string.sellme);
            s1.message = getResources().getString(R.string.sell_pen);
            suggestion_list.add(s1);

            SuggestionModel s2 = new SuggestionModel();
            s2.title = getString(R.string.socaf);
            s2.message = getResources().getString(R.string.media);
            suggestion_list.add(s2);

            SuggestionModel s3 = new SuggestionModel();
            s3.title = getString(R.string.idre);
            s3.message = getResources().getString(R.string.business);
            suggestion_list.add(s3);

            SuggestionModel s4 = new SuggestionModel();
            s4.title = getString(R.string.ki);
            s4.message = getResources().getString(R.string.Digital);
            suggestion_list.add(s4);

            SuggestionModel s5 = new SuggestionModel();
            s5.title = getString(R.string.seogr);
            s5.message = getResources().getString(R.string.SEO);
            suggestion_list.add(s5);

            SuggestionModel s6 = new SuggestionModel();
            s6.title = getString(R.string.slidepr);
            s6.message = getResources().getString(R.string.slide);
            suggestion_list.add(s6);

            SuggestionModel s7 = new SuggestionModel();
            s7.title = getString(R.string.capgr);
            s7.message = getResources().getString(R.string.social_caption);
            suggestion_list.add(s7);

        }


        if (pos == 7) {
            SuggestionModel s1 = new SuggestionModel();
            s1.title = getString(R.string.gifti);
            s1.message = getResources().getString(R.string.gift);
            suggestion_list.add(s1);

            SuggestionModel s2 = new SuggestionModel();
            s2.title = getString(R.string.sugevent);
            s2.message = getResources().getString(R.string.three);
            suggestion_list.add(s2);

            SuggestionModel s3 = new SuggestionModel();
            s3.title = getString(R.string.winheart);
            s3.message = getResources().getString(R.string.win);
            suggestion_list.add(s3);

            SuggestionModel s4 = new SuggestionModel();
            s4.title = getString(R.string.outgf);
            s4.message = getResources().getString(R.string.outfit);
            suggestion_list.add(s4);

            SuggestionModel s5 = new SuggestionModel();
            s5.title = getString(R.string.newtopic);
            s5.message = getResources().getString(R.string.new_topic);
            suggestion_list.add(s5);

            SuggestionModel s6 = new SuggestionModel();
            s6.title = getString(R.string.birthmessage);
            s6.message = getResources().getString(R.string.birthday);
            suggestion_list.add(s6);

        }

        if (pos == 8) {
            SuggestionModel s1 = new SuggestionModel();
            s1.title = getString(R.string.securepass);
            s1.message = getResources().getString(R.string.password);
            suggestion_list.add(s1);

            SuggestionModel s2 = new SuggestionModel();
            s2.title = getString(R.string.intervieww);
            s2.message = getResources().getString(R.string.interview);
            suggestion_list.add(s2);

            SuggestionModel s3 = new SuggestionModel();
            s3.title = getString(R.string.career_cou);
            s3.message = getResources().getString(R.string.career);
            suggestion_list.add(s3);

            SuggestionModel s4 = new SuggestionModel();
            s4.title = getString(R.string.selfbooks);
            s4.message = getResources().getString(R.string.help_book);
            suggestion_list.add(s4);

            SuggestionModel s5 = new SuggestionModel();
            s5.title = getString(R.string.stays);
            s5.message = getResources().getString(R.string.stats);
            suggestion_list.add(s5);

            SuggestionModel s6 = new SuggestionModel();
            s6.title = getString(R.string.fianca);
            s6.message = getResources().getString(R.string.planning);
            suggestion_list.add(s6);
        }

        if (pos == 9) {
            SuggestionModel s1 = new SuggestionModel();
            s1.title = getString(R.string.promoteemail);
            s1.message = getResources().getString(R.string.promote);
            suggestion_list.add(s1);

            SuggestionModel s2 = new SuggestionModel();
            s2.title = getString(R.string.tempnews);
            s2.message = getResources().getString(R.string.news);
            suggestion_list.add(s2);

            SuggestionModel s3 = new SuggestionModel();
            s3.title = getString(R.string.engry);
            s3.message = getResources().getString(R.string.angry);
            suggestion_list.add(s3);

            SuggestionModel s4 = new SuggestionModel();
            s4.title = getString(R.string.massemail);
            s4.message = getResources().getString(R.string.mass);
            suggestion_list.add(s4);

            SuggestionModel s5 = new SuggestionModel();
            s5.title = getString(R.string.uuu);
            s5.message = getResources().getString(R.string.text);
            suggestion_list.add(s5);

            SuggestionModel s6 = new SuggestionModel();
            s6.title = getString(R.string.friend);
            s6.message = getResources().getString(R.string.Friendly);
            suggestion_list.add(s6);

        }
        if (pos == 10) {
            SuggestionModel s1 = new SuggestionModel();
            s1.title = getString(R.string.funshs);
            s1.message = getResources().getString(R.string.storye);
            suggestion_list.add(s1);

            SuggestionModel s2 = new SuggestionModel();
            s2.title = getString(R.string.jokingsh);
            s2.message = getResources().getString(R.string.joke);
            suggestion_list.add(s2);

            SuggestionModel s3 = new SuggestionModel();
            s3.title = getString(R.string.informt);
            s3.message = getResources().getString(R.string.informative);
            suggestion_list.add(s3);

            SuggestionModel s4 = new SuggestionModel();
            s4.title = getString(R.string.vide);
            s4.message = getResources().getString(R.string.video_game);
            suggestion_list.add(s4);

            SuggestionModel s5 = new SuggestionModel();
            s5.title = getString(R.string.funnn);
            s5.message = getResources().getString(R.string.funny);
            suggestion_list.add(s5);

            SuggestionModel s6 = new SuggestionModel();
            s6.title = getString(R.string.formalls);
            s6.message = getResources().getString(R.string.complaint);
            suggestion_list.add(s6);

            SuggestionModel s7 = new SuggestionModel();
            s7.title = getString(R.string.musicss);
            s7.message = getResources().getString(R.string.musics);
            suggestion_list.add(s7);

            SuggestionModel s8 = new SuggestionModel();
            s8.title = getString(R.string.usld);
            s8.message = getResources().getString(R.string.bookie);
            suggestion_list.add(s8);

            SuggestionModel s9 = new SuggestionModel();
            s9.title = getString(R.string.exbhi);
            s9.message = getResources().getString(R.string.fine_art);
            suggestion_list.add(s9);


        }
        if (pos == 11) {
            SuggestionModel s1 = new SuggestionModel();
            s1.title = getString(R.string.pt);
            s1.message = getResources().getString(R.string.trainer);
            suggestion_list.add(s1);

            SuggestionModel s2 = new SuggestionModel();
            s2.title = getString(R.string.fc);
            s2.message = getResources().getString(R.string.commentator);
            suggestion_list.add(s2);

            SuggestionModel s3 = new SuggestionModel();
            s3.title = getString(R.string.as);
            s3.message = getResources().getString(R.string.topic_sports);
            suggestion_list.add(s3);

            SuggestionModel s4 = new SuggestionModel();
            s4.title = getString(R.string.bos);
            s4.message = getResources().getString(R.string.Sport_benefits);
            suggestion_list.add(s4);

            SuggestionModel s5 = new SuggestionModel();
            s5.title = getString(R.string.css);
            s5.message = getResources().getString(R.string.strategiesw);
            suggestion_list.add(s5);

            SuggestionModel s6 = new SuggestionModel();
            s6.title = getString(R.string.is);
            s6.message = getResources().getString(R.string.indiv_sport);
            suggestion_list.add(s6);

            SuggestionModel s7 = new SuggestionModel();
            s7.title = getString(R.string.ins);
            s7.message = getResources().getString(R.string.indoor);
            suggestion_list.add(s7);

            SuggestionModel s8 = new SuggestionModel();
            s8.title = getString(R.string.os);
            s8.message = getResources().getString(R.string.outdoor);
            suggestion_list.add(s8);


        }


        if (pos == 12) {
            SuggestionModel s1 = new SuggestionModel();
            s1.title = getString(R.string.ft);
            s1.message = getResources().getString(R.string.futurist);
            suggestion_list.add(s1);

            SuggestionModel s2 = new SuggestionModel();
            s2.title = getString(R.string.eipl);
            s2.message = getResources().getString(R.string.programmming);
            suggestion_list.add(s2);

            SuggestionModel s3 = new SuggestionModel();
            s3.title = getString(R.string.eiav);
            s3.message = getResources().getString(R.string.AR);
            suggestion_list.add(s3);

            SuggestionModel s4 = new SuggestionModel();
            s4.title = getString(R.string.b);
            s4.message = getResources().getString(R.string.Blockchain);
            suggestion_list.add(s4);

            SuggestionModel s5 = new SuggestionModel();
            s5.title = getString(R.string.bigt);
            s5.message = getResources().getString(R.string.bigdata);
            suggestion_list.add(s5);

            SuggestionModel s6 = new SuggestionModel();
            s6.title = getString(R.string.fie);
            s6.message = getResources().getString(R.string.g);
            suggestion_list.add(s6);

            SuggestionModel s7 = new SuggestionModel();
            s7.title = getString(R.string.iawt);
            s7.message = getResources().getString(R.string.web);
            suggestion_list.add(s7);

            SuggestionModel s8 = new SuggestionModel();
            s8.title = getString(R.string.aiam);
            s8.message = getResources().getString(R.string.AI);
            suggestion_list.add(s8);

        }
        if (pos == 13) {
            SuggestionModel s1 = new SuggestionModel();
            s1.title = getString(R.string.ir);
            s1.message = getResources().getString(R.string.pliiiii);
            suggestion_list.add(s1);

            SuggestionModel s2 = new SuggestionModel();
            s2.title = getString(R.string.fp);
            s2.message = getResources().getString(R.string.forgi);
            suggestion_list.add(s2);

            SuggestionModel s3 = new SuggestionModel();
            s3.title = getString(R.string.ns);
            s3.message = getResources().getString(R.string.nation);
            suggestion_list.add(s3);

            SuggestionModel s4 = new SuggestionModel();
            s4.title = getString(R.string.bt);
            s4.message = getResources().getString(R.string.poli_team);
            suggestion_list.add(s4);

            SuggestionModel s5 = new SuggestionModel();
            s5.title = getString(R.string.fiuning);
            s5.message = getResources().getString(R.string.funds);
            suggestion_list.add(s5);

            SuggestionModel s6 = new SuggestionModel();
            s6.title = getString(R.string.collanj);
            s6.message = getResources().getString(R.string.collab);
            suggestion_list.add(s6);

            SuggestionModel s7 = new SuggestionModel();
            s7.title = getString(R.string.we);
            s7.message = getResources().getString(R.string.women);
            suggestion_list.add(s7);

            SuggestionModel s8 = new SuggestionModel();
            s8.title = getString(R.string.ps);
            s8.message = getResources().getString(R.string.safety);
            suggestion_list.add(s8);

        }
        if (pos == 14) {
            SuggestionModel s1 = new SuggestionModel();
            s1.title = getString(R.string.bam);
            s1.message = getResources().getString(R.string.breads);
            suggestion_list.add(s1);

            SuggestionModel s2 = new SuggestionModel();
            s2.title = getString(R.string.pan);
            s2.message = getResources().getString(R.string.pasta);
            suggestion_list.add(s2);

            SuggestionModel s3 = new SuggestionModel();
            s3.title = getString(R.string.paf);
            s3.message = getResources().getString(R.string.pizza);
            suggestion_list.add(s3);

            SuggestionModel s4 = new SuggestionModel();
            s4.title = getString(R.string.cm);
            s4.message = getResources().getString(R.string.cook);
            suggestion_list.add(s4);

            SuggestionModel s5 = new SuggestionModel();
            s5.title = getString(R.string.vm);
            s5.message = getResources().getString(R.string.vegan);
            suggestion_list.add(s5);

            SuggestionModel s6 = new SuggestionModel();
            s6.title = getString(R.string.gamp);
            s6.message = getResources().getString(R.string.meal_planss);
            suggestion_list.add(s6);

            SuggestionModel s7 = new SuggestionModel();
            s7.title = getString(R.string.ds);
            s7.message = getResources().getString(R.string.dinner_suggestions);
            suggestion_list.add(s7);

            SuggestionModel s8 = new SuggestionModel();
            s8.title = getString(R.string.gfs);
            s8.message = getResources().getString(R.string.good_food);
            suggestion_list.add(s8);

        }
        if (pos == 15) {
            SuggestionModel s1 = new SuggestionModel();
            s1.title = getString(R.string.fsf);
            s1.message = getResources().getString(R.string.fabric);
            suggestion_list.add(s1);

            SuggestionModel s2 = new SuggestionModel();
            s2.title = getString(R.string.fneed);
            s2.message = getResources().getString(R.string.check_price);
            suggestion_list.add(s2);

            SuggestionModel s3 = new SuggestionModel();
            s3.title = getString(R.string.lt);
            s3.message = getResources().getString(R.string.trends);
            suggestion_list.add(s3);

            SuggestionModel s4 = new SuggestionModel();
            s4.title = getString(R.string.ef);
            s4.message = getResources().getString(R.string.eco_freindly);
            suggestion_list.add(s4);

            SuggestionModel s5 = new SuggestionModel();
            s5.title = getString(R.string.ra);
            s5.message = getResources().getString(R.string.reach);
            suggestion_list.add(s5);

            SuggestionModel s6 = new SuggestionModel();
            s6.title = getString(R.string.j);
            s6.message = getResources().getString(R.string.jew);
            suggestion_list.add(s6);

            SuggestionModel s7 = new SuggestionModel();
            s7.title = getString(R.string.bap);
            s7.message = getResources().getString(R.string.bags);
            suggestion_list.add(s7);

            SuggestionModel s8 = new SuggestionModel();
            s8.title = getString(R.string.h);
            s8.message = getResources().getString(R.string.hair_style);
            suggestion_list.add(s8);

        }
        if (pos == 16) {
            SuggestionModel s1 = new SuggestionModel();
            s1.title = getString(R.string.ccaei);
            s1.message = getResources().getString(R.string.climate);
            suggestion_list.add(s1);

            SuggestionModel s2 = new SuggestionModel();
            s2.title = getString(R.string.pandeic);
            s2.message = getResources().getString(R.string.covid);
            suggestion_list.add(s2);

            SuggestionModel s3 = new SuggestionModel();
            s3.title = getString(R.string.ciap);
            s3.message = getResources().getString(R.string.poverty);
            suggestion_list.add(s3);

            SuggestionModel s4 = new SuggestionModel();
            s4.title = getString(R.string.cadp);
            s4.message = getResources().getString(R.string.data);
            suggestion_list.add(s4);

            SuggestionModel s5 = new SuggestionModel();
            s5.title = getString(R.string.glgqt);
            s5.message = getResources().getString(R.string.LGBTQ);
            suggestion_list.add(s5);

            SuggestionModel s6 = new SuggestionModel();
            s6.title = getString(R.string.tags);
            s6.message = getResources().getString(R.string.terror);
            suggestion_list.add(s6);

            SuggestionModel s7 = new SuggestionModel();
            s7.title = getString(R.string.nd);
            s7.message = getResources().getString(R.string.natural);
            suggestion_list.add(s7);

        }

        // Index 17 is the final chip, the suggestions entry, and it offers the same yo strings
        // that the image preview sheet uses.
        if (pos == 17) {
            SuggestionModel s1 = new SuggestionModel();
            s1.title = getString(R.string.yo);
            s1.message = getResources().getString(R.string.yo2);
            suggestion_list.add(s1);

            SuggestionModel s2 = new SuggestionModel();
            s2.title = getString(R.string.yo3);
            s2.message = getResources().getString(R.string.yo3);
            suggestion_list.add(s2);

            SuggestionModel s3 = new SuggestionModel();
            s3.title = getString(R.string.yo4);
            s3.message = getResources().getString(R.string.yo4);
            suggestion_list.add(s3);

        }


        rv_suggestion_list.setLayoutManager(new LinearLayoutManager(this));
        rv_suggestion_list.setHasFixedSize(true);
        // pos indexes the list built in this call, so a tap always reads the list of the category
        // shown when the adapter was bound. The sheet closes in both cases. The field is cleared
        // while first is true, and otherwise filled with the tapped message.
        SuggestionList adapter = new SuggestionList(suggestion_list, AskQuestionActivity.this, new ClickListner() {
            @Override
            public void onItemClick(int pos) {
                SuggestionModel item = suggestion_list.get(pos);
                if (first) {
                    edt_ask.setText("");
                    bottomSheetDialog.dismiss();
                } else {
                    edt_ask.setText(item.message);
                    bottomSheetDialog.dismiss();
                }

            }
        });
        rv_suggestion_list.setAdapter(adapter);
    }


    /**
     * Connects a billing client whose purchase listener does nothing, then queries active
     * subscriptions once setup returns OK. One or more results sets premium to 1, and none sets it
     * to 0. A failed setup or query leaves premium as it was. The new client is also stored in
     * billingClient.
     */
    void checkSubscription() {
        BillingClient finalBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener((billingResult, list) -> {
                }).build();
        billingClient = finalBillingClient;
        finalBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    finalBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build(), (billingResult1, list) -> {
                        if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Log.d("testOffer", list.size() + " size");
                            if (list.size() > 0) {

                                saveData.saveInt("premium", 1);
                                Log.e("abc", "=========premium===2========= ");

                                int i = 0;
                                for (Purchase purchase : list) {
                                    Log.d("testOffer", purchase.getOriginalJson());
                                    Log.d("testOffer", " index" + i);
                                    i++;
                                }
                            } else {
                                saveData.saveInt("premium", 0);

                            }


                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });


    }

    /**
     * Offers the two ways past the free limit: the reward-ad sheet via bt_next_ad, or
     * SubscriptionActivity via bt_nexts. Each choice closes this sheet.
     */
    private void showBottomSheetUpgradeDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(AskQuestionActivity.this);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_upgrade);
        Button bt_nexts = bottomSheetDialog.findViewById(R.id.bt_nexts);
        Button bt_next_ad = bottomSheetDialog.findViewById(R.id.bt_next_ad);

        bt_next_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetUpgradeDialog2();
                bottomSheetDialog.dismiss();
            }
        });
        bt_nexts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent subs_intent = new Intent(AskQuestionActivity.this, SubscriptionActivity.class);
                subs_intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(subs_intent);
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }


    /**
     * The base context is wrapped by LocaleHelper before anything else uses it, so every string
     * and layout in this activity is resolved through the returned context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Its only button passes this activity to MyApplication.showreward and closes the sheet.
     */
    private void showBottomSheetUpgradeDialog2() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(AskQuestionActivity.this);
        bottomSheetDialog.setContentView(R.layout.dialog_watch_ads);
        Button bt_nexts = bottomSheetDialog.findViewById(R.id.bt_nexts);
        bt_nexts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.getInstance().showreward(AskQuestionActivity.this);
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }


    /**
     * Opens the gallery for images. The result comes back under PICK_IMAGE_REQUEST, where it is
     * accepted only while first is true.
     */
    private void showFileChooser() {

        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    /**
     * performClick runs the send listener at once, so this path gets the same blocked-word
     * screening and limit check as a tap on send.
     */
    @Override
    public void onItemClick() {

        bt_send.performClick();
    }
}
