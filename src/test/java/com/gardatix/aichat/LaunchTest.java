/*
 * Checks the splash screen's timed branch. After 3 seconds of main-looper time, a first run shows
 * a language-picker dialog, and a later run (isFirstRun saved as false) opens HomeActivity and
 * finishes. Time moves only through idleFor, so the dialog's appearance is pinned between 2.9 and
 * 3.1 seconds. Picking a language starts MainActivity, which applies the chosen locale and goes on
 * to HomeActivity.
 */
package com.gardatix.aichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Spinner;

import com.gardatix.aichat.common.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunShowsLanguagePickerAfterThreeSeconds() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // At 2900 ms, just under 3 s, no dialog exists yet; the 200 ms that follow bring the clock
        // to 3100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The dialog is identified as the language picker by its spinner.
        assertNotNull(dialog.findViewById(R.id.spinner_lang));
    }

    @Test
    public void firstRunPickSwitchesLanguageAndOpensHomeThroughMain() {
        // The network country is set before the splash is built; the splash stores it under
        // "countries", as the next assertion shows.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setNetworkCountryIso("in");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SaveData saveData = new SaveData(RuntimeEnvironment.getApplication());
        assertEquals("in", saveData.get("countries"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Spinner spinner = ShadowDialog.getLatestDialog().findViewById(R.id.spinner_lang);
        // Nothing has started yet; the dialog waits for a selection.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        // The selection listener runs on the main looper, so the 100 ms drain below lets it act.
        spinner.setSelection(4); // French
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Picking a language leaves premium at 0.
        assertEquals(0, saveData.getInt("premium"));
        Intent main = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Built from the intent the splash sent. It sets selected_lang and its own resource locale
        // to "fr", then starts HomeActivity.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals("fr", MainActivity.selected_lang);
        assertEquals("fr", mainActivity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Intent home = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void laterRunOpensHome() {
        // Saved before the splash is built, so this run takes the later-run branch.
        new SaveData(RuntimeEnvironment.getApplication()).saveBoolean("isFirstRun", false);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting HomeActivity.
        assertTrue(controller.get().isFinishing());

        // Left with back before the 3 seconds pass: nothing opens afterwards.
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // One second has already passed, so three more carry the clock to 4 s, past the point
        // where the 3-second step would have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }
}
