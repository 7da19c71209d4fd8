/*
 * Opens PostActivity with intents like the home slider's and checks what its WebView loads. Web
 * posts load their inline HTML, news posts load content fetched by post id, and an unknown id
 * shows a failure toast and loads nothing. saveAppLoad runs before every test so the activity
 * finds app load data, which supplies the ad unit checked in the first test. open merges each
 * test's extras with fixed FromToPost and title extras, and loaded reads the last
 * loadDataWithBaseURL call from the WebView's shadow.
 */
package com.evrorio.station.activities;

import static com.evrorio.station.StationTestSupport.saveAppLoad;
import static com.evrorio.station.StationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evrorio.station.R;
import com.evrorio.station.StationTestSupport;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** PostActivity opened as the home slider opens it, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {

    /**
     * Static so the backend is set up once for the class.
     */
    @ClassRule
    public static final ExternalResource BACKEND = StationTestSupport.backendRule();

    private Application app;

    @Before
    public void appLoad() throws Exception {
        app = RuntimeEnvironment.getApplication();
        saveAppLoad(app);
    }

    @Test
    public void webPostShowsItsHtml() {
        PostActivity activity = open(new Intent().putExtra("isWebContent", "yes")
                .putExtra("content_html", "<p>Beach clean-up on Saturday</p>").putExtra("source_url", "https://example.com/web/1"));
        // The activity wraps the supplied HTML in a body element before loading it.
        assertTrue(loaded(activity).contains("<body><p>Beach clean-up on Saturday</p></body>"));
        // The ad view is the first child of adHolder, and its unit id comes from the saved app
        // load data.
        assertEquals("/0000000/PLACEHOLDER_AD_UNIT", ((AdView) ((ViewGroup) activity.findViewById(R.id.adHolder)).getChildAt(0)).getAdUnitId());
    }

    @Test
    public void newsPostIsFetchedById() {
        PostActivity activity = open(new Intent().putExtra("post_id", "102"));
        // The post is fetched asynchronously, so the test polls until the WebView has been given
        // data.
        waitFor(() -> loaded(activity) != null);
        assertTrue(loaded(activity).contains("<p>Expect sunshine all weekend, highs of 31 degrees and a gentle evening breeze.</p>"));
    }

    @Test
    public void unknownPostToastsFailure() {
        PostActivity activity = open(new Intent().putExtra("post_id", "999"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong, please try again later ... ", ShadowToast.getTextOfLatestToast());
        // On failure the WebView is never given data, so loaded returns null.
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
        // The shared text is the title extra set in open(), a newline, then the post's URL.
        assertEquals("Cycle track\nhttps://example.com/news/101", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private PostActivity open(Intent extras) {
        Intent intent = new Intent(app, PostActivity.class).putExtras(extras)
                .putExtra("FromToPost", PostActivity.mWhatsNew).putExtra("title", "Cycle track");
        return Robolectric.buildActivity(PostActivity.class, intent).setup().get();
    }

    private static String loaded(PostActivity activity) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) activity.findViewById(R.id.contentWebView)).getLastLoadDataWithBaseURL();
        // Null when loadDataWithBaseURL has not been called yet.
        return data == null ? null : data.data;
    }
}
