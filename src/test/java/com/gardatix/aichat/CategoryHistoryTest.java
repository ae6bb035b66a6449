/*
 * Drives the category grid, the recent-history screen and the home history card under Robolectric.
 * Each test seeds the Database directly, then checks what each screen lists, hides or launches.
 * Questions are stored with a date string in the English pattern built in setUp, and the history
 * screen splits them into a today list and a yesterday list, each with its own header. The row
 * helpers read rows by adapter position, so they only work on rows the RecyclerView has bound.
 * After clicks that change data, the tests idle the main looper so posted list updates land before
 * the assertions run.
 */
package com.gardatix.aichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.Model.AskAnythingModel;
import com.gardatix.aichat.common.LocaleHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CategoryHistoryTest {

    /**
     * Seeds and inspects the same store the activities read. The empty-state assertions rely on it
     * holding no rows when a test starts.
     */
    private final Database database = new Database(RuntimeEnvironment.getApplication());
    private String today;
    private String yesterday;

    @Before
    public void setUp() {
        // The field is static, so it outlives a single activity; zeroing it keeps a value set in
        // one test from leaking into the next.
        AllCategoryActivity.value = 0;
        // Formatting in English gives the seeded rows the same date strings whatever the default
        // locale is.
        SimpleDateFormat format = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        today = format.format(calendar.getTime());
        // Calendar arithmetic rolls across month and year ends, so yesterday stays correct on the
        // first day of a month or year.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        yesterday = format.format(calendar.getTime());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, and that
     * null turns into a NullPointerException here.
     */
    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Collects the text of one child view from every row, in adapter order, so a list of two rows
     * yields two strings.
     */
    private static List<String> texts(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(rv, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next
        // launch. If nothing was started, the call fails on the null intent.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void imageGeneratorTileOpensImageCreator() {
        // The fixed tile grid holds seven entries, and the last one (position 6) is the image
        // generator. Its iv_edits child takes the click that launches ImageCreator.
        AllCategoryActivity activity = Robolectric.buildActivity(AllCategoryActivity.class).setup().get();
        RecyclerView tiles = activity.findViewById(R.id.rv_all_categories);
        assertEquals(7, tiles.getAdapter().getItemCount());
        View tile = row(tiles, 6);
        assertEquals("Image generator", ((TextView) tile.findViewById(R.id.tv_explain)).getText().toString());
        tile.findViewById(R.id.iv_edits).performClick();
        assertEquals(ImageCreator.class.getName(), started(activity));
    }

    @Test
    public void customCategoryIsCreatedListedOpenedAndDeletedInEditMode() {
        AllCategoryActivity activity = Robolectric.buildActivity(AllCategoryActivity.class).setup().get();
        RecyclerView custom = activity.findViewById(R.id.rv_all_categoriess);
        // With no custom categories yet, tv_create_new, the link that later switches the list into
        // edit mode, is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_create_new).getVisibility());

        activity.findViewById(R.id.bt_next).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty name is refused with a toast and the dialog stays open, so the same dialog is
        // reused for the second try.
        dialog.findViewById(R.id.bt_nexts).performClick();
        assertEquals("Please enter category name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_add)).setText("Poems");
        dialog.findViewById(R.id.bt_nexts).performClick();
        // Idling runs the posted list refresh. After it, the new category is the only row and the
        // edit link shows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Poems"), texts(custom, R.id.tv_explain));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_create_new).getVisibility());

        // Tapping a custom row opens ExplainActivity and passes the category's name under the
        // category_name extra.
        row(custom, 0).findViewById(R.id.iv_edits).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExplainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Poems", next.getStringExtra("category_name"));

        // The red delete badge stays hidden until tv_create_new turns on edit mode. Tapping the
        // badge asks for confirmation, and tv_yes removes the row from both the database and the
        // adapter, which hides the edit link again.
        assertEquals(View.GONE, row(custom, 0).findViewById(R.id.red_1).getVisibility());
        activity.findViewById(R.id.tv_create_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View badge = row(custom, 0).findViewById(R.id.red_1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, database.listCategory().size());
        assertEquals(0, custom.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_create_new).getVisibility());
    }

    @Test
    public void recentHistoryListsTodayAndYesterdayAndSwipeRemovesOneRow() throws Exception {
        // Four rows are seeded: two dated today, one yesterday, and one on a fixed older date that
        // belongs to neither list.
        database.addTasks(new AskAnythingModel("what is gravity", "Explain", today));
        database.addTasks(new AskAnythingModel("ask for leave", "Email writer", today));
        database.addTasks(new AskAnythingModel("old question", "Translate", yesterday));
        database.addTasks(new AskAnythingModel("older question", "Explain", "Monday, Jan 01 2001"));
        // The app's language changes after the questions are saved: they stay on their days.
        LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), "fr");
        RecentHistory activity = Robolectric.buildActivity(RecentHistory.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView todayList = activity.findViewById(R.id.rv_history);
        RecyclerView yesterdayList = activity.findViewById(R.id.rv_yesterday);
        // Today's rows come back in insertion order with each category name in tv_explain. The
        // Translate row in yesterday's list gets the ic_icon drawable, and both day headers show.
        assertEquals(List.of("what is gravity", "ask for leave"), texts(todayList, R.id.tv_laws));
        assertEquals(List.of("Explain", "Email writer"), texts(todayList, R.id.tv_explain));
        assertEquals(List.of("old question"), texts(yesterdayList, R.id.tv_laws));
        ImageView yesterdayIcon = yesterdayList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_img);
        assertEquals(R.drawable.ic_icon, shadowOf(yesterdayIcon.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_history).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_yesterday).getVisibility());

        // Removing position 1 of today's list drops ask for leave from both the screen and the
        // database, leaving what is gravity as today's only row.
        swipeLeftAndTapButton(todayList, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("what is gravity"), texts((RecyclerView) activity.findViewById(R.id.rv_history), R.id.tv_laws));
        assertEquals(1, database.listTasksAccordingToDate(today).size());
        assertEquals("what is gravity", database.listTasksAccordingToDate(today).get(0).getTask());

        // Deleting yesterday's only row empties that day, and its tv_yesterday header is hidden.
        swipeLeftAndTapButton(yesterdayList, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, database.listTasksAccordingToDate(yesterday).size());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_yesterday).getVisibility());
    }

    /** Swipes the row left through the list's ItemTouchHelper, then taps its first underlay button. */
    private static void swipeLeftAndTapButton(RecyclerView rv, int position) throws Exception {
        // Searches the list's item decorations for the ItemTouchHelper. If there are several, the
        // last one wins. If there is none, helper stays null and field.get below throws.
        ItemTouchHelper helper = null;
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                helper = (ItemTouchHelper) rv.getItemDecorationAt(i);
            }
        }
        // The callback is read from the helper's mCallback field by reflection, so the test can
        // call it directly instead of dragging across the row.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(helper);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // ItemTouchHelper keeps swipe directions in the second byte of the movement flags. Masking
        // with 0xff00 and comparing with LEFT << 8 therefore checks that the row may be swiped
        // left and in no other direction.
        assertEquals(ItemTouchHelper.LEFT << 8, callback.getMovementFlags(rv, holder) & 0xff00);
        // onSwiped is called directly, which skips the gesture and its animation.
        callback.onSwiped(holder, ItemTouchHelper.LEFT);
        View row = holder.itemView;
        // The tap lands half a button width inside the row's right edge and halfway down the row.
        // For example, a row whose right edge is at 1080 with a 200-pixel button gives x = 980.
        float x = row.getRight() - SwipeHelper.BUTTON_WIDTH / 2f;
        float y = (row.getTop() + row.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up go to the RecyclerView rather than to the row, 50 ms apart at the same
        // point, so a touch listener on the list sees a tap and not a move.
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void clearAllEmptiesHistoryAfterYes() {
        database.addTasks(new AskAnythingModel("what is gravity", "Explain", today));
        database.addTasks(new AskAnythingModel("old question", "Translate", yesterday));
        RecentHistory activity = Robolectric.buildActivity(RecentHistory.class).setup().get();
        // tv_no must leave the data alone, which is checked through yesterday's row. Only tv_yes
        // clears every row, empties the today list, shows view_no_data and hides both headers.
        activity.findViewById(R.id.tv_clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_no).performClick();
        assertEquals(1, database.listTasksAccordingToDate(yesterday).size());
        activity.findViewById(R.id.tv_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, database.listTasks2().size());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_history)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_history).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_yesterday).getVisibility());
    }

    @Test
    public void oneRowFromYesterdayShowsNoTodayHeader() {
        // With only a yesterday row, the today header is hidden, and so is the no-data view,
        // because the history is not empty.
        database.addTasks(new AskAnythingModel("old question", "Translate", yesterday));
        RecentHistory activity = Robolectric.buildActivity(RecentHistory.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_history).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_no_data).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_yesterday).getVisibility());
    }

    @Test
    public void homeHistoryCardShowsNewestRowWithItsIconAndOpensRecentHistory() {
        // On an empty database the history card is hidden and the add-history prompt shows
        // instead.
        HomeActivity empty = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.GONE, empty.findViewById(R.id.card_view2).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_addnewHistory).getVisibility());

        database.addTasks(new AskAnythingModel("what is gravity", "Explain", today));
        database.addTasks(new AskAnythingModel("ask for leave", "Email writer", today));
        // A new HomeActivity is built after seeding so the card reads the seeded rows. It shows
        // the row added last, because listTasks2 returns newest first and the first-added row sits
        // at index 1.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.card_view2).getVisibility());
        assertEquals("ask for leave", ((TextView) home.findViewById(R.id.tv_laws)).getText().toString());
        assertEquals("Email writer", ((TextView) home.findViewById(R.id.tv_explains)).getText().toString());
        assertEquals("what is gravity", database.listTasks2().get(1).getTask());
        ImageView icon = home.findViewById(R.id.iv_img);
        // The icon follows the row's category: the Email writer row shows the mail drawable.
        assertEquals(R.drawable.mail, shadowOf(icon.getDrawable()).getCreatedFromResId());
        home.findViewById(R.id.view_all3).performClick();
        assertEquals(RecentHistory.class.getName(), started(home));
    }
}
