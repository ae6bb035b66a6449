/*
 * Checks the home screen's first-run tour, the screen each tile and link launches, and the exit
 * prompt on back. The tour's state lives in SaveData under isFirstRun: a fresh launch sets it to
 * false, and tests that need the tiles set it to false first so no guide overlay covers them.
 * Launches are checked through the intents the activity records, read one per click.
 */
package com.gardatix.aichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardatix.aichat.common.SaveData;
import com.gardatix.aichat.scanner.barcodescanner.feature.tabs.BottomTabsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final SaveData saveData = new SaveData(RuntimeEnvironment.getApplication());

    private static GuideView shownGuide(Activity activity) {
        // Guides are added as direct children of the content view, so this returns the first
        // GuideView found there, or null when no tour step is showing.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof GuideView) {
                return (GuideView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void firstRunTourGoesStepByStepThenIsOver() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The flag is already false right after the first launch, before the tour is finished.
        assertFalse(saveData.getBoolean("isFirstRun", true));
        List<String> titles = new ArrayList<>();
        // Each step's title comes from the first child of the guide's first child, and a click
        // moves the tour on. The loop ends when no guide is left, and the cap of 20 stops it if
        // steps keep coming.
        for (GuideView guide = shownGuide(home); guide != null && titles.size() < 20; guide = shownGuide(home)) {
            titles.add(((TextView) ((ViewGroup) guide.getChildAt(0)).getChildAt(0)).getText().toString());
            guide.performClick();
        }
        assertEquals(Arrays.asList("Welcome", "Explain Anything", "Email writing", "Write & edit", "To do task",
                "Voice to text", "Voice translator", "Add new tasks ", "History", "Ask anything"), titles);

        // A second launch reads the stored false flag and shows no guide.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(shownGuide(again));
    }

    private static Intent click(HomeActivity home, int id) {
        // getNextStartedActivity removes the intent it returns, so each call pairs one click with
        // the launch it caused.
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void everyTileAndLinkOpensItsScreen() {
        saveData.saveBoolean("isFirstRun", false);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        assertNull(shownGuide(home));

        // The three writing tiles each put their title under an extra key equal to that title.
        Intent explain = click(home, R.id.iv_message);
        assertOpens(ExplainActivity.class, explain);
        assertEquals("Explain", explain.getStringExtra("Explain"));
        assertEquals("Email Writer", click(home, R.id.iv_email).getStringExtra("Email Writer"));
        assertEquals("Write edit", click(home, R.id.iv_edit_7).getStringExtra("Write edit"));

        // The suggestion and image tiles both open AskQuestionActivity, setting the static
        // HomeActivity flags suggestion and valforimage to 1 respectively.
        assertOpens(AskQuestionActivity.class, click(home, R.id.iv_suggestions));
        assertEquals(1, HomeActivity.suggestion);
        assertEquals(0, HomeActivity.valforimage);
        assertOpens(AskQuestionActivity.class, click(home, R.id.iv_image));
        assertEquals(1, HomeActivity.valforimage);
        assertOpens(AskQuestionActivity.class, click(home, R.id.bt_next));

        assertOpens(BottomTabsActivity.class, click(home, R.id.iv_code_scanner));
        assertOpens(VoiceToTextActivity.class, click(home, R.id.iv_mic));
        assertOpens(text_activity.class, click(home, R.id.iv_speaker));
        assertOpens(TaskScreenActivity.class, click(home, R.id.iv_edits));
        assertOpens(TaskScreenActivity.class, click(home, R.id.view_all2));
        assertOpens(AllCategoryActivity.class, click(home, R.id.view_all));
        assertOpens(RecentHistory.class, click(home, R.id.view_all3));
        assertOpens(SettingsActivity.class, click(home, R.id.iv_settings));

        controller.pause().resume(); // back on Home, the picture and suggestion flags are cleared
        assertEquals(0, HomeActivity.suggestion);
        assertEquals(0, HomeActivity.valforimage);
    }

    @Test
    public void backAsksExitAndYesLeaves() {
        saveData.saveBoolean("isFirstRun", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // Back shows a yes/no dialog instead of leaving. tv_no only dismisses it and starts
        // nothing, while tv_yes dismisses it and starts an ACTION_MAIN intent with the home
        // category, which sends the user to the launcher.
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        home.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent launcher = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
    }
}
