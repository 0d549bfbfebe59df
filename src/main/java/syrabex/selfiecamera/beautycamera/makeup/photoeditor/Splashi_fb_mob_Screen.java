/*
 * Builds the same full-screen start screen, with a begin button above a bottom pro-purchase
 * button, and runs the same purchase and preference flow. It uses two ad networks. An AdMob
 * interstitial is reloaded after each close or failure, and a Facebook Audience Network
 * interstitial is loaded once in onCreate. When AdMob has no ad ready, displayInterstitial_Static
 * requests a new AdMob ad and falls back to the Facebook ad. Begin opens
 * Meri_Main_Launcher_Activity with CLEAR_TOP, and confirming exit calls finishAffinity. onDestroy
 * releases billing and destroys the Facebook ad.
 */
package syrabex.selfiecamera.beautycamera.makeup.photoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import syrabex.selfiecamera.beautycamera.makeup.photoeditor.ShuruIdarSe.Meri_Main_Launcher_Activity;

public class Splashi_fb_mob_Screen extends Activity implements BillingProcessor.IBillingHandler {
    Button b1, proButton;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Facebook interstitial, created and loaded once in onCreate and destroyed in onDestroy; its
     * listener only logs, so nothing here reloads it after it is shown or fails.
     */
    private InterstitialAd mInterstitialAd_Static_FB;

    /**
     * Tries AdMob first; if AdMob is not ready, it starts an AdMob reload and shows the Facebook
     * ad if that one is loaded, so each call shows at most one ad.
     */
    private void displayInterstitial_Static() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        else {
            requestNewInterstitial();
            FBShowINter();
        }

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void FBShowINter() {
        // If the Facebook ad is missing or not yet loaded, this only logs and shows nothing.
        if (mInterstitialAd_Static_FB != null && mInterstitialAd_Static_FB.isAdLoaded()) {
            mInterstitialAd_Static_FB.show();
        } else {
            Log.d("InAppBilling", "fb ad not showing");
        }
    }


    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        RelativeLayout relativeLayout = new RelativeLayout(this);

        // The Audience Network SDK is initialized before the ad object is created and loaded.
        AudienceNetworkAds.initialize(this);
        mInterstitialAd_Static_FB = new InterstitialAd(this, "YOUR_FB_PLACEMENT_ID");
        // Each callback only writes to the log; none of them changes state or starts another load.
        mInterstitialAd_Static_FB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });

        // Loading starts after the listener is attached, so onAdLoaded and onError are delivered
        // to it.
        mInterstitialAd_Static_FB.loadAd();
        SharedPreferences prefs = this.getSharedPreferences("AdsNO", android.content.Context.MODE_PRIVATE);
        // Ads are on unless onProductPurchased has stored false; the value is read once, so a
        // purchase made in this session does not affect the begin listener.
        final Boolean AdsDekhao = prefs.getBoolean("value", true);

        RelativeLayout InnerRelativeLayout = new RelativeLayout(this);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

         b1 = new Button(this);
         proButton = new Button(this);


        proButton.setBackgroundResource(android.support.v7.appcompat.R.drawable.abc_ic_go_search_api_material);
        proButton.setTextSize(17);
        proButton.setTextColor(Color.parseColor("#ba0c24"));
        proButton.setText("Get Pro Version");


        // Must be set before Irlp reads proButton.getId() for its ABOVE rule. It is distinct from
        // b1's id.
        proButton.setId(18);
        b1.setBackgroundResource(R.drawable.begin_button);
        b1.setTextSize(20);
        b1.setTextColor(Color.parseColor("#ffffff"));
        b1.setText("Let's Start");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            b1.setAllCaps(false); //lower button label
        b1.setId(1);

        proButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result comes back through onActivityResult and bp.handleActivityResult to
                // onProductPurchased.
                bp.purchase(Splashi_fb_mob_Screen.this, ITEM_SKU);

            }

        });

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent transitionToMainActivity = new Intent(Splashi_fb_mob_Screen.this, Meri_Main_Launcher_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Keyword", "My Period");
                bundle.putInt("CurEngineIdx", 0);
                transitionToMainActivity.putExtras(bundle);
                // With CLEAR_TOP, if Meri_Main_Launcher_Activity is already in the task, the
                // activities above it are closed instead of stacking another copy on top.
                transitionToMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 11 is passed to bp in onActivityResult before super sees it.
                startActivityForResult(transitionToMainActivity, 11);

                if (AdsDekhao) {
                    displayInterstitial_Static();
                }
            }

        });

        Resources r = getResources();

        // The int cast truncates the density-scaled values; at density 3.0, 280dp becomes 840px
        // and 50dp becomes 150px. Both buttons are 280x50dp, with a 10dp gap and a 30dp bottom
        // margin.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, r.getDisplayMetrics());
        int pxx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, r.getDisplayMetrics());
        int pp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, r.getDisplayMetrics());
        int bb = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, r.getDisplayMetrics());


        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                px, pxx);

        RelativeLayout.LayoutParams lptv = new RelativeLayout.LayoutParams(
                px, pxx);
        // proButton sits at the bottom, centred, and raised by bb.
        lptv.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lptv.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lptv.setMargins(0, 0, 0, bb);


        RelativeLayout.LayoutParams Irlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The inner layout holding b1 is placed above proButton; this works because proButton is a
        // sibling in relativeLayout and its id was set earlier.
        Irlp.addRule(RelativeLayout.ABOVE, proButton.getId());
        Irlp.setMargins(0, 0, 0, pp);
        Irlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);


        InnerRelativeLayout.addView(b1, lp);

        relativeLayout.addView(InnerRelativeLayout, Irlp);

        relativeLayout.addView(proButton, lptv);

        relativeLayout.setBackgroundResource(R.drawable.start_background);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The window is made full screen before the content view is attached.
        setContentView(relativeLayout, rlp);

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
        // AdMob loading begins here; the listener set next handles every later reload.
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Any failed AdMob load immediately starts another load.
                requestNewInterstitial();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A shown interstitial cannot be reused, so a replacement load starts when it is
                // closed.
                requestNewInterstitial();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

        // bp is assigned before the user can tap proButton, whose listener depends on it.
        bp = new BillingProcessor(this, "YOUR_LICENSE_KEY", this);
        bp.initialize();
    }


    private static final String TAG = "InAppBilling";
    static final String ITEM_SKU = "syrabex.selfiecamera.beautycamera.pro.key";

    BillingProcessor bp;

    @Override
    public void onBillingInitialized() {
        /*
         * Called when BillingProcessor was initialized and it's ready to purchase
         */
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        /*
         * Called when requested PRODUCT ID was successfully purchased
         */
        proButton.setVisibility(View.INVISIBLE);
        // Writes false to the same key that onCreate reads, so the next launch starts with ads
        // off; commit is synchronous.
        SharedPreferences prefs = this.getSharedPreferences("AdsNO", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("value", false);
        editor.commit();

    }

    @Override
    public void onPurchaseHistoryRestored() {
        /*
         * Called when purchase history was restored and the list of all owned PRODUCT ID's
         * was loaded from Google Play
         */
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        /*
         * Called when some error occurred.
         */
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that bp does not claim as billing results fall through to super.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Billing is released inside try so an exception does not stop the code below it.
            if (bp != null)
                bp.release();

        } catch (Exception e) {

        }
        // Outside the try, so the Facebook ad is destroyed even if bp.release throws.
        if (mInterstitialAd_Static_FB != null)
            mInterstitialAd_Static_FB.destroy();
    }

    @Override
    public void onBackPressed() {
        // The back key opens the exit dialog instead of finishing at once.
        viewDialog();
    }


    @SuppressLint("NewApi")
    void viewDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Splashi_fb_mob_Screen.this);
        builder.setCancelable(true);
        builder.setTitle("Do you want to exit?");
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // finishAffinity finishes this activity and every activity below it in the task
                // that shares its affinity.
                Splashi_fb_mob_Screen.this.finishAffinity();
            }
        });

        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // After No, an ad is shown or requested through the AdMob-then-Facebook fallback,
                // without checking the ads preference.
                displayInterstitial_Static();


            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
