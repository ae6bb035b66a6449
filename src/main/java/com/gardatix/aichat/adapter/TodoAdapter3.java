package com.gardatix.aichat.adapter;

import android.app.Activity;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.Database;
import com.gardatix.aichat.ListenerTwo;
import com.gardatix.aichat.Model.TodoModel;
import com.gardatix.aichat.MyBroadCastReciever;
import com.gardatix.aichat.R;
import com.gardatix.aichat.TaskScreenActivity;
import com.tapadoo.alerter.Alerter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TodoAdapter3 extends RecyclerView.Adapter<TodoAdapter3.TodoViewHolder> {

    /**
     * Backing list, shared with the caller; removeAt shrinks it in place and getItemCount reads
     * its size.
     */
    private ArrayList<TodoModel> alList;
    private Context context;
    /**
     * Used by save (updateCourse) and delete (deleteContact), both keyed by the task's id.
     */
    Database database;
    private ListenerTwo two;
    /**
     * Shared by every row's edit dialog: set to now when a dialog opens, replaced by each date
     * pick, and read by save for both the stored date and the reminder day.
     */
    Date date = null;
    /**
     * hours and minutues take the task's time when its dialog opens and the time picked in it, and
     * feed the reminder.
     */
    int minutues, day, dayofmonth, hours, seconds, am;

    /**
     * The context must also implement ListenerTwo; otherwise the cast below throws
     * ClassCastException when the adapter is built.
     */
    public TodoAdapter3(ArrayList<TodoModel> alList, Context context) {
        this.alList = alList;
        this.context = context;
        database = new Database(context);
        two = (ListenerTwo) context;

    }

    @NonNull
    @Override
    public TodoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TodoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_todo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TodoViewHolder holder, int position) {
        // The listeners below capture this model, so a row shows the right task again only after
        // it is rebound, which removeAt arranges.
        TodoModel model = alList.get(position);
        holder.tv_todo.setText(model.getText_todo());
        // Shows the stored time first and then the stored date string, with one space between
        // them.
        holder.tv_time.setText(model.getTime_todo() + " " + model.getDate());
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The month and day pickers start from this calendar and write their picks back
                // into it, so the second of them opens on the date the first chose.
                final Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                date = calendar.getTime();
                View view1 = (LayoutInflater.from(context).inflate(R.layout.dialog_add_new_task, null));
                AlertDialog deleteDialog = new AlertDialog.Builder(context).create();
                deleteDialog.setView(view1);
                EditText date = view1.findViewById(R.id.tv_day);
                CheckBox checkBox = view1.findViewById(R.id.checkbox);
                EditText edt_buy = view1.findViewById(R.id.edt_buy);
                Button button = view1.findViewById(R.id.bt_next);
                EditText edt_month = view1.findViewById(R.id.tv_month);
                EditText edt_year = view1.findViewById(R.id.tv_year);
                EditText edt_time = view1.findViewById(R.id.edt_time);
                TextView tv_am = view1.findViewById(R.id.tv_am);
                edt_buy.setText(model.getText_todo());
                // Expects times stored as hh:mmAM, seven characters; "07:30PM" gives "07:30" here
                // and "PM" on the next line.
                edt_time.setText(model.getTime_todo().substring(0, model.getTime_todo().length() - 2));
                tv_am.setText(model.getTime_todo().substring(5));
                // The alarm keeps the task's time until another is picked.
                hours = Integer.parseInt(model.getTime_todo().substring(0, 2)) % 12 + (model.getTime_todo().endsWith("PM") ? 12 : 0);
                // For "07:30PM", hours is 7 % 12 + 12 = 19 and minutues is 30; for "12:15AM",
                // hours is 12 % 12 + 0 = 0.
                minutues = Integer.parseInt(model.getTime_todo().substring(3, 5));
                // The day, month and year fields start empty, showing only these hints, so Save
                // refuses until a date has been picked, even though the shared date already holds
                // today.
                date.setHint("set date");
                edt_month.setHint("set month");
                edt_year.setHint("set year");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SimpleDateFormat df = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.ENGLISH);
                        // Formats the shared field. Only the date part appears: weekday, short
                        // month, two-digit day and year, in English as the lists' date keys are.
                        String formattedDate = df.format(TodoAdapter3.this.date);
                        Log.e("abc", "=========add_date==========" + formattedDate);
                        // The task text must not be empty; with text present, the next check lets
                        // the save go on only when day, month and year all have text.
                        if (edt_buy.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Please enter Task description", Toast.LENGTH_SHORT).show();
                        } else if (!(date.getText().toString().isEmpty() || edt_month.getText().toString().isEmpty() || edt_year.getText().toString().isEmpty())) {
                            if (edt_month.getText().toString().isEmpty()) {
                                Toast.makeText(context, "Please enter date", Toast.LENGTH_SHORT).show();
                            } else if (edt_year.getText().toString().isEmpty()) {
                                Toast.makeText(context, "Please enter date", Toast.LENGTH_SHORT).show();
                            } else if (edt_time.getText().toString().isEmpty()) {
                                Toast.makeText(context, "Please enter time", Toast.LENGTH_SHORT).show();
                            } else {
                                // The reminder is set only when the box is ticked; the task is
                                // updated either way.
                                if (checkBox.isChecked()) {
                                    Intent myIntent = new Intent(context, MyBroadCastReciever.class);
                                    myIntent.putExtra("myAction", "mDoNotify");
                                    // The request code is the task's id, so each task keeps its
                                    // own reminder and a new one replaces only that task's
                                    // earlier reminder.
                                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, model.getId(), myIntent, 0);
                                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                                    // The reminder takes the date chosen in the dialog and the
                                    // task's time or the time picked in this dialog, with seconds
                                    // and milliseconds zeroed. A time already past fires at once,
                                    // as AlarmManager does for past triggers.
                                    Calendar calendar1 = Calendar.getInstance();
                                    calendar1.setTime(TodoAdapter3.this.date);
                                    // HOUR_OF_DAY is set right after AM_PM, and Calendar resolves
                                    // the hour from the field set most recently, so the 0 to 23
                                    // value in hours decides the hour.
                                    if (hours >= 12) {
                                        am = 0;
                                    } else {
                                        am = 1;
                                    }
                                    calendar1.set(Calendar.AM_PM, am);
                                    calendar1.set(Calendar.HOUR_OF_DAY, hours);
                                    calendar1.set(Calendar.MINUTE, minutues);
                                    calendar1.set(Calendar.SECOND, 0);
                                    calendar1.set(Calendar.MILLISECOND, 0);
                                    // RTC_WAKEUP uses wall-clock time and wakes the device; from
                                    // API 19 on, set() lets the system batch the trigger, so it
                                    // may fire a little late.
                                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), pendingIntent);
                                }
                                // The time is saved as the time field plus the AM/PM label, for
                                // example "07:30" plus "PM" gives "07:30PM", the same form that is
                                // parsed when the dialog opens.
                                database.updateCourse(model.getId(), new TodoModel(formattedDate, edt_buy.getText().toString(), edt_time.getText().toString() + tv_am.getText().toString()));
                                two.onItemClick();
                                // Redraws every row from alList after the host has been notified.
                                notifyDataSetChanged();
                                // The listener is attached only on a successful save and before
                                // dismiss(), so a dialog cancelled by a touch outside shows no
                                // banner.
                                deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        // Unticking the row hides its edit and delete buttons
                                        // through the checkbox listener set in onBindViewHolder.
                                        holder.checkBox.setChecked(false);
                                        Alerter.create((Activity) context)
                                                .setTitle("Alert")
                                                .setText("Task has been updated")
                                                .setDuration(2000)
                                                .setIcon(R.drawable.baseline_edit_off_24)
                                                .show();
                                    }
                                });
                                deleteDialog.dismiss();
                            }
                        } else {
                            Toast.makeText(context, "Please enter date", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The month field opens a date picker that fills day and month but, unlike the
                // year and day pickers, leaves the year text as it was.
                edt_month.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Uses the default locale and serves only the log line; the date that is
                        // saved is formatted in English on save.
                        SimpleDateFormat df = new SimpleDateFormat("EEEE, MMM dd yyyy");
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int month = calendar.get(Calendar.MONTH);
                        int year = calendar.get(Calendar.YEAR);

                        final DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int i, int month, int dayOfMonth) {
                                calendar.set(i, month, dayOfMonth);
                                // DatePicker months are 0-based, so the +1 turns index 2 into
                                // "03"; days below 10 are padded the same way, so 5 gives "05".
                                if (month + 1 < 10) {
                                    edt_month.setText("0" + String.format(String.valueOf(month + 1)));
                                } else {
                                    edt_month.setText(String.format(String.valueOf(month + 1)));
                                }
                                if (dayOfMonth < 10) {
                                    date.setText("0" + String.format(String.valueOf(dayOfMonth)));
                                } else {
                                    date.setText(String.format(String.valueOf(dayOfMonth)));
                                }
                                dayofmonth = dayOfMonth;
                                String formattedDate = df.format(calendar.getTime());
                                // The field takes the picked day with the calendar's current time
                                // of day; the reminder's hour and minute come from hours and
                                // minutues instead.
                                TodoAdapter3.this.date = calendar.getTime();
                                Log.e("abc", "========formattedDate======" + formattedDate);
                            }
                        }, year, month, day);
                        datePickerDialog.show();
                        datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"));
                        datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"));
                    }
                });
                edt_year.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This picker uses a fresh calendar, so it always opens on today, and its
                        // picks do not move the calendar that the month and day pickers start
                        // from.
                        final Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("EEEE, MMM dd yyyy");
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int month = calendar.get(Calendar.MONTH);
                        int year = calendar.get(Calendar.YEAR);

                        final DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                                calendar.set(i, i1, i2);
                                if (i1 + 1 < 10) {
                                    edt_month.setText("0" + String.format(String.valueOf(i1 + 1)));
                                } else {
                                    edt_month.setText(String.format(String.valueOf(i1 + 1)));
                                }
                                if (i2 < 10) {
                                    date.setText("0" + String.format(String.valueOf(i2)));
                                } else {
                                    date.setText(String.format(String.valueOf(i2)));
                                }
                                // The year and day pickers fill the year text, and that text must
                                // be present for Save to go on.
                                edt_year.setText(String.format(String.valueOf(i)));
                                String formattedDate = df.format(calendar.getTime());
                                TodoAdapter3.this.date = calendar.getTime();
                                Log.e("abc", "========formattedDate======" + formattedDate);
                            }
                        }, year, month, day);
                        datePickerDialog.show();
                        datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"));
                        datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"));
                    }
                });
                edt_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Calendar calendar = Calendar.getInstance();
                        // The picker opens on the current time, not the task's time, and the false
                        // argument below selects a 12-hour clock.
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                // For 19:05 this gives "PM", and hours 19, minutues 5, with
                                // "07:05" shown through getTimeText.
                                String timeSet = hourOfDay < 12 ? "AM" : "PM";
                                minutues = minute;
                                hours = hourOfDay;
                                seconds = 0;
                                calendar.set(hourOfDay, minute, seconds);
                                edt_time.setText(getTimeText(hourOfDay, minute));
                                tv_am.setText(timeSet);

                                Log.e("abc", "========hourOfDay======" + hourOfDay);
                                Log.e("abc", "========minute======" + minute);
                                // These deprecated Date setters change the shared date in place;
                                // the alarm reads hours and minutues, so the chosen time survives
                                // a later date pick that replaces this field.
                                TodoAdapter3.this.date.setHours(hourOfDay);
                                TodoAdapter3.this.date.setMinutes(minute);
                                TodoAdapter3.this.date.setSeconds(seconds);
                            }
                        }, hour, minute, false);
                        timePickerDialog.show();
                        timePickerDialog.getButton(TimePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"));
                        timePickerDialog.getButton(TimePickerDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"));
                    }
                });
                date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int month = calendar.get(Calendar.MONTH);
                        int year = calendar.get(Calendar.YEAR);
                        final DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {

                                calendar.set(i, i1, i2);
                                SimpleDateFormat df = new SimpleDateFormat("EEEE, MMM dd yyyy");
                                if (i1 + 1 < 10) {
                                    edt_month.setText("0" + String.format(String.valueOf(i1 + 1)));
                                } else {
                                    edt_month.setText(String.format(String.valueOf(i1 + 1)));
                                }
                                if (i2 < 10) {
                                    date.setText("0" + String.format(String.valueOf(i2)));
                                } else {
                                    date.setText(String.format(String.valueOf(i2)));
                                }
                                edt_year.setText(String.format(String.valueOf(i)));
                                String formattedDate = df.format(calendar.getTime());
                                TodoAdapter3.this.date = calendar.getTime();
                                Log.e("abc", "========formattedDate======" + formattedDate);
                            }
                        }, year, month, day);
                        datePickerDialog.show();
                        datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"));
                        datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"));
                    }
                });

                // A touch outside the dialog closes it without saving.
                deleteDialog.setCanceledOnTouchOutside(true);
                // A transparent window lets the dialog layout's own background show.
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                deleteDialog.show();
            }


        });
        // Deletes by id from the database, then from the list at the holder's current position,
        // which stays correct after earlier removals have shifted rows.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("model_id", "onClick: " + model.getId());
                database.deleteContact(model.getId(), context);
                removeAt(holder.getAdapterPosition());
                two.onItemClick();
                holder.checkBox.setChecked(false);
            }
        });
        // A static flag read at bind time: 0 hides and unticks every checkbox, so edit and delete
        // stay hidden.
        if (TaskScreenActivity.values == 0) {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A ticked box shows edit and delete and plays R.anim.shape on both; unticking
                // hides them again.
                if (holder.checkBox.isChecked()) {
                    holder.delete.setVisibility(View.VISIBLE);
                    holder.iv_edit.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.shape);
                    holder.iv_edit.startAnimation(animation);
                    holder.delete.startAnimation(animation);
                } else {
                    holder.delete.setVisibility(View.GONE);
                    holder.iv_edit.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return alList.size();
    }

    /**
     * Looks up its row views once, when the holder is created, so each bind only sets text and
     * listeners.
     */
    class TodoViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_todo;
        private ImageView delete;
        private TextView tv_time;
        private CheckBox checkBox;
        private ImageView iv_edit;

        public TodoViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_todo = itemView.findViewById(R.id.tv_pay);
            delete = itemView.findViewById(R.id.iv_delete);
            tv_time = itemView.findViewById(R.id.time2);
            checkBox = itemView.findViewById(R.id.checkBox);
            iv_edit = itemView.findViewById(R.id.iv_edit);
        }
    }

    /**
     * notifyItemRangeChanged rebinds the rows from the removed position on, so their captured
     * models and positions match the shorter list.
     */
    public void removeAt(int position) {
        alList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, alList.size());
    }

    /**
     * Turns a 24-hour time into a 12-hour hh:mm string: 13:07 gives "01:07", and 0:05 gives
     * "12:05" because an hour of 0 shows as 12.
     */
    private String getTimeText(int hourOfDay, int minute) {
        int displayHour = hourOfDay % 12;
        if (displayHour == 0) displayHour = 12;
        return String.format(Locale.getDefault(), "%02d:%02d", displayHour, minute);
    }
}
