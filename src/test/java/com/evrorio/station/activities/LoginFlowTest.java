/*
 * Robolectric tests that walk the phone login from the buttons on HomeActivity through
 * LoginActivity, the country picker and ConfirmActivity. They check what ends up in preferences
 * and in the Firestore users collection. App-load data is saved before each test so the home
 * screen can be built directly, without a splash run. The helpers chain screens by hand: a tap
 * records a started intent, next() polls for the intent aimed at the wanted class, and a new
 * activity is built from it. One-time codes are read back from the last SMS the backend recorded,
 * and failure paths point ApiConstants.BASE_URL at a dead port, restoring it in finally.
 */
package com.evrorio.station.activities;

import static com.evrorio.station.StationTestSupport.idle;
import static com.evrorio.station.StationTestSupport.saveAppLoad;
import static com.evrorio.station.StationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evrorio.station.R;
import com.evrorio.station.StationTestSupport;
import com.evrorio.station.network.ApiConstants;
import com.evrorio.station.network.StationApi;
import com.evrorio.station.network.model.register.registration.req.ReqBodyRegisterUser;
import com.evrorio.station.network.model.register.sendsms.req.ReqBodySendSms;
import com.evrorio.station.network.model.register.verifyotp.req.ReqBodyVerifyOtp;
import com.evrorio.station.network.presenter.PresenterCallback;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.AppConstants;
import com.evrorio.station.utils.AppCore;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.StationBackend;

/** Login by phone from the home screen, against the backend and Firestore stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * A single backend is shared by every test in the class, so the SMS log and registrations
     * carry over between tests; each OTP test therefore uses its own number.
     */
    @ClassRule
    public static final ExternalResource BACKEND = StationTestSupport.backendRule();

    /** A loopback port where nothing listens. */
    private static final String UNREACHABLE = "http://127.0.0.1:1/";

    private Application app;

    @Before
    public void appLoaded() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test so that HomeActivity, built without a splash in fromHome, finds
        // app-load data in preferences.
        saveAppLoad(app);
    }

    @Test
    public void nonUaeNumberLogsStraightIn() {
        LoginActivity login = fromHome(R.id.homeProfile, LoginActivity.class);
        pickCountry(login, "United Kingdom");
        // A non-UAE number skips the code screen: login finishes itself and the stored number is
        // the plus sign, the dial code and the digits, so 44 and 7700900123 give +447700900123.
        submit(login, "Alex", "7700900123");
        waitFor(login::isFinishing);
        assertTrue(PrefUtils.getIsUserLogin(app));
        assertEquals("+447700900123", PrefUtils.getUserPhone(app));
        String docId = PrefUtils.getUserDocumentIdFromSP(app);
        // Task.getResult throws if the task is unfinished, so this read assumes the document
        // lookup has completed by this point.
        Map<String, Object> user = FirebaseFirestore.getInstance().collection("users").document(docId).get().getResult().getData();
        assertEquals("+447700900123", user.get("mobile"));
    }

    @Test
    public void uaeNumberConfirmsOtpAndOpensChat() {
        // No country is picked and the code is looked up under +971, so the default prefix is 971
        // and the number goes through ConfirmActivity.
        ConfirmActivity confirm = toConfirm("Sam", "551110001");
        enterCode(confirm, code("+971551110001"));
        // The flow began at the chat button, so the message screen opens as text chat, not video.
        Intent chat = next(MessagingActivity.class);
        assertFalse(chat.getBooleanExtra("isVideo", true));
        assertTrue(PrefUtils.getIsUserLogin(app));
    }

    @Test
    public void wrongCodeIsRefusedThenRightCodeGetsThrough() {
        ConfirmActivity confirm = toConfirm("Kim", "551110002");
        // Adding 1 and wrapping modulo 10000 always gives a different value, for example 4821
        // becomes 4822 and 9999 becomes 0. The value is not padded, so 0 is typed as "0".
        enterCode(confirm, String.valueOf((Integer.parseInt(code("+971551110002")) + 1) % 10000));
        waitFor(() -> "Invalid code".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code opens no screen, leaves the user logged out and hides the progress
        // indicator again.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(PrefUtils.getIsUserLogin(app));
        assertEquals(View.INVISIBLE, confirm.findViewById(R.id.confirmIndicator).getVisibility());
        // Confirm must stay usable after the refusal, and the right code must still get through.
        enterCode(confirm, code("+971551110002"));
        next(MessagingActivity.class);
    }

    @Test
    public void emptyCodeThenRightCodeGetsThrough() {
        ConfirmActivity confirm = toConfirm("Lee", "551110005");
        enterCode(confirm, "");
        // The toast is checked without waiting, so the empty code must be rejected before any
        // request is made.
        assertEquals("Please enter OTP", ShadowToast.getTextOfLatestToast());
        enterCode(confirm, code("+971551110005"));
        next(MessagingActivity.class);
    }

    @Test
    public void failedVerifyOrRegistrationLeavesConfirmUsable() {
        ConfirmActivity confirm = toConfirm("Ray", "551110006");
        String api = ApiConstants.BASE_URL;
        try {
            // First failure: the code check itself goes to the dead port.
            ApiConstants.BASE_URL = UNREACHABLE;
            enterCode(confirm, code("+971551110006"));
            failureShown(confirm.findViewById(R.id.confirmButton), confirm.findViewById(R.id.confirmIndicator));
            // The second attempt verifies against the live backend, and the URL is switched to the
            // dead port right after the tap, so the later registration request fails instead.
            ApiConstants.BASE_URL = api;
            enterCode(confirm, code("+971551110006"));
            ApiConstants.BASE_URL = UNREACHABLE;
            failureShown(confirm.findViewById(R.id.confirmButton), confirm.findViewById(R.id.confirmIndicator));
        } finally {
            ApiConstants.BASE_URL = api;
        }
        // Neither failure may leave the user marked as logged in.
        assertFalse(PrefUtils.getIsUserLogin(app));
    }

    @Test
    public void failedRegistrationCheckLeavesNextUsable() {
        LoginActivity login = fromHome(R.id.homeChat, LoginActivity.class);
        String api = ApiConstants.BASE_URL;
        try {
            // With the dead URL, the registration check behind Next fails, and the button and
            // indicator must be restored.
            ApiConstants.BASE_URL = UNREACHABLE;
            submit(login, "Ray", "551110007");
            failureShown(login.findViewById(R.id.loginButtonNext), login.findViewById(R.id.loginIndicator));
        } finally {
            ApiConstants.BASE_URL = api;
        }
        // Once the URL is restored, the same input reaches the code screen.
        submit(login, "Ray", "551110007");
        next(ConfirmActivity.class);
    }

    @Test
    public void failedUserUpdateLeavesNextUsable() throws Exception {
        // Registers the number directly through the API in the order the backend expects: send
        // SMS, verify with the code from that SMS, then register with a user document id that has
        // no Firestore document. The later Next tap then hits that registered user and must fail
        // cleanly.
        StationApi api = PresenterCallback.api();
        ReqBodySendSms sms = new ReqBodySendSms();
        sms.setMobileNo("+971551110008");
        api.sendSms(sms).execute();
        ReqBodyVerifyOtp verify = new ReqBodyVerifyOtp();
        verify.setMobileNo("+971551110008");
        verify.setCode(Integer.parseInt(code("+971551110008")));
        api.verifyOtp(verify).execute();
        ReqBodyRegisterUser register = new ReqBodyRegisterUser();
        register.setMobileNumber("+971551110008");
        register.setUserDocId("gone-user");
        api.register(register).execute();
        LoginActivity login = fromHome(R.id.homeChat, LoginActivity.class);
        submit(login, "Ray", "551110008");
        failureShown(login.findViewById(R.id.loginButtonNext), login.findViewById(R.id.loginIndicator));
    }

    @Test
    public void emptyNameOrNumberShowsItsAlert() {
        LoginActivity login = fromHome(R.id.homeProfile, LoginActivity.class);
        // The name is checked first. An empty form shows the full-name alert, and only once a name
        // is typed does the mobile alert appear.
        login.findViewById(R.id.loginButtonNext).performClick();
        assertEquals(app.getString(R.string.login_textfield_fullname_req), alertTitle());
        ((EditText) login.findViewById(R.id.loginName)).setText("Sam");
        login.findViewById(R.id.loginButtonNext).performClick();
        assertEquals(app.getString(R.string.login_textfield_mobile_req), alertTitle());
    }

    @Test
    public void countryPickerReturnsPickedCountry() {
        LoginActivity login = fromHome(R.id.homeProfile, LoginActivity.class);
        pickCountry(login, "India");
        // The picker fills in the dial code without a plus sign, the country name and a flag
        // image.
        assertEquals("91", ((TextView) login.findViewById(R.id.countryCode)).getText().toString());
        assertEquals("India", ((TextView) login.findViewById(R.id.btnCountry2)).getText().toString());
        assertNotNull(((ImageView) login.findViewById(R.id.loginFlag2)).getDrawable());
    }

    @Test
    public void profileShowsUserAndLogsOut() {
        // The login state is seeded in preferences so the profile button opens ProfileActivity
        // instead of login.
        PrefUtils.saveIsUserLogin(app, true);
        PrefUtils.saveUserName(app, "Sam");
        PrefUtils.saveUserPhone(app, "+971551110003");
        ProfileActivity profile = fromHome(R.id.homeProfile, ProfileActivity.class);
        assertEquals("Sam", ((TextView) profile.findViewById(R.id.profileName)).getText().toString());
        assertEquals("+971551110003", ((TextView) profile.findViewById(R.id.profilePhone)).getText().toString());
        profile.findViewById(R.id.profileLogout).performClick();
        // Logout asks for confirmation first, and yes() accepts it.
        yes();
        assertFalse(PrefUtils.getIsUserLogin(app));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void splashLogsOutUserWhoseDocumentIsGone() {
        // Done before both splash runs. The test then changes only the stored document id, so any
        // change in the login flag comes from that id.
        AppCore.setAppVersion(app, "APP_VERSION", AppConstants.appVersionCode);
        Map<String, Object> user = new HashMap<>(Map.of("mobile", "+971551110004"));
        PrefUtils.saveIsUserLogin(app, true);
        // add() creates a document with a generated id, which becomes the stored user document;
        // the result is read at once, as elsewhere in this class.
        PrefUtils.storeUserDocumentIdToSP(app, FirebaseFirestore.getInstance().collection("users").add(user).getResult().getId());
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        assertTrue(PrefUtils.getIsUserLogin(app));
        // gone-user has no document in the users collection, so the next splash must clear the
        // login flag.
        PrefUtils.storeUserDocumentIdToSP(app, "gone-user");
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        assertFalse(PrefUtils.getIsUserLogin(app));
    }

    /** Opens the home screen, taps the button and opens the screen it starts. */
    private <T extends Activity> T fromHome(int button, Class<T> screen) {
        // HomeActivity is built without an intent, and its controller is not kept, so the test
        // never destroys it.
        Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(button).performClick();
        // next() skips past intents for other classes until one targets the wanted screen.
        return Robolectric.buildActivity(screen, next(screen)).setup().get();
    }

    /**
     * The flow starts from the chat button, so a confirmed code ends in MessagingActivity.
     */
    private ConfirmActivity toConfirm(String name, String number) {
        LoginActivity login = fromHome(R.id.homeChat, LoginActivity.class);
        submit(login, name, number);
        return Robolectric.buildActivity(ConfirmActivity.class, next(ConfirmActivity.class)).setup().get();
    }

    private void pickCountry(LoginActivity login, String name) {
        login.findViewById(R.id.btnCountry2).performClick();
        Intent pick = next(CountryActivity.class);
        CountryActivity country = Robolectric.buildActivity(CountryActivity.class, pick).setup().get();
        RecyclerView list = country.findViewById(R.id.countryRecycleView);
        waitFor(() -> list.getChildCount() > 0);
        // Every laid-out row whose name matches is clicked. If the country is not among the rows
        // laid out, nothing is clicked and the isFinishing assertion fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.countryName)).getText().toString())) row.performClick();
        }
        assertTrue(country.isFinishing());
        // The two activities were built separately, so the picker's result code and intent are
        // handed to the login screen by hand, together with the request intent that started the
        // picker.
        shadowOf(login).receiveResult(pick, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
    }

    private void submit(LoginActivity login, String name, String number) {
        ((EditText) login.findViewById(R.id.loginName)).setText(name);
        ((EditText) login.findViewById(R.id.textArtist)).setText(number);
        // Next shows a confirmation dialog first, and yes() presses its positive button and waits.
        login.findViewById(R.id.loginButtonNext).performClick();
        yes();
    }

    /** Types the code and taps Confirm, which must take taps. */
    private void enterCode(ConfirmActivity confirm, String code) {
        ((EditText) confirm.findViewById(R.id.confirmFourDigitsEditText)).setText(code);
        View button = confirm.findViewById(R.id.confirmButton);
        // Fails straight away if an earlier failure left Confirm disabled, which is the state the
        // failure tests guard against.
        assertTrue(button.isEnabled() && button.isClickable());
        button.performClick();
    }

    /** Waits for the failure toast; the button then takes taps again and the indicator is hidden. */
    private static void failureShown(View button, View indicator) {
        waitFor(() -> "Something went wrong, please try again later ... ".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toast means the next failureShown waits for a new toast instead of
        // matching this one.
        ShadowToast.reset();
        assertTrue(button.isEnabled());
        assertEquals(View.INVISIBLE, indicator.getVisibility());
    }

    /** The code in the last SMS the backend sent to this number. */
    private static String code(String mobile) {
        // The SMS text must contain four digits followed by " is your". The first match is
        // returned as the code, as a string that keeps any leading zeros.
        Matcher m = Pattern.compile("(\\d{4}) is your").matcher(StationBackend.lastSms(mobile));
        assertTrue(m.find());
        return m.group(1);
    }

    private Intent next(Class<? extends Activity> screen) {
        // A one-element array lets the lambda store the match, since locals captured by a lambda
        // must be effectively final. Intents for other classes are consumed and dropped while
        // polling.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) started[0] = i;
            return started[0] != null;
        });
        return started[0];
    }

    private static void yes() {
        // The wait after the tap lets the work started by the positive button run before the
        // caller goes on.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static AlertDialog dialog() {
        // Waiting first gives a dialog raised from a callback time to appear before the latest one
        // is read.
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String alertTitle() {
        // The title view is looked up by its AppCompat id, so this only works for androidx
        // AlertDialogs.
        return ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }
}
