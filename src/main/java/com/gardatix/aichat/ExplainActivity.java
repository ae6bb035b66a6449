/*
 * Runs a single-turn question screen: the user picks a task category in a spinner, then types a
 * free question or fills a template row, and the text is screened and sent as one chat-completion
 * request. The spinner title is the key for everything else: it picks which history rows the
 * Database returns, which template text shows, and under which category the reply is saved. While
 * a request is pending, the last history row is a placeholder, and the callback replaces it with
 * the answer or an error text. For non-premium users, a counter in SaveData under "counts" drives
 * the banner text and blocks sending once it reaches 5. Public static fields keep the speech
 * engine, mute flag and typing flags beyond a single instance.
 */
package com.gardatix.aichat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gardatix.aichat.ApiCient.RetrofitClient;
import com.gardatix.aichat.Model.AskAnythingModel;
import com.gardatix.aichat.Model.ExplainHistoryModel;
import com.gardatix.aichat.adapter.ExplainHistoryAdapter;
import com.gardatix.aichat.adapter.SpinnerAdapter;
import com.gardatix.aichat.common.LocaleHelper;
import com.gardatix.aichat.common.SaveData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be started through attachBaseContext and onCreate before any listener runs, because every
 * handler reads views, saveData and database that onCreate assigns.
 */
public class ExplainActivity extends AppCompatActivity {
    /**
     * ss2 holds the current spinner title; it is refreshed on each selection and passed into every
     * history query and saved record.
     */
    String ss, ss2;
    Spinner spinner;
    Toolbar toolbar;
    FloatingActionButton bt_sound;

    /**
     * Static, so code outside this instance can reach the question field; each onCreate assigns it
     * again to the newest instance's view.
     */
    public static EditText edt_ask;
    EditText edt_fill;
    TextView tv_message, prompt;
    RecyclerView rv;
    private ExplainHistoryAdapter adapter;
    /**
     * Never filled here; onResponse only logs its size.
     */
    private ArrayList<AskAnythingModel> data = new ArrayList<>();
    /**
     * History rows for the selected category. A spinner change replaces the list object itself, so
     * a new adapter has to be built each time rather than only notifying the old one.
     */
    private ArrayList<ExplainHistoryModel> models = new ArrayList<>();
    Date date = null;
    String category_name;
    Database database;
    public static boolean typing;
    /**
     * Created in onCreate, stopped in onPause and shut down in onDestroy; it is static, so a
     * second instance overwrites the reference.
     */
    public static TextToSpeech ttobj2;
    /**
     * Mute flag: 1 means muted (red "no" icon), 0 means sound on. It is static, so the choice
     * lasts while the process lives.
     */
    public static int btsoounds;
    SaveData saveData;
    RelativeLayout rls, prompts;
    TextView tv_prompts;
    ProgressBar pb;
    /**
     * values1 flips between 0 and 1 on each send. valuefortyping is 0 while a request is pending
     * or after resume, and 1 once the placeholder row has been replaced.
     */
    public static int values1, valuefortyping;
    FrameLayout frameLayout;
    @Override
    protected void onResume() {
        super.onResume();
        valuefortyping = 0;
        updateData();

    }

    /**
     * Maps the free-use counter to a banner text, and hides the banner for premium users. Example:
     * counts 3 gives messagetwo and counts 5 gives upgrade; 0, a negative value or anything above
     * 5 falls to message5.
     */
    private void updateData() {

        if (saveData.getInt("premium") == 1) {
            tv_message.setVisibility(View.GONE);

        } else {
            tv_message.setVisibility(View.VISIBLE);

            if (saveData.getInt("counts") == 5) {
                tv_message.setText(R.string.upgrade);

            } else if (saveData.getInt("counts") == 4) {

                tv_message.setText(R.string.onemessage);
            } else if (saveData.getInt("counts") == 3) {

                tv_message.setText(R.string.messagetwo);
            } else if (saveData.getInt("counts") == 2) {

                tv_message.setText(R.string.message3);

            } else if (saveData.getInt("counts") == 1) {

                tv_message.setText(R.string.message4);
            } else {

                tv_message.setText(R.string.message5);
            }
        }
    }
    TextView tv_typing;
    /**
     * Blocked words, filled in onCreate and matched as case-insensitive substrings. So any longer
     * word that contains an entry is also rejected: "class" contains "ass".
     */
    ArrayList<String> al = new ArrayList<>();

    String[] textToAvoid = {"123", "456", "789"};
    private String yourCharacterThatYouWantToBlock = "/*!@#$%^&*()\\\"{}_[]|\\\\?/<>,.:-'';§£¥...";

    @Override
    protected void onPause() {
        super.onPause();
        // Cuts off speech when the screen leaves the foreground.
        ttobj2.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ttobj2.stop();
        // shutdown releases the engine, so ttobj2 must not be used after this until onCreate makes
        // a new one.
        ttobj2.shutdown();
    }

    TyperWriterSecond typewriter;
    NestedScrollView scroll;
    /**
     * Binds views and helpers, starts the speech engine, picks the first spinner position from
     * intent extras, loads that category's history and attaches the two send paths: the free
     * question field and the template fill field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain);
        // The order and the repeated entry do not matter, because each send checks every entry.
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
        spinner = findViewById(R.id.spinner);
        toolbar = findViewById(R.id.toolbar);
        rv = findViewById(R.id.rv_ask);
        tv_message = findViewById(R.id.tv_message);
        bt_sound = findViewById(R.id.bt_sound);
        // The icon follows the static mute flag, so a reopened screen shows the remembered state.
        bt_sound.setImageResource(btsoounds == 1 ? R.drawable.redno : R.drawable.redyes);
        scroll = findViewById(R.id.nestedscroll);
        edt_ask = findViewById(R.id.edt_ask);
        edt_fill = findViewById(R.id.edt_fill);
        tv_typing = findViewById(R.id.tv_typing);
        saveData = new SaveData(this);
        frameLayout =  findViewById(R.id.frame);
        tv_prompts = findViewById(R.id.tv_prompts);
        prompts = findViewById(R.id.prompts);
        database = new Database(this);
        prompt = findViewById(R.id.prompt);
        // Turning off horizontal scrolling lets the text wrap, and maxLines caps the visible
        // height at 10 lines.
        edt_ask.setHorizontallyScrolling(false);
        edt_ask.setMaxLines(10);
        prompt.setHorizontallyScrolling(false);
        prompt.setMaxLines(10);
        scroll.fullScroll(View.FOCUS_DOWN);
        MyApplication.getInstance().banner(this, frameLayout);

        // The engine starts asynchronously. The language is set only when onInit reports a status
        // other than ERROR.
        ttobj2 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    ttobj2.setLanguage(Locale.UK);
                }

            }
        });

        bt_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Muting stops any speech in progress at once.
                if (btsoounds == 0) {
                    btsoounds = 1;
                    bt_sound.setImageResource(R.drawable.redno);
                    ttobj2.stop();
                } else {
                    btsoounds = 0;
                    bt_sound.setImageResource(R.drawable.redyes);
                    // Turning sound back on only switches the flag and icon; the isSpeaking result
                    // is not used, so nothing is spoken here.
                    ttobj2.isSpeaking();
                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        // Tapping anywhere on the template row moves focus to the fill field and asks for the soft
        // keyboard there.
        prompts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_fill.setFocusableInTouchMode(true);
                edt_fill.setFocusable(true);
                edt_fill.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edt_fill, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        Intent intent = getIntent();
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                String message = intent.getExtras().getString("Explain");
                String message1 = intent.getExtras().getString("Email Writer");
                String message2 = intent.getExtras().getString("Write edit");
                String message3 = intent.getExtras().getString("category");
                category_name = intent.getExtras().getString("category_name");

                // The seven built-in categories; images and titles are parallel arrays matched by
                // index, so both must change together.
                int[] displayimages = {
                        R.drawable.ic_messaging,
                        R.drawable.ic_editing,
                        R.drawable.ic_chines,
                        R.drawable.ic_mailing,
                        R.drawable.ic_griding,
                        R.drawable.ic_user_check,
                        R.drawable.ic_user_edit,
                };
                String[] displaytitle = {
                        "Explain",
                        "Write edit",
                        "Translate",
                        "Email writer",
                        "Solve maths problem",
                        "English Teacher",
                        "Academic writer"
                };

                SpinnerAdapter adapter = new SpinnerAdapter(this, displayimages, displaytitle);
                spinner.setAdapter(adapter);
                // A custom category name from the intent is added as an eighth entry at index 7,
                // selected, and used in the question hint.
                if (category_name != null) {
                    int[] displayimages1 = {
                            R.drawable.ic_messaging,
                            R.drawable.ic_editing,
                            R.drawable.ic_chines,
                            R.drawable.ic_mailing,
                            R.drawable.ic_griding,
                            R.drawable.ic_user_check,
                            R.drawable.ic_user_edit,
                            R.drawable.baseline_dashboard_customize_24,
                    };
                    String[] displaytitle1 = {
                            "Explain",
                            "Write edit",
                            "Translate",
                            "Email writer",
                            "Solve maths problem",
                            "English Teacher",
                            "Academic writer",
                            category_name
                    };

                    SpinnerAdapter adapters1 = new SpinnerAdapter(this, displayimages1, displaytitle1);
                    spinner.setAdapter(adapters1);

                    spinner.setSelection(7);
                    edt_ask.setHint("Ask about " + category_name);
                }
                // The category extra picks an index by exact, case-sensitive string match. A value
                // that matches none of the branches leaves the current selection, which may be
                // index 7.
                if (message3 != null) {
                    if (message3.equals("Explain")) {
                        spinner.setSelection(0);
                    } else if (message3.equals("Email writer")) {
                        spinner.setSelection(3);
                    } else if (message3.equals("write edit")) {
                        spinner.setSelection(1);
                    } else if (message3.equals("Solve maths problem")) {
                        spinner.setSelection(4);
                    } else if (message3.equals("English Teacher")) {
                        spinner.setSelection(5);
                    } else if (message3.equals("Translate")) {
                        spinner.setSelection(2);
                    }
                }
                // These older single-purpose keys are checked last, so a match here overrides the
                // selection made above.
                if ("Explain".equals(message)) {
                    spinner.setSelection(0);
                } else if ("Email Writer".equals(message1)) {
                    spinner.setSelection(3);
                } else if ("Write edit".equals(message2)) {
                    spinner.setSelection(1);
                }
            }
        }



        // For each built-in title this reloads that title's history, rebuilds the adapter, sets
        // the template's leading text, fill hint and trailing text, and clears the free question.
        // For the custom category it only hides the template row and keeps the current list.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item's string form is the title, which is exactly the key the
                // history query expects.
                ss2 = spinner.getSelectedItem().toString();


                if (ss2.equals("Solve maths problem")) {
                    models.clear();
                    models = database.listHistory(ss2);
                    adapter = new ExplainHistoryAdapter(models, ExplainActivity.this);
                    rv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    prompt.setText(R.string.promptone);
                    prompts.setVisibility(View.VISIBLE);
                    edt_ask.setText("");
                    edt_fill.setHint(" (fill the equation)");
                    // The trailing text is a single space, so the composed template ends in
                    // blanks.
                    tv_prompts.setText(" ");

                } else if (ss2.equals(category_name) && category_name != null) {
                    prompts.setVisibility(View.GONE);
                } else if (ss2.equals("Explain")) {

                    prompt.setText(R.string.prompttwo);
                    prompts.setVisibility(View.VISIBLE);
                    models.clear();
                    models = database.listHistory(ss2);
                    adapter = new ExplainHistoryAdapter(models, ExplainActivity.this);
                    rv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    edt_ask.setText("");
                    edt_fill.setHint("(Fill Topic)");
                    tv_prompts.setText(R.string.promptthree);

                } else if (ss2.equals("Write edit")) {
                    // This leading text is trimmed when the question is composed, so its outer
                    // spaces never reach the request.
                    prompt.setText(" Write an topic about   ");
                    prompts.setVisibility(View.VISIBLE);
                    models.clear();
                    models = database.listHistory(ss2);
                    adapter = new ExplainHistoryAdapter(models, ExplainActivity.this);
                    rv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    edt_ask.setText("");
                    edt_fill.setHint("(fill the topic)");
                    tv_prompts.setText(R.string.promptfour);
                } else if (ss2.equals("Email writer")) {
                    prompt.setText(R.string.prompt5);
                    edt_fill.setHint(R.string.prompt6);
                    edt_ask.setText("");
                    models.clear();
                    models = database.listHistory(ss2);
                    adapter = new ExplainHistoryAdapter(models, ExplainActivity.this);
                    rv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    prompts.setVisibility(View.VISIBLE);
                    tv_prompts.setText("");

                } else if (ss2.equals("Translate")) {
                    prompt.setText(R.string.translate);
                    prompts.setVisibility(View.VISIBLE);
                    edt_ask.setText("");
                    models.clear();
                    models = database.listHistory(ss2);
                    adapter = new ExplainHistoryAdapter(models, ExplainActivity.this);
                    rv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    edt_fill.setHint(R.string.prompt7);
                    tv_prompts.setText(R.string.prompt8);

                } else if (ss2.equals("English Teacher")) {
                    prompt.setText(R.string.prompt9);
                    prompts.setVisibility(View.VISIBLE);
                    edt_fill.setHint(" [your topic] ");
                    edt_ask.setText("");
                    models.clear();
                    models = database.listHistory(ss2);
                    adapter = new ExplainHistoryAdapter(models, ExplainActivity.this);
                    rv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    tv_prompts.setText("");

                } else if (ss2.equals("Academic writer")) {
                    prompt.setText(R.string.prompt10);
                    edt_fill.setHint(R.string.prompt11);
                    prompts.setVisibility(View.VISIBLE);
                    models.clear();
                    models = database.listHistory(ss2);
                    adapter = new ExplainHistoryAdapter(models, ExplainActivity.this);
                    rv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    edt_ask.setText("");
                    tv_prompts.setText(R.string.prompt12);
                } else {
                    // An unknown title shows the template row without changing its texts or the
                    // history list.
                    prompts.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Loads the history once for whatever position the extras chose, and sets the vertical
        // layout manager that later adapter swaps reuse.
        ss2 = spinner.getSelectedItem().toString();
        models = database.listHistory(ss2);
        Log.e("abc", "onCreate: " + ss2);
        adapter = new ExplainHistoryAdapter(models, ExplainActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(adapter);
        if (edt_ask != null) {
            edt_ask.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard is hidden on every editor action, even one that ends up sending
                    // nothing.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edt_ask.getWindowToken(), 0);
                    // A free user whose counter equals 5 gets the upgrade sheet, and the text is
                    // not checked.
                    if (saveData.getInt("counts") == 5 && saveData.getInt("premium") == 0) {
                        showBottomSheetUpgradeDialog();
                    } else {
                        // The field is locked while the input is processed; every rejection path
                        // below unlocks it, and on a send the network callback unlocks it.
                        edt_ask.setFocusable(false);
                        edt_ask.setFocusableInTouchMode(false);
                        edt_ask.setClickable(false);
                        // Only the Done action sends. Other editor actions end with false. A
                        // blank question sends nothing.
                        if (actionId == EditorInfo.IME_ACTION_DONE && edt_ask.getText().toString().trim().isEmpty()) {
                            edt_ask.setFocusable(true);
                            edt_ask.setFocusableInTouchMode(true);
                            edt_ask.setClickable(true);
                            Toast.makeText(ExplainActivity.this, "Please enter Something or use prompt below", Toast.LENGTH_SHORT).show();
                        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                            // The loop runs over every entry even after a hit; the result is only
                            // whether any entry matched.
                            boolean isfound = false;
                            for (int itr = 0; itr < al.size(); itr++) {
                                if (edt_ask.getText().toString().toLowerCase().contains(al.get(itr).toLowerCase()))
                                    isfound = true;
                            }
                            if (isfound) {
                                edt_ask.setFocusable(true);
                                edt_ask.setFocusableInTouchMode(true);
                                edt_ask.setClickable(true);
                                Toast.makeText(ExplainActivity.this, "Adult Text Not Allowed", Toast.LENGTH_SHORT).show();
                            } else {
                                // The character class holds $ & + , : ; = \ ? @ # | / ' < > . ^ *
                                // ( ) % ! and -. So "What is 2+2?" is refused, while "what is two
                                // plus two" passes.
                                if (!Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]").matcher(edt_ask.getText().toString()).find()) {
                                    Calendar calendar = Calendar.getInstance();
                                    date = calendar.getTime();
                                    // Stored as the weekday, abbreviated month, two-digit day and
                                    // year, formatted in English.
                                    String saveTime = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.ENGLISH).format(date);
                                    // A fresh Database helper replaces the one from onCreate, and
                                    // the response callback later saves through this new one.
                                    database = new Database(ExplainActivity.this);


                                    if (Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]").matcher(edt_ask.getText().toString()).find()) {
                                        edt_ask.setFocusable(true);
                                        edt_ask.setFocusableInTouchMode(true);
                                        edt_ask.setClickable(true);
                                        Toast.makeText(ExplainActivity.this, "Special symbols not allowed", Toast.LENGTH_SHORT).show();

                                    } else {
                                        AskAnythingModel Model = new AskAnythingModel(edt_ask.getText().toString().trim(), ss2, saveTime);
                                    }

                                    try {


                                        // Busy state: the template row hides, the spinner locks so
                                        // the category cannot change mid-request, and the typing
                                        // label blinks. Alpha runs from 0 to 1 in 100 ms after a
                                        // 100 ms delay and reverses forever.
                                        prompts.setVisibility(View.GONE);
                                        spinner.setEnabled(false);
                                        tv_typing.setText(saveData.get("username") + " is typing ...");
                                        Animation anim = new AlphaAnimation(0.0f, 1.0f);
                                        anim.setDuration(100);
                                        anim.setStartOffset(100);
                                        anim.setRepeatMode(Animation.REVERSE);
                                        anim.setRepeatCount(Animation.INFINITE);
                                        tv_typing.startAnimation(anim);
                                        tv_message.setVisibility(View.GONE);
                                        // The limit is checked again right before sending; on a
                                        // hit, the busy state is undone and the upgrade sheet
                                        // opens.
                                        if (saveData.getInt("counts") == 5 && saveData.getInt("premium") == 0) {
                                            edt_ask.setFocusable(true);
                                            edt_ask.setFocusableInTouchMode(true);
                                            edt_ask.setClickable(true);
                                            Toast.makeText(ExplainActivity.this, "Please upgrade ", Toast.LENGTH_SHORT).show();
                                            rv.setAlpha(1f);
                                            tv_typing.setText("");
                                            tv_typing.clearAnimation();
                                            showBottomSheetUpgradeDialog();
                                        } else {
                                            // The untrimmed field text is sent, and the same
                                            // string later becomes the saved question.
                                            getMessages(edt_ask.getText().toString());
                                        }

                                        // Returning true consumes the Done action, so the field
                                        // does not run its default handling.
                                        return true;
                                    } catch (JSONException e) {
                                        // getMessages declares JSONException, which this listener
                                        // cannot throw, so it is wrapped as a RuntimeException.
                                        throw new RuntimeException(e);
                                    }

                                } else {
                                    edt_ask.setFocusable(true);
                                    edt_ask.setFocusableInTouchMode(true);
                                    edt_ask.setClickable(true);
                                    Toast.makeText(ExplainActivity.this, "Special symbols not allowed", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                    // Reached for non-Done actions, blank input, blocked words, symbols and the
                    // limit sheet; false leaves the event to the default handling.
                    return false;
                }
            });
        }
        // Template send path. The request text is the trimmed leading text, a space, the fill
        // text, a space and the trailing text. Example: with "Write an topic about" and fill
        // "rivers", the request is "Write an topic about rivers " followed by the Write edit
        // trailing text. There is no blank check here, so an empty fill still sends the template.
        edt_fill.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The same counter gate as the free field: it is checked before the action type,
                // so any editor action at the limit opens the sheet.
                if (saveData.getInt("counts") == 5 && saveData.getInt("premium") == 0) {
                    showBottomSheetUpgradeDialog();
                } else {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        boolean isfound = false;
                        for (int itr = 0; itr < al.size(); itr++) {
                            if (edt_fill.getText().toString().toLowerCase().contains(al.get(itr).toLowerCase()))
                                isfound = true;
                        }
                        if (isfound) {
                            // The rejection paths on this field unlock the free question field;
                            // the fill field itself was never locked.
                            edt_ask.setFocusable(true);
                            edt_ask.setFocusableInTouchMode(true);
                            edt_ask.setClickable(true);
                            Toast.makeText(ExplainActivity.this, "Adult Text Not Allowed", Toast.LENGTH_SHORT).show();
                        } else {
                            // The symbols are checked on the fill text only; the leading and
                            // trailing template texts are not screened.
                            if (Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]").matcher(edt_fill.getText().toString()).find()) {
                                edt_ask.setFocusable(true);
                                edt_ask.setFocusableInTouchMode(true);
                                edt_ask.setClickable(true);
                                Toast.makeText(ExplainActivity.this, "Special symbols not allowed", Toast.LENGTH_SHORT).show();

                            } else {
                                Calendar calendar = Calendar.getInstance();
                                date = calendar.getTime();
                                // Same English weekday, month, day and year format as the free
                                // path.
                                String saveTime = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.ENGLISH).format(date);
                                AskAnythingModel Model = new AskAnythingModel(prompt.getText().toString().trim() + " " + edt_fill.getText().toString() + " " + tv_prompts.getText().toString(), ss2, saveTime );
                                Log.e("d;sdjkdksdjkdk", "onClick: " + ss2);
                                try {
                                    prompts.setVisibility(View.GONE);
                                    spinner.setEnabled(false);
                                    tv_typing.setText(saveData.get("username") + " is typing ...");
                                    Animation anim = new AlphaAnimation(0.0f, 1.0f);
                                    anim.setDuration(100);
                                    anim.setStartOffset(100);
                                    anim.setRepeatMode(Animation.REVERSE);
                                    anim.setRepeatCount(Animation.INFINITE);
                                    tv_typing.startAnimation(anim);
                                    // Same late limit check as the free path: at the limit the
                                    // busy state is rolled back and nothing is sent.
                                    if (saveData.getInt("counts") == 5 && saveData.getInt("premium") == 0) {
                                        edt_ask.setFocusable(true);
                                        edt_ask.setFocusableInTouchMode(true);
                                        edt_ask.setClickable(true);
                                        Toast.makeText(ExplainActivity.this, "Please upgrade ", Toast.LENGTH_SHORT).show();
                                        rv.setAlpha(1f);
                                        showBottomSheetUpgradeDialog();
                                        tv_typing.setText("");
                                        tv_typing.clearAnimation();

                                    } else {
                                        // The string is composed again here, in the same order as
                                        // above, so both stay identical.
                                        getMessages(prompt.getText().toString().trim() + " " + edt_fill.getText().toString() + " " + tv_prompts.getText().toString());
                                    }
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }


                            }

                            // Only the send and symbol-rejection paths return true; a blocked word
                            // falls through to false.
                            return true;
                        }
                    }
                }
                return false;
            }
        });

    }

    /**
     * Appends a "Typing..." placeholder as the last row, then sends only this one user message
     * with no earlier turns, so every answer depends on this text alone. The request runs
     * asynchronously, and the callbacks below restore the UI and replace the placeholder.
     */
    private void getMessages(String body) throws JSONException {
        if (values1 == 0) {
            values1 = 1;
        } else {
            values1 = 0;
        }
        valuefortyping = 0;
        // The placeholder's question is the exact body sent, so the row shows the question at
        // once.
        final ExplainHistoryModel models2 = new ExplainHistoryModel(body, "Typing...", ss2);
        models.add(models2);
        adapter.notifyDataSetChanged();
        HashMap<String, Object> jsonParams = new HashMap<>();
        JsonArray ja = new JsonArray();
        JsonObject jo1 = new JsonObject();
        jo1.addProperty("role", "user");
        jo1.addProperty("content", body);
        ja.add(jo1);
        // Request body: a fixed model name, a one-element messages array with role "user", and
        // temperature 0.5.
        jsonParams.put("model", "gpt-3.5-turbo");
        jsonParams.put("messages", ja);
        jsonParams.put("temperature", 0.5);
        RetrofitClient.getInstance().getMyApi().getProfile(jsonParams).enqueue(new Callback<AskAnythingModel>() {
            @Override
            public void onResponse(Call<AskAnythingModel> call, Response<AskAnythingModel> response) {

                Log.e("abc", "==========" + response.body());
                // Unlocks the question field on any HTTP response, successful or not.
                edt_ask.setFocusable(true);
                edt_ask.setFocusableInTouchMode(true);
                edt_ask.setClickable(true);
                // A custom category keeps the template row hidden. Every other title shows it
                // again.
                if (spinner.getSelectedItem().toString().equals(category_name)) {
                    prompts.setVisibility(View.GONE);
                } else if (!spinner.getSelectedItem().toString().equals(category_name)) {
                    prompts.setVisibility(View.VISIBLE);
                }
                // The banner comes back after it was hidden at send time; updateData below may
                // change its text.
                tv_message.setVisibility(View.VISIBLE);

                spinner.setEnabled(true);
                tv_typing.setText("");

                Log.e("abc", "onResponse: " + data.size());
                // The question field is cleared only when a response arrives, so it shows the sent
                // text until then.
                edt_ask.setText("");


                // A body is present only for a successful status. The answer is the content of the
                // first choice's message.
                if (response.body() != null) {

                    final ExplainHistoryModel model2 = new ExplainHistoryModel(body, response.body().choices.get(0).message.content, ss2);
                    Log.e("ss", "onResponse: " + ss2);

                    Log.e("abc", "onResponse: " + body);
                    // Only free users count sends, and only successful ones. Example: counts 4
                    // becomes 5, the banner switches to the upgrade text, and the next send opens
                    // the sheet.
                    if (saveData.getInt("premium") == 0) {

                        int history7 = saveData.getInt("counts");
                        history7++;
                        saveData.saveInt("counts", history7);
                        updateData();
                    }
                    // The answer row and the bare question with today's date go to two separate
                    // stores, both keyed by the current title.
                    database.addTasksExplain(model2);
                    database.addTasks(new AskAnythingModel(body, ss2, new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.ENGLISH).format(new Date())));
                    valuefortyping=1;
                    // The spinner has been locked since send time, so models is still the list
                    // that got the placeholder, and its last index is that row.
                    if(models.size()!=0)
                    {
                        models.set(models.size() - 1, model2);

                    }
                   else
                    {
                        models.add(model2);
                    }



                } else {
                    // With no body the counter is not raised and nothing is saved; only the
                    // placeholder row shows the error text.
                    final ExplainHistoryModel model2 = new ExplainHistoryModel(body, "There is a something wrong. Please try again.", ss2);
                    Log.e("ss", "onResponse: " + ss2);

                    Log.e("abc", "onResponse: " + body);
                    valuefortyping=1;
                    if(models.size()!=0)
                    {
                        models.set(models.size() - 1, model2);

                    }
                    else
                    {
                        models.add(model2);
                    }
                }
                // One refresh covers both branches; the adapter still holds the same models list.
                adapter.notifyDataSetChanged();
                Log.d("abc", "========onResponse===============" + new Gson().toJson(response.body()));
            }

            @Override
            public void onFailure(Call<AskAnythingModel> call, Throwable t) {
                edt_ask.setText("");
                // As for a null body: the field, template row and spinner come back, the typing
                // label stops and the placeholder shows the error text.
                edt_ask.setFocusable(true);
                edt_ask.setFocusableInTouchMode(true);
                edt_ask.setClickable(true);
                // Same rule as in onResponse: the custom category keeps the template row hidden.
                prompts.setVisibility(spinner.getSelectedItem().toString().equals(category_name) ? View.GONE : View.VISIBLE);
                spinner.setEnabled(true);
                tv_typing.setText("");
                tv_typing.clearAnimation();
                valuefortyping=1;
                // Unlike onResponse, the last row is replaced without a size check, because the
                // placeholder added in getMessages is expected to be there.
                models.set(models.size() - 1, new ExplainHistoryModel(body, "There is a something wrong. Please try again.", ss2));
                adapter.notifyDataSetChanged();
                Log.e("abc", "=======onFailure=================" + call);
                Log.e("abc", "===========onFailure=============" + t);
            }
        });
    }

    /**
     * Offers two ways on: the ad button swaps in the second sheet, and the upgrade button opens
     * the subscription screen. FLAG_ACTIVITY_SINGLE_TOP makes the system reuse that screen when it
     * is already on top instead of stacking a copy.
     */
    private void showBottomSheetUpgradeDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_upgrade);


        final Button bt_upgrade = bottomSheetDialog.findViewById(R.id.bt_nexts);
        Button bt_next_ad = bottomSheetDialog.findViewById(R.id.bt_next_ad);

        bt_next_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second sheet is shown before this one closes, so the user never sees a gap
                // between the two.
                showBottomSheetUpgradeDialog2();
                bottomSheetDialog.dismiss();

            }
        });

        bt_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExplainActivity.this, SubscriptionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper becomes this activity's base, and all resource
        // lookups go through it. That is why the wrapping has to happen here, before onCreate
        // loads any strings.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Its only button asks MyApplication to show a rewarded ad for this activity, then closes the
     * sheet.
     */
    private void showBottomSheetUpgradeDialog2() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_watch_ads);


        final Button bt_close_dialog = bottomSheetDialog.findViewById(R.id.bt_nexts);

        bt_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                MyApplication.getInstance().showreward(ExplainActivity.this);


                bottomSheetDialog.dismiss();

            }
        });
        bottomSheetDialog.show();
    }
}
