/*
 * Covers the settings screen and the subscription screen. The tests check the upgrade row for
 * unpaid users, the help, share and rate intents, renaming the AI, switching language, prices by
 * country with plan selection, and how a purchase result sets "premium" in SaveData. Navigation is
 * read through click, which taps, drains 100 ms of looper time and returns the next started
 * intent, or null. The purchase test finds the listener the activity gave to its billing client by
 * reflection, swaps in PaidBilling, and feeds purchase results straight to that listener.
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.gardatix.aichat.common.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsSubscriptionTest {

    /**
     * The screens read "premium" and "countries" from this same storage, so values saved here
     * change what they show.
     */
    private final SaveData saveData = new SaveData(RuntimeEnvironment.getApplication());

    private static void idle() {
        // Moves the clock 100 ms, not just running due tasks, so short delayed posts also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // Returns null when the tap started nothing; the continue test relies on that.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void upgradeRowShowsForUnpaidUserAndOpensSubscription() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_upgrade).getVisibility());
        assertEquals(SubscriptionActivity.class.getName(), click(settings, R.id.rl_upgrade).getComponent().getClassName());

        // Saved before a second screen is built, whose row is then hidden.
        saveData.saveInt("premium", 1);
        SettingsActivity paid = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, paid.findViewById(R.id.rl_upgrade).getVisibility());
    }

    @Test
    public void helpShareAndRateSendTheirIntents() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Intent mail = click(settings, R.id.rl5);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Help sends a SENDTO intent whose mailto URI carries a query part after the address.
        assertTrue(mail.getData().toString().startsWith("mailto:help@support.example?"));

        Intent chooser = click(settings, R.id.rl2);
        // Share goes through a chooser; the SEND intent itself is inside EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.gardatix.aichat"));

        Intent rate = click(settings, R.id.rl);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the market page for the app's own package.
        assertEquals("market://details?id=com.gardatix.aichat", rate.getData().toString());
    }

    @Test
    public void aiNameIsChangedAndTheChatScreenUsesIt() throws Exception {
        // Started because the chat screen built below sends a question.
        AiServerRule.start();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl6).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_nexts).performClick();
        // An empty name gives a toast and leaves the dialog open.
        assertEquals("Please enter Ai name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_add)).setText("Nova");
        dialog.findViewById(R.id.bt_nexts).performClick();
        assertEquals("Ai name changed", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExplainActivity.class).putExtra("Explain", "Explain");
        ExplainActivity explain = Robolectric.buildActivity(ExplainActivity.class, intent).setup().get();
        ExplainActivity.edt_ask.setText("why is the sky blue");
        ExplainActivity.edt_ask.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The typing label uses the new name, so the chat screen reads it back from what settings
        // saved.
        assertEquals("Nova is typing ...", ((TextView) explain.findViewById(R.id.tv_typing)).getText().toString());
    }

    @Test
    public void languageDialogSwitchesLanguage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_language).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the current language, English, before the pick.
        assertEquals("English", ((TextView) dialog.findViewById(R.id.tv_langs)).getText().toString());
        ((Spinner) dialog.findViewById(R.id.spinner_lang)).setSelection(6); // French
        idle();
        assertFalse(dialog.isShowing());
        // The pick changes the default locale, closes the dialog and restarts MainActivity with
        // CLEAR_TOP as its only flag.
        assertEquals("fr", Locale.getDefault().getLanguage());
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A newly built settings screen resolves its resources in French.
        assertEquals("fr", reopened.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Sends only a down event at (1, 1); the selection is asserted straight after, so it takes
        // effect on touch down.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pricesFollowTheSavedCountryAndACardSelectsItsPlan() {
        saveData.save("countries", "in");
        SubscriptionActivity india = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // Indian prices are in INR per week, month and year; the yearly one is written with a
        // thousands separator and two decimals.
        assertEquals("(INR) 650/week", text(india, R.id.tv_cost));
        assertEquals("(INR) 1650/month", text(india, R.id.tv_cost3));
        assertEquals("(INR) 4,150.00/year", text(india, R.id.tv_cost4));

        // "us" takes the non-Indian branch: dollar prices, the first plan's description and the
        // first check box ticked.
        saveData.save("countries", "us");
        SubscriptionActivity other = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        assertEquals("7.99$/week", text(other, R.id.tv_cost));
        assertEquals(other.getString(R.string.descriptionus1), text(other, R.id.tv_descriptions));
        assertTrue(((CheckBox) other.findViewById(R.id.check_box1)).isChecked());

        // Touching the third card selects its plan: the trial text and description change and the
        // check mark moves from box 1 to box 3.
        touch(other.findViewById(R.id.card_view3));
        assertEquals("Get 3 days free trial 49.99$/year", text(other, R.id.tv_trail));
        assertEquals(other.getString(R.string.descriptionus3), text(other, R.id.tv_descriptions));
        assertFalse(((CheckBox) other.findViewById(R.id.check_box1)).isChecked());
        assertTrue(((CheckBox) other.findViewById(R.id.check_box3)).isChecked());
    }

    @Test
    public void continueBuysNothingWhileBillingIsUnavailableAndSkipOpensHome() {
        SubscriptionActivity subscription = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // Continuing with a plan chosen but billing not available starts nothing, sets no premium
        // and shows no toast.
        touch(subscription.findViewById(R.id.card_view2));
        assertNull(click(subscription, R.id.bt_next));
        assertEquals(0, saveData.getInt("premium"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Skip opens HomeActivity, finishes the subscription screen and still sets no premium.
        Intent home = click(subscription, R.id.tv_skip);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(subscription.isFinishing());
        assertEquals(0, saveData.getInt("premium"));
    }

    /** The one place premium is set: Billing's answer is faked here, among the tests alone. */
    @Test
    public void aPaidPurchaseMakesTheUserPremium() throws Exception {
        SubscriptionActivity subscription = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // The listener is found before the client is replaced, since it lives inside the client
        // the activity built. A depth of 4 lets the search go four library objects deep.
        PurchasesUpdatedListener listener = find(subscription.billingClient, 4);
        // The replacement acknowledges purchases at once, which the second purchase below needs.
        subscription.billingClient = new PaidBilling();
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

        // A purchase with raw state 4 is not taken as paid, so premium stays 0.
        listener.onPurchasesUpdated(ok, Arrays.asList(new Purchase("{\"purchaseState\":4,\"purchaseToken\":\"p\"}", "s")));
        assertEquals(0, saveData.getInt("premium"));

        // A purchase with raw state 0 is acknowledged through PaidBilling, then premium becomes 1
        // and a toast confirms it.
        listener.onPurchasesUpdated(ok, Arrays.asList(new Purchase("{\"purchaseState\":0,\"purchaseToken\":\"t\"}", "s")));
        assertEquals(1, saveData.getInt("premium"));
        assertEquals("You are a premium user now", ShadowToast.getTextOfLatestToast());
    }

    /** The listener the activity hands to Billing's builder, found inside the built client. */
    private static PurchasesUpdatedListener find(Object client, int depth) throws IllegalAccessException {
        // Walks the client's class and each superclass up to, but not including, Object.
        for (Class<?> c = client.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields hold no state of this client, and primitive fields cannot hold a
                // listener.
                if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
                    continue;
                }
                // Needed because the library's fields are private.
                field.setAccessible(true);
                Object value = field.get(client);
                if (value instanceof PurchasesUpdatedListener) {
                    return (PurchasesUpdatedListener) value;
                }
                // Recurses only into objects whose classes come from the billing library, with
                // depth lowered by one each time. An object reached at depth 0 still has its own
                // fields checked, but nothing below it is searched. Returns null when no listener
                // is found.
                if (value != null && depth > 0 && value.getClass().getName().startsWith("com.android.billingclient")) {
                    PurchasesUpdatedListener found = find(value, depth - 1);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /** Billing that acknowledges every purchase: the paid answer, for this test only. */
    private static class PaidBilling extends BillingClient {
        /**
         * Answers OK at once, within the call, so the assertions right after onPurchasesUpdated
         * see what follows acknowledgement.
         */
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
            l.onAcknowledgePurchaseResponse(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build());
        }
        /**
         * Together with isReady, reports the client as connected and ready.
         */
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        /**
         * The remaining members return null or do nothing; only acknowledgement, connection state
         * and readiness give answers.
         */
        @Override public BillingResult isFeatureSupported(String f) { return null; }
        @Override public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) { return null; }
        @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return null; }
        @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { }
        @Override public void endConnection() { }
        @Override public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }
        @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) { }
        @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { }
        @Override public void queryPurchaseHistoryAsync(String t, PurchaseHistoryResponseListener l) { }
        @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) { }
        @Override public void queryPurchasesAsync(String t, PurchasesResponseListener l) { }
        @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { }
        @Override public void startConnection(BillingClientStateListener l) { }
        @Override public boolean isReady() { return true; }
    }
}
