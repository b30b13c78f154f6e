/*
 * Drives the billing flow through GameBillingManager's public calls under Robolectric. start sets
 * the shadowed network and SIM state, starts the SDK and waits for its start-up thread. purchase
 * opens the dialog for an item code, and find, click and clickClose walk the dialog's visible
 * views to press controls. Each test then checks the listener's outcome, the purchase flags,
 * dialogs or toasts. The SDK keeps static state, so tearDown shuts it down and stops any local
 * server after every test.
 */
package cn.telvebex.gamebilling.flow;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.example.billing.BillingServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cn.telvebex.gamebilling.model.ChargeItem;

/** The billing SDK's jobs, each from GameBillingManager's public calls as the game makes them. */
@RunWith(RobolectricTestRunner.class)
public class GameBillingManagerTest {

    private Activity activity;
    private BillingServer server;
    private String outcome;

    /**
     * JUnit builds a new instance for each test, so outcome starts null and stays null unless a
     * callback fires. It records only the last callback.
     */
    private final RequestListener listener = new RequestListener() {
        public void onSuccess(String s) { outcome = "paid"; }
        public void onFailure(String s) { outcome = "unpaid"; }
        public void onError(String s) { outcome = "error"; }
    };

    /** mobile: null = no network, "" = CMNET, "cmwap" = CMWAP; the SIM is ready or absent */
    private void start(String mobile, boolean sim) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity and the application context get identical state, so every answer matches
        // whichever context the SDK queries.
        for (Context c : new Context[] { activity, activity.getApplicationContext() }) {
            // Wi-Fi is always disconnected, so the mobile entry alone decides the network type.
            NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
            NetworkInfo data = ShadowNetworkInfo.newInstance(mobile == null ? NetworkInfo.DetailedState.DISCONNECTED : NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, mobile != null, mobile == null ? NetworkInfo.State.DISCONNECTED : NetworkInfo.State.CONNECTED);
            // Only a connected mobile entry gets extra info, and its text is what separates the
            // WAP case from the plain one.
            if (mobile != null)
                shadowOf(data).setExtraInfo(mobile);
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, data);
            // With no mobile connection there is no active network at all, which is the no-network
            // case.
            shadowOf(cm).setActiveNetworkInfo(mobile == null ? null : data);
            shadowOf((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE))
                    .setSimState(sim ? TelephonyManager.SIM_STATE_READY : TelephonyManager.SIM_STATE_ABSENT);
        }
        GameBillingManager.setNetworkType(null); // read again by the SDK's start-up thread
        GameBillingManager.startSdkWithoutPackage(activity);
        // the start-up thread posts its network answer after it sets the type: wait for it to end
        waitFor(() -> GameBillingManager.getNetworkType() != null
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof WifiCheckThread));
    }

    @After
    public void tearDown() {
        GameBillingManager.shutdown();
        if (server != null)
            server.stop();
    }

    private void waitFor(BooleanSupplier done) {
        // Polls up to 500 times, 20 ms apart, or about 10 seconds, running tasks posted to the
        // main looper each round so that work handed back from other threads gets done. On timeout
        // it returns quietly and leaves the next assertion to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs anything posted during the final round, including after the condition
        // turned true.
        shadowOf(getMainLooper()).idle();
    }

    private Dialog purchase(String code) {
        // Idling runs the tasks posted to the main looper before the latest dialog is read, so the
        // dialog returned belongs to this purchase.
        GameBillingManager.startPurchase(activity, true, false, code, listener);
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static List<View> views(View v, List<View> all) {
        // The walk is depth-first with each parent before its children, so find returns the first
        // match in tree order.
        all.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                views(((ViewGroup) v).getChildAt(i), all);
        return all;
    }

    private static <T extends View> T find(Dialog d, Class<T> type, String text) {
        // Only shown views match, so pages the dialog has hidden are skipped. A null text accepts
        // any view of the type, and text matches by containment; find(dialog, EditText.class,
        // null) therefore gives the first visible input field.
        for (View v : views(d.getWindow().getDecorView(), new ArrayList<View>()))
            if (type.isInstance(v) && v.isShown() && (text == null || (v instanceof TextView && ((TextView) v).getText().toString().contains(text))))
                return type.cast(v);
        return null;
    }

    private static void click(Dialog d, String buttonText) {
        // If no visible button holds the text, find returns null and this line throws, which fails
        // the test at that step.
        find(d, Button.class, buttonText).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void clickClose(Dialog d) {
        // Clicks every shown image view whose click listener's class is named CloseClickListener.
        for (View v : views(d.getWindow().getDecorView(), new ArrayList<View>()))
            if (v instanceof ImageView && v.isShown() && shadowOf(v).getOnClickListener() != null
                    && shadowOf(v).getOnClickListener().getClass().getSimpleName().equals("CloseClickListener"))
                v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void assetsParseIntoChargeInfoAndConsumeCodeInfo() {
        start("", true);
        GameBillingManager billing = GameBillingManager.getInstance();
        assertEquals("http://127.0.0.1:28080/charging", billing.getChargeInfo().getServerUrl());
        assertEquals("1065000000", billing.getChargeInfo().getSmsNumber());
        assertEquals("DH223APP", billing.getConsumeCodeInfo().getAppCode());
        List<String> codes = new ArrayList<String>();
        // Each charge index has 9 characters before its 3-digit item code, and substring(9) keeps
        // the code for the comparison.
        for (ChargeItem item : billing.getChargeItems())
            codes.add(item.getChargeIndex().substring(9) + "/" + item.getName());
        assertEquals("[003/Full game (waves after 20), 004/500 coins, 005/6 super bombs, 006/Hard mode]", codes.toString());
        assertEquals("003", billing.getCurrentCode());
    }

    @Test
    public void smsPurchaseWithNoDeliveryEndsUnpaid() {
        start(null, true); // without a network the unsent SMS is reported at once (with one, the phone path follows)
        Dialog dialog = purchase("003");
        assertNotNull(find(dialog, TextView.class, "charged by one SMS"));
        click(dialog, "Confirm");
        // Confirm sends one SMS to the configured number, but no listener callback has run yet.
        assertEquals("1065000000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertNull(outcome);
        // No delivery report ever comes. After the looper clock moves on 21 seconds the purchase
        // ends unpaid, the dialog is gone, and 003 stays unbought.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals("unpaid", outcome);
        assertFalse(dialog.isShowing());
        assertFalse(GameBillingManager.isPurchased("003"));
    }

    @Test
    public void wapPayEndsUnpaidAgainstTheServer() throws Exception {
        // The server is started before the SDK and stopped in tearDown. With no SIM on a WAP
        // connection, the dialog offers WAP billing.
        server = BillingServer.start();
        start("cmwap", false);
        Dialog dialog = purchase("004");
        assertNotNull(find(dialog, TextView.class, "WAP billing"));
        click(dialog, "Confirm");
        // waitFor keeps running the main looper until a callback sets outcome.
        waitFor(() -> outcome != null);
        assertEquals("unpaid", outcome);
        assertFalse(GameBillingManager.isPurchased("004"));
    }

    @Test
    public void phoneAndCodePathEndsUnpaidAgainstTheServer() throws Exception {
        server = BillingServer.start();
        // A plain mobile network with no SIM leads item 006 to the phone-number page.
        start("", false);
        Dialog dialog = purchase("006");
        // The first visible input is the phone field here; once the code is sent, the first
        // visible input is the code field.
        find(dialog, EditText.class, null).setText("13800138000");
        click(dialog, "Get code");
        // Waits for the dialog to say the code was sent before typing the code.
        waitFor(() -> find(dialog, TextView.class, "verification code sent") != null);
        find(dialog, EditText.class, null).setText("123456");
        click(dialog, "Confirm");
        waitFor(() -> outcome != null);
        assertEquals("unpaid", outcome);
        assertFalse(GameBillingManager.isPurchased("006"));
    }

    @Test
    public void closeThenCancelReturnsAndRejectReachesOnError() {
        start("", true);
        Dialog dialog = purchase("005");
        // Close on the pay page and then Cancel lead back to the SMS pay page; closing again and
        // choosing Reject ends the purchase with onError and closes the dialog.
        clickClose(dialog);
        click(dialog, "Cancel");
        assertNotNull(find(dialog, TextView.class, "charged by one SMS"));
        clickClose(dialog);
        click(dialog, "Reject");
        assertEquals("error", outcome);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noNetworkShowsTheNoNetworkDialog() {
        start(null, true);
        // Without a network the dialog appears from start alone, with no purchase call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog, TextView.class, "No network connection"));
        assertNotNull(find(dialog, TextView.class, "Please turn the network on"));
    }

    @Test
    public void exitDialogCallsOnExit() {
        start("", true);
        final boolean[] exited = { false };
        // Exit calls onExit and also clears the manager, so getInstance returns null afterwards.
        GameBillingManager.postExitDialog(activity, new ExitListener() {
            public void onExit() { exited[0] = true; }
            public void onCancel() { }
        });
        shadowOf(getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog(), "Exit");
        assertTrue(exited[0]);
        assertNull(GameBillingManager.getInstance());
    }

    @Test
    public void paidItemIsRefusedAgainFromAnotherThread() throws Exception {
        start("", true);
        // Marks 003 as bought and keeps the latest dialog, so the test can show later that no new
        // dialog opened.
        GameBillingManager.setPurchaseFlag("003", true);
        Dialog before = ShadowDialog.getLatestDialog();
        // The purchase call comes from a thread other than the main one, as it does from the game.
        // join waits for that thread, and idle runs what it posted.
        Thread glThread = new Thread(() -> GameBillingManager.startPurchase(activity, true, false, "003", listener));
        glThread.start();
        glThread.join();
        shadowOf(getMainLooper()).idle();
        // An item already bought is refused with a toast only: no new dialog opens and no listener
        // callback runs.
        assertEquals("You have already bought this item", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNull(outcome);
    }
}
