/*
 * Runs on launch. It verifies a signed-in user, signs the user out after an app upgrade, then
 * starts the app-load, local news, entertainment news and blog requests together. Each success
 * callback caches its response in preferences and hands the posts or stations to in-memory
 * helpers. App-load success also copies station ids, slugs and flags into static Defaultss fields,
 * starts schedule fetches for three stations and opens HomeActivity after 200 ms. App-load failure
 * opens HomeActivity at once. Only the app-load result decides when the splash closes.
 */
package com.evrorio.station.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evrorio.station.R;
import com.evrorio.station.fcm.FcmUtils;
import com.evrorio.station.fcm.FirestoreUtils;
import com.evrorio.station.network.model.appload.resp.ResponseAppLoadAPI;
import com.evrorio.station.network.model.appload.resp.Station;
import com.evrorio.station.network.model.contents.blog.ResponseStationBlog;
import com.evrorio.station.network.model.contents.newsbycategory.ResponseNewsByCategory;
import com.evrorio.station.network.model.schedule.resp.ResponseSchedule;
import com.evrorio.station.network.presenter.appload.AppLoadPresenter;
import com.evrorio.station.network.presenter.contents.blog.BlogPresenter;
import com.evrorio.station.network.presenter.contents.entertainmentnews.EntertainmentNewsPresenter;
import com.evrorio.station.network.presenter.contents.localnews.LocalNewsPresenter;
import com.evrorio.station.network.presenter.schedule.SchedulePresenter;
import com.evrorio.station.network.view.appload.AppLoadMvpView;
import com.evrorio.station.network.view.contents.blog.BlogMvpView;
import com.evrorio.station.network.view.contents.entertainmentnews.EntertainmentNewsMvpView;
import com.evrorio.station.network.view.contents.localnews.LocalNewsMvpView;
import com.evrorio.station.network.view.schedule.ScheduleMvpView;
import com.evrorio.station.old.Posts;
import com.evrorio.station.old.Social;
import com.evrorio.station.old.Stations;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.AppConstants;
import com.evrorio.station.utils.AppCore;
import com.evrorio.station.utils.Defaultss;
import com.evrorio.station.utils.JsonUtil;
import com.veldadex.mytoastlibrary.utils.Constants;

public class SplashActivity extends AppCompatActivity implements AppLoadMvpView,
        ScheduleMvpView, LocalNewsMvpView,
        EntertainmentNewsMvpView, BlogMvpView {

    private static final String TAG = "SplashActivity" ;
    FcmUtils mFcmUtils ;
    private AppLoadPresenter mAppLoadPresenter ;
    private SchedulePresenter mSchedulePresenter ;
    private LocalNewsPresenter mLocalNewsPresenter ;
    private EntertainmentNewsPresenter mEntertainmentNewsPresenter ;
    private BlogPresenter mBlogPresenter ;

    Posts posts ;
    Stations stations ;
    Social social ;

    private ProgressBar pbSplash ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // For a signed-in user, the stored document id is checked through FirestoreUtils before
        // anything else runs.
        if(PrefUtils.getIsUserLogin(SplashActivity.this)){
            new FirestoreUtils().checkUser(SplashActivity.this,PrefUtils.getUserDocumentIdFromSP(SplashActivity.this)) ;
        }

        // check for old app version and set

        AppConstants.currentAppVersion = AppCore.getAppVersion(this, "APP_VERSION") ;

        // A stored version below this build's version code marks an upgrade, so the new code is
        // saved and the four user keys are removed, which signs the user out. With a stored 5 and
        // a code of 6 the keys are cleared and 6 is saved, so on the next launch 6 < 6 is false
        // and nothing is cleared.
        if (AppConstants.currentAppVersion < AppConstants.appVersionCode) {
            AppCore.setAppVersion(this, "APP_VERSION", AppConstants.appVersionCode);

            // Clear USER_NAME, USER_IS_LOGIN, USER_UID, USER_PHONE

            PrefUtils.removeFromPrefs(this,"USER_NAME");
            PrefUtils.removeFromPrefs(this,"USER_IS_LOGIN");
            PrefUtils.removeFromPrefs(this,"USER_UID");
            PrefUtils.removeFromPrefs(this,"USER_PHONE");


            ARNLog.e(TAG,"Do clear - current " + AppConstants.currentAppVersion + "  - new version: " + AppCore.getAppVersion(this,"APP_VERSION")) ;

        }else {
            ARNLog.e(TAG,"Do clear - DO NOTHING ") ;
        }

        try {
            // requestWindowFeature must be called before setContentView, which would otherwise
            // throw; the fullscreen flag hides the status bar.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_splash);

            // The success callbacks below hand data to these helpers, so they must exist before
            // any request is sent.
            posts = new Posts() ;

            stations = new Stations() ;

            social = new Social() ;

            mFcmUtils = new FcmUtils();
            pbSplash = (ProgressBar)findViewById(R.id.pbCity);

            mFcmUtils.getFCMToken() ;

            mFcmUtils.getFCMInstanceId() ;

            mFcmUtils.getFirebaseAnalytics(getApplicationContext());

            // Call app load API
            mAppLoadPresenter = new AppLoadPresenter(this) ;

            String stationId = "f87a3936-34d5-46f2-a831-a798c09b797e";
            String env = "Production";
            String deviceToken = "";

            // The news and blog requests started after this one run alongside it and are not
            // waited for; only the app-load callbacks move on to home.
            mAppLoadPresenter.callAppLoadAPI(stationId, env, deviceToken);

            // Get the locale news on city

            mLocalNewsPresenter = new LocalNewsPresenter(this) ;

            mLocalNewsPresenter.callGetLocalNewsAPI("21") ;

            // Get the Entertainment news on city

            mEntertainmentNewsPresenter = new EntertainmentNewsPresenter(this) ;

            mEntertainmentNewsPresenter.callGetLocalNewsAPI("26") ;

            mBlogPresenter = new BlogPresenter(this) ;

            // Uses whatever slug Defaultss.CURRENT_SLUG holds at this point, before
            // onAppLoadSuccess may replace it.
            mBlogPresenter.callGetBlogAPI(Defaultss.CURRENT_SLUG) ;


        }catch (Exception e){e.printStackTrace();}

    }

    @Override
    public void onAppLoadFailure(String error) {
        ARNLog.e(TAG," app load fail : " + error) ;
        Toast.makeText(getApplicationContext(), "Something went wrong, please try again later ... ", Toast.LENGTH_SHORT).show();
        Intent _in = new Intent(SplashActivity.this,HomeActivity.class);
        startActivity(_in);
        finish();
    }

    @Override
    public void onAppLoadSuccess(ResponseAppLoadAPI response) {
        try{
        ARNLog.e(TAG," app load success : " + JsonUtil.toJson(response)) ;

        // Save the response to SP
        PrefUtils.saveAppLoadToSP(getApplicationContext(),response);

        // This check guards only the list preparation. The indexed reads below assume at least
        // three stations, so a null list or a shorter one throws, and the catch turns that into
        // onAppLoadFailure.
        if(response.getStations() != null){
            stations.prepareList(response.getStations()) ;
            social.prepareSocialList(response.getStations().get(0).getAttributes().getSocialMedia()) ;
        }

        if(response.getHasEvent() != null){

                // 0 means no event; any other value, such as 1 or 2, sets hasEvent to true.
                if(response.getHasEvent() == 0){
                    Defaultss.hasEvent = false ;
                }else {
                    Defaultss.hasEvent = true ;
                }

        }

        if(response.getStations().get(0).getId() != null){
                Defaultss.CURRENT_ID = response.getStations().get(0).getId() ;
                Defaultss.STATION_ID_CITY = response.getStations().get(0).getId() ;
        }

        if(response.getStations().get(1).getId() != null){

            Defaultss.STATION_ID_CITY_DANCE = response.getStations().get(1).getId() ;

        }

        if(response.getStations().get(2).getId() != null){

            Defaultss.STATION_ID_CITY_DILSE = response.getStations().get(2).getId() ;

        }

        if(response.getStations().get(0).getSlug() != null){
                // One chained assignment sets both the fallback slug and the current slug to the
                // first station's slug.
                Constants.CURRENT_FALLBACK_STATION_SLUG = Defaultss.CURRENT_SLUG = response.getStations().get(0).getSlug() ;
                Defaultss.STATION_SLUG_CITY = response.getStations().get(0).getSlug() ;
        }

        if(response.getStations().get(1).getSlug() != null){

            Defaultss.STATION_SLUG_CITY_DANCE = response.getStations().get(1).getSlug() ;

        }

        if(response.getStations().get(2).getSlug() != null){

            Defaultss.STATION_SLUG_CITY_DILSE = response.getStations().get(2).getSlug() ;

        }

        // CHECK IP IS ALLOWED TO STREAM
        if(response.getIsAllowed() != null){
            Defaultss.IS_ALLOWED_TO_STREAM = response.getIsAllowed() ;
            Defaultss.ip_allowed = response.getIsAllowed() ;
        }

        // Get the Schedule CALL FOR CITY

        mSchedulePresenter = new SchedulePresenter(this, Defaultss.STATION_ID_CITY+"") ;

        mSchedulePresenter.callScheduleAPI(Defaultss.STATION_ID_CITY+"");

        // Get the Schedule CALL FOR CITY DANCE

        mSchedulePresenter = new SchedulePresenter(this, Defaultss.STATION_ID_CITY_DANCE+"") ;

        mSchedulePresenter.callScheduleAPI(Defaultss.STATION_ID_CITY_DANCE+"");


            // Get the Schedule CALL FOR CITY DILSE

            mSchedulePresenter = new SchedulePresenter(this, Defaultss.STATION_ID_CITY_DILSE+"") ;

            mSchedulePresenter.callScheduleAPI(Defaultss.STATION_ID_CITY_DILSE+"");

        // First app load - start the home activity

        new Handler().postDelayed(() -> {
            Intent _in = new Intent(SplashActivity.this,HomeActivity.class);
            startActivity(_in);
            finish();

        }, 200);

        }catch (Exception e){e.printStackTrace(); onAppLoadFailure(e.toString());}
    }

    @Override
    public void showWait() {

    }

    @Override
    public void removeWait() {

    }

    @Override
    public void onGetScheduleFailure(String error) {
        ARNLog.e(TAG," schedule fail ") ;
    }

    @Override
    public void onGetScheduleSuccess(ResponseSchedule response, String station_id) {

        ARNLog.e(TAG," schedule success :  for id : " + station_id + "-->" + JsonUtil.toJson(response)) ;

        // Save the response to SP
        PrefUtils.saveScheduleToSPbyId(getApplicationContext(),response,station_id);
    }

    /**
     * Failures of the news and blog requests are ignored, and the splash flow does not depend on
     * them.
     */
    @Override
    public void onGetLocalNewsFailure(String error) {

    }

    @Override
    public void onGetLocalNewsSuccess(ResponseNewsByCategory response, String xNumOfRecord) {

        ARNLog.e(TAG," local news success : " + JsonUtil.toJson(response)) ;

        // Save the response to SP
        PrefUtils.saveLocalNewsToSP(getApplicationContext(),response);

        // The posts are both saved to preferences and passed to the posts helper.
        posts.prepareLocalNewsCITY(response.getPosts()) ;

    }

    @Override
    public void onGetEntertainmentNewsFailure(String error) {

    }

    @Override
    public void onGetEntertainmentNewsSuccess(ResponseNewsByCategory response) {
        ARNLog.e(TAG," entertainment success : " + JsonUtil.toJson(response)) ;

        // Save the response to SP
        PrefUtils.saveEntertainmentNewsToSP(getApplicationContext(),response);

        posts.prepareEntertainmentNews(response.getPosts()) ;
    }

    @Override
    public void onGetBlogFailure(String error) {

    }

    @Override
    public void onGetBlogSuccess(ResponseStationBlog response) {

        ARNLog.e(TAG," blog success : " + JsonUtil.toJson(response)) ;

        // Save the response to SP
        PrefUtils.saveBlogToSP(getApplicationContext(),response);

        posts.prepareStationBlogs(response.getPosts()) ;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ARNLog.e(TAG," on destroy") ;
    }
}
