/*
 * Shows one 300 by 250 banner ad in a portrait-locked activity. onCreate reads the "ads_mpu"
 * intent extra into code. Only when that extra is present does loadAdvertisement run. It asks
 * myAddView for a new AdView, detaches it from any parent and adds it to the ad_card_view card.
 * myAddView picks the ad unit from code, falling back to a fixed unit when code is empty. It
 * attaches a listener that only logs, and delays the ad request by one second on a Timer before
 * posting loadAd back to the UI thread.
 */
package com.evrorio.station.activities;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.evrorio.station.R;
import com.evrorio.station.utils.ARNLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class AdsPopUpMPU extends AppCompatActivity {

    AdView adView;
    RelativeLayout mpu_container;
    /**
     * Medium-rectangle size in density-independent pixels, applied by setAdSize in myAddView.
     */
    AdSize mpu_size = new AdSize(300, 250);
    public String code;
    public static final String TAG = AdsPopUpMPU.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //stopping the device from rotating
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        // setNavigationBarColor exists only from API 21, so older devices keep their default bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }
        setContentView(R.layout.activity_ads_pop_up_mpu);

        // Assigns and tests the extra in one step; without it no ad view is built and the card
        // stays empty.
        if ((code = getIntent().getStringExtra("ads_mpu")) != null) {
            ARNLog.e(TAG, "K onCreate code : " + code);
            loadAdvertisement();
        }
    }

    private void loadAdvertisement() {
        AdView adView = myAddView();
        // Wrap-content params let the card take the size of the ad it will hold.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View content = findViewById(R.id.ad_card_view);
        content.setLayoutParams(layoutParams);
        // addView throws when the child already has a parent, so any existing parent is cleared
        // first; a freshly built view has none.
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
        CardView adCard = findViewById(R.id.ad_card_view);
        adCard.addView(adView);
    }

    public AdView myAddView() {
        try {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(mpu_size);
            // TextUtils.isEmpty treats null and "" alike, so both fall back to the fixed unit.
            if (!TextUtils.isEmpty(code)) {
                mAdView.setAdUnitId(code);
            } else {
                mAdView.setAdUnitId("/9878858/ARN_News_ROS_MPU_EN");
            }
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    ARNLog.e(TAG, "K onAdLoaded: ) ");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                   // The ad unit is logged with the error code so a failure can be matched to the
                   // code that caused it.
                   ARNLog.e(TAG, "K onAdFailedToLoad:  " + errorCode+" : For code : "+code);
                }

                @Override
                public void onAdOpened() {
                    ARNLog.e("K", "K onAdOpened:  ");
                }

                @Override
                public void onAdLeftApplication() {
                    ARNLog.e("K", "K onAdLeftApplication:  ");
                }

                @Override
                public void onAdClosed() {
                    ARNLog.e("K", "K onAdClosed:  ");
                }
            });

            // TimerTask runs on the Timer's own thread, so loadAd is posted to the UI thread; the
            // post lands after loadAdvertisement has added the view to the card.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The one task has run, so the Timer's thread is let go.
                    timer.cancel();
                    AdsPopUpMPU.this.runOnUiThread(() ->
                            mAdView.loadAd(new AdRequest.Builder().build()));
                }
            }, 1000);
            return mAdView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building or configuring the view threw.
        return null;

    }
}
