/*
 * Runs every check once for each of the two start screen classes, as a parameterized Robolectric
 * test. Before each test, bindBilling makes AsyncTasks run inline and registers a new billing
 * service, and each test then calls launch() itself. Tests answer ad requests through the ad
 * classes' fill() and fail() hooks, read the screen's private fields by reflection, and count log
 * lines to tell which ad calls happened. The fb flag switches the expectations that differ for
 * Splashi_fb_mob_Screen.
 */
package syrabex.selfiecamera.beautycamera.makeup.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.android.vending.billing.InAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;

import syrabex.selfiecamera.beautycamera.makeup.photoeditor.ShuruIdarSe.Meri_Main_Launcher_Activity;

/** Each start screen as Robolectric starts it, with the stand-ins bound as the host binds them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class StartScreensTest {
    /**
     * These must equal the TAG constants of the two InterstitialAd classes, because logs() filters
     * by tag and a mismatch makes every count zero.
     */
    static final String ADMOB = "AdMobStandIn", AUDIENCE = "AudienceNetworkStandIn";
    static final String SKU = ShuruIdarSeer_Src_ButyWali.ITEM_SKU;

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][]{{ShuruIdarSeer_Src_ButyWali.class}, {Splashi_fb_mob_Screen.class}});
    }

    final Class<? extends Activity> screen;
    final boolean fb;
    InAppBillingService billing;
    ActivityController<? extends Activity> controller;
    Activity activity;

    public StartScreensTest(Class<? extends Activity> screen) {
        this.screen = screen;
        // Only Splashi_fb_mob_Screen counts as the Audience Network variant, and every fb-guarded
        // expectation depends on this.
        fb = screen == Splashi_fb_mob_Screen.class;
    }

    @Before
    public void bindBilling() {
        // Runs AsyncTask work on the calling thread, so work the screen hands to an AsyncTask is
        // done when the call that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        billing = StartScreen.bindBilling();
    }

    void launch() {
        // After setup() drives the lifecycle to resumed, idle() drains work posted to the main
        // looper during startup before any assertion looks at the screen.
        controller = Robolectric.buildActivity(screen).setup();
        idle();
        activity = controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Button button(int id) {
        return activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    <T> T field(String name) throws Exception {
        // getDeclaredField finds only fields declared on the screen class itself and throws
        // NoSuchFieldException for any other name. Because the cast is unchecked, a wrong T fails
        // only where the value is used.
        Field field = screen.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(activity);
    }

    InterstitialAd admob() throws Exception {
        return field("mInterstitialAd");
    }

    com.facebook.ads.InterstitialAd audience() throws Exception {
        return field("mInterstitialAd_Static_FB");
    }

    static long logs(String tag, String what) {
        // Counts the messages under tag that start with what; the ad classes log "loadAd " and
        // "show " followed by their unit or placement id.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(what)).count();
    }

    static SharedPreferences adsNo() {
        // Tests read key "value" here with a default of true, so a missing file or key counts as
        // ads still on.
        return RuntimeEnvironment.getApplication().getSharedPreferences("AdsNO", Activity.MODE_PRIVATE);
    }

    @Test
    public void opensWithBothButtonsAnAdLoadAndBilling() throws Exception {
        launch();
        Button begin = button(1), pro = button(18);
        assertEquals(fb ? "Let's Start" : "Let's Begin", begin.getText().toString());
        assertEquals("Get Pro Version", pro.getText().toString());
        int[] beginAt = new int[2], proAt = new int[2];
        begin.getLocationInWindow(beginAt);
        pro.getLocationInWindow(proAt);
        // Begin must be laid out with a positive height, and its bottom edge must sit at or above
        // the top of pro in window coordinates.
        assertTrue(begin.getHeight() > 0 && beginAt[1] + begin.getHeight() <= proAt[1]);
        // fill() returns true only when a load is pending, so this proves the screen requested an
        // AdMob ad during startup.
        assertTrue(admob().fill());
        assertTrue(((BillingProcessor) field("bp")).isInitialized());
        if (fb) assertTrue(audience().fill());
    }

    @Test
    public void beginOpensTheMainScreenForResult() {
        launch();
        button(1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // anUnsignedPurchaseResultIsRefused later delivers a result under this same request code.
        assertEquals(11, started.requestCode);
        Intent intent = started.intent;
        assertEquals("My Period", intent.getStringExtra("Keyword"));
        assertEquals(0, intent.getIntExtra("CurEngineIdx", -1));
        assertEquals(fb, (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(Meri_Main_Launcher_Activity.class.getName(),
                activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertNotNull(Robolectric.buildActivity(Meri_Main_Launcher_Activity.class, intent).setup().get());
    }

    @Test
    public void beginShowsAFilledAdThenAsksForTheNext() throws Exception {
        launch();
        admob().fill();
        button(1).performClick();
        // After show the ad is no longer loaded, and a further fill() succeeding proves the screen
        // requested a new ad.
        assertEquals(1, logs(ADMOB, "show"));
        assertFalse(admob().isLoaded());
        assertTrue(admob().fill());
    }

    @Test
    public void beginWithoutAnAdAsksForOneAndFallsBackToAudienceNetwork() throws Exception {
        launch();
        if (fb) audience().fill();
        button(1).performClick();
        // Two loads are expected: one at startup, and one from the click, because begin asks for
        // an ad when none is loaded.
        assertEquals(2, logs(ADMOB, "loadAd"));
        assertEquals(fb ? 1 : 0, logs(AUDIENCE, "show"));
    }

    @Test
    public void aFailedAdIsAskedForAgain() throws Exception {
        launch();
        // fail() returning true shows a load was pending. Since no idle() comes between the two
        // calls, the next fill() succeeding means the screen asked again inside onAdFailedToLoad.
        assertTrue(admob().fail(3));
        assertTrue(admob().fill());
    }

    @Test
    public void proVersionTurnsAdsOffOnlyOncePaid() throws Exception {
        launch();
        // The billing service answers an unowned SKU with billing unavailable, so this click
        // changes nothing.
        button(18).performClick();
        idle();
        assertEquals(View.VISIBLE, button(18).getVisibility());
        assertTrue(adsNo().getBoolean("value", true));

        // Once the SKU is owned, the same click hides pro and stores false.
        billing.own(SKU);
        button(18).performClick();
        idle();
        assertEquals(View.INVISIBLE, button(18).getVisibility());
        assertFalse(adsNo().getBoolean("value", true));

        // launch() replaces controller and activity, so the field reads below see the new screen.
        // That screen honours the stored flag: it shows neither ad, and the AdMob ad stays loaded.
        launch();
        admob().fill();
        if (fb) audience().fill();
        button(1).performClick();
        assertTrue(admob().isLoaded());
        assertEquals(0, logs(ADMOB, "show") + logs(AUDIENCE, "show"));
    }

    @Test
    public void anUnsignedPurchaseResultIsRefused() throws Exception {
        launch();
        Intent data = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "unsigned")
                .putExtra("INAPP_PURCHASE_DATA", new JSONObject().put("productId", SKU).put("purchaseToken", "t").toString());
        shadowOf(activity).callOnActivityResult(32459, Activity.RESULT_OK, data);
        assertEquals(View.VISIBLE, button(18).getVisibility());
        assertTrue(adsNo().getBoolean("value", true));
        // The screen must accept request code 11 with null data without throwing.
        shadowOf(activity).callOnActivityResult(11, Activity.RESULT_OK, null);
    }

    @Test
    public void backAsksBeforeExit() throws Exception {
        launch();
        admob().fill();
        // Pressing No dismisses the dialog and shows the loaded ad once, and the activity keeps
        // running.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getTitle().toString());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, logs(ADMOB, "show"));
        assertFalse(activity.isFinishing());
        if (fb) {
            activity.onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void destroyReleasesBillingAndTheAudienceNetworkAd() throws Exception {
        launch();
        BillingProcessor bp = field("bp");
        // destroy() runs onDestroy, after which the BillingProcessor must report that it is not
        // initialized and at least one service connection must be unbound.
        controller.destroy();
        assertFalse(bp.isInitialized());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().isEmpty());
        // A destroyed Audience Network ad drops its pending load, so fill() returns false.
        if (fb) assertFalse(audience().fill());
    }
}
