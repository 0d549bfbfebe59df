/*
 * Builds a full-screen start screen in code, with a begin button centred above a pro-purchase
 * button pinned to the bottom. Tapping begin opens Meri_Main_Launcher_Activity for a result with
 * request code 11. Unless the "AdsNO" preference "value" has been set to false, the same tap also
 * shows an AdMob interstitial or starts loading one. The pro button starts a BillingProcessor
 * purchase, and a completed purchase hides the button and stores false in that preference so later
 * launches skip ads. Activity results go to the BillingProcessor first, and the back key opens an
 * exit confirmation dialog.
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
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import syrabex.selfiecamera.beautycamera.makeup.photoeditor.HumSeKharedo.IabHelper;
import syrabex.selfiecamera.beautycamera.makeup.photoeditor.HumSeKharedo.IabResult;
import syrabex.selfiecamera.beautycamera.makeup.photoeditor.HumSeKharedo.Inventory;
import syrabex.selfiecamera.beautycamera.makeup.photoeditor.HumSeKharedo.Purchase;
import syrabex.selfiecamera.beautycamera.makeup.photoeditor.ShuruIdarSe.Meri_Main_Launcher_Activity;

public class ShuruIdarSeer_Src_ButyWali extends Activity implements BillingProcessor.IBillingHandler {
    /**
     * b1 is the begin button and proButton the purchase button; both are built in onCreate, and
     * onProductPurchased later hides proButton.
     */
    Button b1, proButton;

    IabHelper mHelper;
    /**
     * Created in onCreate and loaded right away; the listener reloads it after each close or
     * failed load, so displayInterstitial normally finds a ready ad.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Shows the ad only when one is already loaded; otherwise it starts a new load and shows
     * nothing on this call, so a tap made before loading finishes gets no ad.
     */
    private void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            requestNewInterstitial();
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        RelativeLayout relativeLayout = new RelativeLayout(this);

        // Ads default to on: getBoolean returns true until onProductPurchased writes false under
        // "value". The value is read once here, so a purchase made during this session does not
        // change AdsDekhao for the begin listener until the activity is created again.
        SharedPreferences prefs = this.getSharedPreferences("AdsNO", android.content.Context.MODE_PRIVATE);
        final Boolean AdsDekhao = prefs.getBoolean("value", true);

        RelativeLayout InnerRelativeLayout = new RelativeLayout(this);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);


        b1 = new Button(this);
        proButton = new Button(this);

        proButton.setBackgroundResource(android.support.v7.appcompat.R.drawable.abc_ic_go_search_api_material);
        proButton.setTextSize(17);
        proButton.setTextColor(Color.parseColor("#cb9c02"));
        proButton.setText("Get Pro Version");
        // The id must be set before Irlp reads proButton.getId() for its ABOVE rule. b1 uses a
        // different id, so the two views stay distinct.
        proButton.setId(18);

        b1.setBackgroundResource(R.drawable.begin_button);
        b1.setTextSize(18);
        b1.setTextColor(Color.parseColor("#ffffff"));
        b1.setText("Let's Begin");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            b1.setAllCaps(false); //lower button label
        b1.setId(1);

        proButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The purchase result comes back through onActivityResult, where
                // bp.handleActivityResult routes it to onProductPurchased.
                bp.purchase(ShuruIdarSeer_Src_ButyWali.this, ITEM_SKU);
            }
        });

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent transitionToMainActivity = new Intent(ShuruIdarSeer_Src_ButyWali.this, Meri_Main_Launcher_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Keyword", "My Period");
                bundle.putInt("CurEngineIdx", 0);
                transitionToMainActivity.putExtras(bundle);

                // onActivityResult offers every result, including this request code 11, to bp
                // first and passes it to super only when bp does not claim it.
                startActivityForResult(transitionToMainActivity, 11);

                // Uses the preference value captured when onCreate ran, not a fresh read.
                if (AdsDekhao) {
                    displayInterstitial();
                }
            }

        });

        Resources r = getResources();

        // Dips are converted to pixels for the screen density, and the int cast truncates; at
        // density 2.0, 280dp gives 560px. Both buttons are 280x50dp, pp is the 10dp gap above
        // proButton and bb the 30dp bottom margin.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, r.getDisplayMetrics());
        int pxx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, r.getDisplayMetrics());
        int pp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, r.getDisplayMetrics());
        int bb = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, r.getDisplayMetrics());


        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                px, pxx);

        RelativeLayout.LayoutParams lptv = new RelativeLayout.LayoutParams(
                px, pxx);
        // Pins proButton to the bottom edge, centred horizontally and lifted 30dp by the bottom
        // margin.
        lptv.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lptv.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lptv.setMargins(0, 0, 0, bb);


        RelativeLayout.LayoutParams Irlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the inner layout holding b1 directly above proButton with a 10dp gap; the rule
        // resolves because proButton is added to the same parent, relativeLayout.
        Irlp.addRule(RelativeLayout.ABOVE, proButton.getId());
        Irlp.setMargins(0, 0, 0, pp);
        Irlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);


        // b1 keeps its fixed 280x50dp size, and the wrap_content inner layout sizes itself around
        // it.
        InnerRelativeLayout.addView(b1, lp);

        relativeLayout.addView(InnerRelativeLayout, Irlp);

        relativeLayout.addView(proButton, lptv);

        relativeLayout.setBackgroundResource(R.drawable.start_background);

        // Sets full screen on the window before setContentView attaches the layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(relativeLayout, rlp);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load starts another load at once, so a later display call can find an
                // ad.
                requestNewInterstitial();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // An interstitial can be shown only once, so a new load starts as soon as the
                // shown one is closed.
                requestNewInterstitial();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

        // bp is assigned at the end of onCreate, before the user can tap proButton, whose listener
        // calls bp.purchase.
        bp = new BillingProcessor(this, "YOUR_LICENSE_KEY", this);
        bp.initialize();
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                return;
            } else if (purchase.getSku().equals(ITEM_SKU)) {
                consumeItem();
                proButton.setEnabled(false);
            }
        }
    };

    private static final String TAG = "InAppBilling";
    static final String ITEM_SKU = "syrabex.selfiecamera.beautycamera.pro.key";

    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (result.isFailure()) {
            } else {
                mHelper.consumeAsync(inventory.getPurchase(ITEM_SKU), mConsumeFinishedListener);
            }
        }
    };
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    if (result.isSuccess()) {
                    }
                }
            };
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
        // Uses the same preference file and key that onCreate reads, and commit writes the change
        // synchronously before returning.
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
        // handleActivityResult returns true when the result belongs to the billing flow; only
        // other results reach super.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }


    public void consumeItem() {
        mHelper.queryInventoryAsync(mReceivedInventoryListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Releases the billing connection when the activity is destroyed; any exception here
            // is caught so onDestroy still completes.
            if (bp != null)
                bp.release();
            if (mHelper != null) mHelper.dispose();
            mHelper = null;
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // The back key does not close the screen directly; the user must confirm in the dialog.
        viewDialog();
    }


    @SuppressLint("NewApi")
    void viewDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ShuruIdarSeer_Src_ButyWali.this);
        builder.setCancelable(true);
        builder.setTitle("Do you want to exit?");
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // finish closes this activity and System.exit then ends the whole process.
                finish();
                System.exit(0);
            }
        });

        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // Choosing No closes the dialog and then shows or requests an interstitial; this
                // path does not check the ads preference.
                displayInterstitial();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
