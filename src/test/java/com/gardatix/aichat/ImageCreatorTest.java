/*
 * Drives the image-prompt screen under Robolectric against a local AI server that is started
 * before each test. Each test types a prompt into ImageCreator's static prompt field and a count
 * into the count box, then sends with the button or the keyboard. It then polls with waitFor until
 * the grid, a toast or the zoom screen reaches the expected state. The main looper is drained
 * after the activity is built, so work posted during setup has run before a test looks. The error
 * test repoints the API at a closed port and restores the server endpoint in a finally block, so
 * later tests still reach it.
 */
package com.gardatix.aichat;

import static com.gardatix.aichat.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gardatix.aichat.Model.ImagesModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;



@RunWith(RobolectricTestRunner.class)
public class ImageCreatorTest {

    /**
     * Built fresh for each test; the prompt field and the suggestion sheet are reached through
     * ImageCreator's statics instead.
     */
    private ImageCreator activity;

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built; its return value is ignored here, while the error
        // test passes it to pointApiAt to restore the endpoint.
        AiServerRule.start();
        activity = Robolectric.buildActivity(ImageCreator.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // Resets Glide's process-wide instance between tests.
        Glide.tearDown();
    }

    @Test
    public void sendFillsThreeColumnGridWithLoadedPictures() {
        ImageCreator.textInputEditText.setText("a red apple");
        ((EditText) activity.findViewById(R.id.edt_images)).setText("2");
        activity.findViewById(R.id.bt_send).performClick();
        RecyclerView grid = activity.findViewById(R.id.rv_recycler_view_images);
        // Both conditions are needed: the adapter may report two items before two child views are
        // laid out, and the cells are read as children below.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2);
        // The grid has three columns, so the two pictures fill only two of the three slots in the
        // first row.
        assertEquals(3, ((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        for (int i = 0; i < 2; i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.image_here);
            // A drawable appearing on the cell is taken as that picture having loaded; the lambda
            // captures the cell from this pass of the loop.
            waitFor(() -> cell.getDrawable() != null);
        }
    }

    @Test
    public void emptyCountAsksNothingAndServerErrorSaysFailedToLoad() throws Exception {
        ImageCreator.textInputEditText.setText("a red apple");
        activity.findViewById(R.id.bt_send).performClick();
        // The toast is read straight after the click: an empty count is refused before any request
        // is made.
        assertEquals("Please enter number of images", ShadowToast.getTextOfLatestToast());
        idle();
        RecyclerView grid = activity.findViewById(R.id.rv_recycler_view_images);
        // A null adapter shows that nothing was sent and no result was shown.
        assertNull(grid.getAdapter());

        // A count of 0 is refused by the server (HTTP 400); this time sent with the keyboard's send key.
        ((EditText) activity.findViewById(R.id.edt_images)).setText("0");
        // The editor action with IME_ACTION_SEND takes the same send path as the button.
        ImageCreator.textInputEditText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("Failed to load", ShadowToast.getTextOfLatestToast());
        // Even on failure an adapter is set, with zero items.
        assertEquals(0, grid.getAdapter().getItemCount());

        // No server: the spinner stops, the grid is lit again and the failure is said.
        ((EditText) activity.findViewById(R.id.edt_images)).setText("1");
        // Clears the earlier "Failed to load" toast so the wait below can only pass on a new one.
        ShadowToast.reset();
        // Requests now fail to connect instead of getting an HTTP error reply.
        AskQuestionTest.pointApiAt(AskQuestionTest.closedPortUrl());
        try {
            ImageCreator.textInputEditText.onEditorAction(EditorInfo.IME_ACTION_SEND);
            waitFor(() -> "Failed to load".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, activity.findViewById(R.id.pb).getVisibility());
            // The delta of 0 demands an alpha of exactly 1.
            assertEquals(1f, grid.getAlpha(), 0f);
        } finally {
            // Restored in finally so that a failed assertion does not leave the closed port in
            // place for later tests.
            AskQuestionTest.pointApiAt(AiServerRule.start());
        }
    }

    @Test
    public void secondSendBeforeFirstReplyShowsOnePromptsPictures() throws Exception {
        ((EditText) activity.findViewById(R.id.edt_images)).setText("2");
        // Both prompts go out back to back with a count of 2, before any reply can be handled.
        for (String prompt : new String[] {"a red apple", "kittens"}) {
            ImageCreator.textInputEditText.setText(prompt);
            activity.findViewById(R.id.bt_send).performClick();
        }
        RecyclerView grid = activity.findViewById(R.id.rv_recycler_view_images);
        waitFor(() -> grid.getAdapter() != null);
        // Gives replies about one second (20 rounds of 50 ms) to arrive. If both prompts' pictures
        // were shown, the count would be 4 rather than 2.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void tappedSuggestionFillsPrompt() {
        // The suggestion sheet is already showing once setUp has drained the looper.
        assertTrue(ImageCreator.bottomSheetDialog.isShowing());
        RecyclerView list = ImageCreator.bottomSheetDialog.findViewById(R.id.rv_suggestions_list);
        waitFor(() -> list.getChildCount() > 0);
        // Taps the card of the first suggestion.
        list.getChildAt(0).findViewById(R.id.cardView).performClick();
        // Tapping fills the prompt with the craetapple string and closes the sheet.
        assertEquals(activity.getString(R.string.craetapple), ImageCreator.textInputEditText.getText().toString());
        assertFalse(ImageCreator.bottomSheetDialog.isShowing());
    }

    @Test
    public void tappedPictureOpensZoomShowingIt() {
        ImageCreator.textInputEditText.setText("kittens");
        ((EditText) activity.findViewById(R.id.edt_images)).setText("1");
        activity.findViewById(R.id.bt_send).performClick();
        RecyclerView grid = activity.findViewById(R.id.rv_recycler_view_images);
        // A single child cell means the one requested picture is in the grid.
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.image_here).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Zoom.class.getName(), intent.getComponent().getClassName());
        // The tapped ImagesModel travels in the "whole" extra; its images field holds a .png path.
        ImagesModel model = (ImagesModel) intent.getSerializableExtra("whole");
        assertTrue(model.images.endsWith(".png"));
        // Zoom is built from the captured intent, as the system would start it.
        Zoom zoom = Robolectric.buildActivity(Zoom.class, intent).setup().get();
        ImageView picture = zoom.findViewById(R.id.iv_zoom);
        waitFor(() -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

}
