/*
 * Robolectric tests that check the app's ad places. Each screen's R.id.frame slot must hold one
 * TextView reading "Ad". The upgrade sheet must lead to an alert titled "Rewarded ad" without
 * changing the saved counts or premium values. Adding a task must show an alert titled "Ad". One
 * SaveData over the Robolectric application seeds and reads the preferences the screens use. The
 * helpers launch screens through their full lifecycle and inspect the latest dialog Robolectric
 * recorded.
 */
package com.gardatix.aichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.Model.AskAnythingModel;
import com.gardatix.aichat.common.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Built on the same Robolectric application the launched activities use, so values written
     * here are the ones those screens read within the test.
     */
    private final SaveData saveData = new SaveData(RuntimeEnvironment.getApplication());

    /**
     * Passes only when the slot has exactly one child and that child's text is "Ad". The casts
     * throw ClassCastException if the frame is not a ViewGroup or the child is not a TextView.
     */
    private static void assertAdIn(View frame) {
        ViewGroup slot = (ViewGroup) frame;
        assertEquals(1, slot.getChildCount());
        assertEquals("Ad", ((TextView) slot.getChildAt(0)).getText().toString());
    }

    /**
     * Only the most recently created dialog is checked. It must be an AlertDialog that is still
     * showing and carries the given title, so an earlier dialog left open is ignored.
     */
    private static void assertAdDialog(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals(title, shadowOf((AlertDialog) dialog).getTitle().toString());
    }

    /**
     * setup() drives create, start, resume and visible, so the layout and its ad frame exist when
     * the caller looks them up. A null intent lets Robolectric build a default one for the class.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void everyScreenShowsTheBannerStandInInItsAdFrame() throws Exception {
        // Sets the api and translate base-URL properties before any of the screens below is
        // created.
        AiServerRule.start();
        // Written before the screens are built, so they read the flag as false.
        saveData.saveBoolean("isFirstRun", false);
        Intent explain = new Intent(RuntimeEnvironment.getApplication(), ExplainActivity.class).putExtra("Explain", "Explain");
        for (Activity screen : new Activity[] {start(HomeActivity.class, null), start(AllCategoryActivity.class, null),
                start(TaskScreenActivity.class, null), start(ExplainActivity.class, explain),
                start(AskQuestionActivity.class, null), start(text_activity.class, null)}) {
            // Each of the six screens, including ExplainActivity started with its "Explain" extra,
            // must have its own R.id.frame slot holding the ad.
            assertAdIn(screen.findViewById(R.id.frame));
        }

        HomeActivity home = start(HomeActivity.class, null);
        // Back on the home screen is expected to open a dialog that carries its own R.id.frame ad
        // slot.
        home.onBackPressed();
        assertAdIn(ShadowDialog.getLatestDialog().findViewById(R.id.frame));

        // The task is saved with the current day formatted as "EEEE, MMM dd yyyy" in English, the
        // form the history rows are added with here.
        String today = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.ENGLISH).format(new Date());
        new Database(home).addTasks(new AskAnythingModel("why is the sky blue", "Explain", today, "light"));
        RecentHistory history = start(RecentHistory.class, null);
        RecyclerView rows = history.findViewById(R.id.rv_history);
        // A RecyclerView attaches no child views until it is measured and laid out. The 1000 by
        // 2000 bounds give the first row room, so getChildAt(0) is the saved task's row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertAdIn(rows.getChildAt(0).findViewById(R.id.frame));
    }

    @Test
    public void rewardedStandInShowsFromTheUpgradeSheetAndGrantsNothing() {
        // Seeded at 5. The test later requires it still to be 5 and premium to be 0, so the
        // rewarded dialog must grant nothing.
        saveData.saveInt("counts", 5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExplainActivity.class).putExtra("Explain", "Explain");
        start(ExplainActivity.class, intent);
        ExplainActivity.edt_ask.setText("why is the sky blue");
        // The Done editor action is what submits the question here. The sheet's bt_next_ad and
        // then bt_nexts are clicked in that order on whichever dialog is latest.
        ExplainActivity.edt_ask.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_next_ad).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_nexts).performClick();
        // Runs the main-looper tasks posted by the clicks, so the rewarded dialog is showing
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertAdDialog("Rewarded ad");
        assertEquals(5, saveData.getInt("counts"));
        assertEquals(0, saveData.getInt("premium"));
    }

    @Test
    public void interstitialStandInShowsAfterATaskIsAdded() {
        TaskScreenActivity tasks = start(TaskScreenActivity.class, null);
        tasks.findViewById(R.id.tv_new_task).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edt_buy)).setText("Buy milk");
        ((EditText) add.findViewById(R.id.tv_day)).setText("5");
        ((EditText) add.findViewById(R.id.tv_month)).setText("6");
        ((EditText) add.findViewById(R.id.tv_year)).setText("2030");
        ((EditText) add.findViewById(R.id.edt_time)).setText("09:00");
        // Every field of the add-task dialog is filled before bt_next is clicked. The looper is
        // then idled so the alert titled "Ad" has been shown.
        add.findViewById(R.id.bt_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertAdDialog("Ad");
    }
}
