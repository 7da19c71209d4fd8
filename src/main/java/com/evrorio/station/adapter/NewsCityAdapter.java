/*
 * Fills a slider list with station blog posts and ad rows, both drawn from the static list
 * Posts.postsStationBlogs. Each bind reads the row's map. If its type contains "ads", the row gets
 * an ad unit code plus a fallback image and URL, taken from the cached app-load response, and
 * shows a Google Mobile Ads banner over a Glide-loaded fallback image. Any other row shows a title
 * and image. The holder's click listener reads the fields the last bind copied into the holder, so
 * a click acts on whatever row was bound last. Every failure is caught and printed, never thrown.
 */
package com.evrorio.station.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evrorio.station.R;
import com.evrorio.station.activities.PostActivity;
import com.evrorio.station.network.model.appload.resp.Ad;
import com.evrorio.station.network.model.appload.resp.ResponseAppLoadAPI;
import com.evrorio.station.network.model.appload.resp.Station;
import com.evrorio.station.old.Ads;
import com.evrorio.station.old.Posts;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Both getItemCount and onBindViewHolder read the same static Posts.postsStationBlogs list. The
 * row count and the row content therefore always come from one shared list.
 */
public class NewsCityAdapter extends RecyclerView.Adapter<NewsCityAdapter.MyViewHolder> {
    private Context context;
    private final static String TAG = NewsCityAdapter.class.getSimpleName();
    Posts _posts = new Posts();
    ArrayList<Map<String, String>> postsData = new ArrayList<Map<String, String>>();
    /**
     * Shared by the whole adapter, not per row. Each ad bind overwrites it with the matching ad
     * entry's fallback image. If no entry matches, it keeps the value from an earlier bind, which
     * starts as the empty string.
     */
    public String fallbackImage="";
    private Ads ads;
    /**
     * Caches one row's post fields at bind time so that the click listener, built once per holder,
     * can send them to PostActivity later.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView pTitle;
        public ImageView postImage;
        public String post_id;
        public String post_image;
        public String title;
        public String isWebContent;
        public String content_html;
        public String source_url;
        public TextView pDate;
        public String heading="";
        public String cat_id;
        public String type;
        public String station_id;
        public Boolean isAds = false;
        public AdView mAdView;
        /**
         * Set only by ad binds, from the matching ad entry's fallback URL. It is opened in the
         * browser when the row at adapter position 0 is tapped.
         */
        public String fallbackUrlImage = "";
        public PublisherAdView mPublisherAdView;
        public ImageView logoView;
        public String post_link;
        public ImageView imageaAdsFallback;
        View adContainer;

        public MyViewHolder(View view) {
            super(view);
            pTitle = view.findViewById(R.id.sliderPostTitle);
            postImage = view.findViewById(R.id.sliderPostImageView);
            imageaAdsFallback = view.findViewById(R.id.sliderPostImageViewFallback);

            // Runs at construction, before any bind, so it always logs isAds false and type null.
            ARNLog.e("ADS", "is ads: " + isAds + " --- type:" + type);
            adContainer = view.findViewById(R.id.adMobView);

            // Position 0 opens fallbackUrlImage in a browser. Every other position starts
            // PostActivity with the post fields from this holder's last bind. Any exception, such
            // as from a null URL or context, is printed, and the tap does nothing.
            view.setOnClickListener(v -> {
                try {
                    if(getAdapterPosition()==0){
                        AppUtils.redirectToBrowser(context,fallbackUrlImage);
                    }else{
                        ARNLog.e(TAG,  "news send post id  = " + post_id + "  cat id = not sent");
                        Intent intent = new Intent(context, PostActivity.class);
                        intent.putExtra(PostActivity.mFromToPost, PostActivity.mWhatsNew);
                        intent.putExtra("title", title);
                        ARNLog.e(TAG,"K feature image url : "+post_image);
                        intent.putExtra("feature_image", post_image);
                        intent.putExtra("post_id", post_id);
                        intent.putExtra("isWebContent", isWebContent);
                        intent.putExtra("content_html", content_html);
                        intent.putExtra("source_url", source_url);
                        intent.putExtra("heading", heading);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

    }


    /**
     * The context is kept for inflating rows, creating AdViews, starting PostActivity and opening
     * the browser.
     */
    public NewsCityAdapter(Context context) {
        this.context = context;
        ads = new Ads();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.slider_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // The alias is refreshed on every bind, so it follows whatever list the static field
            // holds now.
            postsData = Posts.postsStationBlogs;
            // A row with no "type" key gives null here. type.contains then throws, the outer catch
            // swallows it, and the recycled holder keeps its old contents.
            String type = postsData.get(position).get("type");
            ARNLog.e(TAG, "news type: " + type);

            holder.title = postsData.get(position).get("title");
            holder.post_id = postsData.get(position).get("post_id");
            holder.post_image = postsData.get(position).get("post_image");
            String isWebContent = postsData.get(position).get("isWebContent");
            String contentHtml = postsData.get(position).get("content_html");
            String adCode;
            // This is a substring test, so a type of "ads", or any type containing those letters,
            // takes the ad path.
            if (type.contains("ads")) {
                ARNLog.e(TAG, "type: " + type);
                try {
                    // Only the first station's ads are searched. A missing cached response, an
                    // empty station list or a null ads list throws into the inner catch and leaves
                    // the row as it was.
                    ResponseAppLoadAPI responseLoadAPISP = PrefUtils.getAppLoadDataFromSP(context);
                    int homePageAdsSize = responseLoadAPISP.getStations().get(0).getAds().size();
                    // This default unit code stays in use when no entry has the "blogs-ads" slug.
                    adCode = "/0000000/PLACEHOLDER_AD_UNIT";//blogs-ads

                    ARNLog.e(TAG, "ADS code blogs-ads " + adCode);
                    // The loop never breaks, so when several entries have the slug "blogs-ads"
                    // (compared ignoring case), the last one sets adCode, fallbackImage and
                    // fallbackUrlImage. An entry with a null slug throws and ends the ad bind.
                    for (int i = 0; i < homePageAdsSize; i++) {
                        if (responseLoadAPISP.getStations().get(0).getAds().get(i).getSlug().equalsIgnoreCase("blogs-ads")) {
                            adCode = responseLoadAPISP.getStations().get(0).getAds().get(i).getAndroidDfpCode();
                            fallbackImage = responseLoadAPISP.getStations().get(0).getAds().get(i).getFallbackImage();
                            holder.fallbackUrlImage = responseLoadAPISP.getStations().get(0).getAds().get(i).getFallbackUrl();
                        }
                    }

                    ARNLog.e(TAG, "ADS code blogs-ads  code : " + adCode);
                    ARNLog.e(TAG, "ADS code blogs-adsfallbackImage " + fallbackImage);


                    // Glide is given the application context, so this request is tied to the
                    // application's lifecycle rather than to the hosting screen.
                    Glide.with(context.getApplicationContext()).
                            load(fallbackImage).
                            listener(new RequestListener<Drawable>() {
                                // Returning false from both callbacks lets Glide continue its
                                // normal handling: it sets the loaded image, or whatever error
                                // drawable it has.
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;

                                }
                            }).
                            into(holder.imageaAdsFallback);
                    holder.imageaAdsFallback.setVisibility(View.VISIBLE);
                    holder.postImage.setVisibility(View.GONE);

                    // Because the default code is non-null, this is false only when the matching
                    // entry's DFP code is null.
                    if (adCode != null) {
                        ARNLog.e(TAG, "inside ads code " + adCode);

                        holder.pTitle.setText("Advertisement");
                        //AdView
                        // A recycled holder still holds the banner of its last ad bind.
                        if (holder.mAdView != null) {
                            ((RelativeLayout) holder.adContainer).removeView(holder.mAdView);
                            holder.mAdView.destroy();
                        }
                        // Each ad bind creates a new banner sized 320×100 dp and adds it to the
                        // RelativeLayout container. The cast fails if the layout's adMobView is
                        // not a RelativeLayout.
                        holder.mAdView = new AdView(context);
                        holder.mAdView.setAdSize(new AdSize(320, 100));
                        holder.mAdView.setAdUnitId(adCode);
                        ((RelativeLayout) holder.adContainer).addView(holder.mAdView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        holder.isAds = true;
                        holder.mAdView.loadAd(adRequest);

                        holder.mAdView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                // Code to be executed when an ad finishes loading.
                                ARNLog.e(TAG, "onAdLoaded");
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                // Code to be executed when an ad request fails.
                                ARNLog.e(TAG, "onAdFailedToLoad " + errorCode);
                                // If the banner fails to load, the ad container is hidden and the
                                // fallback image shows in its place.
                                holder.postImage.setVisibility(View.GONE);
                                holder.imageaAdsFallback.setVisibility(View.VISIBLE);
                                holder.adContainer.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAdOpened() {
                                // Code to be executed when an ad opens an overlay that
                                // covers the screen.
                                ARNLog.e(TAG, "onAdOpened");
                            }

                            @Override
                            public void onAdLeftApplication() {
                                // Code to be executed when the user has left the app.
                                ARNLog.e(TAG, "onAdLeftApplication");
                            }

                            @Override
                            public void onAdClosed() {
                                // Code to be executed when the user is about to return
                                // to the app after tapping on an ad.
                                ARNLog.e(TAG, "onAdClosed");
                            }
                        });

                    } else {
                        // With no ad code, no banner is created, and only the fallback image is
                        // shown.
                        holder.postImage.setVisibility(View.GONE);
                        holder.imageaAdsFallback.setVisibility(View.VISIBLE);
                        holder.adContainer.setVisibility(View.GONE);
                    }
                    // These four lines run after both branches and set the final visibility of the
                    // row: with an ad code the ad container is shown and the fallback image is
                    // hidden; without one the fallback image stays.
                    holder.isAds = true;
                    holder.postImage.setVisibility(View.GONE);
                    holder.imageaAdsFallback.setVisibility(adCode != null ? View.INVISIBLE : View.VISIBLE);
                    holder.adContainer.setVisibility(adCode != null ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Post row: the holder gets the fields the click listener needs, and the post
                // image is loaded from the map's "post_image" URL.
                ARNLog.e(TAG, "kbtestcity onBindViewHolder: " + postsData.get(position).get("source_url"));
                holder.isWebContent = isWebContent;
                holder.content_html = contentHtml;
                holder.source_url = postsData.get(position).get("source_url");
                Glide.with(context.getApplicationContext()).load(postsData.get(position).get("post_image")).into(holder.postImage);
                holder.isAds = false;
                holder.pTitle.setText(holder.title);
                // The ad container is set INVISIBLE, not GONE. It still takes up layout space, but
                // any banner left from an earlier ad bind is not shown.
                holder.postImage.setVisibility(View.VISIBLE);
                holder.imageaAdsFallback.setVisibility(View.GONE);
                holder.adContainer.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // The count is read from the static list on each call, so it reflects the list's current
        // size.
        return Posts.postsStationBlogs.size();
    }

}
