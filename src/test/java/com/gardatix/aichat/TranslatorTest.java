/*
 * Drives text_activity and VoiceToTextActivity under Robolectric. Speech recognition is imitated
 * by answering the started RecognizerIntent with RESULT_OK and an EXTRA_RESULTS list holding the
 * phrase. Translation results come back asynchronously, so each test uses Waiting.waitFor, which
 * idles the main looper and sleeps between checks until the result field or list fills. Tests
 * share the SaveData keys "counts2", a count of translations, and "premium", and expect results in
 * the form "[code] text".
 */
package com.gardatix.aichat;

import static com.gardatix.aichat.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.common.SaveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {

    private SaveData saveData;

    @Before
    public void setUp() throws Exception {
        // AiServerRule.start runs before each activity is built, so the translations the tests
        // expect have a server to come from.
        AiServerRule.start();
        saveData = new SaveData(RuntimeEnvironment.getApplication());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void spokenTextIsTranslatedShownListedAndCounted() {
        text_activity activity = Robolectric.buildActivity(text_activity.class).setup().get();
        speak(activity, "good morning");
        EditText result = activity.findViewById(R.id.resulttext);
        // Waits for the asynchronous reply instead of asserting straight after the speech result
        // arrives.
        waitFor(() -> result.length() > 0);
        assertEquals("good morning", ((EditText) activity.findViewById(R.id.querytext)).getText().toString());
        // English (position 14) to Hindi (position 23); the stand-in marks the text with the target code.
        assertEquals("[hi] good morning", result.getText().toString());
        RecyclerView rows = activity.findViewById(R.id.rv_voice_translator);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("[hi] good morning", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_assistant)).getText().toString());
        // One translation by a user who is not premium raises "counts2" to 1.
        assertEquals(1, saveData.getInt("counts2"));

        // The recogniser listens in the source language picked.
        ((Spinner) activity.findViewById(R.id.fspinner)).setSelection(20);
        activity.findViewById(R.id.tv_record).performClick();
        assertEquals("de-DE", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void translateButtonTranslatesTypedTextAndClosesDialog() {
        // "premium" is set to 1 before the activity is built, so the activity sees it from the
        // start.
        saveData.saveInt("premium", 1);
        text_activity activity = Robolectric.buildActivity(text_activity.class).setup().get();
        EditText query = activity.findViewById(R.id.querytext);
        activity.findViewById(R.id.translate).performClick();
        // With an empty query, tapping translate shows a toast instead of starting a request.
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());

        query.setText("see you soon");
        activity.findViewById(R.id.translate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        EditText result = activity.findViewById(R.id.resulttext);
        waitFor(() -> result.length() > 0);
        assertEquals("[hi] see you soon", result.getText().toString());
        assertFalse(dialog.isShowing());
        // A premium user's translations are not counted.
        assertEquals(0, saveData.getInt("counts2"));
    }

    @Test
    public void resultIsSpokenAfterRecogniserReturns() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag("hi-IN"));
        ActivityController<text_activity> controller = Robolectric.buildActivity(text_activity.class).setup();
        text_activity activity = controller.get();
        activity.findViewById(R.id.tv_record).performClick();
        // The activity is paused and stopped while the recogniser runs and is resumed after the
        // result is delivered, as happens when another activity takes the screen.
        controller.pause().stop();
        receiveSpeech(activity, "thank you");
        controller.restart().resume();
        EditText result = activity.findViewById(R.id.resulttext);
        waitFor(() -> result.length() > 0);

        activity.findViewById(R.id.speakt).performClick();
        assertEquals("[hi] thank you", shadowOf(activity.tts).getLastSpokenText());
        assertEquals(Locale.forLanguageTag("hi-IN"), shadowOf(activity.tts).getCurrentLanguage());
    }

    @Test
    public void swapClearAndShare() {
        text_activity activity = Robolectric.buildActivity(text_activity.class).setup().get();
        Spinner from = activity.findViewById(R.id.fspinner);
        Spinner to = activity.findViewById(R.id.sspinner);
        EditText query = activity.findViewById(R.id.querytext);
        EditText result = activity.findViewById(R.id.resulttext);

        activity.findViewById(R.id.sharet).performClick();
        // Sharing with an empty result shows "No text" instead of opening a chooser.
        assertEquals("No text", ShadowToast.getTextOfLatestToast());

        query.setText("hello");
        result.setText("namaste");
        activity.findViewById(R.id.sharet).performClick();
        // Share wraps an ACTION_SEND intent in a chooser and sends the result text, not the query.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("namaste", send.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.clearall).performClick();
        // The joined string is empty only if both fields were cleared.
        assertEquals("", query.getText().toString() + result.getText());

        query.setText("hello");
        activity.findViewById(R.id.imageView2).performClick();
        idle();
        // The swap exchanges positions 14 and 23 between the two spinners and empties the query
        // field.
        assertEquals(23, from.getSelectedItemPosition());
        assertEquals(14, to.getSelectedItemPosition());
        assertEquals("", query.getText().toString());
        // The swapped pair is what the next translation uses: Hindi to English.
        speak(activity, "namaste");
        waitFor(() -> result.length() > 0);
        assertEquals("[en] namaste", result.getText().toString());
    }

    @Test
    public void freeUseLimitOpensUpgradeSheetInsteadOfTranslating() throws Exception {
        // A stored count of 5 already reaches the free limit before the activity starts.
        saveData.saveInt("counts2", 5);
        text_activity activity = Robolectric.buildActivity(text_activity.class).setup().get();
        EditText query = activity.findViewById(R.id.querytext);
        speak(activity, "good morning");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bt_nexts));
        // The spoken phrase is not put into the query field when the upgrade sheet opens instead.
        assertEquals("", query.getText().toString());

        ShadowDialog.getLatestDialog().dismiss();
        query.setText("good night");
        activity.findViewById(R.id.translate).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bt_nexts));
        // About one second of idling and sleeping gives a request time to return had one been
        // sent, so the empty result below shows that none arrived.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals("", ((EditText) activity.findViewById(R.id.resulttext)).getText().toString());
        // The refused attempt leaves the count at 5.
        assertEquals(5, saveData.getInt("counts2"));
    }

    @Test
    public void voiceToTextAddsRowsAndCopies() {
        VoiceToTextActivity activity = Robolectric.buildActivity(VoiceToTextActivity.class).setup().get();
        for (String said : new String[] {"first note", "second note"}) {
            // Each mic tap starts a new recogniser request, which receiveSpeech answers; rows are
            // added in the order of the answers.
            activity.findViewById(R.id.iv_mic).performClick();
            receiveSpeech(activity, said);
        }
        RecyclerView rows = activity.findViewById(R.id.rv_voice_text);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("second note", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_assistant)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("second note", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static void speak(text_activity activity, String text) {
        activity.findViewById(R.id.tv_record).performClick();
        receiveSpeech(activity, text);
    }

    private static void receiveSpeech(Activity activity, String text) {
        // Takes the most recent request the activity started for a result and checks it is a
        // speech recognition request before answering it.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        ArrayList<String> results = new ArrayList<>();
        results.add(text);
        // receiveResult delivers the answer to the activity's onActivityResult for that request.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

}
