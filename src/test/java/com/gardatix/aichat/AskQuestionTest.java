/*
 * Robolectric tests that drive AskQuestionActivity against the local AI server. They cover typed,
 * spoken and picture questions, the blocked-word filter, the free-use limit, camera text,
 * suggestion sheets, row menus, speech on and off, and error replies. setUp starts the server and
 * resets static fields of the activity and adapters that outlive one screen. tearDown destroys the
 * screen and restores the API URL, because pointApiAt changes a process-wide property and drops
 * RetrofitClient's cached client. The helpers move time by idling the main looper and use waitFor
 * for conditions that looper idling alone does not settle.
 */
package com.gardatix.aichat;

import static com.gardatix.aichat.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.ApiCient.RetrofitClient;
import com.gardatix.aichat.ApiInterface.Api;
import com.gardatix.aichat.adapter.SuggestionList3;
import com.gardatix.aichat.common.SaveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import retrofit2.Call;

/** The main chat screen against the stand-in AI server (stubs/server/AiServer.java). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AskQuestionTest {

    /**
     * Kept so that reopen and tearDown can drive the lifecycle. tearDown calls
     * pause().stop().destroy() on it, so every test must call open() or tearDown throws
     * NullPointerException.
     */
    private ActivityController<AskQuestionActivity> controller;
    private AskQuestionActivity activity;
    private SaveData saveData;

    @Before
    public void setUp() throws Exception {
        // Returns at once after the first call in this JVM.
        AiServerRule.start();
        // These static fields keep their values across activity instances and tests. Each is reset
        // so a suggestion flag, picked picture or bitmap from an earlier test does not carry into
        // this one.
        HomeActivity.suggestion = 0;
        HomeActivity.valforimage = 0;
        AskQuestionActivity.uri_to_string = null;
        AskQuestionActivity.bitmap = null;
        SuggestionList3.hey = false;
        SuggestionList3.list = null;
        saveData = new SaveData(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        // Points api.base.url back at the server and drops the cached client, undoing pointApiAt
        // from the error tests.
        pointApiAt(AiServerRule.start());
    }

    @Test
    public void typedQuestionIsAnsweredTypedOutSpokenSavedAndCounted() throws Exception {
        open();
        ask("What is a comet");
        waitForReply();
        // The server echoes the question with its word count. "What is a comet" splits into 4
        // words, so the expected reply ends "(4 words)".
        String answer = "You asked: What is a comet (4 words)";
        assertEquals(1, rows().getAdapter().getItemCount());
        // Right after the reply lands, the assistant text is still shorter than the answer,
        // because it is typed out over looper time. After 3000 ms of idling it is complete.
        assertTrue(assistant(0).getText().length() < answer.length());
        idleFor(3000);
        assertEquals(answer, assistant(0).getText().toString());
        // ttobj is the activity's static text-to-speech object. Its shadow records the last text
        // spoken, which must be the whole answer.
        assertEquals(answer, shadowOf(AskQuestionActivity.ttobj).getLastSpokenText());
        // One answered question from a free user moves counts1 from 0 to 1.
        assertEquals(1, saveData.getInt("counts1"));
        // The form-field chat calls go where this JSON one went.
        Api api = RetrofitClient.getInstance().getMyApi();
        // getProfile, getMessages and getMessages1, each built from the same empty map, must
        // resolve to one request URL. getMessages1's result is cast to Call<?> to read its
        // request.
        HashMap<String, Object> fields = new HashMap<>();
        assertEquals(api.getProfile(fields).request().url(), api.getMessages(fields).request().url());
        Object form = api.getMessages1(fields);
        assertEquals(api.getProfile(fields).request().url(), ((Call<?>) form).request().url());

        // reopen destroys and recreates the screen, so the rows checked next come from saved
        // history rather than from the old adapter.
        reopen();
        assertEquals("What is a comet", user(0).getText().toString());
        assertEquals(answer, assistant(0).getText().toString());
    }

    @Test
    public void blockedWordIsRefusedAndNothingSent() {
        open();
        // A question containing "Damn" is refused with a toast before any row is added, and
        // counts1 stays 0.
        ask("Damn this homework");
        assertEquals("Adult Text Not Allowed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows().getAdapter().getItemCount());
        assertEquals(0, saveData.getInt("counts1"));
    }

    @Test
    public void freeUserAtLimitGetsUpgradeSheetButPremiumUserIsAnswered() throws Exception {
        // With counts1 at 5 a free user is at the limit. The screen opens showing the upgrade
        // text, and the first send shows the sheet instead of adding a row.
        saveData.saveInt("counts1", 5);
        open();
        assertEquals(activity.getString(R.string.upgrade), ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());
        ask("What is a comet");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(0, rows().getAdapter().getItemCount());
        sheet.findViewById(R.id.bt_nexts).performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With premium set to 1 the same question is answered, and counts1 stays at 5, so premium
        // answers are not counted.
        saveData.saveInt("premium", 1);
        ask("What is a comet");
        waitForReply();
        assertEquals(1, rows().getAdapter().getItemCount());
        assertEquals(5, saveData.getInt("counts1"));
    }

    @Test
    public void spokenQuestionIsPutInTheFieldCheckedAndSent() throws Exception {
        // Granted before open() so the mic tap goes straight to the recognizer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        open();
        // Half-typed text with a symbol in the field does not block what is said.
        edit().setText("half typed?");
        // The user row afterwards holds only the heard phrase, so the recognized text replaces
        // what was typed rather than being appended to it.
        speak("Tell me about Mars");
        waitForReply();
        idleFor(3000);
        assertEquals("Tell me about Mars", user(0).getText().toString());
        assertEquals("You asked: Tell me about Mars (4 words)", assistant(0).getText().toString());

        // A spoken blocked word is refused like a typed one. After 300 ms the list still has just
        // the first exchange.
        speak("is damn a rude word");
        assertEquals("Adult Text Not Allowed", ShadowToast.getTextOfLatestToast());
        idleFor(300);
        assertEquals(1, rows().getAdapter().getItemCount());
    }

    /**
     * Clicks the mic and checks that the started intent asks for speech recognition. It then
     * returns RESULT_OK with an EXTRA_RESULTS list holding only the given phrase.
     */
    private void speak(String heard) {
        activity.findViewById(R.id.iv_mic).performClick();
        Intent recognizer = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        shadowOf(activity).receiveResult(recognizer, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList(heard))));
    }

    /** The gallery's picture as the device decodes it (Robolectric's own stand-in gives a blank one). */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    @Config(shadows = DecodingMedia.class)
    public void pickedPictureOffersPromptsAndSendsPromptWithItsLabels() throws Exception {
        open();
        // A 64 by 64 all-red PNG. The reply checked below carries the label "[red]" derived from
        // it.
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Each open of the content URI gets a fresh stream over the same PNG bytes, so the picture
        // can be read more than once.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));

        activity.findViewById(R.id.bt_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        idleFor(100);
        RecyclerView prompts = AskQuestionActivity.bottomSheetDialog2.findViewById(R.id.rv_suggestions_list);
        // The prompt sheet, the activity's static bottomSheetDialog2, must offer 4 prompts, the
        // first being R.string.yo.
        assertEquals(4, prompts.getAdapter().getItemCount());
        View first = prompts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(activity.getString(R.string.yo), ((TextView) first.findViewById(R.id.tv_list)).getText().toString());
        first.performClick();
        waitForReply();
        idleFor(3000);

        assertFalse(AskQuestionActivity.bottomSheetDialog2.isShowing());
        assertEquals("Describe this image:", user(0).getText().toString());
        // The sent message is the prompt with the label in brackets appended. "Describe this
        // image:[red]" splits into 3 words, while the user row shows only the prompt.
        assertEquals("You asked: Describe this image:[red] (3 words)", assistant(0).getText().toString());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.imgs).getVisibility());
        // The saved history row keeps the picked picture's URI string.
        assertEquals(picture.toString(), new Database(activity).listAsk().get(0).getImage());
    }

    @Test
    public void cameraTextOfEveryBlockLandsInTheFieldAndBlankPictureSaysNoText() {
        // The permission and a ResolveInfo for ACTION_IMAGE_CAPTURE let the capture intent resolve
        // to a camera activity in the Robolectric package manager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        open();

        // Two lines of black 72 px text on white, with baselines 90 px apart. They are expected to
        // come back as one string with the lines joined by a newline.
        Bitmap printed = Bitmap.createBitmap(640, 260, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(printed);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(72);
        canvas.drawText("RED APPLES", 20, 110, paint);
        canvas.drawText("GREEN PEARS", 20, 200, paint);
        takePicture(printed);
        assertEquals("RED APPLES\nGREEN PEARS", edit().getText().toString());

        Bitmap blank = Bitmap.createBitmap(640, 160, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // A blank white picture gives the toast "No Text " (trailing space) and leaves the field's
        // earlier text as it was.
        takePicture(blank);
        assertEquals("No Text ", ShadowToast.getTextOfLatestToast());
        assertEquals("RED APPLES\nGREEN PEARS", edit().getText().toString());

        // A page of two paragraphs gives two blocks, and both stay.
        Bitmap page = Bitmap.createBitmap(1200, 520, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        paint.setTextSize(40);
        canvas.drawText("The red apples are ripe and sweet today.", 20, 80, paint);
        canvas.drawText("We picked them from the old tree by the", 20, 130, paint);
        canvas.drawText("barn near the river.", 20, 180, paint);
        // Inside each paragraph the baselines are 50 px apart, with a 220 px gap between 180 and
        // 400. The expected text joins all five lines with newlines in drawing order.
        canvas.drawText("Plums grow on another tree.", 20, 400, paint);
        canvas.drawText("They are purple and small.", 20, 450, paint);
        takePicture(page);
        assertEquals("The red apples are ripe and sweet today.\nWe picked them from the old tree by the\nbarn near the river.\n"
                + "Plums grow on another tree.\nThey are purple and small.", edit().getText().toString());
    }

    @Test
    public void suggestionCategoryListsItsSuggestionsAndTapFillsTheField() {
        open();
        activity.findViewById(R.id.bt_suggestion).performClick();
        // Idling lets the sheet lay out its rows. findViewHolderForAdapterPosition returns null
        // for rows that are not laid out, and the click would then throw NullPointerException.
        idleFor(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView categories = sheet.findViewById(R.id.rv_suggestion_categories);
        // The category at position 1 lists suggestions whose item at position 1 is the jokes
        // entry. Tapping that entry puts R.string.tell_joke in the field and closes the sheet.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        idleFor(100);
        RecyclerView suggestions = sheet.findViewById(R.id.rv_suggestions_list);
        View joke = suggestions.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(activity.getString(R.string.jokes), ((TextView) joke.findViewById(R.id.tv_list)).getText().toString());
        joke.performClick();
        assertEquals(activity.getString(R.string.tell_joke), edit().getText().toString());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void rowMenusCopyAndShareAndDeleteRemovesTheRowForGood() throws Exception {
        open();
        ask("What is a comet");
        waitForReply();
        idleFor(3000);
        String answer = "You asked: What is a comet (4 words)";
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // The iv_copy menu acts on the assistant's answer and the iv_more menu on the user's
        // question. Both offer the same copy and share items.
        chooseFromMenu(row(0).findViewById(R.id.iv_copy), R.id.copy);
        assertEquals(answer, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        chooseFromMenu(row(0).findViewById(R.id.iv_more), R.id.copy);
        assertEquals("What is a comet", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        chooseFromMenu(row(0).findViewById(R.id.iv_copy), R.id.share);
        assertEquals(answer, sharedText());
        chooseFromMenu(row(0).findViewById(R.id.iv_more), R.id.share);
        assertEquals("What is a comet", sharedText());

        // Delete from the question's menu empties the list. After reopen the list is still empty,
        // so the row is removed from storage too.
        chooseFromMenu(row(0).findViewById(R.id.iv_more), R.id.delete);
        assertEquals(0, rows().getAdapter().getItemCount());
        reopen();
        assertEquals(0, rows().getAdapter().getItemCount());
    }

    @Test
    public void soundButtonSwitchesSpeechOffAndOn() throws Exception {
        open();
        // The first tap turns speech off, so the reply is shown but nothing is spoken. The second
        // tap turns it back on.
        activity.findViewById(R.id.bt_sound).performClick();
        ask("What is a comet");
        waitForReply();
        assertEquals("You asked: What is a comet (4 words)", assistant(0).getText().toString());
        assertNull(shadowOf(AskQuestionActivity.ttobj).getLastSpokenText());

        activity.findViewById(R.id.bt_sound).performClick();
        ask("What is a star");
        waitForReply();
        assertEquals("You asked: What is a star (4 words)", shadowOf(AskQuestionActivity.ttobj).getLastSpokenText());

        ImageView sound = activity.findViewById(R.id.bt_sound);
        // A third tap shows R.drawable.redno. A pause and resume then sets btsoound to 0 and shows
        // R.drawable.redyes again.
        sound.performClick();
        assertEquals(R.drawable.redno, shadowOf(sound.getDrawable()).getCreatedFromResId());
        controller.pause().resume();
        assertEquals(0, AskQuestionActivity.btsoound);
        assertEquals(R.drawable.redyes, shadowOf(sound.getDrawable()).getCreatedFromResId());

        // Each resume replaces the screen's clock timer rather than adding a thread.
        long timers = timerThreads();
        controller.pause().resume();
        controller.pause().resume();
        waitFor(() -> timerThreads() <= timers);
    }

    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void serverErrorShowsErrorRowWithoutSavingOrCounting() throws Exception {
        // Adds missing/ to the base URL so the request reaches the server but gets an error reply.
        // The screen must show the error row, save nothing and count nothing.
        pointApiAt(AiServerRule.start() + "missing/");
        open();
        ask("What is a comet");
        waitForReply();
        idleFor(3000);
        assertEquals("There is a something wrong. Please try again.", assistant(0).getText().toString());
        // After the error reply the send button is clickable again.
        assertTrue(activity.findViewById(R.id.bt_send).isClickable());
        assertEquals(0, saveData.getInt("counts1"));
        assertTrue(new Database(activity).listAsk().isEmpty());
    }

    @Test
    public void unreachableServerShowsErrorRowClearsTheFieldAndAttachmentAndFreesSend() throws Exception {
        // Nothing listens on this URL, so the request fails. The attachment URI is set by hand to
        // check that the failure clears it to null along with the field.
        pointApiAt(closedPortUrl());
        open();
        AskQuestionActivity.uri_to_string = "content://media/external/images/media/7";
        ask("What is a comet");
        waitFor(() -> edit().length() == 0);
        assertTrue(activity.findViewById(R.id.bt_send).isClickable());
        assertEquals(View.GONE, activity.findViewById(R.id.rlpogress).getVisibility());
        assertEquals(0, saveData.getInt("counts1"));
        idleFor(3000);
        assertEquals("What is a comet", user(0).getText().toString());
        assertEquals("There is a something wrong. Please try again.", assistant(0).getText().toString());
        assertNull(AskQuestionActivity.uri_to_string);
    }

    // ---- helpers ----

    private void open() {
        // setup() runs the full start-up lifecycle, and the 100 ms idle lets work posted during
        // start-up run.
        controller = Robolectric.buildActivity(AskQuestionActivity.class).setup();
        activity = controller.get();
        idleFor(100);
    }

    private void reopen() {
        controller.pause().stop().destroy();
        open();
    }

    /** A base URL where nothing listens. */
    static String closedPortUrl() throws IOException {
        // Port 0 gets a free port from the OS. Closing the socket at once leaves nothing listening
        // there.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** RetrofitClient reads api.base.url once; a test that points it elsewhere drops the instance. */
    static void pointApiAt(String url) throws Exception {
        // Clearing the private static field named instance by reflection makes the next
        // RetrofitClient.getInstance() build a client with the new URL. If that field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        System.setProperty("api.base.url", url);
        Field instance = RetrofitClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private EditText edit() {
        return activity.findViewById(R.id.edt_ask_anything);
    }

    private void ask(String question) {
        // Fills the field, clicks send and idles 50 ms so the click's posted work, such as the
        // typing row, runs.
        edit().setText(question);
        activity.findViewById(R.id.bt_send).performClick();
        idleFor(50);
    }

    /** The reply (or error) replaces the "Typing..." row and the field is cleared. */
    private void waitForReply() throws InterruptedException {
        // All three conditions must hold together: the field is cleared, at least one row exists,
        // and send is clickable again. Together they mark a finished reply or error rather than
        // the pending one.
        waitFor(() -> edit().length() == 0 && rows().getAdapter().getItemCount() > 0
                && activity.findViewById(R.id.bt_send).isClickable());
        idleFor(50);
    }

    private void takePicture(Bitmap picture) {
        activity.findViewById(R.id.iv_cam).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Returns the picture as a Bitmap in the "data" extra, the form ACTION_IMAGE_CAPTURE uses
        // when no output URI is given.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        idleFor(100);
    }

    private void chooseFromMenu(View anchor, int itemId) {
        anchor.performClick();
        idleFor(50);
        // The popup menu opens in a new window, taken as the last root registered with
        // WindowManagerGlobal. Its first ListView holds the items, and each item whose id matches
        // is clicked.
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        ListView menu = find(WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]), ListView.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                menu.performItemClick(null, i, i);
            }
        }
        idleFor(50);
    }

    private String sharedText() {
        // Sharing starts a chooser, and the text is read from the intent it wraps in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Searches depth-first, checking a view before its children. Returns the first view of the
     * type, or null when none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private RecyclerView rows() {
        return activity.findViewById(R.id.rv_ask);
    }

    private View row(int position) {
        // Idles first so pending adapter updates are laid out. A position not yet laid out gives a
        // null holder and a NullPointerException.
        idleFor(50);
        return rows().findViewHolderForAdapterPosition(position).itemView;
    }

    private TextView user(int position) {
        return row(position).findViewById(R.id.tv_user);
    }

    private TextView assistant(int position) {
        return row(position).findViewById(R.id.tv_assistant);
    }

    /**
     * Advances the main looper's clock by the given time and runs the tasks due in it, without
     * waiting in real time.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

}
