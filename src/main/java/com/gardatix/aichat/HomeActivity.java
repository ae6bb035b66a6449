/*
 * Runs the app's home screen. On creation it binds each shortcut view to the screen it opens, and
 * on first run it walks the user through a chained spotlight guide. Each resume reloads today's
 * to-do rows and the saved question history from Database, rebuilds the task list adapter, toggles
 * empty-list placeholders and starts a Play Billing check that stores a premium flag in SaveData.
 * A dialog adds a task using date and time pickers that share the date, hours and minutues fields
 * with its save handler. That handler writes the row and can schedule an AlarmManager broadcast
 * keyed by the new row id. The back key opens an exit dialog instead of finishing.
 */
package com.gardatix.aichat;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.gardatix.aichat.Model.AskAnythingModel;
import com.gardatix.aichat.Model.TodoModel;
import com.gardatix.aichat.adapter.HomeTaskAdapter;
import com.gardatix.aichat.common.LocaleHelper;
import com.gardatix.aichat.common.SaveData;
import com.gardatix.aichat.scanner.barcodescanner.feature.tabs.BottomTabsActivity;
import com.tapadoo.alerter.Alerter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType;

/**
 * Home activity. Fields are mostly views looked up once in onCreate. The lists data, datas and
 * model are reloaded on every resume, so values read from them in onCreate only hold until the
 * first onResume.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tv_explain;
    TextView tv_laws;
    ImageView iv_code_scanner;
    TextView explains;
    TextView tvlaws;
    TextView tv_history;
    TextView t1;
    TextView t2;
    ImageView history;
    TextView tv_tittle;
    CircleImageView iv_message;
    CircleImageView iv_email;
    FrameLayout frameLayout;
    CircleImageView iv_edit7;
    CircleImageView todo;
    CircleImageView voice;
    CircleImageView voices;
    RecyclerView rv_tasks;
    TextView view_all_3;
    TextView textView3;
    TextView textView4;
    Button bt;
    TextView tv_addnew;
    /**
     * Public static flags. The suggestion and image buttons set them to 1 before opening
     * AskQuestionActivity, and onResume puts both back to 0. A launch from bt therefore leaves
     * both at 0.
     */
    public static int suggestion = 0;
    public static int valforimage = 0;
    CardView card_view2;
    CardView todocard;
    ImageView iv_settings;
    HomeTaskAdapter HomeTaskAdapter;
    CircleImageView iv_suggestions;
    CircleImageView iv_image;
    SaveData saveData;
    BillingClient billingClient;

    /**
     * Guide view currently on screen. It is replaced with a fresh build each time a guide step is
     * dismissed.
     */
    private GuideView mGuideView;
    /**
     * One builder is kept for the whole guide, so each step keeps any setting the previous step
     * did not override, such as the text sizes and pointer type.
     */
    private GuideView.Builder builder;
    /**
     * Holds the Settings.Secure.ANDROID_ID value that the guide listener also writes to SaveData
     * under the key "ID".
     */
    String ID;

    private ArrayList<TodoModel> datas3 = new ArrayList<>();
    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wraps the base context through LocaleHelper.onAttach. This must happen here, because
        // attachBaseContext runs before onCreate and before any resources are loaded.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
    @Override
    protected void onResume() {
        super.onResume();
        suggestion = 0;
        valforimage = 0;
        // Reloading here rather than only in onCreate means tasks and history added on other
        // screens show up when the user returns.
        Log.e("abc", "onResume: ");
        Database database = new Database(this);
        // Only rows whose stored date string equals current_date are listed. current_date is set
        // in onCreate, which always runs before the first onResume.
        data = database.listContactsDateAccording(current_date);
        datas = database.listContacts();
        // A new adapter is built on every resume instead of updating the old one. The layout
        // manager attached once in onCreate stays in place.
        HomeTaskAdapter = new HomeTaskAdapter(data, HomeActivity.this);
        rv_tasks.setAdapter(HomeTaskAdapter);
        HomeTaskAdapter.notifyDataSetChanged();
        model = database.listTasks2();
        // Starts an asynchronous billing check. The premium value it writes is not ready by the
        // time the next lines run.
        checkSubscription();
        // listcounter stays 0 here, so the history card shows the first entry of listTasks2. The
        // guard skips it when the list is empty.
        if (listcounter < model.size()) {
            AskAnythingModel sum = model.get(listcounter);
            tvlaws.setText(sum.getTask());
            explains.setText(sum.getExplain());
        }
        // An empty history hides the card and its view-all link and shows the placeholder text
        // instead.
        if (model.size() == 0)
        {
            card_view2.setVisibility(View.GONE);
            tv_history.setVisibility(View.VISIBLE);
            view_all_3.setVisibility(View.GONE);
        }
        else
        {
            card_view2.setVisibility(View.VISIBLE);
            tv_history.setVisibility(View.GONE);
            view_all_3.setVisibility(View.VISIBLE);
        }
        // The view-all link for tasks depends on all stored tasks, not only today's, so it can be
        // visible while today's list is empty.
        if (datas.size()==0)
        {
            t2.setVisibility(View.GONE);
        }
        else
        {
            t2.setVisibility(View.VISIBLE);
        }
        // The card visibility follows today's list only. With no task dated today, the add-new
        // text replaces the card.
        if (HomeTaskAdapter.getItemCount()==0)
        {
            todocard.setVisibility(View.GONE);
            tv_addnew.setVisibility(View.VISIBLE);
            HomeTaskAdapter.notifyDataSetChanged();
        }
        else
        {
            todocard.setVisibility(View.VISIBLE);
            tv_addnew.setVisibility(View.GONE);
            HomeTaskAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tv_explain = findViewById(R.id.tv_explain);
        tvlaws = findViewById(R.id.tv_laws);
        explains = findViewById(R.id.tv_explains);
        tv_tittle = findViewById(R.id.tv_title);
        history = findViewById(R.id.iv_img);
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);
        iv_suggestions = findViewById(R.id.iv_suggestions);
        iv_settings = findViewById(R.id.iv_settings);
        frameLayout = findViewById(R.id.frame);
        iv_image = findViewById(R.id.iv_image);
        view_all_3 = findViewById(R.id.view_all3);
        tv_history = findViewById(R.id.tv_addnewHistory);
        iv_code_scanner = findViewById(R.id.iv_code_scanner);
        iv_message = findViewById(R.id.iv_message);
        iv_email = findViewById(R.id.iv_email);
        todocard = findViewById(R.id.card_view);
        iv_edit7 = findViewById(R.id.iv_edit_7);
        card_view2 = findViewById(R.id.card_view2);
        tv_addnew = findViewById(R.id.tv_addnew);
        t2 = findViewById(R.id.view_all2);
        rv_tasks = findViewById(R.id.rv_tasks);
        t1 = findViewById(R.id.view_all);
        todo = findViewById(R.id.iv_edits);
        voice = findViewById(R.id.iv_mic);
        bt = findViewById(R.id.bt_next);
        voices = findViewById(R.id.iv_speaker);
        iv_message.setOnClickListener(this);
        iv_email.setOnClickListener(this);
        iv_edit7.setOnClickListener(this);
        saveData = new SaveData(this);
        // Places the banner into the frame layout through MyApplication.
        MyApplication.getInstance().banner(this,frameLayout);
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks that the question screen was opened from the image shortcut. onResume
                // clears the mark when the user comes back.
                if (valforimage == 0)
                {
                    valforimage = 1;
                }
                Intent intent = new Intent(HomeActivity.this, AskQuestionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        Log.e("hetpremiuerere", "onCreate: "+saveData.getInt("premium"));
        Database database = new Database(this);
        // Loads every stored task once so the view-all link is correct before the first onResume.
        // onResume repeats the same check later.
        datas = database.listContacts();
        if (datas.size()==0)
        {
            t2.setVisibility(View.GONE);
        }
        else
        {
            t2.setVisibility(View.VISIBLE);
        }
        iv_suggestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the image shortcut, but sets the suggestion flag instead.
                if (suggestion == 0)
                {
                    suggestion = 1;
                }
                Intent intent = new Intent(HomeActivity.this, AskQuestionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        iv_code_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, BottomTabsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        if (saveData.getBoolean("isFirstRun",true)) {
            builder = new GuideView.Builder(this);
            builder.setTitle("Welcome")
                    .setContentText("Let me show how our app can help you :)")
                    .setGravity(Gravity.center)
                    .setDismissType(DismissType.anywhere)
                    .setPointerType(PointerType.circle)
                    .setTargetView(tv_tittle)
                    .setContentTextSize(10)
                    .setTitleTextSize(14)
                    .setGuideListener(view -> {
                            // Each dismissed step moves the guide on to the next view
                            if (view.getId() == R.id.tv_title) {
                                builder.setTargetView(iv_message)
                                        .setTitle("Explain Anything")
                                        .setContentText("Get a brief explanation about anything.")
                                        .setTitleTextSize(14)
                                        .build();
                            } else if (view.getId() == R.id.iv_message) {
                                builder.setTargetView(iv_email)
                                        .setTitle("Email writing")
                                        .setContentText("Write an email about any topic with good outlines.")
                                        .build();
                            } else if (view.getId() == R.id.iv_email) {
                                builder.setTargetView(iv_edit7)
                                        .setTitle("Write & edit")
                                        .setContentText("Write about any topic you want.")
                                        .build();
                            } else if (view.getId() == R.id.iv_edit_7) {
                                builder
                                        .setTargetView(todo)
                                        .setTitle("To do task")
                                        .setContentText("Add tasks to do on daily routine.")
                                        .build();
                            } else if (view.getId() == R.id.iv_edits) {
                                builder
                                        .setTargetView(voice)
                                        .setTitle("Voice to text")
                                        .setContentText("Convert your voice into text.")
                                        .build();
                            } else if (view.getId() == R.id.iv_mic) {
                                builder
                                        .setTargetView(voices)
                                        .setTitle("Voice translator")
                                        .setContentText("Translate your voice to any other language.")
                                        .build();
                            }else if (view.getId() == R.id.iv_speaker) {
                                builder
                                        .setTargetView(tv_addnew)
                                        .setTitle("Add new tasks ")
                                        .setContentText("Add new tasks in to do to show today's task here.")
                                        .build();
                            }
                            else if (view.getId() == R.id.tv_addnew) {
                                builder
                                        .setTargetView(tv_history)
                                        .setTitle("History")
                                        .setContentText("History will show here of tasks you perform using AI.")
                                        .build();
                            }else if (view.getId() == R.id.tv_addnewHistory) {
                                builder
                                        .setTargetView(bt)
                                        .setTitle("Ask anything")
                                        .setContentText("Ask anything using AI click on this button :)")
                                        .build();
                            } if (view.getId() == R.id.bt_next) {
                                return;
                            }
                            // The ladder above only reconfigures the builder. The next step is
                            // actually built and shown here, one step per dismissal.
                            mGuideView = builder.build();
                            mGuideView.show();
                            // Reads the device's ANDROID_ID and saves it after every dismissed
                            // step except the last one.
                            ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                            saveData.save("ID", ID);
                    });
            mGuideView = builder.build();
            mGuideView.show();
        }
        // Saved unconditionally, so even when the guide is closed early it is not shown again.
        saveData.saveBoolean("isFirstRun",false);
        // The model is loaded here so the history card and icon are set on the first frame.
        // onResume loads it again right after.
        model = new Database(HomeActivity.this).listTasks2();
        if (listcounter < model.size()) {
            AskAnythingModel sum = model.get(listcounter);
            tvlaws.setText(sum.getTask());
            explains.setText(sum.getExplain());
            // The icon is chosen by an exact match on the stored explain text. Any other text
            // keeps the image set in the layout. onResume does not repeat this mapping.
            if (explains.getText().toString().equals("Explain")) {
                history.setImageResource(R.drawable.ic_message);
            } else if (explains.getText().toString().equals("Email writer")) {
                history.setImageResource(R.drawable.mail);
            } else if (explains.getText().toString().equals("Write edit")) {
                history.setImageResource(R.drawable.ic_editss);
            } else if (explains.getText().toString().equals("Solve maths problem")) {
                history.setImageResource(R.drawable.grid);
            } else if (explains.getText().toString().equals("English Teacher")) {
                history.setImageResource(R.drawable.ic_user);
            } else if (explains.getText().toString().equals("Translate")) {
                history.setImageResource(R.drawable.ic_icon);
            }
        }
        if (model.size() == 0)
        {
            card_view2.setVisibility(View.GONE);
            tv_history.setVisibility(View.VISIBLE);
            view_all_3.setVisibility(View.GONE);
        }
        else
        {
            card_view2.setVisibility(View.VISIBLE);
            tv_history.setVisibility(View.GONE);
            view_all_3.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.VERTICAL, false);
        // data is still the empty initial list at this point, so the list starts empty. onResume,
        // which runs right after onCreate, fills it for current_date.
        HomeTaskAdapter = new HomeTaskAdapter(data, HomeActivity.this);
        rv_tasks.setAdapter(HomeTaskAdapter);
        rv_tasks.setLayoutManager(linearLayoutManager);
        // With the empty list above, this always takes the first branch. The real visibility is
        // settled in onResume.
        if (HomeTaskAdapter.getItemCount()==0)
        {
            todocard.setVisibility(View.GONE);
            tv_addnew.setVisibility(View.VISIBLE);
        }
        else
        {
            todocard.setVisibility(View.VISIBLE);
            tv_addnew.setVisibility(View.GONE);
        }
        // This calendar is also the starting point for each add-task dialog, and the month picker
        // there moves it. A date picked once therefore carries into the next dialog.
        calendar = Calendar.getInstance();
        // Saved tasks are filed under this same pattern in English (see the save handler), and
        // listContactsDateAccording matches on the string, so they still match today after the
        // app's language changes. Changing the pattern means existing tasks no longer match.
        current_date = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.ENGLISH).format(calendar.getTime());
        view_all_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, RecentHistory.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        tv_addnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-task dialog. It relies on calendar and current_date, both set
                // above.
                showAlert();

            }
        });
        t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, TaskScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        iv_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, SettingsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, AskQuestionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        // Plays the scale animation on a long press. Returning false leaves the press unconsumed,
        // so the click listener above still fires on release and opens the question screen.
        bt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Animation animScale = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.shape);
                bt.startAnimation(animScale);
                return false;
            }
        });
        voices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, text_activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, VoiceToTextActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        todo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, TaskScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, AllCategoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Shared handler for the three views registered with this in onCreate. Each one opens
        // ExplainActivity with a different extra key, and the value is the text of the matching
        // label view.
        int id = v.getId();
        if (id == R.id.iv_message) {
            String name = tv_explain.getText().toString();
            Intent intent = new Intent(HomeActivity.this, ExplainActivity.class);
            intent.putExtra("Explain", name);
            startActivity(intent);

        } else if (id == R.id.iv_email) {
            Intent intent = new Intent(HomeActivity.this, ExplainActivity.class);
            intent.putExtra("Email Writer", textView3.getText().toString());
            startActivity(intent);

        } else if (id == R.id.iv_edit_7) {
            Intent intent = new Intent(HomeActivity.this, ExplainActivity.class);
            intent.putExtra("Write edit", textView4.getText().toString());
            startActivity(intent);
        }
    }
    @Override
    public void onBackPressed() {
        // The back key never finishes the activity directly. It only opens the exit confirmation.
        showExitAlert();
    }

    /**
     * Builds and shows the exit confirmation. Confirming dismisses the dialog and brings the
     * launcher to the front, so this activity stays in the back stack and is not finished.
     */
    private void showExitAlert() {
        View dialogView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.dialog_save, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(HomeActivity.this).create();
        deleteDialog.setView(dialogView);
        deleteDialog.setCancelable(false);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout frameLayout = dialogView.findViewById(R.id.frame);
        TextView cancel = dialogView.findViewById(R.id.tv_no);
        TextView ok = dialogView.findViewById(R.id.tv_yes);
        // Loads an ad into the dialog's own frame, which is separate from the activity's banner
        // frame.
        MyApplication.getInstance().refreshAd(this,frameLayout);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();

                // ACTION_MAIN with CATEGORY_HOME opens the home screen. FLAG_ACTIVITY_NEW_TASK
                // lets it start in its own task.
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();

            }
        });


        deleteDialog.show();
        deleteDialog.setCancelable(true);
    }
    /**
     * Date and time chosen in the add-task dialog. showAlert resets it from calendar each time the
     * dialog opens, the date pickers replace it, and the time picker changes its hour and minute.
     */
    Date date = null;
    /**
     * hours and minutues hold the last time picked in 24-hour form, and the alarm reads its time
     * of day from them. They keep their values between dialogs.
     */
    int day, am, hours, minutues, seconds;
    /**
     * data holds today's tasks for the adapter, and datas holds every stored task for the view-all
     * link.
     */
    private ArrayList<TodoModel> data = new ArrayList<>();
    private ArrayList<TodoModel> datas = new ArrayList<>();
    Database database;
    int dayofmonth;

    /**
     * Today's date as an English "EEEE, MMM dd yyyy" string. It is the key used to filter today's
     * tasks.
     */
    private String current_date;
    private Calendar calendar;


    /**
     * Shows the add-task dialog. The date pickers fill the day, month and year fields and the time
     * picker fills the time and AM/PM fields. Save validates these fields, stores the task and
     * optionally schedules a reminder.
     */
    private void showAlert()
    {
        // Starts from the activity's calendar, so a dialog saved without touching the pickers
        // files the task under that calendar's date.
        date = calendar.getTime();
        View dialogView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.dialog_add_new_task, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(HomeActivity.this).create();
        deleteDialog.setView(dialogView);
        final EditText tv_day = dialogView.findViewById(R.id.tv_day);
        final CheckBox checkBox = dialogView.findViewById(R.id.checkbox);
        EditText ed = dialogView.findViewById(R.id.edt_buy);
        Button bt_save = dialogView.findViewById(R.id.bt_next);
        final EditText tv_month = dialogView.findViewById(R.id.tv_month);
        final EditText tv_year = dialogView.findViewById(R.id.tv_year);
        final EditText tv_time = dialogView.findViewById(R.id.edt_time);
        final TextView tv_am = dialogView.findViewById(R.id.tv_am);
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.ENGLISH);
                // This uses the date field, read before the local String named date below shadows
                // it. The result has the same pattern as current_date, so the task shows on the
                // home list only if the chosen day is today.
                String formattedDate = sdf.format(date);
                Log.e("abc", "=========add_date==========" + formattedDate);
                String status = tv_am.getText().toString();
                String buy = ed.getText().toString();
                // Fields are checked in a fixed order. The first empty one shows a toast and
                // returns, and the dialog stays open with its input intact.
                if (buy.isEmpty()) {
                    Toast.makeText(HomeActivity.this, "Please enter Task description", Toast.LENGTH_SHORT).show();
                    return;
                }
                String date = tv_day.getText().toString();
                if (date.isEmpty()) {
                    Toast.makeText(HomeActivity.this, "Please enter date", Toast.LENGTH_SHORT).show();
                    return;
                }
                String month = tv_month.getText().toString();
                if (month.isEmpty()) {
                    Toast.makeText(HomeActivity.this, "Please enter date", Toast.LENGTH_SHORT).show();
                    return;
                }
                String year = tv_year.getText().toString();
                if (year.isEmpty()) {
                    Toast.makeText(HomeActivity.this, "Please enter date", Toast.LENGTH_SHORT).show();
                    return;
                }
                String time = tv_time.getText().toString();
                if (time.isEmpty()) {
                    Toast.makeText(HomeActivity.this, "Please enter time", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The stored time joins the clock text and the AM/PM text, for example "09:30" and
                // "PM" give "09:30PM".
                TodoModel contacts = new TodoModel(formattedDate, buy, tv_time.getText().toString() + tv_am.getText().toString());
                database = new Database(HomeActivity.this);
                // The returned row id is also used as the alarm request code below.
                long id = database.addContacts(contacts);
                if (checkBox.isChecked()) {

                    // The broadcast targets MyBroadCastReciever with a "myAction" extra of
                    // "mDoNotify".
                    Intent myIntent = new Intent(getBaseContext(), MyBroadCastReciever.class);
                    myIntent.putExtra("myAction", "mDoNotify");
                    int flag = 0;
                    // Android 12 and later require an explicit mutability flag on PendingIntent,
                    // so FLAG_IMMUTABLE is used there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        flag = PendingIntent.FLAG_IMMUTABLE;
                    else flag = PendingIntent.FLAG_ONE_SHOT;

                    // The request code is the task's id, so each task keeps its own reminder.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), (int) id, myIntent, flag);

                    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

                    Calendar calendar = Calendar.getInstance();
                    // HomeActivity.this is needed because the local String date shadows the field.
                    // The calendar here is also a local that hides the activity's calendar field.
                    calendar.setTime(HomeActivity.this.date);
                    if (hours >= 12) {
                        am = Calendar.AM;
                    } else {
                        am = Calendar.PM;
                    }
                    calendar.set(Calendar.AM_PM, am);
                    // The hour and minute come from the time picker's fields rather than from
                    // date. Seconds and milliseconds are zeroed so the alarm targets the start of
                    // the minute.
                    calendar.set(Calendar.HOUR_OF_DAY, hours);
                    calendar.set(Calendar.MINUTE, minutues);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);

                    // RTC_WAKEUP takes a wall-clock time and wakes the device. On current Android
                    // versions, set() may deliver the alarm somewhat later than this exact time.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

                }

                // Reloads today's tasks so a new task dated today shows at once. Tasks for other
                // days are stored but do not appear here.
                data.clear();
                data = database.listContactsDateAccording(current_date);
                HomeTaskAdapter = new HomeTaskAdapter(data, HomeActivity.this);
                rv_tasks.setAdapter(HomeTaskAdapter);
                // The listener is attached before dismiss() on the next lines so it fires for this
                // dismissal. It calls onResume directly to refresh the counts, placeholders and
                // history, then shows a confirmation banner.
                deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onResume();
                        Alerter.create(HomeActivity.this).setTitle("Tasks").setText("Task has been added").setDuration(2000).setIcon(R.drawable.ic_user_edit).show();
                    }
                });
                HomeTaskAdapter.notifyDataSetChanged();
                deleteDialog.dismiss();
            }
        });

        tv_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This format uses the default locale and only feeds the log line below, not the
                // stored date.
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM dd yyyy");
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                DatePickerDialog datePickerDialog = new DatePickerDialog(HomeActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        dayofmonth = dayOfMonth;
                        // Pads to two digits. monthOfYear is zero-based, so March (2) becomes
                        // "03".
                        if (monthOfYear + 1 < 10)
                            tv_month.setText("0" + String.format(String.valueOf(monthOfYear + 1)));
                        else
                            tv_month.setText(String.format(String.valueOf(monthOfYear + 1)));

                        if (dayOfMonth < 10)
                            tv_day.setText("0" + String.format(String.valueOf(dayOfMonth)));
                        else
                            tv_day.setText(String.format(String.valueOf(dayOfMonth)));
                        // Moves the activity's calendar field itself, so the next time the dialog
                        // opens it starts on this picked date.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        dayofmonth = dayOfMonth;
                        tv_year.setText(String.format(String.valueOf(year)));
                        String formattedDate = sdf.format(calendar.getTime());
                        date = calendar.getTime();
                        Log.e("abc", "========formattedDate======" + formattedDate);
                    }
                }, year, month, day);

                datePickerDialog.show();
                datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"));
                datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        tv_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh Calendar on every tap, so this picker always opens on today's date.
                final Calendar c = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM dd yyyy");
                int day = c.get(Calendar.DAY_OF_MONTH);
                int month = c.get(Calendar.MONTH);
                int year = c.get(Calendar.YEAR);
                DatePickerDialog datePickerDialog = new DatePickerDialog(HomeActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // All three date fields update together from any of the three pickers, and
                        // date becomes the picked day at the current time of day.
                        dayofmonth = dayOfMonth;
                        c.set(year, monthOfYear, dayOfMonth);

                        if (monthOfYear + 1 < 10)
                            tv_month.setText("0" + String.format(String.valueOf(monthOfYear + 1)));
                        else
                            tv_month.setText(String.format(String.valueOf(monthOfYear + 1)));

                        if (dayOfMonth < 10)
                            tv_day.setText("0" + String.format(String.valueOf(dayOfMonth)));
                        else
                            tv_day.setText(String.format(String.valueOf(dayOfMonth)));
                        tv_year.setText(String.format(String.valueOf(year)));
                        String formattedDate = sdf.format(c.getTime());
                        date = c.getTime();

                        Log.e("abc", "========formattedDate======" + formattedDate);
                    }
                }, year, month, day);

                datePickerDialog.show();
                datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"));
                datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"));

            }
        });
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final Calendar c = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM dd yyyy");
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                int s = c.get(Calendar.SECOND);

                TimePickerDialog timePickerDialog = new TimePickerDialog(HomeActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Hours 0 to 11 give "AM" and 12 to 23 give "PM".
                        final String status = (hourOfDay < 12) ? "AM" : "PM";
                        minutues = minute;
                        hours = hourOfDay;
                        c.set(hourOfDay, minute, seconds);
                        String formattedDate = sdf.format(c.getTime());
                        Log.e("abc", "========formattedDate======" + formattedDate);
                        // The text shows a 12-hour clock, while hours keeps the 24-hour value the
                        // alarm uses.
                        tv_time.setText(getTimeText(hourOfDay, minute));
                        tv_am.setText(status);
                        Log.e("abc", "========hourOfDay======" + hourOfDay);
                        Log.e("abc", "========minute======" + minute);
                        // Writes the picked time into the date field. A date picked afterwards
                        // replaces date, but the alarm still uses the hours and minutues fields.
                        date.setHours(hourOfDay);
                        date.setMinutes(minute);
                        date.setSeconds(seconds);
                    }
                }, hour, minute, false);

                timePickerDialog.show();
                timePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"));
                timePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"));

            }
        });

        // One Calendar for each dialog, shared by every tap on the day field. Reopening that
        // picker starts on the last day picked in this dialog.
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM dd yyyy");
        tv_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int day = c.get(Calendar.DAY_OF_MONTH);
                int month = c.get(Calendar.MONTH);
                int year = c.get(Calendar.YEAR);

                DatePickerDialog datePickerDialog = new DatePickerDialog(HomeActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        c.set(year, monthOfYear, dayOfMonth);
                        dayofmonth = dayOfMonth;
                        if (monthOfYear + 1 < 10)
                            tv_month.setText("0" + String.format(String.valueOf(monthOfYear + 1)));
                        else
                            tv_month.setText(String.format(String.valueOf(monthOfYear + 1)));

                        if (dayOfMonth < 10)
                            tv_day.setText("0" + String.format(String.valueOf(dayOfMonth)));
                        else
                            tv_day.setText(String.format(String.valueOf(dayOfMonth)));
                        tv_year.setText(String.format(String.valueOf(year)));
                        String formattedDate = sdf.format(c.getTime());
                        date = c.getTime();


                        Log.e("abc", "========formattedDate======" + formattedDate);
                    }
                }, year, month, day);

                datePickerDialog.show();
                datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"));
                datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"));

            }

        });
        // Unlike the exit dialog, this one closes on an outside touch without saving anything.
        deleteDialog.setCanceledOnTouchOutside(true);

        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.show();

    }

    /**
     * Converts a 24-hour hour to a zero-padded 12-hour clock text. Hours 0 and 12 map to 12, so
     * for example (0, 5) gives "12:05" and (15, 30) gives "03:30".
     */
    private String getTimeText(int hour, int min) {

        int newHour;
        if ((hour % 12) == 0)
            newHour = 12;
        else
            newHour = hour % 12;

        return String.format(Locale.getDefault(), "%02d:%02d", newHour, min);
    }

    /**
     * Index into model for the history card. It stays 0 in this class.
     */
    int listcounter = 0;
    private ArrayList<AskAnythingModel> model = new ArrayList<>();

    /**
     * Builds a new BillingClient and replaces the billingClient field on every call, which happens
     * on every resume. The purchases listener is empty, so only the subscription query below
     * changes state.
     */
    void checkSubscription()
    {
        BillingClient finalBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener((billingResult, list) -> {
        }).build();
        billingClient = finalBillingClient;
        finalBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // A failed connection leaves the stored premium value as it was.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    //Now Check user buy or not

                    finalBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), (billingResult1, list) -> {
                        if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Log.d("testOffer", list.size() + " size");
                            // Any active subscription sets premium to 1 and an empty list sets it
                            // to 0. A failed query changes nothing. The loop that follows only
                            // logs each purchase.
                            if (list.size() > 0) {
                                saveData.saveInt("premium", 1);
                                Log.e("abc", "=========premium===1========= ");
                                int index = 0;
                                for (Purchase purchase : list) {
                                    Log.d("testOffer", purchase.getOriginalJson());
                                    Log.d("testOffer", " index" + index);
                                    index++;
                                }
                            } else {
                                saveData.saveInt("premium", 0);
                            }
                        }

                    });


                }
            }

            // Nothing is retried on disconnect. The next resume connects again with a new client.
            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

}
