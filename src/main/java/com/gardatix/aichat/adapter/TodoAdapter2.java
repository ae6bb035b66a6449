/*
 * Shows to-do tasks in a RecyclerView and lets each row be edited or deleted. A row's checkbox,
 * shown only when TaskScreenActivity.values is nonzero, reveals animated edit and delete icons.
 * Editing opens a dialog whose date and time pickers write into adapter-wide fields (date, hours,
 * minutues). Saving checks the inputs, may set a wake-up alarm that broadcasts to
 * MyBroadCastReciever under the task's id, writes the task through Database.updateCourse and calls
 * back the host through ListenerTwo. Because those fields are shared by every row, only one edit
 * dialog's state is held at a time.
 */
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

public class TodoAdapter2 extends RecyclerView.Adapter<TodoAdapter2.ViewHolder> {
    Database database;
    private ArrayList<TodoModel> alList;
    private Context context;
    private ListenerTwo two;
    /**
     * Shared by every row's edit dialog, so opening a dialog on another row resets it for any
     * dialog already open.
     */
    Date date = null;
    /**
     * hours (0–23) and minutues (0–59) are filled from the task's stored time when a dialog opens
     * and from the time picker afterwards; am receives the value passed to Calendar.AM_PM.
     */
    int am, day, dayofmonth, hours, minutues,seconds;
    /**
     * Keeps the caller's list by reference, so removeAt changes that same list. The context must
     * implement ListenerTwo or the cast throws ClassCastException, and it must be an Activity for
     * the Alerter shown after an edit.
     */
    public TodoAdapter2(ArrayList<TodoModel> alList, Context context) {
        this.alList = alList;
        this.context = context;
        database = new Database(context);
        two = (ListenerTwo) context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve, with attachToRoot false because
        // RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_todo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // model is captured by the edit and delete listeners, so each listener acts on the task
        // bound at this moment.
        final TodoModel model = alList.get(position);
        holder.tv_todo.setText(model.getText_todo());
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calendar is shared by the day and month pickers below, as their starting
                // date and as the holder of each pick.
                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                date = calendar.getTime();
                View view1 = LayoutInflater.from(context).inflate(R.layout.dialog_add_new_task, null);
                android.app.AlertDialog deleteDialog = new android.app.AlertDialog.Builder(context).create();
                deleteDialog.setView(view1);
                final EditText etDate = view1.findViewById(R.id.tv_day);
                final CheckBox checkBox = view1.findViewById(R.id.checkbox);
                final EditText edt_buy = view1.findViewById(R.id.edt_buy);
                final Button button = view1.findViewById(R.id.bt_next);
                final EditText edt_month = view1.findViewById(R.id.tv_month);
                final EditText edt_year = view1.findViewById(R.id.tv_year);
                final EditText timeField = view1.findViewById(R.id.edt_time);
                final TextView tv_am = view1.findViewById(R.id.tv_am);
                edt_buy.setText(model.getText_todo());
                // The stored time must be hh:mm followed by AM or PM, e.g. "07:30PM": dropping the
                // last two characters gives "07:30" for the field and substring(5) gives "PM" for
                // the label; a shorter string makes these substrings throw.
                timeField.setText(model.getTime_todo().substring(0, model.getTime_todo().length() - 2));
                tv_am.setText(model.getTime_todo().substring(5));
                // The alarm keeps the task's time until another is picked.
                hours = Integer.parseInt(model.getTime_todo().substring(0, 2)) % 12 + (model.getTime_todo().endsWith("PM") ? 12 : 0);
                // With "07:30PM" the line above gives hours 7 % 12 + 12 = 19 and this gives 30;
                // "12:15AM" gives 12 % 12 + 0 = 0, midnight.
                minutues = Integer.parseInt(model.getTime_todo().substring(3, 5));
                // The day, month and year fields start empty with only hints, so the save check
                // below refuses to save until a date is entered.
                etDate.setHint("set date");
                edt_month.setHint("set month");
                edt_year.setHint("set year");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.ENGLISH);
                        // date is set to the current time when the dialog opens, replaced by each
                        // date pick and changed in place by the time picker. The pattern gives the
                        // full weekday, the short month, a two-digit day and a four-digit year, in
                        // English as the lists' date keys are.
                        String formattedDate = formatter.format(date);
                        Log.e("abc", "=========add_date==========" + formattedDate);



                        // Checks run in order and stop at the first failure, showing a toast and
                        // leaving the dialog open so the input can be corrected.
                        if (edt_buy.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Please enter Task description", Toast.LENGTH_SHORT).show();
                        } else if (etDate.getText().toString().isEmpty() || edt_month.getText().toString().isEmpty() || edt_year.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Please enter date", Toast.LENGTH_SHORT).show();
                        } else if (edt_month.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Please enter date", Toast.LENGTH_SHORT).show();
                        } else if (edt_year.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Please enter date", Toast.LENGTH_SHORT).show();
                        } else if (timeField.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Please enter time", Toast.LENGTH_SHORT).show();
                        } else {
                            // The reminder is set only when the dialog's checkbox is ticked; the
                            // task is saved either way.
                            if (checkBox.isChecked()) {
                                Intent myIntent = new Intent(context, MyBroadCastReciever.class);
                                myIntent.putExtra("myAction", "mDoNotify");

                                // The request code is the task's id, so each task keeps its
                                // own reminder and a new one replaces only that task's earlier
                                // reminder.
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, model.getId(), myIntent, 0);
                                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                                // The date chosen in the dialog.
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                // hours and minutues hold the task's time or the time picked in
                                // this dialog. The alarm's hour comes from HOUR_OF_DAY, which is
                                // set after AM_PM.
                                if (hours >= 12) {
                                    am = 0;
                                } else {
                                    am = 1;
                                }
                                calendar.set(Calendar.AM_PM, am);
                                calendar.set(Calendar.HOUR_OF_DAY, hours);
                                calendar.set(Calendar.MINUTE, minutues);
                                // Seconds and milliseconds are zeroed so the alarm fires at the
                                // start of the minute, e.g. 19:30:00.000 on the picked day.
                                calendar.set(Calendar.SECOND, 0);
                                calendar.set(Calendar.MILLISECOND, 0);
                                // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; a
                                // time already in the past fires at once.
                                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                            }
                            // Saves under the same id. The time is saved as field text plus label,
                            // e.g. "07:30" + "PM" = "07:30PM", the shape parsed when the dialog
                            // next opens.
                            database.updateCourse(model.getId(), new TodoModel(formattedDate, edt_buy.getText().toString(), timeField.getText().toString() + tv_am.getText().toString()));
                            two.onItemClick();
                            notifyDataSetChanged();
                            // The listener is set just before dismiss, so it runs only after a
                            // successful save; closing by touching outside sets none, so no alert
                            // appears.
                            deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Unchecking fires the row's checkbox listener, which hides
                                    // the edit and delete icons again.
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

                    }
                });
                // Uses the dialog's shared calendar, so the picker opens on the last date picked
                // in this dialog (today at first).
                edt_month.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final SimpleDateFormat df = new SimpleDateFormat("EEEE, MMM dd yyyy");
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int mon = calendar.get(Calendar.MONTH);
                        ///mon+1 while returning months
                        int yea = calendar.get(Calendar.YEAR);
                        final DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker datePicker, int selectedyear,
                                                  int selectedmonth, int selectedday) {

                                // Only the date part changes; the calendar keeps the time of day
                                // it had when the dialog opened, and only the date part is read at
                                // save.
                                calendar.set(selectedyear, selectedmonth, selectedday);
                                // Months arrive 0-based, so March comes as 2 and shows as "03";
                                // day 5 shows as "05". String.format of a plain digit string
                                // returns it unchanged.
                                if (selectedmonth + 1 < 10) {
                                    edt_month.setText("0" + String.format(String.valueOf(selectedmonth + 1)));
                                } else {
                                    edt_month.setText(String.format(String.valueOf(selectedmonth + 1)));
                                }
                                if (selectedday < 10) {
                                    etDate.setText("0" + String.format(String.valueOf(selectedday)));
                                } else {
                                    etDate.setText(String.format(String.valueOf(selectedday)));
                                }
                                dayofmonth = selectedday;
                                String formattedDate = df.format(calendar.getTime());
                                // date is a new object here, so a time set earlier on the old
                                // object by the time picker is not carried over; the alarm's hour
                                // and minute come from hours and minutues instead.
                                date = calendar.getTime();
                                Log.e("abc", "========formattedDate======" + formattedDate);
                            }
                        }, yea, mon, day);
                        mDatePicker.show();
                        // getButton returns the buttons only once the dialog is shown, hence after
                        // show().
                        Button negative = mDatePicker.getButton(DialogInterface.BUTTON_NEGATIVE);
                        Button positive = mDatePicker.getButton(DialogInterface.BUTTON_POSITIVE);
                        negative.setTextColor(Color.parseColor("#FFFFFF"));
                        positive.setTextColor(Color.parseColor("#FFFFFF"));


                    }
                });
                // Unlike the day and month fields, this picker starts from a new Calendar, so it
                // always opens on today and its pick does not reach the dialog's shared calendar;
                // it also fills the year field.
                edt_year.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar calendar = Calendar.getInstance();
                        final SimpleDateFormat df = new SimpleDateFormat("EEEE, MMM dd yyyy");
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int mon = calendar.get(Calendar.MONTH);
                        ///mon+1 while returning month
                        int yea = calendar.get(Calendar.YEAR);
                        final DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker datePicker, int selectedyear,
                                                  int selectedmonth, int selectedday) {
                                calendar.set(selectedyear, selectedmonth, selectedday);
                                if (selectedmonth + 1 < 10) {
                                    edt_month.setText("0" + String.format(String.valueOf(selectedmonth + 1)));
                                } else {
                                    edt_month.setText(String.format(String.valueOf(selectedmonth + 1)));
                                }
                                if (selectedday < 10) {
                                    etDate.setText("0" + String.format(String.valueOf(selectedday)));
                                } else {
                                    etDate.setText(String.format(String.valueOf(selectedday)));
                                }
                                edt_year.setText(String.format(String.valueOf(selectedyear)));
                                String formattedDate = df.format(calendar.getTime());
                                date = calendar.getTime();
                                Log.e("abc", "========formattedDate======" + formattedDate);
                            }
                        }, yea, mon, day);
                        mDatePicker.show();
                        Button negative = mDatePicker.getButton(DialogInterface.BUTTON_NEGATIVE);
                        Button positive = mDatePicker.getButton(DialogInterface.BUTTON_POSITIVE);
                        negative.setTextColor(Color.parseColor("#FFFFFF"));
                        positive.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                });

                // Opens a 12-hour picker (false) starting at the current clock time, not at the
                // task's stored time.
                timeField.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("EEEE, MMM dd yyyy");
                        int hour = c.get(Calendar.HOUR_OF_DAY);
                        int minute = c.get(Calendar.MINUTE);
                        int second = c.get(Calendar.SECOND);
                        final TimePickerDialog mTimePicker;
                        mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                // selectedHour is 0–23; e.g. 19:05 gives "PM", hours 19, and the
                                // field text "07:05" from getTimeText.
                                String ap = selectedHour < 12 ? "AM" : "PM";
                                minutues = selectedMinute;
                                hours = selectedHour;
                                seconds = 0;
                                c.set(selectedHour, selectedMinute, seconds);
                                timeField.setText(getTimeText(selectedHour, selectedMinute));


                                tv_am.setText(ap);

                                Log.e("abc", "========hourOfDay======" + selectedHour);
                                Log.e("abc", "========minute======" + selectedMinute);
                                // These deprecated java.util.Date setters change date in place and
                                // keep its day, which is today's date if no date has been picked
                                // since the dialog opened.
                                date.setHours(selectedHour);
                                date.setMinutes(selectedMinute);
                                date.setSeconds(seconds);


                            }
                        }, hour, minute, false);
                        mTimePicker.show();
                        Button negative = mTimePicker.getButton(DialogInterface.BUTTON_NEGATIVE);
                        Button positive = mTimePicker.getButton(DialogInterface.BUTTON_POSITIVE);
                        negative.setTextColor(Color.parseColor("#FFFFFF"));
                        positive.setTextColor(Color.parseColor("#FFFFFF"));


                    }
                });
                // Same flow as the month field's picker, sharing the dialog's calendar, but this
                // one also fills the year field.
                etDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int mon = calendar.get(Calendar.MONTH);
                        ///mon+1 while returning months
                        int yea = calendar.get(Calendar.YEAR);
                        final DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker datePicker, int selectedyear,
                                                  int selectedmonth, int selectedday) {
                                calendar.set(selectedyear, selectedmonth, selectedday);
                                SimpleDateFormat df = new SimpleDateFormat("EEEE, MMM dd yyyy");
                                if (selectedmonth + 1 < 10) {
                                    edt_month.setText("0" + String.format(String.valueOf(selectedmonth + 1)));
                                } else {
                                    edt_month.setText(String.format(String.valueOf(selectedmonth + 1)));
                                }
                                if (selectedday < 10) {
                                    etDate.setText("0" + String.format(String.valueOf(selectedday)));
                                } else {
                                    etDate.setText(String.format(String.valueOf(selectedday)));
                                }
                                edt_year.setText(String.format(String.valueOf(selectedyear)));
                                String formattedDate = df.format(calendar.getTime());
                                date = calendar.getTime();

                                Log.e("abc", "========formattedDate======" + formattedDate);
                            }
                        }, yea, mon, day);
                        mDatePicker.show();
                        Button negative = mDatePicker.getButton(DialogInterface.BUTTON_NEGATIVE);
                        Button positive = mDatePicker.getButton(DialogInterface.BUTTON_POSITIVE);
                        negative.setTextColor(Color.parseColor("#FFFFFF"));
                        positive.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                });
                // Touching outside closes the dialog without saving.
                deleteDialog.setCanceledOnTouchOutside(true);
                // The transparent window background leaves only the dialog layout's own drawing
                // visible.
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                deleteDialog.show();
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the holder's current position rather than the bound position, which goes
                // stale once earlier rows are removed.
                removeAt(holder.getAdapterPosition());
                holder.checkBox.setChecked(false);
                // The row leaves the list before the database, and the host is told only after
                // both.
                database.deleteContact(model.getId(), context);
                two.onItemClick();
            }
        });
        // The static switch is read at bind time, so a change shows only when rows are bound
        // again; at 0 the edit and delete icons cannot be reached.
        if (TaskScreenActivity.values == 0) {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        holder.tv_time.setText(model.getTime_todo());
        // Checked shows the edit and delete icons with the R.anim.shape animation; unchecked hides
        // them with GONE so they take no space.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
        // Counts the list shared with the caller, which removeAt shrinks.
        return alList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_todo;
        private ImageView delete;
        private TextView tv_time;
        private CheckBox checkBox;
        private ImageView iv_edit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_todo = itemView.findViewById(R.id.tv_pay);
            delete = itemView.findViewById(R.id.iv_delete);
            tv_time = itemView.findViewById(R.id.time2);
            checkBox = itemView.findViewById(R.id.checkBox);
            iv_edit = itemView.findViewById(R.id.iv_edit);

        }
    }

    /**
     * position must be within 0 to size − 1 or remove throws IndexOutOfBoundsException.
     */
    public void removeAt(int position) {
        // The list is changed first so RecyclerView sees a matching count when notified.
        alList.remove(position);
        notifyItemRemoved(position);
        // Rebinds rows from position on, so their listeners capture their new models and
        // positions.
        notifyItemRangeChanged(position, alList.size());

    }
    /**
     * Turns a 24-hour time into 12-hour text without a suffix: 19, 5 gives "07:05", and 0, 30
     * gives "12:30" because an hour of 0 is shown as 12.
     */
    private String getTimeText(int hour, int minute) {
        int h = hour % 12;
        if (h == 0) {
            h = 12;
        }
        return String.format(
                Locale.getDefault(), "%02d:%02d", h, minute);
    }

}
