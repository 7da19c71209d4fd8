package com.evrorio.station.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evrorio.station.R;
import com.evrorio.station.network.ApiConstants;
import com.evrorio.station.network.presenter.PresenterCallback;
import com.evrorio.station.preferences.PrefUtils;
import com.google.android.gms.ads.AdView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

import backend.StationBackend;

/** PostActivity opened as the home slider opens it, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {

    private static StationBackend backend;
    private Application app;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new StationBackend();
        ApiConstants.BASE_URL = "http://127.0.0.1:" + backend.start(0) + "/";
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void appLoad() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PrefUtils.saveAppLoadToSP(app, PresenterCallback.api().appLoad("f87a3936-34d5-46f2-a831-a798c09b797e", "Production", "").execute().body());
    }

    @Test
    public void webPostShowsItsHtml() {
        PostActivity activity = open(new Intent().putExtra("isWebContent", "yes")
                .putExtra("content_html", "<p>Beach clean-up on Saturday</p>").putExtra("source_url", "https://example.com/web/1"));
        assertTrue(loaded(activity).contains("<body><p>Beach clean-up on Saturday</p></body>"));
        assertEquals("/0000000/PLACEHOLDER_AD_UNIT", ((AdView) ((ViewGroup) activity.findViewById(R.id.adHolder)).getChildAt(0)).getAdUnitId());
    }

    @Test
    public void newsPostIsFetchedById() {
        PostActivity activity = open(new Intent().putExtra("post_id", "102"));
        waitFor(() -> loaded(activity) != null);
        assertTrue(loaded(activity).contains("<p>Expect sunshine all weekend, highs of 31 degrees and a gentle evening breeze.</p>"));
    }

    @Test
    public void unknownPostToastsFailure() {
        PostActivity activity = open(new Intent().putExtra("post_id", "999"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong, please try again later ... ", ShadowToast.getTextOfLatestToast());
        assertEquals(null, loaded(activity));
    }

    @Test
    public void shareSendsThePostLinkInAChooser() {
        PostActivity activity = open(new Intent().putExtra("post_id", "101"));
        waitFor(() -> loaded(activity) != null);
        activity.findViewById(R.id.sharePostBtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Cycle track\nhttps://example.com/news/101", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private PostActivity open(Intent extras) {
        Intent intent = new Intent(app, PostActivity.class).putExtras(extras)
                .putExtra("FromToPost", PostActivity.mWhatsNew).putExtra("title", "Cycle track");
        return Robolectric.buildActivity(PostActivity.class, intent).setup().get();
    }

    private static String loaded(PostActivity activity) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) activity.findViewById(R.id.contentWebView)).getLastLoadDataWithBaseURL();
        return data == null ? null : data.data;
    }

    private static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
