/*
 * Shows one news or blog post. The header (category label, title and featured image) comes from
 * the launching intent, a 300x250 ad is placed from the cached app-load data, and the body is
 * rendered in a WebView. The isWebContent extra picks one of two body paths: HTML passed in the
 * intent is shown at once, or the post is fetched by id through NewsInDetailPresenter and shown
 * from onGetNewsInDetailSuccess. Both paths wrap the HTML in the same styled page and set
 * post_link, which sharePost sends. The lifecycle methods share the WebView field to pause it,
 * resume it and finally destroy it.
 */
package com.evrorio.station.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evrorio.station.R;
import com.evrorio.station.network.model.appload.resp.Ad;
import com.evrorio.station.network.model.appload.resp.ResponseAppLoadAPI;
import com.evrorio.station.network.model.appload.resp.Station;
import com.evrorio.station.network.model.contents.newsindetail.Post;
import com.evrorio.station.network.model.contents.newsindetail.ResponseNewsInDetail;
import com.evrorio.station.network.presenter.contents.newsindetail.NewsInDetailPresenter;
import com.evrorio.station.network.view.contents.newsindetail.NewsInDetailMvpView;
import com.evrorio.station.old.Ads;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.JsonUtil;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PostActivity extends AppCompatActivity implements NewsInDetailMvpView {

    private static final String TAG = "PostActivity" ;
    Typeface typeface;
    Ads ads = new Ads () ;
    ListView postContentList;
    /**
     * post_link and contentHtml are filled by whichever content path runs, and post_link is what
     * sharePost appends to the title.
     */
    String content_html, feature_image, source_url, title, post_link,contentHtml;
    /**
     * Intent extra key whose value picks the category label; mWhatsNew and mBlogs are the two
     * values matched against it.
     */
    public static final  String mFromToPost ="FromToPost" ;
    public static final  String mWhatsNew ="What's New on City" ;
    public static final  String mBlogs ="Blogs" ;
    Context _thisContext ;
    private NewsInDetailPresenter mNewsInDetailPresenter ;
    private WebView contentWebView ;

    /**
     * Chooses the content path in onCreate: true shows HTML from the intent, false fetches the
     * post by id.
     */
    Boolean isWebContent = false ;

    public PostActivity() {
    }
    String isWebContentStr ;

    RelativeLayout adHolder;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_post);
        try {
            _thisContext = this;
            // The presenter gets this activity as its view, so its results come back through
            // onGetNewsInDetailSuccess or onGetNewsInDetailFailure.
            mNewsInDetailPresenter = new NewsInDetailPresenter(this) ;
            typeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.ttf");

            Intent in = getIntent();

            title = in.getStringExtra("title") ;

            feature_image = in.getStringExtra("feature_image");
            String postId = in.getStringExtra("post_id") ;

            String cat_id = in.getStringExtra("cat_id") ;
            in.getStringExtra("heading") ;
            isWebContentStr = in.getStringExtra("isWebContent") ;

            // Only the text "yes", in any case, turns on the intent-content path: "YES" gives
            // true, while "no" or a missing extra leaves it false.
            if(isWebContentStr != null && isWebContentStr.equalsIgnoreCase("yes")){
                isWebContent = true ;
            }

            contentWebView = (WebView) findViewById(R.id.contentWebView);

            TextView categoryTitle = (TextView) findViewById(R.id.categoryTitle);

            TextView postTitle = (TextView) findViewById(R.id.post_title);
            ImageView featuredImage = (ImageView) findViewById(R.id.featured_image);

            ImageButton closeBtn = (ImageButton) findViewById(R.id.postButtonClose);

            closeBtn.setOnClickListener(v -> finish());

             // The label depends on where the post was opened from. A case-insensitive match with
             // mWhatsNew or mBlogs shows that fixed text, and anything else shows the post title,
             // which then appears in both title views.
             if(in.getStringExtra(mFromToPost).equalsIgnoreCase(mWhatsNew)){
                 categoryTitle.setText(mWhatsNew);
             }else if(in.getStringExtra(mFromToPost).equalsIgnoreCase(mBlogs)){
                 categoryTitle.setText(mBlogs);
            }else {
                 categoryTitle.setText(title);
             }

            postTitle.setText(title);
            postTitle.setTypeface(typeface);
            categoryTitle.setTypeface(typeface);
            // Derives the bold style from the face set on the line above, so it must follow that
            // call; in the reverse order the second call would drop the bold.
            categoryTitle.setTypeface(categoryTitle.getTypeface(), Typeface.BOLD);

            ARNLog.e(TAG,"K feature image url : " + feature_image) ;
            Glide.with(getApplicationContext())
                    .load(feature_image)
                    .into(featuredImage);
            // Ads are set up before the content is requested, using the app-load data already
            // cached in preferences.
            prepareAds();

            if(isWebContent){
                // On this path the link and HTML come straight from the intent, so no network
                // request is made for the body.
                post_link  = in.getStringExtra("source_url") ;
                contentHtml = in.getStringExtra("content_html") ;
                getPostContentFromWeb();
            }else{
                ARNLog.e(TAG,"K get post content for post_id : " + postId + " cat_id : " + cat_id) ;
                getPostContent(postId,cat_id);
            }
        }catch (Exception e){e.printStackTrace();
            ARNLog.e(TAG,"K exception at on create : " + e) ;
            onGetNewsInDetailFailure("" + e);
        }
    }

    /**
     * Picks the ad unit for this screen from the first station's ad list in the cached app-load
     * response and adds a banner to adHolder. The holder is hidden when there is no unit or when
     * the ad fails to load.
     */
    public void prepareAds() {

        // Load ads

         adHolder = (RelativeLayout) findViewById(R.id.adHolder) ;

        String bannerAdUnit = "/9878858/dubaieye1038_ROS_MPU_x";
        int adCount = 0;

        ResponseAppLoadAPI responseAppLoadAPI = PrefUtils.getAppLoadDataFromSP(getApplicationContext()) ;

        adCount = responseAppLoadAPI.getStations().get(0).getAds().size() ;

        // Every ad is checked, and a later "post-mpu" match overwrites an earlier one: with slugs
        // [home, post-mpu, post-mpu] the unit comes from index 2. With no match the default unit
        // set above stays.
        for(int j=0;j<adCount;j++){
            if(responseAppLoadAPI.getStations().get(0).getAds().get(j).getSlug().equalsIgnoreCase("post-mpu"))
                bannerAdUnit = responseAppLoadAPI.getStations().get(0).getAds().get(j).getAndroidDfpCode();
        }

        // Only a null code from a matched ad reaches the else branch, since the default unit is
        // non-null.
        if(bannerAdUnit != null){
            AdView adView = new AdView(this);
            AdSize adSize = new AdSize(300, 250);
            adView.setAdSize(adSize);
            adView.setAdUnitId(bannerAdUnit);
            adHolder.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    adHolder.setVisibility(View.GONE) ;
                }

                @Override
                public void onAdOpened() {
                    ARNLog.e(TAG,"onAdOpened") ;
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                @Override
                public void onAdLeftApplication() {
                    ARNLog.e(TAG,"onAdLeftApplication") ;
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {
                    ARNLog.e(TAG,"onAdClosed") ;
                    // Code to be executed when when the user is about to return
                    // to the app after tapping on an ad.
                }
            });
        }else {
                adHolder.setVisibility(View.GONE) ;
            }
    }

    /**
     * Renders contentHtml from the intent inside a fixed page shell: a viewport meta tag, a web
     * font, styles that stretch images and iframes to the page width, and embed scripts for social
     * posts. Its style also keeps images whose height attribute is 16 at 16 by 16 pixels, a rule
     * the fetched path in onGetNewsInDetailSuccess leaves out.
     */
    public void getPostContentFromWeb(){
        String mimeType = "text/html";
        String encoding = "utf-8";

        String psHTML = "";
        psHTML += "<!DOCTYPE html><html>" ;
        psHTML += "<head>";
        psHTML += "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">";

        psHTML += "<link href=\"https://fonts.googleapis.com/css?family=Montserrat:400,700\" rel=\"stylesheet\">" ;

        // The !important marks let these rules win over widths and heights set inline in the post
        // HTML. The last rule also uses !important and is more specific, so it keeps 16-pixel
        // images from being stretched.
        psHTML += "<style> body {font-family: 'Montserrat', sans-serif; font-size: 90%; } img{ width: 100% !important; height: auto !important; } iframe { width: 100%; } img[height=\"16\"] {width:16px!important; height: 16px!important}</style>";

        psHTML += "<script type=\"text/javascript\" src=\"https://ajax.googleapis.com/ajax/libs/jquery/1.12.2/jquery.min.js\"></script>";
        psHTML += "<script async=\"\" defer=\"defer\" src=\"https://platform.instagram.com/en_US/embeds.js\"></script>" ;
        psHTML += "<script type=\"text/javascript\" src=\"https://platform.twitter.com/widgets.js\"></script>" ;
        psHTML += "</head>";
        psHTML += "<body>";
        // The post HTML goes into the body unescaped, so its own markup and embeds render as
        // written.
        psHTML += contentHtml ;
        psHTML += "</body>" ;
        psHTML += "</html>";

        // JavaScript must be on for the embed scripts in the head to run.
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.setWebChromeClient(new WebChromeClient());
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ARNLog.e(TAG,"what url - " + url);

                return false;
            }
        });

        // The base URL gives the page an https origin, so relative links resolve against it and
        // the scripts load as from that site. The null history URL defaults to about:blank.
        contentWebView.loadDataWithBaseURL("https://twitter.com", psHTML, mimeType, encoding, null);

    }

    /**
     * Starts the asynchronous fetch; nothing is shown in the body until the presenter calls back.
     */
    public void getPostContent(String postId,String catId){

        mNewsInDetailPresenter.callNewsInDetailAPI(postId,catId);
    }

    /**
     * Sends the title from the intent and post_link, separated by a newline, through the system
     * share chooser.
     */
    public void sharePost(View view){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("title")+"\n"+post_link);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
    }

    @Override
    public void showWait() {
    }

    @Override
    public void removeWait() {
    }

    /**
     * Shows a generic toast; the error text itself is not displayed.
     */
    @Override
    public void onGetNewsInDetailFailure(String error) {
        Toast.makeText(getApplicationContext(),"Something went wrong, please try again later ... ",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGetNewsInDetailSuccess(ResponseNewsInDetail response) {
        ARNLog.e(TAG," news in detail success : " + JsonUtil.toJson(response)) ;

        try{
        Post post = response.getPost();

         contentHtml = post.getContentHtml() ;
         post_link = post.getUrl() ;

        String mimeType = "text/html";
        String encoding = "utf-8";

        String psHTML = "";

        psHTML += "<!DOCTYPE html><html>" ;
        psHTML += "<head>";
        psHTML += "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">";

        psHTML += "<link href=\"https://fonts.googleapis.com/css?family=Montserrat:400,700\" rel=\"stylesheet\">" ;

        psHTML += "<style> body {font-family: 'Montserrat', sans-serif; font-size: 90%; } img{ width: 100% !important; height: auto !important; } iframe { width: 100%; }</style>";

        psHTML += "<script type=\"text/javascript\" src=\"https://ajax.googleapis.com/ajax/libs/jquery/1.12.2/jquery.min.js\"></script>";
            psHTML += "<script async=\"\" defer=\"defer\" src=\"https://platform.instagram.com/en_US/embeds.js\"></script>" ;
        psHTML += "<script type=\"text/javascript\" src=\"https://platform.twitter.com/widgets.js\"></script>" ;

        psHTML += "</head>";
        psHTML += "<body>";

            psHTML += contentHtml ;

        psHTML += "</body>" ;
        psHTML += "</html>";

        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.setWebChromeClient(new WebChromeClient());
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ARNLog.e(TAG,"what url - " + url);

                return false;
            }
        });

        contentWebView.loadDataWithBaseURL("https://twitter.com", psHTML, mimeType, encoding, null);


        }catch (Exception e){e.printStackTrace();
            // A null post or any failure while building the page ends in the failure toast.
            onGetNewsInDetailFailure("" + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the
            // process, not only this one, which is why onResume must call resumeTimers.
            contentWebView.onPause();
            contentWebView.pauseTimers();
            // Calls onPause a second time through reflection. Any exception from this block is
            // caught and only printed.
            Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(contentWebView, (Object[]) null);

        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the process-wide pauseTimers from onPause before resuming this view.
        contentWebView.resumeTimers();
        contentWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        // clear web view
        contentWebView.destroy();
        // The WebView is destroyed before the field is cleared, and super.onDestroy runs only
        // after it is released.
        contentWebView = null ;
        super.onDestroy();
    }
}
