/*
 * Runs the phone-verification step of login: the user types the SMS code, it is checked through
 * VerifyOTPPresenter, and a status of 200 leads to a registration call through RegisterPresenter.
 * The presenters answer through the three MvpView callbacks implemented here. A 200 from
 * registration sets the static and persisted login flags, then routes by
 * AppConstants.LOGIN_INITIATED_FROM. Name and phone are always read from PrefUtils. The app-load
 * data decides which station name and SMS header a resend uses. A 60-second countdown shows the
 * remaining seconds and then reveals the resend button, which sends a new code and restarts the
 * countdown. Every failure path hides the progress indicator and re-enables the confirm button.
 */
package com.evrorio.station.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evrorio.station.R;
import com.evrorio.station.StationApplication;
import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.all_radio_stations.StationAttributes;
import com.evrorio.station.network.model.appload.resp.ResponseAppLoadAPI;
import com.evrorio.station.network.model.appload.resp.Station;
import com.evrorio.station.network.model.register.registration.req.ReqBodyRegisterUser;
import com.evrorio.station.network.model.register.sendsms.req.ReqBodySendSms;
import com.evrorio.station.network.model.register.sendsms.resp.ResponseSendSms;
import com.evrorio.station.network.model.register.verifyotp.req.ReqBodyVerifyOtp;
import com.evrorio.station.network.model.register.verifyotp.resp.ResponseVerifyOtp;
import com.evrorio.station.network.presenter.register.RegisterPresenter;
import com.evrorio.station.network.presenter.register.SendSMSPresenter;
import com.evrorio.station.network.presenter.register.VerifyOTPPresenter;
import com.evrorio.station.network.view.register.RegisterMvpView;
import com.evrorio.station.network.view.register.SendSMSMvpView;
import com.evrorio.station.network.view.register.VerifyOTPMvpView;
import com.evrorio.station.old.User;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.AppConstants;
import com.evrorio.station.utils.Defaultss;
import com.evrorio.station.utils.JsonUtil;
import com.example.ResponseRegisterUser;

public class ConfirmActivity extends AppCompatActivity implements VerifyOTPMvpView, RegisterMvpView, SendSMSMvpView {
    private final String TAG = "ConfirmActivity";
    User user = new User();
    Button confirmButton, resendCode, countDownTimer, cancelConfirmation;
    ProgressBar confirmIndicator;
    TextView loginMessage, loginMessage2;
    EditText fieldCode;
    Context context;
    /**
     * Holds the last text read from the code field. confirm() overwrites it on every tap.
     */
    String otp = "";
    /**
     * Stored app-load response, read once in onCreate. sendOTPbySMS takes the station name and SMS
     * header from its first station.
     */
    ResponseAppLoadAPI respAppLoad;
    RegisterPresenter mRegisterPresenter;
    VerifyOTPPresenter mVerifyOTPPresenter;
    SendSMSPresenter mSendSMSPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_confirm);
        // Must run before initView, because a resend tap reaches sendOTPbySMS, which dereferences
        // respAppLoad.
        respAppLoad = PrefUtils.getAppLoadDataFromSP(getApplicationContext());
        initView();
    }

    private void initView() {
        try {
            context = this;
            user.setContext(this);
            loginMessage = findViewById(R.id.loginMessage);
            loginMessage2 = findViewById(R.id.loginMessage2);
            countDownTimer = findViewById(R.id.countDownTimer);
            resendCode = findViewById(R.id.resendCode);
            confirmButton = findViewById(R.id.confirmButton);
            cancelConfirmation = findViewById(R.id.cancelConfirmation);
            fieldCode = findViewById(R.id.confirmFourDigitsEditText);
            fieldCode.setTypeface(Defaultss.typeface);
            loginMessage.setTypeface(Defaultss.typeface);
            loginMessage2.setTypeface(Defaultss.typeface);
            countDownTimer.setTypeface(Defaultss.typeface);
            resendCode.setTypeface(Defaultss.typeface);
            confirmButton.setTypeface(Defaultss.typeface);
            cancelConfirmation.setTypeface(Defaultss.typeface);
            confirmIndicator = findViewById(R.id.confirmIndicator);
            // 60000 ms with a 1000 ms interval gives about one tick per second for a minute. The
            // label then counts down from 60 toward 0.
            Integer millisInFuture = 60000;
            Integer countDownInterval = 1000;
            expirationCounter(millisInFuture, countDownInterval);
            // The resend button does more than its log text says: resendCode() sends a new SMS and
            // restarts the countdown.
            resendCode.setOnClickListener(view -> {
                ARNLog.e(TAG, "resend code : need to implement ");
                resendCode();
            });
            cancelConfirmation.setOnClickListener(view -> finish());
            confirmButton.setOnClickListener(view -> confirm());
            // The presenters are built last, after the listeners. The callbacks only fire after a
            // click, so they are in place before any request.
            mVerifyOTPPresenter = new VerifyOTPPresenter(this);
            mRegisterPresenter = new RegisterPresenter(this);
            mSendSMSPresenter = new SendSMSPresenter(this);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at onCreate : " + e);
        }
    }

    /**
     * Looks the three buttons up again instead of using the fields, so it depends only on the
     * inflated layout. Each call starts a fresh CountDownTimer that is not kept in any field.
     */
    public void expirationCounter(Integer millisInFuture, Integer countDownInterval) {
        try {
            Button countDownTimer = findViewById(R.id.countDownTimer);
            Button resendCode = findViewById(R.id.resendCode);
            Button confirmButton = findViewById(R.id.confirmButton);
            new CountDownTimer(millisInFuture, countDownInterval) {
                @SuppressLint("SetTextI18n")
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the fraction: 59500 ms left shows as 59.
                    Long seconds = millisUntilFinished / 1000;
                    countDownTimer.setText(getResources().getString(R.string.confirm_resend) + " " + seconds);
                }

                // When time runs out, the countdown label hides, and the resend and confirm
                // buttons become visible.
                public void onFinish() {
                    resendCode.setVisibility(View.VISIBLE);
                    countDownTimer.setVisibility(View.INVISIBLE);
                    confirmButton.setVisibility(View.VISIBLE);
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at expiration counter : " + e);
        }
    }

    /**
     * Swaps the resend button back for the countdown label before sending. This stops the user
     * from tapping resend again until the new minute has run out.
     */
    public void resendCode() {
        try {
            Button countDownTimer = findViewById(R.id.countDownTimer);
            Button resendCode = findViewById(R.id.resendCode);
            Button confirmButton = findViewById(R.id.confirmButton);
            resendCode.setVisibility(View.INVISIBLE);
            countDownTimer.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            String name = PrefUtils.getUserName(this.getApplicationContext());
            String phone = PrefUtils.getUserPhone(this.getApplicationContext());
            // The name and phone values are only logged here. sendOTPbySMS reads them from
            // PrefUtils again itself.
            ARNLog.e(TAG, "K resend code : name = " + name + " phone  = " + phone);
            sendOTPbySMS();
            Integer millisInFuture = 60000;
            Integer countDownInterval = 1000;
            expirationCounter(millisInFuture, countDownInterval);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at resend code : " + e);
        }
    }

    /**
     * Builds the SMS request from stored prefs and the static FCM instance id, always using
     * station index 0 of the app-load data. The environment is fixed to "Production". The result
     * arrives in onSendSMSSuccess or onSendSMSFailure.
     */
    private void sendOTPbySMS() {
        ReqBodySendSms reqBodySendSms = new ReqBodySendSms();
        reqBodySendSms.setMobileNo(PrefUtils.getUserPhone(this.getApplicationContext()));
        reqBodySendSms.setName(PrefUtils.getUserName(this.getApplicationContext()));
        reqBodySendSms.setInstanceId(StationApplication.fcmInstanceId);
        reqBodySendSms.setStationName(respAppLoad.getStations().get(0).getName());
        reqBodySendSms.setSmsHeader(respAppLoad.getStations().get(0).getSmsHeaderName());
        reqBodySendSms.setEnv("Production");
        mSendSMSPresenter.sendSMS(reqBodySendSms);
    }

    /**
     * Sends the typed code for verification. Empty input only shows a toast and sends nothing.
     */
    private void confirm() {
        try {
            ARNLog.e(TAG, " verify otp clicked");
            otp = fieldCode.getText().toString();
            ARNLog.e(TAG, "Login field Code entered");
            ARNLog.e(TAG, "Login input otp length : " + otp.length());
            if (!TextUtils.isEmpty(otp)) {
                // Shows the spinner and disables confirm, so repeated taps cannot start a second
                // verification while one is pending. Each callback path restores both.
                confirmIndicator.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(false);
                ReqBodyVerifyOtp reqBody = new ReqBodyVerifyOtp();
                reqBody.setMobileNo(PrefUtils.getUserPhone(this.getApplicationContext()));
                reqBody.setEnv("Production");
                // The code is trimmed and parsed as an int, so " 0123 " is sent as 123. Non-digit
                // input makes parseInt throw NumberFormatException, which the catch below logs.
                reqBody.setCode(Integer.parseInt(otp.trim()));
                reqBody.setInstanceId(StationApplication.fcmInstanceId);
                ARNLog.e(TAG, "data sent to verify otp is :  environment : " + reqBody.getEnv() + " mobile number : " + reqBody.getMobileNo() + " instance id : " + reqBody.getInstanceId());
                mVerifyOTPPresenter.verifyOTP(reqBody);
            } else {
                Toast.makeText(getApplicationContext(), "Please enter OTP", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at confirm : " + e);
        }
    }

    /**
     * Also used when a resend fails. It restores the confirm controls even though sending an SMS
     * does not disable them.
     */
    @Override
    public void onSendSMSFailure(String msg) {
        ARNLog.e(TAG, "CHAT : send sms fail");
        Toast.makeText(getApplicationContext(), "Something went wrong, please try again later ... ", Toast.LENGTH_SHORT).show();
        confirmIndicator.setVisibility(View.INVISIBLE);
        confirmButton.setEnabled(true);
    }

    @Override
    public void onSendSMSSuccess(ResponseSendSms resp) {
        ARNLog.e(TAG, "CHAT : send sms success : " + JsonUtil.toJson(resp));
        Toast.makeText(getApplicationContext(), "OTP Sent", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onVerifyOTPFailure(String error) {
        ARNLog.e(TAG, "CHAT : verify otp fail : " + error);
        Toast.makeText(getApplicationContext(), "Something went wrong, please try again later ... ", Toast.LENGTH_SHORT).show();
        confirmIndicator.setVisibility(View.INVISIBLE);
        confirmButton.setEnabled(true);
    }

    @Override
    public void onVerifyOTPSuccess(ResponseVerifyOtp resp) {
        ARNLog.e(TAG, "CHAT : verify otp success : " + JsonUtil.toJson(resp));
        if (resp != null && resp.getStatusCode() != null && resp.getStatusCode() == 200) {
            // The registration body combines stored name and phone with static device id, user doc
            // id and app slug values. OS type and environment are fixed strings.
            ReqBodyRegisterUser reqBody = new ReqBodyRegisterUser();
            reqBody.setMobileNumber(PrefUtils.getUserPhone(this.getApplicationContext()));
            reqBody.setDeviceId(StationApplication.androidId);
            reqBody.setName(PrefUtils.getUserName(this.getApplicationContext()));
            reqBody.setEnv("Production");
            reqBody.setOsType("Android");
            reqBody.setAppType(Defaultss.CURRENT_SLUG);
            reqBody.setUserDocId(StationApplication.userDocId);
            ARNLog.e(TAG, "data sent to registration  :  mobile number : " + reqBody.getMobileNumber() + " mobile environment : " + reqBody.getEnv() +
                    " device id  : " + reqBody.getDeviceId() + " name : " + reqBody.getName() + " mobile os : " + reqBody.getOsType() + " user doc id : " + reqBody.getUserDocId()
                    + " mobile app type  : " + reqBody.getAppType());
            mRegisterPresenter.registerUser(reqBody);
        } else {
            // Shows the server's message when it is non-empty, otherwise a generic text. Then it
            // restores the confirm controls so the user can retry.
            if (!TextUtils.isEmpty(resp.getMessage())) Toast.makeText(getApplicationContext(), resp.getMessage(), Toast.LENGTH_SHORT).show();
            else Toast.makeText(getApplicationContext(), "Something went wrong..", Toast.LENGTH_SHORT).show();
            confirmIndicator.setVisibility(View.INVISIBLE);
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void onRegisterUserFailure(String error) {
        ARNLog.e(TAG, "CHAT : register fail : ");
        Toast.makeText(getApplicationContext(), "Something went wrong, please try again later ... ", Toast.LENGTH_SHORT).show();
        confirmIndicator.setVisibility(View.INVISIBLE);
        confirmButton.setEnabled(true);
    }

    @Override
    public void onRegisterUserSuccess(ResponseRegisterUser resp) {
        ARNLog.e(TAG, "CHAT : register success : " + JsonUtil.toJson(resp));
        if (resp != null && resp.getStatusCode() != null && resp.getStatusCode() == 200) openRespectiveView(resp);
        else {
            if (!TextUtils.isEmpty(resp.getMessage())) Toast.makeText(getApplicationContext(), resp.getMessage(), Toast.LENGTH_SHORT).show();
            else Toast.makeText(getApplicationContext(), "Something went wrong..", Toast.LENGTH_SHORT).show();
            confirmIndicator.setVisibility(View.INVISIBLE);
            confirmButton.setEnabled(true);
        }
    }

    /**
     * Marks the user as logged in three ways: the User.isLogin static, the AppConstants.isLogin
     * static, and the persisted PrefUtils flag. Every branch below finishes this activity, so back
     * navigation does not return to the code screen.
     */
    private void openRespectiveView(ResponseRegisterUser resp) {
        ARNLog.e(TAG, "K openRespectiveView " + JsonUtil.toJson(resp));
        User.isLogin = true;
        // Name and phone are read from prefs and written back unchanged. The UID comes from the
        // static User.uid.
        PrefUtils.saveUserName(this.getApplicationContext(), PrefUtils.getUserName(this.getApplicationContext()));
        PrefUtils.saveUserPhone(this.getApplicationContext(), PrefUtils.getUserPhone(this.getApplicationContext()));
        PrefUtils.saveUserUID(this.getApplicationContext(), User.uid);
        AppConstants.isLogin = true;
        PrefUtils.saveIsUserLogin(this.getApplicationContext(), true);
        // Continue to the screen that started the login flow
        if (AppConstants.LOGIN_INITIATED_FROM != 0) {
            switch (AppConstants.LOGIN_INITIATED_FROM) {
                // Value 3 opens MessagingActivity with isVideo true. The first station (index 0)
                // is serialized as JSON under "radioSelected".
                case 3:
                    Intent intentVideo = new Intent(this, MessagingActivity.class);
                    intentVideo.putExtra("isVideo", true);
                    intentVideo.putExtra("isFromHome", true);
                    intentVideo.putExtra("radioSelected", JsonUtil.toJson(formRadio(this, 0)));
                    startActivity(intentVideo);
                    finish();
                    break;
                // Value 2 opens the same MessagingActivity with the same extras, except that
                // isVideo is false.
                case 2:
                    Intent intent = new Intent(this, MessagingActivity.class);
                    intent.putExtra("isVideo", false);
                    intent.putExtra("isFromHome", true);
                    intent.putExtra("radioSelected", JsonUtil.toJson(formRadio(this, 0)));
                    startActivity(intent);
                    finish();
                    break;
                // Value 1 opens ProfileActivity. Any other non-zero value, and 0 as well, just
                // closes this screen.
                case 1:
                    startActivity(new Intent(this, ProfileActivity.class));
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        } else finish();
    }

    /**
     * Builds the station passed to MessagingActivity as JSON from the station at that position in the stored
     * app-load data. Each attribute is copied one by one, so any new attribute has to be added
     * here too.
     */
    static Radio formRadio(Context context, int station) {
        // The station position must be a valid index into the stored stations list; otherwise
        // List.get throws.
        Radio r = new Radio();
        // Reloads the app-load data from prefs on each call instead of using the respAppLoad
        // field. This lets the static method work with any Context.
        ResponseAppLoadAPI data = PrefUtils.getAppLoadDataFromSP(context.getApplicationContext());
        r.setSlug(data.getStations().get(station).getSlug());
        r.setId(data.getStations().get(station).getId());
        r.setName(data.getStations().get(station).getName());
        StationAttributes attrs = new StationAttributes();
        attrs.setDarkBgColor(data.getStations().get(station).getAttributes().getDarkBgColor());
        attrs.setLightBgColor(data.getStations().get(station).getAttributes().getLightBgColor());
        attrs.setSmallPlayerTxtColor(data.getStations().get(station).getAttributes().getSmallPlayerTxtColor());
        attrs.setMsgBgColorTop(data.getStations().get(station).getAttributes().getMsgBgColorTop());
        attrs.setMsgBgColorBottom(data.getStations().get(station).getAttributes().getMsgBgColorBottom());
        attrs.setMsgDateTextColor(data.getStations().get(station).getAttributes().getMsgDateTextColor());
        attrs.setMsgTxtIconColorTop(data.getStations().get(station).getAttributes().getMsgTxtIconColorTop());
        attrs.setMsgInputTextBarBgColor(data.getStations().get(station).getAttributes().getMsgInputTextBarBgColor());
        attrs.setMsgInputTextBarColor(data.getStations().get(station).getAttributes().getMsgInputTextBarColor());
        attrs.setLogoRounded(data.getStations().get(station).getAttributes().getLogoRounded());
        r.setStationAttributes(attrs);
        return r;
    }

    /**
     * Required by the MvpView interfaces but does nothing here. Progress is shown with
     * confirmIndicator inside confirm() and the callbacks.
     */
    @Override
    public void showWait() {

    }

    @Override
    public void removeWait() {

    }
}
