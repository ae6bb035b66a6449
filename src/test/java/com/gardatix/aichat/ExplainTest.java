/*
 * Exercises the question screen end to end against the server started through AiServerRule before
 * each test. A question, typed freely or built from a template, is sent through the keyboard's
 * done action and answered asynchronously. The answer is typed out on screen, spoken, and saved to
 * the Database under the selected title and today's date. Tests poll for the saved rows with
 * waitFor, idle the main looper so posted UI updates apply, and advance the clock so the typing
 * effect can finish. ExplainActivity's static fields edt_ask, ttobj2 and btsoounds are read
 * directly, so they reflect the activity opened last.
 */
package com.gardatix.aichat;

import static com.gardatix.aichat.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.Model.AskAnythingModel;
import com.gardatix.aichat.common.SaveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExplainTest {

    /**
     * Shares the preferences the activity uses. counts holds the number of answered questions
     * toward the free quota.
     */
    private final SaveData saveData = new SaveData(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        // Runs before every test. The unreachable-server test passes the returned value back to
        // pointApiAt to restore the address after redirecting it.
        AiServerRule.start();
        // btsoounds is static and tracks the sound toggle. Resetting it to 0 starts each test in
        // the state where replies are spoken.
        ExplainActivity.btsoounds = 0;
    }


    private static ExplainActivity open(String key, String value) {
        // The extra's key and value both name the title to preselect, as in open("Explain",
        // "Explain"). Custom categories use the key category_name instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExplainActivity.class).putExtra(key, value);
        ExplainActivity activity = Robolectric.buildActivity(ExplainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String selected(Activity activity) {
        return ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItem().toString();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_ask);
    }

    /**
     * Reads tv_assistant from the last adapter row, which holds the newest reply; the row must be
     * laid out or the holder lookup returns null.
     */
    private static TextView lastReply(Activity activity) {
        RecyclerView rv = list(activity);
        return rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tv_assistant);
    }

    /**
     * The screen sends on the keyboard's done action, so setting the text alone sends nothing.
     */
    private static void send(TextView field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * The answer arrives asynchronously, so this polls until the history for the spinner's current
     * title holds count rows, then idles so the list shows the new row. count is the total for
     * that title, not the number added by this call.
     */
    private void awaitReplies(Activity activity, int count) throws InterruptedException {
        Database database = new Database(activity);
        waitFor(() -> database.listHistory(selected(activity)).size() == count);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeTilesAndCategoryGridSelectTheirTitle() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] tiles = {R.id.iv_message, R.id.iv_email, R.id.iv_edit_7};
        String[] titles = {"Explain", "Email writer", "Write edit"};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            ExplainActivity explain = Robolectric.buildActivity(ExplainActivity.class, next).setup().get();
            assertEquals(titles[i], selected(explain));
        }

        AllCategoryActivity grid = Robolectric.buildActivity(AllCategoryActivity.class).setup().get();
        RecyclerView tilesView = grid.findViewById(R.id.rv_all_categories);
        String[] gridTitles = {"Explain", "Email writer", "Write edit", "Solve maths problem", "English Teacher", "Translate"};
        for (int i = 0; i < gridTitles.length; i++) {
            tilesView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_edits).performClick();
            Intent next = shadowOf(grid).getNextStartedActivity();
            assertEquals(ExplainActivity.class.getName(), next.getComponent().getClassName());
            ExplainActivity explain = Robolectric.buildActivity(ExplainActivity.class, next).setup().get();
            assertEquals(gridTitles[i], selected(explain));
        }
    }

    @Test
    public void freeAndTemplateQuestionsAreAnsweredSpokenSavedAndListedPerTitle() throws Exception {
        ExplainActivity activity = open("Explain", "Explain");
        String today = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.ENGLISH).format(new Date());

        send(ExplainActivity.edt_ask, "what is gravity");
        awaitReplies(activity, 1);
        // The expected reply echoes the question and its word count: what is gravity splits into 3
        // words.
        String reply = "You asked: what is gravity (3 words)";
        TextView typed = lastReply(activity);
        // Right after the row is saved the reply is still being typed, so its text is shorter and
        // the stop control shows. Three seconds of looper time let it finish and hand the full
        // text to text-to-speech.
        assertTrue(typed.getText().length() < reply.length());
        assertEquals(View.VISIBLE, ((View) typed.getParent()).findViewById(R.id.tv_stop).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(reply, typed.getText().toString());
        assertEquals(reply, shadowOf(ExplainActivity.ttobj2).getLastSpokenText());
        assertFalse(shadowOf(ExplainActivity.ttobj2).isStopped());

        // bt_sound turns speech off. The template field edt_fill wraps its word as Explain ... in
        // simple words (5 words for tides), and after this reply the speech engine is stopped.
        activity.findViewById(R.id.bt_sound).performClick();
        send(activity.findViewById(R.id.edt_fill), "tides");
        awaitReplies(activity, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("You asked: Explain tides in simple words (5 words)", lastReply(activity).getText().toString());
        assertTrue(shadowOf(ExplainActivity.ttobj2).isStopped());

        // Both questions are stored under today's date with Explain as their title, and the
        // template question is saved in its expanded form.
        Database database = new Database(activity);
        List<String> history = new ArrayList<>();
        for (AskAnythingModel row : database.listTasksAccordingToDate(today)) {
            history.add(row.getExplain() + ": " + row.getTask());
        }
        assertEquals(List.of("Explain: what is gravity", "Explain: Explain tides in simple words"), history);

        // Reopening restores the two saved Explain rows. The static sound flag and the redno icon
        // keep the muted state.
        ExplainActivity reopened = open("Explain", "Explain");
        assertEquals(2, list(reopened).getAdapter().getItemCount());
        assertEquals(1, ExplainActivity.btsoounds);
        ImageView sound = reopened.findViewById(R.id.bt_sound);
        assertEquals(R.drawable.redno, shadowOf(sound.getDrawable()).getCreatedFromResId());
        // History is kept per title, so Email writer starts empty. Its saved row is the third of
        // today and carries the spinner's spelling, while Explain still counts 2.
        ExplainActivity email = open("Email Writer", "Email Writer");
        assertEquals(0, list(email).getAdapter().getItemCount());
        send(ExplainActivity.edt_ask, "ask for leave");
        awaitReplies(email, 1);
        assertEquals("Email writer", database.listTasksAccordingToDate(today).get(2).getExplain());
        assertEquals(2, database.listHistory("Explain").size());
    }

    @Test
    public void customCategoryIsTheEighthTitleAndKeepsTheTemplateRowHidden() throws Exception {
        // A custom name is added after seven other titles, giving 8 spinner entries with index 7
        // selected. The hint names the category, and the prompts row stays hidden even after a
        // reply.
        ExplainActivity activity = open("category_name", "Poems");
        Spinner spinner = activity.findViewById(R.id.spinner);
        assertEquals(8, spinner.getCount());
        assertEquals(7, spinner.getSelectedItemPosition());
        assertEquals("Poems", selected(activity));
        assertEquals("Ask about Poems", ExplainActivity.edt_ask.getHint().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.prompts).getVisibility());

        send(ExplainActivity.edt_ask, "a haiku about rain");
        awaitReplies(activity, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.prompts).getVisibility());
    }

    @Test
    public void fifthFreeReplyUsesTheQuotaAndTheNextSendOpensTheUpgradeSheet() throws Exception {
        // With four answers already counted, the banner warns that one message is left. The fifth
        // answer raises counts to 5, and the banner switches to the upgrade text.
        saveData.saveInt("counts", 4);
        ExplainActivity activity = open("Explain", "Explain");
        TextView banner = activity.findViewById(R.id.tv_message);
        assertEquals(activity.getString(R.string.onemessage), banner.getText().toString());

        send(ExplainActivity.edt_ask, "last question");
        awaitReplies(activity, 1);
        assertEquals(5, saveData.getInt("counts"));
        assertEquals(activity.getString(R.string.upgrade), banner.getText().toString());

        // Past the quota, both send paths open the upgrade sheet instead of asking.
        // ShadowDialog.reset clears the latest dialog, so the non-null check proves the template
        // send opened its own sheet.
        send(ExplainActivity.edt_ask, "one more");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ShadowDialog.reset();
        send(activity.findViewById(R.id.edt_fill), "tides");
        assertNotNull(ShadowDialog.getLatestDialog());
        // The sheet's button opens SubscriptionActivity. The short sleep and idle give any request
        // that slipped through time to save, yet the history still holds only the one answered
        // row.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_nexts).performClick();
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, new Database(activity).listHistory("Explain").size());
    }

    @Test
    public void unreachableServerFreesTheScreenAndShowsTheErrorRow() throws Exception {
        // Points the API at a port nothing listens on. The finally block points it back at the
        // server so later tests are unaffected.
        AskQuestionTest.pointApiAt(AskQuestionTest.closedPortUrl());
        try {
            ExplainActivity activity = open("Explain", "Explain");
            send(ExplainActivity.edt_ask, "what is gravity");
            Spinner spinner = activity.findViewById(R.id.spinner);
            // The spinner is enabled again once the failed request ends, so waiting on it marks
            // the end of the attempt. After that, the typing indicator is blank with no animation,
            // input takes focus again and the prompts row shows.
            waitFor(spinner::isEnabled);
            TextView typing = activity.findViewById(R.id.tv_typing);
            assertEquals("", typing.getText().toString());
            assertNull(typing.getAnimation());
            assertTrue(ExplainActivity.edt_ask.isFocusable());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.prompts).getVisibility());
            // The error message is typed into a reply row like an answer, so the clock is advanced
            // before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals("There is a something wrong. Please try again.", lastReply(activity).getText().toString());
        } finally {
            AskQuestionTest.pointApiAt(AiServerRule.start());
        }
    }

    @Test
    public void blankQuestionsBlockedWordsAndSymbolsAreRefusedWithTheirToasts() throws Exception {
        ExplainActivity activity = open("Explain", "Explain");
        TextView fill = activity.findViewById(R.id.edt_fill);
        // Blank, blocked-word and symbol inputs each get their own toast from either field and
        // leave the input focusable. The final wait shows that none of them reached the list or
        // used any quota.
        send(ExplainActivity.edt_ask, "  ");
        assertEquals("Please enter Something or use prompt below", ShadowToast.getTextOfLatestToast());
        assertTrue(ExplainActivity.edt_ask.isFocusable());
        send(ExplainActivity.edt_ask, "you bastard");
        assertEquals("Adult Text Not Allowed", ShadowToast.getTextOfLatestToast());
        send(ExplainActivity.edt_ask, "what is 2+2");
        assertEquals("Special symbols not allowed", ShadowToast.getTextOfLatestToast());
        assertTrue(ExplainActivity.edt_ask.isFocusable());
        send(fill, "damn it");
        assertEquals("Adult Text Not Allowed", ShadowToast.getTextOfLatestToast());
        send(fill, "x/y");
        assertEquals("Special symbols not allowed", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals(0, saveData.getInt("counts"));
    }
}
