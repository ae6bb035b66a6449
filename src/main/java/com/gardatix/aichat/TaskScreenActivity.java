/*
 * Displays the stored tasks in three vertical lists: today's, tomorrow's and all tasks. It also
 * lets the user add a task through a dialog and optionally sets an alarm broadcast for it. The
 * dialog's date and time pickers write into the shared date, hours and minutues fields, and the
 * save button later reads them. After a save, a task-row event (onItemClick) or a return to the
 * screen, onResume is called to reload all three lists from Database, rebuild the adapters and
 * recompute which headers and the empty-state view are visible. The static values flag is a 0/1
 * toggle flipped by tapping edt_task, and every adapter is notified when it changes.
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
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.Model.TodoModel;
import com.gardatix.aichat.adapter.TodoAdapter;
import com.gardatix.aichat.adapter.TodoAdapter2;
import com.gardatix.aichat.adapter.TodoAdapter3;
import com.gardatix.aichat.common.LocaleHelper;
import com.tapadoo.alerter.Alerter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shows three task lists from Database: tasks dated today (rv), tasks dated tomorrow (rv2) and
 * every stored task (rv_future). Rows are matched on a date string built with the pattern "EEEE,
 * MMM dd yyyy" in English, so the same pattern and locale must be used when writing and querying.
 */
public class TaskScreenActivity extends AppCompatActivity implements ListenerTwo {
    Toolbar toolbar;
    /**
     * Toggle state, 0 or 1: set to 1 (purple tint) or back to 0 (dark tint) by tapping edt_task,
     * and forced back to 0 by every onResume.
     */
    public static int values = 0;
    TextView tt1, tt2, tt3, tt4, tt5, tt6, tt7, tt8, tv_new_task,tv_tasks,tv_tomorrow,future;
    RecyclerView rv,rv2,rv_future;
    /**
     * Holds today's key string, set once in onCreate; getValue returns null until some instance
     * has run onCreate.
     */
    private static String value;
    CheckBox c1, c2, c3, c4, c5, c6, c7, c8;
    /**
     * Today's tasks. onResume, onCreate and the save handler replace this list with a fresh query
     * result rather than filling it, so the adapter has to be rebuilt each time.
     */
    private ArrayList<TodoModel> data = new ArrayList<>();
    private ArrayList<TodoModel> datas = new ArrayList<>();
    private ArrayList<TodoModel> datas3 = new ArrayList<>();
    /**
     * calendar starts at now but is also moved by the month-field picker; calendar1 is tomorrow;
     * calendar2 is now plus 20 days.
     */
    private Calendar calendar,calendar1,calendar2;
    /**
     * Static, so it still refers to the adapter of the last instance that built one.
     */
    public static TodoAdapter todoAdapter;
    TodoAdapter2 todoAdapter2;
    TodoAdapter3 todoAdapter3;
    private String current_date,tomorrow_date,futuredate,hours2,mint,sec;
    TextView edt_task;
    FrameLayout view_no_data;
    Database database;
    Database2 database2;
    SQLiteDatabase databases;
    FrameLayout frameLayout;
    String buy;
    public int increase = 2;
    /**
     * Returns the today key recorded by the last onCreate, in the same English pattern the
     * database rows use.
     */
    public static String getValue() {
        return value;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("abc", "onResume: " );
        // The lists are cleared and then replaced by new query results, so new adapters are built
        // below; notifying the old adapters would leave them showing the old lists.
        data.clear();
        datas.clear();
        datas3.clear();
        data = database.listContactsDateAccording(current_date);
        datas = database.listContactsDateAccording(tomorrow_date);
        datas3 = database.listContacts();
        todoAdapter = new TodoAdapter(data, this);
        rv.setAdapter(todoAdapter);
        todoAdapter2 = new TodoAdapter2(datas, this);
        rv2.setAdapter(todoAdapter2);
        todoAdapter3 = new TodoAdapter3(datas3, this);
        rv_future.setAdapter(todoAdapter3);
        todoAdapter2.notifyDataSetChanged();

        // Resets the edt_task toggle each time the screen comes back, so it always resumes in the
        // off state with the dark tint.
        values = 0;
        edt_task.getBackground().setTint(Color.parseColor("#1C1C1C"));
        // The visibility blocks below run in order and later ones override earlier ones. For
        // example, with no tasks today and three stored tasks, the block at data.size()==0 shows
        // view_no_data, but the final datas3 block hides it again and shows edt_task.
        if(datas3.size()==0){
            future.setVisibility(View.GONE);
        }
        if(datas3.size()>0){
            future.setVisibility(View.VISIBLE);
            view_no_data.setVisibility(View.GONE);
        }
        todoAdapter.notifyDataSetChanged();
        todoAdapter3.notifyDataSetChanged();
        if (data.size() == 0) {
            tv_tasks.setVisibility(View.GONE);
            edt_task.setVisibility(View.GONE);
            view_no_data.setVisibility(View.VISIBLE);
        }
        else if(data.size()>1 && datas.size()==0){
            view_no_data.setVisibility(View.GONE);
            edt_task.setVisibility(View.VISIBLE);
            tv_tomorrow.setVisibility(View.GONE);

        }
        else {
            view_no_data.setVisibility(View.GONE);
            edt_task.setVisibility(View.VISIBLE);
            tv_tasks.setVisibility(View.VISIBLE);
        }
        // Tomorrow's header is hidden when tomorrow has no rows. With one row tomorrow, the else
        // branch shows it, because the middle branch needs more than one.
        if(datas.size()==0){
            tv_tomorrow.setVisibility(View.GONE);
        }
        else if(datas.size()>1 && data.size()==0){
            view_no_data.setVisibility(View.GONE);
            tv_tasks.setVisibility(View.GONE);
        }
        else {
            view_no_data.setVisibility(View.GONE);
            tv_tomorrow.setVisibility(View.VISIBLE);
        }
        // Any stored task hides the empty-state view and shows edt_task here, regardless of what
        // the today and tomorrow checks above decided.
        if(datas3.size()==0){
            future.setVisibility(View.GONE);
        }
        else if(datas3.size()>=1 && data.size()==0){
            view_no_data.setVisibility(View.GONE);
            edt_task.setVisibility(View.VISIBLE);
        }
        if(datas3.size()>0){
            future.setVisibility(View.VISIBLE);
            view_no_data.setVisibility(View.GONE);
            edt_task.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_screen);
        toolbar = findViewById(R.id.toolbar1);
        tt1 = findViewById(R.id.tv_pay);
        tt2 = findViewById(R.id.tv_email_essays);
        tt3 = findViewById(R.id.tv_maths_homework);
        tt4 = findViewById(R.id.tv_watch);
        tt5 = findViewById(R.id.tv_exercise);
        frameLayout = findViewById(R.id.frame);
        tv_new_task = findViewById(R.id.tv_new_task);
        rv_future = findViewById(R.id.rv_future);
        c1 = findViewById(R.id.checkBox);
        future = findViewById(R.id.tv_future);
        tv_tomorrow = findViewById(R.id.tv_tomorrow);
        tv_tasks = findViewById(R.id.tv_tasks);
        view_no_data = findViewById(R.id.view_no_data);
        rv = findViewById(R.id.rv_todo);
        c2 = findViewById(R.id.checkBox2);
        edt_task = findViewById(R.id.edt_tasks);
        c3 = findViewById(R.id.checkBox3);
        c4 = findViewById(R.id.checkBox4);
        c5 = findViewById(R.id.checkBox5);
        c6 = findViewById(R.id.checkBox6);
        c7 = findViewById(R.id.checkBox7);
        c8 = findViewById(R.id.checkBox8);
        tt6 = findViewById(R.id.tv_excersie);
        tt7 = findViewById(R.id.tv_doctor);
        tt8 = findViewById(R.id.tv_buy);
        rv2 = findViewById(R.id.rv_todos);
        // Loads a banner ad into the frame container.
        MyApplication.getInstance().banner(TaskScreenActivity.this,frameLayout);

        // Flips values between 0 and 1 and tints edt_task to match. All three adapters are then
        // notified so their rows rebind. They are non-null here because clicks only arrive after
        // onCreate has assigned them.
        edt_task.setOnClickListener(v -> {
            if (values == 0) {
                values = 1;
                edt_task.getBackground().setTint(Color.parseColor("#686DFA"));

            } else {
                values = 0;
                edt_task.getBackground().setTint(Color.parseColor("#1C1C1C"));
            }
            todoAdapter.notifyDataSetChanged();
            todoAdapter2.notifyDataSetChanged();
            todoAdapter3.notifyDataSetChanged();



        });
        calendar = Calendar.getInstance();
        calendar1 = Calendar.getInstance();
        calendar2 = Calendar.getInstance();
        // calendar2 copies calendar1 before calendar1 is moved forward, so it ends up at now plus
        // 20 days, not tomorrow plus 20.
        calendar2.setTime(calendar1.getTime());
        calendar2.add(Calendar.DATE, 20);
        calendar1.add(Calendar.DAY_OF_YEAR, 1);
        // Day and month names are always English, so the stored keys keep matching after the
        // app's language changes.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.ENGLISH);
        // Because the pattern has no time part, every task saved on the same calendar day shares
        // one key. This is how the today and tomorrow queries find them.
        current_date = sdf.format(calendar.getTime());
        tomorrow_date = sdf.format(calendar1.getTime());
        futuredate = sdf.format(calendar2.getTime());


        Log.e("abc", "=============current_date============" + current_date);
        Log.e("abc", "=============tomorrow_date============" + tomorrow_date);
        // The database must exist before the three queries below. The save handler later replaces
        // this instance with a new one.
        database = new Database(this);
        data = database.listContactsDateAccording(current_date);
        value = current_date;
        datas = database.listContactsDateAccording(tomorrow_date);
        datas3 = database.listContacts();
        // These visibility checks run in a different order from onResume's, but the lifecycle
        // calls onResume right after onCreate. So onResume's result is what the screen shows
        // first.
        if(datas3.size()==0){
            future.setVisibility(View.GONE);
        }
        else if(datas3.size()>=1 && data.size()==0){
            view_no_data.setVisibility(View.GONE);
            edt_task.setVisibility(View.VISIBLE);
        }
        if(datas3.size()>0){
            future.setVisibility(View.VISIBLE);
            view_no_data.setVisibility(View.GONE);
            edt_task.setVisibility(View.VISIBLE);
        }
        Log.e("abc", "onCreate: " + data.size());
        if (data.size() == 0) {
            tv_tasks.setVisibility(View.GONE);
            view_no_data.setVisibility(View.VISIBLE);
            edt_task.setVisibility(View.GONE);
        }
        else if(data.size()>1 && datas.size()==0){
            view_no_data.setVisibility(View.GONE);
            edt_task.setVisibility(View.VISIBLE);
            tv_tomorrow.setVisibility(View.GONE);

        }
        else {
            view_no_data.setVisibility(View.GONE);
            tv_tasks.setVisibility(View.VISIBLE);
            edt_task.setVisibility(View.VISIBLE);

        }
        if(datas.size()==0){
            tv_tomorrow.setVisibility(View.GONE);
        }
        else if(datas.size()>1 && data.size()==0){
            view_no_data.setVisibility(View.GONE);
            edt_task.setVisibility(View.VISIBLE);
            tv_tasks.setVisibility(View.GONE);
        }
        else {
            tv_tomorrow.setVisibility(View.VISIBLE);
            edt_task.setVisibility(View.VISIBLE);
            view_no_data.setVisibility(View.GONE);
        }
        Log.e("abc", "=============datas============" + datas.size());
        // Sets vertical, non-reversed layout managers for the today and tomorrow lists.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv2.setLayoutManager(linearLayoutManager2);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager1);
        todoAdapter = new TodoAdapter(data, this);
        rv.setAdapter(todoAdapter);
        todoAdapter2 = new TodoAdapter2(datas, this);
        rv2.setAdapter(todoAdapter2);
        todoAdapter3 = new TodoAdapter3(datas3, this);
        rv_future.setAdapter(todoAdapter3);
        // Tapping a label checks its checkbox. These handlers only ever set the checkbox to
        // checked and never uncheck it.
        tt6.setOnClickListener(v -> {
            c6.setChecked(true);
        });
        tt7.setOnClickListener(v -> {
            c7.setChecked(true);

        });
        tt8.setOnClickListener(v -> {
            c8.setChecked(true);

        });tt1.setOnClickListener(v -> {
            c1.setChecked(true);

        });
        tt2.setOnClickListener(v -> {
            c2.setChecked(true);

        });
        tt3.setOnClickListener(v -> {
            c3.setChecked(true);

        });
        tt4.setOnClickListener(v -> {
            c4.setChecked(true);

        });
        tt5.setOnClickListener(v -> {
            c5.setChecked(true);

        });
        // Opens the add-task dialog built in showAlert.
        tv_new_task.setOnClickListener(v -> {
            showAlert();
        });

        // An empty title keeps the toolbar free of text. The navigation icon behaves like the back
        // button.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
    /**
     * The date the add dialog will save. showAlert resets it, each date picker replaces it with a
     * new Date, and the time picker changes it in place.
     */
    Date date = null;
    private void showAlert() {
        // calendar is also moved by the month picker. After that picker has been used, a new
        // dialog starts from the day picked there instead of today.
        date = calendar.getTime();
        View view = LayoutInflater.from(TaskScreenActivity.this).inflate(R.layout.dialog_add_new_task, null);
        AlertDialog deleteDialog = new AlertDialog.Builder(TaskScreenActivity.this).create();
        deleteDialog.setView(view);
        EditText etDate = view.findViewById(R.id.tv_day);
        CheckBox checkBox = view.findViewById(R.id.checkbox);
        EditText edt_buy = view.findViewById(R.id.edt_buy);
        Button button = view.findViewById(R.id.bt_next);
        EditText edt_month = view.findViewById(R.id.tv_month);
        EditText edt_year = view.findViewById(R.id.tv_year);
        EditText t4 = view.findViewById(R.id.edt_time);
        TextView view2 = view.findViewById(R.id.tv_am);
        // Checks the inputs in order (description, then day, month and year fields, then time),
        // shows a toast for the first empty one and saves only when all are filled.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.ENGLISH);

                // Only the day part of date reaches the stored key. A task picked for tomorrow
                // therefore lands in tomorrow's list whatever its time.
                String add_date = sdf.format(date);
                Log.e("abc", "=========add_date==========" + add_date);
                if(edt_buy.getText().toString().isEmpty()){
                    Toast.makeText(TaskScreenActivity.this, "Please enter Task description", Toast.LENGTH_SHORT).show();
                }
                else if(etDate.getText().toString().isEmpty() || edt_month.getText().toString().isEmpty()
                        || edt_year.getText().toString().isEmpty()){
                    Toast.makeText(TaskScreenActivity.this, "Please enter date", Toast.LENGTH_SHORT).show();
                }
                else if(t4.getText().toString().isEmpty()){
                    Toast.makeText(TaskScreenActivity.this, "Please enter time", Toast.LENGTH_SHORT).show();
                } else {
                    // The time is stored as the 12-hour text joined to the AM/PM label with no
                    // space. For example, a pick of 14:05 is stored as "02:05PM".
                    TodoModel todoModel = new TodoModel(add_date, edt_buy.getText().toString(), t4.getText().toString() + view2.getText().toString());
                    database = new Database(TaskScreenActivity.this);
                    // The row id returned here also serves as the reminder's request code below.
                    long id = database.addContacts(todoModel);
                    if(checkBox.isChecked()){
                        // Schedule a reminder broadcast for the chosen day and time
                        Intent intent =  new Intent(getBaseContext(), MyBroadCastReciever.class);
                        intent.putExtra("myAction", "mDoNotify");
                        // From Android 12 (API level 31), a PendingIntent must declare its
                        // mutability, so FLAG_IMMUTABLE is used there. Older versions use
                        // FLAG_ONE_SHOT.
                        int flag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                                ? PendingIntent.FLAG_IMMUTABLE
                                : PendingIntent.FLAG_ONE_SHOT;
                        // The request code is the task's id, so each task keeps its own reminder.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), (int) id,
                                intent,flag);

                        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

                        // The date picked in the dialog, at the time picked.
                        Calendar c1 = Calendar.getInstance();
                        c1.setTime(date);
                        // hours and minutues come from the time picker callback. HOUR_OF_DAY is
                        // set after AM_PM, and Calendar resolves the hour from the most recently
                        // set field, so the 24-hour value decides the hour.
                        if (hours >= 12) {
                            am = 0;
                        } else {
                            am = 1;
                        }
                        c1.set(c1.AM_PM, am);
                        c1.set(c1.HOUR_OF_DAY,  hours);
                        c1.set(c1.MINUTE, minutues);
                        c1.set(c1.SECOND, 0);
                        c1.set(c1.MILLISECOND, 0);

                        // RTC_WAKEUP fires at wall-clock time even when the device is asleep.
                        // set() may be delivered inexactly on newer Android versions.
                        alarmManager.set(AlarmManager.RTC_WAKEUP, c1.getTimeInMillis(), pendingIntent);
                    }
                    // Reloads the three lists and rebuilds their adapters so the new task shows at
                    // once, in the same way onResume does.
                    data.clear();
                    datas.clear();
                    datas3.clear();
                    data = database.listContactsDateAccording(current_date);
                    datas = database.listContactsDateAccording(tomorrow_date);
                    datas3 = database.listContacts();
                    todoAdapter = new TodoAdapter(data, TaskScreenActivity.this);
                    rv.setAdapter(todoAdapter);
                    todoAdapter2 = new TodoAdapter2(datas, TaskScreenActivity.this);
                    rv2.setAdapter(todoAdapter2);
                    todoAdapter3 = new TodoAdapter3(datas3, TaskScreenActivity.this);
                    rv_future.setAdapter(todoAdapter3);
                    todoAdapter3.notifyDataSetChanged();
                    todoAdapter.notifyDataSetChanged();
                    todoAdapter2.notifyDataSetChanged();
                    // The listener is registered only on a successful save. Cancelling the dialog
                    // by touching outside it therefore neither refreshes the screen nor shows the
                    // banner.
                    deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Calling onResume directly reloads the lists again and recomputes
                            // header visibility; it also resets the edt_task toggle.
                            onResume();
                            // Shows a drop-down confirmation banner for 3100 ms.
                            Alerter.create(TaskScreenActivity.this)
                                    .setTitle("Tasks")
                                    .setText("Task has been added")
                                    .setDuration(3100)
                                    .setIcon(R.drawable.ic_user_edit)
                                    .show();
                        }
                    });
                    deleteDialog.dismiss();
                    // Shows an interstitial ad after every successful save.
                    MyApplication.getInstance().showInterstitial(TaskScreenActivity.this);
                }
            }
        });
        // The month field opens a date picker seeded from the activity's calendar and writes the
        // pick back into that same calendar. All three fields are filled in, and the month is
        // shown one-based.
        edt_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM dd yyyy");


                int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                int mMonth = calendar.get(Calendar.MONTH);
                int mYear = calendar.get(Calendar.YEAR);


                DatePickerDialog d = new DatePickerDialog(TaskScreenActivity.this, new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    calendar.set(year, monthOfYear, dayOfMonth);
                                    dayofmonth = dayOfMonth;
                                    // Month and day are zero-padded to two digits. For example,
                                    // monthOfYear 2 shows as "03", and day 7 shows as "07".
                                    if (monthOfYear + 1 < 10) {
                                        edt_month.setText("0" + String.format(String.valueOf(monthOfYear + 1)));
                                    } else if (monthOfYear + 1 >= 10) {
                                        edt_month.setText(String.format(String.valueOf(monthOfYear + 1)));

                                    }
                                   if (dayOfMonth < 10) {
                                        etDate.setText("0" + String.format(String.valueOf(dayOfMonth)));
                                    } else if (dayOfMonth >= 10) {
                                        etDate.setText(String.format(String.valueOf(dayOfMonth)));
                                    }

                                    edt_year.setText(String.format(String.valueOf(year)));
                                    String formattedDate = sdf.format(calendar.getTime());

                                    // getTime returns a new Date carrying the calendar's current
                                    // time of day. A time chosen earlier in this dialog is kept in
                                    // hours and minutues but not in date.
                                    date = calendar.getTime();
                                    Log.e("abc", "========formattedDate======" + formattedDate);

                                }
                            }, mYear, mMonth, mDay);

                d.show();
                d.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"));
                d.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"));
            }

        });
        // The year field uses a new Calendar on every click, so its picker always opens at today,
        // not at an earlier pick.
        edt_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar currentCalendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM dd yyyy");


                int mDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
                int mMonth = currentCalendar.get(Calendar.MONTH);
                int mYear = currentCalendar.get(Calendar.YEAR);


                DatePickerDialog d = new DatePickerDialog(TaskScreenActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        currentCalendar.set(year, monthOfYear, dayOfMonth);
                        dayofmonth = dayOfMonth;
                        if (monthOfYear + 1 < 10) {
                            edt_month.setText("0" + String.format(String.valueOf(monthOfYear + 1)));
                        } else if (monthOfYear + 1 >= 10) {
                            edt_month.setText(String.format(String.valueOf(monthOfYear+1)));

                        }
                        if (dayOfMonth < 10) {
                            etDate.setText("0" + String.format(String.valueOf(dayOfMonth)));
                        } else if (dayOfMonth >= 10) {
                            etDate.setText(String.format(String.valueOf(dayOfMonth)));
                        }

                        edt_year.setText(String.format(String.valueOf(year)));
                        String formattedDate = sdf.format(currentCalendar.getTime());

                        date = currentCalendar.getTime();
                        Log.e("abc", "========formattedDate======" + formattedDate);

                    }
                }, mYear, mMonth, mDay);

                d.show();
                d.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"));
                d.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // Opens a 12-hour time picker at the current time and records the pick in hours, minutues
        // and seconds for the alarm.
        t4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM dd yyyy");
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int min = c.get(Calendar.MINUTE);
                int sec = c.get(Calendar.SECOND);


                TimePickerDialog timePickerDialog = new TimePickerDialog(
                        TaskScreenActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Hours 0 to 11 are labelled AM, and 12 to 23 PM.
                        String am_pm = hourOfDay < 12 ? "AM" : "PM";
                        minutues = minute;
                        hours = hourOfDay;
                        seconds = 0;
                        c.set(hourOfDay, minute, seconds);
                        t4.setText(getTimeText(hourOfDay, minute));
                        view2.setText(am_pm);
                        Log.e("abc", "========hourOfDay======" + hourOfDay);
                        Log.e("abc", "========minute======" + minute);
                        // Changes the hour, minute and second of the shared date object in place,
                        // in the default time zone. The saved key is day-only, so this does not
                        // change which list the task lands in.
                        date.setHours(hourOfDay);
                        date.setMinutes(minute);
                        date.setSeconds(seconds);

                    }
                }, hour, min, false);
                timePickerDialog.show();
                timePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"));
                timePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"));
            }

        });
        // Created once per dialog, so the day field's picker reopens at the last day chosen
        // through it in this dialog.
        final Calendar myCalendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM dd yyyy");

        etDate.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);
                int mMonth = myCalendar.get(Calendar.MONTH);
                int mYear = myCalendar.get(Calendar.YEAR);


                DatePickerDialog d = new DatePickerDialog(TaskScreenActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        myCalendar.set(year, monthOfYear, dayOfMonth);
                        dayofmonth = dayOfMonth;
                        if (monthOfYear + 1 < 10) {
                            edt_month.setText("0" + String.format(String.valueOf(monthOfYear + 1)));
                        } else if (monthOfYear + 1 >= 10) {
                            edt_month.setText(String.format(String.valueOf(monthOfYear+1)));

                        }
                         if (dayOfMonth < 10) {
                            etDate.setText("0" + String.format(String.valueOf(dayOfMonth)));
                        } else if (dayOfMonth >= 10) {
                            etDate.setText(String.format(String.valueOf(dayOfMonth)));
                        }

                        edt_year.setText(String.format(String.valueOf(year)));
                        String formattedDate = sdf.format(myCalendar.getTime());

                        date = myCalendar.getTime();
                        Log.e("abc", "========formattedDate======" + formattedDate);
                    }
                }, mYear, mMonth, mDay);

                d.show();
                d.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"));
                d.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"));
            }

        });
        // The transparent window background lets the inflated layout's own shape show. A tap
        // outside the dialog cancels it.
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        deleteDialog.show();

    }
    /**
     * Converts a 24-hour value to 12-hour text. Hour 0 becomes 12, hours 13 to 23 lose 12, and 12
     * stays 12. For example, (0, 5) gives "12:05" and (13, 7) gives "01:07".
     */
    private String getTimeText(int hours, int minutes) {
        if (hours == 0) {
            hours = 12;
        } else if (hours > 12) {
            hours -= 12;
        }
        return String.format(Locale.getDefault(), "%02d:%02d", hours, minutes);
    }
    /**
     * Written by the pickers in the dialog. hours and minutues keep their last values across
     * dialogs until a new time is picked.
     */
    int minutues,seconds,hours,am,day,dayofmonth;
    @Override
    public void onItemClick() {
        onResume();
        todoAdapter2.notifyDataSetChanged();
        todoAdapter.notifyDataSetChanged();
        todoAdapter3.notifyDataSetChanged();
    }

    /**
     * Wraps the context before the activity uses it, so resources and the default locale follow
     * the locale chosen through LocaleHelper.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

}
