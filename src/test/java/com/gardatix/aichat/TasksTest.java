/*
 * Drives the task screens under Robolectric by clicking views, filling the add and edit dialog
 * through its date and time pickers, and then checking what was stored in Database and Database2,
 * the RecyclerView rows, the on-screen message, the scheduled alarms and the notification the
 * reminder receiver posts. Every helper follows one pattern: perform a click, run the main looper
 * with idle so posted work and dialogs appear, then fetch the newest dialog from ShadowDialog.
 * Expected dates come from dateKey and expected alarm times from at, and both read the current
 * clock, so each test checks days relative to today.
 */
package com.gardatix.aichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.Model.TodoModel;
import com.gardatix.aichat.Model.TodoModel2;
import com.gardatix.aichat.common.LocaleHelper;
import com.gardatix.aichat.common.SaveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * One application context is used by every test, so the Database and SaveData objects built
     * here read the same store the activities write to, as the assertions on saved rows rely on.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void skipTour() {
        // Saved before any activity is built, so the value is already in place when HomeActivity
        // or TaskScreenActivity reads it during setup.
        new SaveData(app).saveBoolean("isFirstRun", false);
    }

    @Test
    public void homeAddsTodaysTaskAndShowsIt() {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners are ready before the dialog is opened.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog dialog = openDialog(home.findViewById(R.id.tv_addnew));
        ((EditText) dialog.findViewById(R.id.edt_buy)).setText("Buy milk");
        // An offset of 0 days picks today, so the stored date must equal dateKey(0).
        pickDate(dialog.findViewById(R.id.tv_day), 0);
        // The picker takes 24-hour values: 21:05 is expected back as "09:05PM", a zero-padded
        // 12-hour time with the AM/PM suffix and no space.
        pickTime(dialog.findViewById(R.id.edt_time), 21, 5);
        dialog.findViewById(R.id.bt_next).performClick();
        // Idling after the click lets the list refresh and the confirmation message run before
        // anything is checked.
        idle();

        List<TodoModel> saved = new Database(app).listContacts();
        assertEquals(1, saved.size());
        assertEquals("Buy milk", saved.get(0).getText_todo());
        assertEquals(dateKey(0), saved.get(0).getDate());
        assertEquals("09:05PM", saved.get(0).getTime_todo());
        assertFalse(dialog.isShowing());
        // texts reads the tv_pay label of each laid-out row, so this also checks that the home
        // list was refreshed.
        assertEquals(Arrays.asList("Buy milk"), texts(home.findViewById(R.id.rv_tasks)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.card_view).getVisibility());
        // shows needs the text to be on screen and visible, not merely present in the view tree.
        assertTrue(shows(home.getWindow().getDecorView(), "Task has been added"));
        // The reminder checkbox was left unticked in this test, so saving the task schedules no
        // alarm.
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
    }

    /**
     * Shows the order the save button checks fields in: text first, then date, then time, each
     * refusal replacing the previous toast.
     */
    @Test
    public void homeDialogRefusesMissingTextDateOrTime() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog dialog = openDialog(home.findViewById(R.id.tv_addnew));
        View save = dialog.findViewById(R.id.bt_next);
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);

        // The checkbox is already ticked, so the refusals below also show that asking for a
        // reminder does not get past the checks.
        save.performClick();
        assertEquals("Please enter Task description", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edt_buy)).setText("Buy milk");
        save.performClick();
        assertEquals("Please enter date", ShadowToast.getTextOfLatestToast());
        pickDate(dialog.findViewById(R.id.tv_day), 0);
        save.performClick();
        assertEquals("Please enter time", ShadowToast.getTextOfLatestToast());
        // Idle before checking that the dialog is still up and that the database is still empty.
        idle();

        assertTrue(dialog.isShowing());
        assertTrue(new Database(app).listContacts().isEmpty());
        // Nothing was saved, so no reminder is set.
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
    }

    /**
     * Seeds tasks today, tomorrow and five days ahead, then checks which list each one lands in on
     * TaskScreenActivity.
     */
    @Test
    public void taskScreenListsTodayTomorrowAndAllAndAddsATask() {
        Database db = new Database(app);
        db.addContacts(new TodoModel(dateKey(0), "Pay bills", "09:00AM"));
        db.addContacts(new TodoModel(dateKey(1), "Call mum", "10:30AM"));
        db.addContacts(new TodoModel(dateKey(5), "Dentist", "11:15AM"));
        // The app's language changes after the tasks are saved: they stay on their days.
        LocaleHelper.setLocale(app, "fr");
        TaskScreenActivity screen = Robolectric.buildActivity(TaskScreenActivity.class).setup().get();

        // rv holds only today's tasks, rv2 only tomorrow's, and rv_future every task in the order
        // it was saved.
        assertEquals(Arrays.asList("Pay bills"), texts(screen.rv));
        assertEquals(Arrays.asList("Call mum"), texts(screen.rv2));
        assertEquals(Arrays.asList("Pay bills", "Call mum", "Dentist"), texts(screen.rv_future));

        AlertDialog dialog = openDialog(screen.findViewById(R.id.tv_new_task));
        // The shadow is taken before any save, so its list of scheduled alarms starts empty.
        ShadowAlarmManager alarms = shadowOf(screen.getSystemService(AlarmManager.class));
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        // Save is tapped with empty text and the reminder box ticked.
        dialog.findViewById(R.id.bt_next).performClick();
        // A refused save sets no reminder.
        assertEquals("Please enter Task description", ShadowToast.getTextOfLatestToast());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        ((EditText) dialog.findViewById(R.id.edt_buy)).setText("Water plants");
        pickDate(dialog.findViewById(R.id.tv_day), 0);
        pickTime(dialog.findViewById(R.id.edt_time), 8, 0);
        dialog.findViewById(R.id.bt_next).performClick();
        idle();

        // The new task for today appears after the seeded one in the today list.
        assertEquals(Arrays.asList("Pay bills", "Water plants"), texts(screen.rv));
        // Four rows: the three seeded tasks plus the new one.
        assertEquals(4, texts(screen.rv_future).size());
        // The new task is the fourth row listContacts returns, after the three seeded tasks; 8:00
        // is stored zero-padded as "08:00AM".
        assertEquals("08:00AM", db.listContacts().get(3).getTime_todo());
        assertTrue(shows(screen.getWindow().getDecorView(), "Task has been added"));
        // at(0, 8, 0) is today at 08:00:00.000, and the comparison is to the exact millisecond, so
        // the scheduled trigger must also have zero seconds and milliseconds.
        assertEquals(at(0, 8, 0), alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // A second task's reminder is set beside the first one.
        dialog = openDialog(screen.findViewById(R.id.tv_new_task));
        ((EditText) dialog.findViewById(R.id.edt_buy)).setText("Feed cat");
        pickDate(dialog.findViewById(R.id.tv_day), 2);
        pickTime(dialog.findViewById(R.id.edt_time), 9, 0);
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        dialog.findViewById(R.id.bt_next).performClick();
        idle();
        // Two alarms mean the second reminder was scheduled without replacing the first.
        assertEquals(2, alarms.getScheduledAlarms().size());

        // The sample labels each tick their own checkbox.
        TextView[] labels = {screen.tt1, screen.tt2, screen.tt3, screen.tt4, screen.tt5, screen.tt6, screen.tt7, screen.tt8};
        CheckBox[] boxes = {screen.c1, screen.c2, screen.c3, screen.c4, screen.c5, screen.c6, screen.c7, screen.c8};
        // Labels and checkboxes are paired by index, so tt1 must tick c1 and so on up to tt8 and
        // c8.
        for (int i = 0; i < labels.length; i++) {
            labels[i].performClick();
            assertTrue("label " + (i + 1), boxes[i].isChecked());
        }
    }

    /**
     * Covers edit mode on TaskScreenActivity: showing the row checkboxes, editing a task and
     * moving it to tomorrow, then deleting a task.
     */
    @Test
    public void editModeEditsAndDeletesTasks() {
        Database db = new Database(app);
        db.addContacts(new TodoModel(dateKey(0), "Pay bills", "09:00AM"));
        db.addContacts(new TodoModel(dateKey(0), "Buy bread", "06:30PM"));
        db.addContacts(new TodoModel(dateKey(1), "Call mum", "10:30AM"));
        TaskScreenActivity screen = Robolectric.buildActivity(TaskScreenActivity.class).setup().get();

        View row = rows(screen.rv).get(0);
        // Outside edit mode the row checkbox is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.checkBox).getVisibility());
        screen.findViewById(R.id.edt_tasks).performClick();
        // The row is looked up again after edit mode is toggled, and only then is its checkbox
        // expected to be visible.
        row = rows(screen.rv).get(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.checkBox).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_edit).getVisibility());
        row.findViewById(R.id.checkBox).performClick();
        // Ticking the row's checkbox reveals both the edit and the delete icons.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_edit).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_delete).getVisibility());

        // Edit: the dialog comes filled in; the task gets a new text and moves to tomorrow.
        AlertDialog edit = openDialog(row.findViewById(R.id.iv_edit));
        EditText text = edit.findViewById(R.id.edt_buy);
        assertEquals("Pay bills", text.getText().toString());
        // The stored "09:00AM" is split in the dialog: "09:00" in the time field and "AM" in
        // tv_am.
        assertEquals("09:00", ((EditText) edit.findViewById(R.id.edt_time)).getText().toString());
        assertEquals("AM", ((TextView) edit.findViewById(R.id.tv_am)).getText().toString());
        text.setText("Pay all bills");
        pickDate(edit.findViewById(R.id.tv_day), 1);
        ((CheckBox) edit.findViewById(R.id.checkbox)).setChecked(true);
        edit.findViewById(R.id.bt_next).performClick();
        idle();
        // The reminder is set for the new date at the task's time.
        assertEquals(at(1, 9, 0), shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().getTriggerAtMs());

        // The edited task is the first of tomorrow's tasks, ahead of "Call mum", which is
        // consistent with the row being updated in place rather than added again at the end.
        TodoModel updated = db.listContactsDateAccording(dateKey(1)).get(0);
        assertEquals("Pay all bills", updated.getText_todo());
        // Only the text and the date changed, so the stored time stays "09:00AM".
        assertEquals("09:00AM", updated.getTime_todo());
        assertEquals(Arrays.asList("Buy bread"), texts(screen.rv));
        assertEquals(Arrays.asList("Pay all bills", "Call mum"), texts(screen.rv2));
        assertTrue(shows(screen.getWindow().getDecorView(), "Task has been updated"));

        // A reminder set on another task from the tomorrow list keeps the first one.
        screen.findViewById(R.id.edt_tasks).performClick();
        // Row 1 of the tomorrow list is "Call mum"; only its date is changed, to two days ahead.
        row = rows(screen.rv2).get(1);
        row.findViewById(R.id.checkBox).performClick();
        edit = openDialog(row.findViewById(R.id.iv_edit));
        pickDate(edit.findViewById(R.id.tv_day), 2);
        ((CheckBox) edit.findViewById(R.id.checkbox)).setChecked(true);
        edit.findViewById(R.id.bt_next).performClick();
        idle();
        // Two alarms now exist: one for "Pay all bills" tomorrow at 09:00 and one for "Call mum".
        assertEquals(2, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());

        // Delete "Buy bread" from the today list.
        screen.findViewById(R.id.edt_tasks).performClick();
        // After the edit, the only task left in the today list is "Buy bread".
        row = rows(screen.rv).get(0);
        row.findViewById(R.id.checkBox).performClick();
        row.findViewById(R.id.iv_delete).performClick();
        idle();

        // Two tasks remain, and "Pay all bills" comes first because its row was stored before
        // "Call mum".
        assertEquals(2, db.listContacts().size());
        assertEquals("Pay all bills", db.listContacts().get(0).getText_todo());
        assertTrue(texts(screen.rv).isEmpty());
    }

    /**
     * Follows a reminder from the add dialog, through the alarm's PendingIntent and
     * MyBroadCastReciever, to the posted notification and the activities it opens.
     */
    @Test
    public void reminderAlarmPostsNotificationThatOpensTasks() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog dialog = openDialog(home.findViewById(R.id.tv_addnew));
        ((EditText) dialog.findViewById(R.id.edt_buy)).setText("Buy milk");
        // A date in another month: the alarm takes its day, month and year.
        pickDate(dialog.findViewById(R.id.tv_day), 40);
        pickTime(dialog.findViewById(R.id.edt_time), 21, 5);
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        dialog.findViewById(R.id.bt_next).performClick();
        idle();

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // at(40, 21, 5) adds 40 days through Calendar, which moves the month and, when needed, the
        // year, then sets 21:05:00.000.
        assertEquals(at(40, 21, 5), alarm.getTriggerAtMs());
        // The intent saved in the alarm's PendingIntent must address MyBroadCastReciever.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyBroadCastReciever.class.getName(), fired.getComponent().getClassName());

        // onReceive is called directly with that intent, as the system would call it when the
        // alarm goes off.
        new MyBroadCastReciever().onReceive(app, fired);

        assertEquals("Alarm for Tasks to do", ShadowToast.getTextOfLatestToast());
        // The notification is looked up by id 1.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Alarm!", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(NotificationHelper.channelID, notification.getChannelId());
        // The content intent holds two intents: HomeActivity first and TaskScreenActivity last, so
        // opening the notification shows the task screen with home beneath it.
        Intent[] opens = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(HomeActivity.class.getName(), opens[0].getComponent().getClassName());
        assertEquals(TaskScreenActivity.class.getName(), opens[1].getComponent().getClassName());
    }

    @Test
    public void database2AddsListsAndDeletesTodos() {
        Database2 db = new Database2(app);
        db.addContacts(new TodoModel2("Call mum", "10:30"));
        db.addContacts(new TodoModel2("Dentist", "11:15"));

        List<TodoModel2> all = db.listContacts();
        assertEquals(2, all.size());
        assertEquals("Call mum", all.get(0).getText_todo());
        assertEquals("10:30", all.get(0).getTime_todo());

        // deleteContact takes the row id and a context and is expected to return 1, meaning one
        // row was removed.
        assertEquals(1, db.deleteContact(all.get(0).getId(), app));
        all = db.listContacts();
        assertEquals(1, all.size());
        assertEquals("Dentist", all.get(0).getText_todo());
    }

    private static void idle() {
        // Runs every task due on the main looper, so work posted by clicks, dialog shows and
        // adapter updates finish before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long at(int daysFromToday, int hourOfDay, int minute) {
        // Example: at(1, 9, 0) is tomorrow at 09:00:00.000 local time; the seconds and
        // milliseconds are cleared so the result can be compared exactly with an alarm trigger
        // time.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DATE, daysFromToday);
        at.set(Calendar.HOUR_OF_DAY, hourOfDay);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at.getTimeInMillis();
    }

    private static String dateKey(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        // Full weekday name, short month, two-digit day and four-digit year, always in English, so
        // the expected key stays the same after the app language is changed to French.
        return new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.ENGLISH).format(day.getTime());
    }

    private static AlertDialog openDialog(View opener) {
        opener.performClick();
        idle();
        // Casting fails if the newest dialog is not an AlertDialog, so the click must open one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the field's date picker and confirms a date that many days from today. */
    private static void pickDate(View field, int daysFromToday) {
        field.performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        // Calendar months are zero-based, and DatePickerDialog also takes zero-based months, so
        // the month is passed through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Confirming with the positive button runs the app's date listener, which fills the field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickTime(View field, int hourOfDay, int minute) {
        field.performClick();
        idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // hourOfDay uses the 24-hour clock, so 21 means 9 PM.
        picker.updateTime(hourOfDay, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Lays the list out as on screen and returns its row views. */
    private static List<View> rows(RecyclerView list) {
        idle();
        // The width is fixed at 1080 pixels and the height is left unspecified, so the list lays
        // out every row instead of only those that fit a viewport.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout uses the measured height; before this step the list may have no child views to
        // read.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            // Each row is expected to have a tv_pay TextView holding the task text.
            texts.add(((TextView) row.findViewById(R.id.tv_pay)).getText().toString());
        }
        return texts;
    }

    private static boolean shows(View view, String text) {
        // The search is depth-first. A matching TextView decides its own branch through isShown,
        // so a hidden copy of the text does not stop the search from finding a visible one
        // elsewhere.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
