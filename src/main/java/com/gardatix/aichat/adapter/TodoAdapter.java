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

public class TodoAdapter extends RecyclerView.Adapter<TodoAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list reference itself, so removeAt shrinks that same
     * list.
     */
    private ArrayList<TodoModel> alList;
    private Context context;
    /**
     * These fields are shared by every row and every edit dialog. hours and minutues take the
     * task's time when its dialog opens and the time picked in it.
     */
    int hours,minutues,seconds,am,day,dayofmonth;
    /**
     * Built once from the given context and used for the update on save and for the delete.
     */
    Database database;
    /**
     * Holds the date that is saved and that the alarm starts from. Each edit dialog resets it to
     * the current moment, any date picker replaces it and the time picker adjusts its hours and
     * minutes.
     */
    Date date = null;
    private ListenerTwo two;
    public static int val;

    /**
     * The cast in the body throws ClassCastException here if the context does not implement
     * ListenerTwo, and the save path later casts the same context to Activity.
     */
    public TodoAdapter(ArrayList<TodoModel> alList, Context contacts) {
        this.alList = alList;
        this.context = contacts;
        database=new Database(contacts);
        two = (ListenerTwo) contacts;
            }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_todo, parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Held final so the edit and delete listeners below act on this row's task and its id.
        final TodoModel model = alList.get(position);

        holder.tv_todo.setText(model.getText_todo());

        // A fresh listener is set on every bind, so a recycled holder always reacts for the task
        // it now shows.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking reveals both icons and plays the same animation on each. Unchecking
                // hides them with GONE, so they take no space.
                if (holder.checkBox.isChecked()){
                    holder.delete.setVisibility(View.VISIBLE);
                    holder.iv_edit.setVisibility(View.VISIBLE);
                    Animation animation= AnimationUtils.loadAnimation(context,R.anim.shape);
                    holder.iv_edit.startAnimation(animation);
                    holder.delete.startAnimation(animation);
                }else{
                    holder.delete.setVisibility(View.GONE);
                    holder.iv_edit.setVisibility(View.GONE);
                }
            }
        });

        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calendar is also read and moved by the month and day pickers below. A
                // picked date therefore becomes the start of the next of those pickers.
                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                date = calendar.getTime();
                LayoutInflater factory = LayoutInflater.from(context);
                View newView = factory.inflate(R.layout.dialog_add_new_task, null);
                final AlertDialog deleteDialog = new AlertDialog.Builder(context).create();
                deleteDialog.setView(newView);

                final EditText etDate = newView.findViewById(R.id.tv_day);
                final CheckBox checkBox = newView.findViewById(R.id.checkbox);

                final EditText edt_buy = newView.findViewById(R.id.edt_buy);
                Button button = newView.findViewById(R.id.bt_next);
                final EditText edt_month = newView.findViewById(R.id.tv_month);
                final EditText edt_year = newView.findViewById(R.id.tv_year);
                final EditText edtTime = newView.findViewById(R.id.edt_time);
                final TextView tv_am = newView.findViewById(R.id.tv_am);

                edt_buy.setText(model.getText_todo());
                // Stored times are hh:mm followed by AM or PM, the form that getTimeText and tv_am
                // build on save. For "09:30PM" the field shows "09:30" and the label "PM", hours
                // becomes 9 % 12 + 12 = 21 and minutues 30. "12:15AM" gives hours 0.
                edtTime.setText(model.getTime_todo().substring(0,model.getTime_todo().length()-2));
                tv_am.setText(model.getTime_todo().substring(5));
                // The alarm keeps the task's time until another is picked.
                hours = Integer.parseInt(model.getTime_todo().substring(0, 2)) % 12 + (model.getTime_todo().endsWith("PM") ? 12 : 0);
                minutues = Integer.parseInt(model.getTime_todo().substring(3, 5));
                // The date fields start empty with hints, so a date has to be picked before Save
                // will pass the check.
                etDate.setHint("set date");
                edt_month.setHint("set month");
                edt_year.setHint("set year");

                // Save handler: it checks the fields, may set an alarm, writes the task and then
                // closes the dialog.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Day and month names are always English, as the lists' date keys are.
                        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.ENGLISH);
                        // The pattern gives the full weekday name, the short month name, a
                        // two-digit day and a four-digit year. The time is not part of it.
                        String formattedDate = sdf.format(date);
                        Log.e("abc", "=========add_date==========" + formattedDate);


                        // The checks run in order: first the description, then day, month and year
                        // together, then time. The first empty field shows its toast and stops the
                        // save.
                        if (edt_buy.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Please enter Task description", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (etDate.getText().toString().isEmpty() || edt_month.getText().toString().isEmpty() || edt_year.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Please enter date", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (edt_month.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Please enter date", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (edt_year.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Please enter date", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (edtTime.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Please enter time", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // An alarm is set only when the dialog's checkbox is ticked. Leaving it
                        // unticked schedules nothing and does not touch a reminder set earlier for
                        // this task.
                        if (checkBox.isChecked()) {
                            Intent myAlarm = new Intent(context, MyBroadCastReciever.class);
                            myAlarm.putExtra("myAction", "mDoNotify");
                            // The request code is the task's id, so each task keeps its own
                            // reminder and a new one replaces only that task's earlier reminder.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, model.getId(), myAlarm, 0);
                            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                            // This local calendar hides the outer one, so building the alarm time
                            // does not move the date pickers' calendar.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            if (hours >= 12) {
                                am = 0;
                            } else {
                                am = 1;
                            }
                            calendar.set(Calendar.AM_PM,am);
                            // The alarm takes its day from date, its hour and minute from hours
                            // and minutues, and zero seconds and milliseconds. For the "09:30PM"
                            // task, left unchanged, it fires at 21:30:00 on the picked day.
                            calendar.set(Calendar.HOUR_OF_DAY, hours);
                            calendar.set(Calendar.MINUTE, minutues);
                            calendar.set(Calendar.SECOND, 00);
                            calendar.set(Calendar.MILLISECOND, 0000);

                            // A one-shot alarm at wall-clock time that wakes the device. A time
                            // already past fires at once.
                            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

                        }

                        // The row with this id is overwritten with the formatted date, the
                        // description and the time text plus its AM or PM label, for example
                        // "09:30" + "PM".
                        database.updateCourse(model.getId(),new TodoModel(formattedDate,edt_buy.getText().toString(),edtTime.getText().toString()+tv_am.getText().toString()));
                        // Lets the host screen react to the change once the database holds the new
                        // values.
                        two.onItemClick();

                        // The position is the one captured when this row was bound.
                        notifyItemChanged(position);
                        // The listener is attached only here, so it runs only after a save.
                        // Closing the dialog by touching outside skips it.
                        deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Unchecking fires the row checkbox listener, which hides the edit
                                // and delete icons again.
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
                });


                // Opens on the date of the calendar made when the dialog opened, or on the last
                // date picked through this field or the day field.
                edt_month.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final SimpleDateFormat df = new SimpleDateFormat("EEEE, MMM dd yyyy");
                        int day = calendar.get(Calendar.DATE);
                        int month = calendar.get(Calendar.MONTH);
                        int year = calendar.get(Calendar.YEAR);
                        DatePickerDialog datePickerDialog2 = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Moving the shared calendar makes the next month or day picker
                                // open on this date.
                                calendar.set(year, monthOfYear, dayOfMonth);
                                // The picker's month counts from 0, so 1 is added and single
                                // digits get a leading zero. monthOfYear 2 shows "03", and day 7
                                // shows "07".
                                if (monthOfYear + 1 < 10) {
                                    edt_month.setText("0" + String.format(String.valueOf(monthOfYear + 1)));
                                } else {
                                    edt_month.setText(String.format(String.valueOf(monthOfYear + 1)));
                                }
                                if (dayOfMonth < 10) {
                                    etDate.setText("0" + String.format(String.valueOf(dayOfMonth)));
                                } else {
                                    etDate.setText(String.format(String.valueOf(dayOfMonth)));
                                }
                                dayofmonth = dayOfMonth;

                                String formattedDate = df.format(calendar.getTime());
                                // The picked day replaces date at the current time of day, and
                                // that date is then used on save.
                                date = calendar.getTime();
                                Log.e("abc", "========formattedDate======" + formattedDate);

                            }
                        }, year, month, day);
                        datePickerDialog2.show();
                        // The buttons are styled after show(), since AlertDialog creates its
                        // buttons only when it is shown.
                        datePickerDialog2.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"));
                        datePickerDialog2.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"));
                    }
                });
                edt_year.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new calendar each time, so this picker always opens on today, and
                        // unlike the month field it also fills the year field.
                        final Calendar calendar = Calendar.getInstance();
                        final SimpleDateFormat df = new SimpleDateFormat("EEEE, MMM dd yyyy");
                        int day = calendar.get(Calendar.DATE);
                        int month = calendar.get(Calendar.MONTH);
                        int year = calendar.get(Calendar.YEAR);
                        DatePickerDialog datePickerDialog3 = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                calendar.set(year, monthOfYear, dayOfMonth);
                                if (monthOfYear + 1 < 10) {
                                    edt_month.setText("0" + String.format(String.valueOf(monthOfYear + 1)));
                                } else {
                                    edt_month.setText(String.format(String.valueOf(monthOfYear + 1)));
                                }
                                if (dayOfMonth < 10) {
                                    etDate.setText("0" + String.format(String.valueOf(dayOfMonth)));
                                } else {
                                    etDate.setText(String.format(String.valueOf(dayOfMonth)));
                                }
                                edt_year.setText(String.format(String.valueOf(year)));
                                String formattedDate = df.format(calendar.getTime());
                                date = calendar.getTime();
                                Log.e("abc", "========formattedDate======" + formattedDate);

                            }
                        }, year, month, day);
                        datePickerDialog3.show();
                        datePickerDialog3.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"));
                        datePickerDialog3.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"));                        }
                });


                // Opens on the current time with a 12-hour clock (the false argument), whatever
                // time the task already had.
                edtTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar c = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM dd yyyy");
                        int hour = c.get(Calendar.HOUR_OF_DAY);
                        int minute = c.get(Calendar.MINUTE);
                        int second = c.get(Calendar.SECOND);
                        // time picker dialog
                        TimePickerDialog picker = new TimePickerDialog(context,
                                new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker tp, int sehour, int semin) {
                                        // sehour comes in 0 to 23, so 12 and above is labelled PM.
                                        String am_p = "AM";
                                        if (sehour < 12)
                                            am_p = "AM";
                                        else
                                            am_p = "PM";
                                        // These shared fields decide the alarm's hour and minute
                                        // on save.
                                        minutues = semin;
                                        hours = sehour;
                                        seconds = 0;
                                        c.set(sehour, semin, seconds);
                                        // The field shows the 12-hour form and tv_am the half of
                                        // the day. Together they make the time string that is
                                        // saved.
                                        edtTime.setText(getTimeText(sehour, semin));
                                        tv_am.setText(am_p);

                                        Log.e("abc", "========hourOfDay======" + sehour);
                                        Log.e("abc", "========minute======" + semin);

                                        // Keeps date's time of day equal to the picked time. The
                                        // saved date string ignores it.
                                        date.setHours(sehour);
                                        date.setMinutes(semin);
                                        date.setSeconds(seconds);
                                    }
                                }, hour, minute, false);
                        picker.show();
                        picker.getButton(TimePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
                        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).setTextColor(Color.WHITE);

                    }
                });


            // Like the month field, this picker uses the dialog's shared calendar, and it fills
            // the day, month and year fields.
            etDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int day = calendar.get(Calendar.DATE);
                    int month = calendar.get(Calendar.MONTH);
                    int year = calendar.get(Calendar.YEAR);
                    DatePickerDialog datePickerDialog2 = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                calendar.set(year, monthOfYear, dayOfMonth);
                                SimpleDateFormat df = new SimpleDateFormat("EEEE, MMM dd yyyy");

                                if (monthOfYear + 1 < 10) {
                                    edt_month.setText("0" + String.format(String.valueOf(monthOfYear + 1)));
                                } else {
                                    edt_month.setText(String.format(String.valueOf(monthOfYear + 1)));
                                }
                                if (dayOfMonth < 10) {
                                    etDate.setText("0" + String.format(String.valueOf(dayOfMonth)));
                                } else {
                                    etDate.setText(String.format(String.valueOf(dayOfMonth)));
                                }
                                edt_year.setText(String.format(String.valueOf(year)));

                                String formattedDate = df.format(calendar.getTime());
                                date = calendar.getTime();
                                Log.e("abc", "========formattedDate======" + formattedDate);

                            }
                        }, year, month, day);
                        datePickerDialog2.show();

                        datePickerDialog2.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"));
                        datePickerDialog2.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"));

                    }
                });

                        // Touching outside closes the dialog without saving anything.
                        deleteDialog.setCanceledOnTouchOutside(true);
     // A transparent window lets the dialog layout's own background and shape show.
     deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
deleteDialog.show();

            }
        });

        // Delete removes the row from the screen first, then the database row, then notifies the
        // host.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is used, not the bind-time one, because earlier
                // removals shift rows. remove throws if this is not a valid index.
                removeAt(holder.getAdapterPosition());
                holder.checkBox.setChecked(false);
                // The delete goes by the id of the model this row was bound with.
                database.deleteContact(model.getId(),context);
                two.onItemClick();

            }
        });

        holder.tv_time.setText(model.getTime_todo());

        // The host's flag decides whether rows offer the checkbox at all. With 0 the checkbox is
        // hidden.
        if (TaskScreenActivity.values == 0)
        {
            holder.checkBox.setVisibility(View.GONE);
            // The listener is already set, so this uncheck also hides a row's icons if it was left
            // checked.
            holder.checkBox.setChecked(false);
        }
        else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Logs and returns the size of the shared list, so changes made to it by removeAt show up
        // here.
        Log.e("abc", "getItemCount: "+alList.size() );
        return alList.size();
    }

    /**
     * Looks up the row's views once, when the row is created, so binding does not search for them
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_todo,tv_time;
        private ImageView delete, iv_edit;
        private CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            tv_todo = view.findViewById(R.id.tv_pay);
            delete = view.findViewById(R.id.iv_delete);
            tv_time = view.findViewById(R.id.time2);
            checkBox = view.findViewById(R.id.checkBox);
            iv_edit = view.findViewById(R.id.iv_edit);

        }
    }


    /**
     * The item is removed from the shared list before RecyclerView is told, so the counts agree
     * when it asks.
     */
    public void removeAt(int position) {
        Log.e("abc", "removeAt: "+alList.size() );
        alList.remove(position);
        notifyItemRemoved(position);
        // Rebinds every row after the removed one, so their listeners capture their new positions.
        notifyItemRangeChanged(position, alList.size());
    }

    /**
     * Turns a 24-hour time into two-digit 12-hour text. 13:05 gives "01:05", 0:00 gives "12:00"
     * and 12:30 stays "12:30".
     */
    private String getTimeText(int hour, int minute) {
        if (hour > 12) hour-=12;
        if (hour == 0) hour = 12;
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
    }

}
