/*
 * Runs a sign-up screen that collects a name and mobile number, validates the number, and asks the
 * user to confirm it in a dialog. On confirmation it makes sure a Firebase anonymous session
 * exists, asks the backend whether the number is registered, and then updates or adds the user's
 * Firestore record through FirestorePresenter. Once that record is written, a non-971 number is
 * saved as logged in and the screen closes; a 971 number is saved as not logged in, an OTP SMS is
 * requested, and ConfirmActivity opens. Fields set in confirm() and validatePhone() carry the
 * name, number and branch choice into the later callbacks. Each failure callback hides the
 * progress bar and re-enables the Next button.
 */
package com.evrorio.station.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.evrorio.station.R;
import com.evrorio.station.StationApplication;
import com.evrorio.station.firestore.model.AddNewUserToFirestoreResp;
import com.evrorio.station.firestore.model.UpdateExistingUserToFirestoreResp;
import com.evrorio.station.firestore.presenter.FirestorePresenter;
import com.evrorio.station.firestore.view.FirestoreView;
import com.evrorio.station.network.ApiConstants;
import com.evrorio.station.network.model.appload.resp.ResponseAppLoadAPI;
import com.evrorio.station.network.model.register.isuserregister.req.ReqBodyIsUserRegistered;
import com.evrorio.station.network.model.register.isuserregister.resp.ResponseIsUserRegistered;
import com.evrorio.station.network.model.register.sendsms.req.ReqBodySendSms;
import com.evrorio.station.network.model.register.sendsms.resp.ResponseSendSms;
import com.evrorio.station.network.presenter.register.IsChatUserRegisteredPresenter;
import com.evrorio.station.network.presenter.register.SendSMSPresenter;
import com.evrorio.station.network.view.register.IsChatUserRegisteredMvpView;
import com.evrorio.station.network.view.register.SendSMSMvpView;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.AppConstants;
import com.evrorio.station.utils.AppUtils;
import com.evrorio.station.utils.Defaultss;
import com.evrorio.station.utils.JsonUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class LoginActivity extends AppCompatActivity
        implements IsChatUserRegisteredMvpView, FirestoreView, SendSMSMvpView {

    final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Sent with the CountryActivity launch; onActivityResult only reads the result when this code
     * comes back.
     */
    static final int PICK_COUNTRY_REQUEST = 1; // The request code
    Button btnNext, verifyOTP, btnCountry2;
    EditText loginName, loginMobile;
    ImageView flag;
    TextView countryCode;
    ProgressBar loginIndicator;
    /**
     * Raw text from the fields as of the last Next press; validatePhone() may drop a leading zero
     * from phone.
     */
    String strCode, phone;
    Button loginButtonNext;
    Button loginButtonCancel;
    TextView enterYourNameLabel;
    TextView selectCountryLabel;
    IsChatUserRegisteredPresenter mIsChatUserRegisteredPresenter;
    FirestorePresenter mFirestorePresenter;
    SendSMSPresenter mSendSMSPresenter;
    /**
     * The number in "+" + code + digits form, built only after validation passes. It is read by
     * the registration, Firestore and SMS steps and saved to preferences.
     */
    String finalPhone;
    String finalName;
    String uid;
    private FirebaseAuth mAuth;
    /**
     * Set by validatePhone(), and read by sendSMSorLogin() to choose between direct login (true)
     * and OTP by SMS (false).
     */
    Boolean isCountryOtherThanUAE = true;
    /**
     * Cached app-load data. Every Firestore and SMS step reads only the first station in its list,
     * so that list needs at least one entry before the user confirms.
     */
    ResponseAppLoadAPI respAppLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        ARNLog.e(TAG, "on create of login activity ");
        initView();

        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();

        // The returned app is used only to log the project id.
        FirebaseApp mFirebaseApp = FirebaseApp.initializeApp(this);
        String firebaseProjectName = mFirebaseApp.getOptions().getProjectId();
        ARNLog.e(TAG, "Firebase project - " + firebaseProjectName);

        // Loaded once here, so a later change in preferences is not seen while this screen is
        // open.
        respAppLoad = PrefUtils.getAppLoadDataFromSP(getApplicationContext());

    }

    private void initView() {
        // A failed lookup or cast is logged, and every field after it stays null, including the
        // presenters.
        try {
            enterYourNameLabel = (TextView) findViewById(R.id.enterYourNameLabel);
            selectCountryLabel = (TextView) findViewById(R.id.selectCountryLabel);
            countryCode = (TextView) findViewById(R.id.countryCode);
            btnCountry2 = (Button) findViewById(R.id.btnCountry2);
            loginButtonNext = (Button) findViewById(R.id.loginButtonNext);
            loginButtonCancel = (Button) findViewById(R.id.loginButtonCancel);
            loginName = (EditText) findViewById(R.id.loginName);
            loginMobile = (EditText) findViewById(R.id.textArtist);
            flag = (ImageView) findViewById(R.id.loginFlag2);

            enterYourNameLabel.setTypeface(Defaultss.typeface);
            selectCountryLabel.setTypeface(Defaultss.typeface);
            countryCode.setTypeface(Defaultss.typeface);
            btnCountry2.setTypeface(Defaultss.typeface);
            loginButtonNext.setTypeface(Defaultss.typeface);
            loginButtonCancel.setTypeface(Defaultss.typeface);
            loginName.setTypeface(Defaultss.typeface);
            loginMobile.setTypeface(Defaultss.typeface);

            loginIndicator = (ProgressBar) findViewById(R.id.loginIndicator);
            // Same view id as loginButtonNext, so both fields point to one button. btnNext is the
            // one disabled and re-enabled during the request chain.
            btnNext = (Button) findViewById(R.id.loginButtonNext);
            btnNext.setTypeface(Defaultss.typeface);
            btnNext.setOnClickListener(view -> {
                confirm();
            });
            // Looks up the same view as above again and attaches the country picker to it.
            btnCountry2 = (Button) findViewById(R.id.btnCountry2);
            btnCountry2.setOnClickListener(view -> {
                openCountry();
            });

            // Both presenters report back through the FirestoreView and SendSMSMvpView callbacks
            // below. The registration presenter is instead created per request in
            // step1_checkIfUserIsRegistered().
            mFirestorePresenter = new FirestorePresenter(LoginActivity.this);
            mSendSMSPresenter = new SendSMSPresenter(LoginActivity.this);

        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception at init view : " + e);
        }
    }

    /**
     * The View parameter matches the click-handler signature; the method just closes the screen.
     */
    public void closeLogin(View v) {
        finish();
    }

    private void openCountry(){
        Intent i = new Intent(this, CountryActivity.class);
        startActivityForResult(i, PICK_COUNTRY_REQUEST);
    }
    /**
     * Both public variants take a View for click binding and open the same picker as the button
     * listener.
     */
    public void openCountrySelection(View view) {
        openCountry();
    }

    public void openCountrySelectionFromPhoneCode(View view) {
        openCountry();
    }

    /**
     * Reads all three inputs again on each press, so edits made after an earlier attempt are used.
     */
    private void confirm() {
        String name = loginName.getText().toString();
        phone = loginMobile.getText().toString();
        strCode = countryCode.getText().toString();
        // matches("") is true only for empty text, so a name made only of spaces passes this
        // check.
        if (name.matches("")) {
            alertRequireTextField();
            return;
        }
        if (phone.matches("")) {
            alertRequireTextFieldMobileNumber();
            return;
        }
        if (validatePhone()) {
            // For example, code "971" and typed "0501234567" become phone "501234567" after
            // validation, giving "+971501234567". The code text is used exactly as the picker set
            // it.
            finalPhone = "+" + strCode + phone;
            finalName = name;
            String title = getResources().getString(R.string.login_confirm_title);
            String content = getResources().getString(R.string.login_confirm_content);
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setTitle(title);
            // The dialog shows the number without the "+" that finalPhone carries.
            builder.setMessage(strCode + phone + "\n" + content);
            builder.setPositiveButton(getApplicationContext().getString(R.string.button_yes),
                    (dialog, which) -> {
                        ARNLog.e(TAG, "alert positive click ");
                        // The progress bar stays visible and Next stays disabled until a failure
                        // callback resets them or the screen finishes.
                        loginIndicator.setVisibility(View.VISIBLE);
                        btnNext.setEnabled(false);

                        // An anonymous session that already exists is reused, so sign-in is
                        // skipped on later attempts.
                        FirebaseUser user = mAuth.getCurrentUser();
                        if (user != null) {
                            ARNLog.e(TAG, "signInAnonymously:success without registration");
                            step1_checkIfUserIsRegistered();
                        } else {
                            // not sign in anonymously
                            mAuth.signInAnonymously().addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    ARNLog.e(TAG, "signInAnonymously:success - " + task.isSuccessful());
                                    // An unsuccessful task does not continue the chain; the
                                    // failure listener below resets the UI.
                                    if (task.isSuccessful()) {
                                        step1_checkIfUserIsRegistered();
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    ARNLog.e(TAG, "signInAnonymously:failure - " + e.getMessage());
                                    loginIndicator.setVisibility(View.INVISIBLE);
                                    btnNext.setEnabled(true);
                                    Toast.makeText(getApplicationContext(),
                                            "Something went wrong, please try again later ... ", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
            // Edit only closes the dialog, leaving both fields as typed for correction.
            builder.setNegativeButton(
                    getApplicationContext().getString(R.string.button_edit),
                    (dialog, which) -> {
                        ARNLog.e(TAG, "alert negative click ");
                        dialog.dismiss();
                    });
            builder.show();
        } else {
            alertInvalid();
        }
    }

    /**
     * Besides returning the result, this may shorten phone and sets isCountryOtherThanUAE, which
     * confirm() and sendSMSorLogin() depend on.
     */
    private Boolean validatePhone() {
        // With no regex characters, matches("971") is true only for exactly "971".
        if (strCode.matches("971")) {
            // Only one leading zero is removed: "00501234567" becomes "0501234567", which has 10
            // characters and fails the length check.
            if (phone.startsWith("0")) {
                phone = phone.substring(1);
            }
            // Only the length is checked, not the characters; "501234567" (9 characters) passes,
            // and "50123456" (8) does not.
            if (phone.length() == 9) {
                isCountryOtherThanUAE = false;
                return true;
            }
            return false;
        } else {
            // Inclusive range: a 7-character number passes, a 6- or 16-character one does not.
            if (phone.length() >= 7 && phone.length() <= 15) {
                isCountryOtherThanUAE = true;
                return true;
            }
            return false;
        }
    }

    /**
     * Called only after an anonymous Firebase session exists, from either branch of the confirm
     * dialog.
     */
    private void step1_checkIfUserIsRegistered() {
        ARNLog.e(TAG, "name: " + finalName + " - phone: " + finalPhone +
                " - stations_name: " + Defaultss.stationNameMain + " TOKEN: " + Defaultss.token);
        btnNext.setEnabled(false);

        // Written to a shared static before the request is built, so other code reading
        // ApiConstants sees the number under registration.
        ApiConstants.mobileNumber = finalPhone;

        ReqBodyIsUserRegistered mReqBodyIsUserRegistered = new ReqBodyIsUserRegistered();
        mReqBodyIsUserRegistered.setMobileNumber(finalPhone);
        mReqBodyIsUserRegistered.setDeviceId(StationApplication.androidId);
        // The environment is fixed to "Production" for every request.
        mReqBodyIsUserRegistered.setEnv("Production");
        ARNLog.e(TAG, " inputs to is user register  : "
                + "mobile number : " + mReqBodyIsUserRegistered.getMobileNumber()
                + "  device id : " + mReqBodyIsUserRegistered.getDeviceId()
                + " env : " + mReqBodyIsUserRegistered.getEnv());
        // is user register call
        mIsChatUserRegisteredPresenter = new IsChatUserRegisteredPresenter(LoginActivity.this);
        // The answer comes back through onIsChatUserRegisteredSuccess or
        // onIsChatUserRegisteredFailure.
        mIsChatUserRegisteredPresenter.isChatUserExists(mReqBodyIsUserRegistered);
    }

    private void openConfirmActivity() {
        Intent intent = new Intent(LoginActivity.this, ConfirmActivity.class);
        startActivity(intent);
        // Finishing removes the login screen, so Back from the confirmation screen does not return
        // here.
        finish();
    }

    /**
     * Shown when the name field is empty; its single button only dismisses the dialog.
     */
    private void alertRequireTextField() {
        try {
            String title = getResources().getString(R.string.login_textfield_fullname_req);
            String content = getResources().getString(R.string.login_text_fill);
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setTitle(title);
            builder.setMessage(content);
            builder.setNegativeButton(
                    getApplicationContext().getString(R.string.button_okay),
                    (dialog, which) -> {
                        dialog.dismiss();
                    });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is here : " + e);
        }
    }

    /**
     * Same dialog as for the name, with the mobile-required title, shown when the number field is
     * empty.
     */
    private void alertRequireTextFieldMobileNumber() {
        try {
            String title = getResources().getString(R.string.login_textfield_mobile_req);
            String content = getResources().getString(R.string.login_text_fill);
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setTitle(title);
            builder.setMessage(content);
            builder.setNegativeButton(
                    getApplicationContext().getString(R.string.button_okay),
                    (dialog, which) -> {
                        dialog.dismiss();
                    });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is here : " + e);
        }
    }

    /**
     * Shown when validatePhone() fails.
     */
    private void alertInvalid() {
        try {
            String title = getResources().getString(R.string.login_textfield_mobile_req);
            String content = getResources().getString(R.string.login_invalid_content);
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setTitle(title);
            // Shows the number after validatePhone() ran, so a rejected 971 entry appears without
            // its leading zero, e.g. "05012" shows as "9715012".
            builder.setMessage(strCode + phone + "\n" + content);
            builder.setNegativeButton(
                    getApplicationContext().getString(R.string.button_edit),
                    (dialog, which) -> {
                        dialog.dismiss();
                    });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is here : " + e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {

            // A null data (for example when the picker is closed without a choice) throws here;
            // the exception is caught below and the views are left unchanged.
            ARNLog.e(TAG, "RESULT COUNTRY" + data.toString());
            // CountryActivity's choice is accepted only with RESULT_FIRST_USER, not RESULT_OK.
            if (resultCode == RESULT_FIRST_USER
                    && requestCode == PICK_COUNTRY_REQUEST) {

                Bundle extras = data.getExtras();
                String iso = extras.getString("iso");
                String country = extras.getString("country");
                String code = extras.getString("code");
                // The flag asset path comes from the lower-cased ISO code, e.g. "AE" gives
                // "flags/ae.imageset/ae.png".
                String strImage = "flags/" + iso.toLowerCase() + ".imageset/" + iso.toLowerCase() + ".png";
                Bitmap bitmap = AppUtils.getBitmapFromAssets(getAssets(), strImage);
                flag.setImageBitmap(bitmap);
                btnCountry2.setText(country);
                // The code set here becomes strCode on the next Next press and decides which
                // branch validatePhone() takes.
                countryCode.setText(code);
                ARNLog.e(TAG, "Return Country - " + country + " - " + code);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at on activity result : " + e);
        }

    }

    /**
     * Left empty because progress is shown directly through loginIndicator.
     */
    @Override
    public void showWait() {

    }

    /**
     * Left empty for the same reason as showWait().
     */
    @Override
    public void removeWait() {

    }

    /**
     * Resets the UI so the user can press Next again, which restarts from the registration check.
     */
    @Override
    public void onIsChatUserRegisteredFailure(String message) {
        loginIndicator.setVisibility(View.INVISIBLE);
        btnNext.setEnabled(true);
        Toast.makeText(getApplicationContext(),
                "Something went wrong, please try again later ... ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onIsChatUserRegisteredSuccess(ResponseIsUserRegistered response) {
        ARNLog.e(TAG, "CHAT : is user exist success : " + JsonUtil.toJson(response));

        if (response != null) {
            Boolean isUserRegistered = response.getIsRegisterd();
            // Auto-unboxing the Boolean chooses between updating the existing Firestore record and
            // adding a new one.
            if (isUserRegistered) {
                userExist(response);
            } else {
                newUser();
            }
        }
    }

    /**
     * Stores the document id in the static field and in preferences before the update, so both are
     * set even if the Firestore update fails.
     */
    private void userExist(ResponseIsUserRegistered response) {
        // get doc Id
        String userDocId = response.getUserDocId();
        StationApplication.userDocId = userDocId;
        PrefUtils.storeUserDocumentIdToSP(getApplicationContext(), userDocId);
        ARNLog.e(TAG, "Login : userDocId " + userDocId);

        // call update user api
        String slug = respAppLoad.getStations().get(0).getSlug();
        String stationName = respAppLoad.getStations().get(0).getName();
        String userName = finalName;
        String userPhone = finalPhone;
        mFirestorePresenter.updateExistingUserToFirestore(userDocId, slug, stationName, userName, userPhone, true);
    }

    /**
     * Unlike userExist(), the document id comes only from the add-success callback.
     */
    private void newUser() {
        // call add user api
        String slug = respAppLoad.getStations().get(0).getSlug();
        String stationName = respAppLoad.getStations().get(0).getName();
        String userName = finalName;
        String userPhone = finalPhone;
        mFirestorePresenter.addNewUserToFirestore(slug, stationName, userName, userPhone, true);
    }

    /**
     * Same reset as the other failure callbacks, leaving the screen ready for another attempt.
     */
    @Override
    public void onUpdateExistingUserToFirestoreFailure(String message) {
        ARNLog.e(TAG, "CHAT : update existing user  firestore fail");
        loginIndicator.setVisibility(View.INVISIBLE);
        btnNext.setEnabled(true);
        Toast.makeText(getApplicationContext(),
                "Something went wrong, please try again later ... ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Update success and add success both continue through sendSMSorLogin().
     */
    @Override
    public void onUpdateExistingToFirestoreSuccess(UpdateExistingUserToFirestoreResp response) {
        ARNLog.e(TAG, "CHAT : update existing user  firestore success");
        //call next step
        sendSMSorLogin();
    }

    @Override
    public void onAddNewUserToFirestoreFailure(String message) {
        ARNLog.e(TAG, "CHAT : add firestore fail");
        loginIndicator.setVisibility(View.INVISIBLE);
        btnNext.setEnabled(true);
        Toast.makeText(getApplicationContext(),
                "Something went wrong, please try again later ... ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddNewUserToFirestoreSuccess(AddNewUserToFirestoreResp response) {
        ARNLog.e(TAG, "CHAT : add firestore success : " + JsonUtil.toJson(response));
        // The new record's reference id is stored in the same static field and preference key that
        // userExist() uses.
        StationApplication.userDocId = response.getUserDocumentReferenceId();
        PrefUtils.storeUserDocumentIdToSP(getApplicationContext(), StationApplication.userDocId);
        //call next step
        sendSMSorLogin();
    }

    /**
     * Runs only after a Firestore write succeeds, and uses the isCountryOtherThanUAE value from
     * the last validation.
     */
    private void sendSMSorLogin() {
        ARNLog.e(TAG, "User Info  isCountryOtherThanUAE :" + isCountryOtherThanUAE);
        ARNLog.e(TAG, "K set user : user name = " + finalName + " ,  user phone  = " + finalPhone + " , user uid = " + uid);
        if (isCountryOtherThanUAE) {
            doLogin();
        } else {
            sendOTPbySMS();
        }
    }

    /**
     * Saves the name and number with the login flag false before the SMS request, so they stay
     * stored even if sending fails.
     */
    private void sendOTPbySMS() {
        // local set user operation
        saveUserInfo(finalName, finalPhone, uid, false);
        // call api send sms
        ReqBodySendSms mReqBodySendSms = new ReqBodySendSms();
        mReqBodySendSms.setMobileNo(finalPhone);
        mReqBodySendSms.setName(finalName);
        // The FCM instance id and the first station's name and SMS header go into the request
        // alongside the number and name.
        mReqBodySendSms.setInstanceId(StationApplication.fcmInstanceId);
        mReqBodySendSms.setStationName(respAppLoad.getStations().get(0).getName());
        mReqBodySendSms.setSmsHeader(respAppLoad.getStations().get(0).getSmsHeaderName());
        mReqBodySendSms.setEnv("Production");

        // The result arrives in onSendSMSSuccess or onSendSMSFailure.
        mSendSMSPresenter.sendSMS(mReqBodySendSms);
    }

    /**
     * Writes the user to both the general and the chat preference keys, and mirrors the login flag
     * in the static AppConstants.isLogin. Push for chat is always stored as enabled.
     */
    private void saveUserInfo(String name, String phone, String uid, boolean isLogin) {
        ARNLog.e(TAG, "User Info finalName : " + name);
        ARNLog.e(TAG, "User Info finalPhone : " + phone);
        ARNLog.e(TAG, "User Info uid : " + uid);
        ARNLog.e(TAG, "User Info login : " + isLogin);

        PrefUtils.saveUserName(getApplicationContext(), name);
        PrefUtils.saveUserPhone(getApplicationContext(), phone);
        PrefUtils.saveUserUID(getApplicationContext(), uid);
        PrefUtils.saveIsUserLogin(getApplicationContext(), isLogin);
        AppConstants.isLogin = isLogin;

        PrefUtils.storeUserNameForChatToSP(getApplicationContext(), name);
        PrefUtils.storeUserNumberForChatToSP(getApplicationContext(), phone);
        PrefUtils.storeUserIsPushEnableForChatToSP(getApplicationContext(), true);
    }

    /**
     * Marks the user logged in and closes the screen without opening ConfirmActivity, so control
     * returns to whatever screen launched this one.
     */
    private void doLogin() {
        saveUserInfo(finalName, finalPhone, uid, true);
        finish();
    }

    /**
     * Resets the UI, though the user info saved before the request stays in preferences.
     */
    @Override
    public void onSendSMSFailure(String message) {
        ARNLog.e(TAG, "CHAT : send sms fail");
        loginIndicator.setVisibility(View.INVISIBLE);
        btnNext.setEnabled(true);
        Toast.makeText(getApplicationContext(),
                "Something went wrong, please try again later ... ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Confirms that the OTP was sent, then moves to ConfirmActivity, which also finishes this
     * screen.
     */
    @Override
    public void onSendSMSSuccess(ResponseSendSms response) {
        ARNLog.e(TAG, "CHAT : send sms success : " + JsonUtil.toJson(response));
        Toast.makeText(getApplicationContext(), "OTP Sent", Toast.LENGTH_SHORT).show();
        openConfirmActivity();
    }
}
