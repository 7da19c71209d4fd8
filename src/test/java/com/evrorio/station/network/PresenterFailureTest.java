/*
 * Drives NewsInDetailPresenter in two ways and records each view callback as a string in events.
 * One run points it at a port with no listener. The other runs it against the running backend with
 * post id "999". callNewsInDetail waits for three callbacks and checks that the first two are
 * showWait then removeWait, so each test only looks at the third. One test rewrites the static
 * ApiConstants.BASE_URL, and restore() puts it back after every test.
 */
package com.evrorio.station.network;

import static com.evrorio.station.StationTestSupport.startBackend;
import static com.evrorio.station.StationTestSupport.stopBackend;
import static com.evrorio.station.StationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrorio.station.network.model.contents.newsindetail.ResponseNewsInDetail;
import com.evrorio.station.network.presenter.contents.newsindetail.NewsInDetailPresenter;
import com.evrorio.station.network.view.contents.newsindetail.NewsInDetailMvpView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The presenters report failure when the backend is down or answers with an error status. */
@RunWith(RobolectricTestRunner.class)
public class PresenterFailureTest {

    /**
     * Read when JUnit builds the instance for a test method, before that test changes the static,
     * so restore() always has the original URL.
     */
    private final String baseUrl = ApiConstants.BASE_URL;
    private final List<String> events = new ArrayList<>();

    @After
    public void restore() {
        ApiConstants.BASE_URL = baseUrl;
    }

    @Test
    public void backendDownGivesFailure() throws Exception {
        // Binding port 0 lets the OS pick a free port; closing the socket at once leaves nothing
        // listening there, so the connection attempt fails.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        ApiConstants.BASE_URL = "http://127.0.0.1:" + port + "/";
        callNewsInDetail("101");
        // Only the text before the first colon is compared, because the rest of the message
        // depends on the connection error.
        assertEquals("failure", events.get(2).split(":")[0]);
    }

    @Test
    public void errorStatusGivesFailure() throws Exception {
        startBackend();
        try {
            callNewsInDetail("999");
            // The message is passed as the assertion text so a mismatch shows what the presenter
            // actually reported.
            assertTrue(events.get(2), events.get(2).startsWith("failure: HTTP 404"));
        } finally {
            stopBackend();
        }
    }

    private void callNewsInDetail(String postId) {
        new NewsInDetailPresenter(new NewsInDetailMvpView() {
            public void onGetNewsInDetailSuccess(ResponseNewsInDetail obj) { events.add("success"); }
            public void onGetNewsInDetailFailure(String message) { events.add("failure: " + message); }
            public void showWait() { events.add("showWait"); }
            public void removeWait() { events.add("removeWait"); }
        }).callNewsInDetailAPI(postId, "21");
        // Three callbacks are expected: the wait indicator shown, then removed, then success or
        // failure.
        waitFor(() -> events.size() >= 3);
        // The wait indicator must be removed before the result callback arrives, on failure as
        // well as success.
        assertEquals(List.of("showWait", "removeWait"), events.subList(0, 2));
    }
}
