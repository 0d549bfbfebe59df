/*
 * Launches one start screen under Robolectric and dumps what it shows: the labels of the views
 * with ids 1 and 18 go to standard output, and the drawn window goes to a PNG under target. The
 * billing bind is registered before the activity is built, so a bind to that intent during setup
 * gets an answer. The main looper is drained before the views are read, so posted startup work has
 * finished.
 */
package syrabex.selfiecamera.beautycamera.makeup.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: runs one start screen in Robolectric, the app's host here, as
 * mvn -q test -Dtest=StartScreen -Dscreen=ShuruIdarSeer_Src_ButyWali (or Splashi_fb_mob_Screen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    static final String BILLING = "com.android.vending";

    /** The host's part: Google Play's billing service (here its stand-in) answers the bind. */
    static InAppBillingService bindBilling() {
        InAppBillingService billing = new InAppBillingService();
        // A bindService call whose intent has this action and package resolves to the given
        // component and gets billing back as its binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BILLING + ".billing.InAppBillingService.BIND").setPackage(BILLING),
                new ComponentName(BILLING, InAppBillingService.class.getName()), billing);
        return billing;
    }

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "ShuruIdarSeer_Src_ButyWali");
        bindBilling();
        // The screen name is resolved inside this test's package, so a class elsewhere fails with
        // ClassNotFoundException.
        Activity activity = Robolectric.buildActivity(
                Class.forName(getClass().getPackage().getName() + "." + screen).asSubclass(Activity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // If the screen has no view with this id, findViewById gives null and getText throws,
        // which fails the run.
        System.out.println(((Button) activity.findViewById(1)).getText());
        System.out.println(((Button) activity.findViewById(18)).getText());
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException if the decor view was never laid out and so
        // has a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/" + screen + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
