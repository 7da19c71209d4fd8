/*
 * Rebuilds Defaultss._socials from one SocialMedia record and copies each link into its own
 * Defaultss field. Each Facebook, Instagram or Twitter link that is neither null nor empty adds a
 * map with social_name and social_url, in that fixed order, so the list holds zero to three
 * entries. A YouTube link only sets Defaultss.youtube and adds no list entry.
 */
package com.evrorio.station.old;

import android.text.TextUtils;

import com.evrorio.station.all_radio_stations.SocialMedia;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.Defaultss;

import java.util.HashMap;
import java.util.Map;

public class Social {
    private final String TAG = "Social";
    public void prepareSocialList(SocialMedia items){
        try {
            // The clear runs inside the try, so a null record throws at getFbUrl right after it
            // and leaves the list empty; the catch only prints the trace.
            Defaultss._socials.clear();


                // An empty link leaves Defaultss.fb as it was, so a value from an earlier call can
                // remain while the list has no facebook entry. The same holds for insta, twitter
                // and youtube.
                if(!TextUtils.isEmpty(items.getFbUrl())){
                    Map<String,String> posts = new HashMap<>();
                    posts.put("social_name","facebook");
                    posts.put("social_url",items.getFbUrl());
                    Defaultss._socials.add(posts);
                    Defaultss.fb = items.getFbUrl();
                }
                if(!TextUtils.isEmpty(items.getIgUrl())){
                    Map<String,String> posts = new HashMap<>();
                    posts.put("social_name","instagram");
                    posts.put("social_url",items.getIgUrl());
                    Defaultss._socials.add(posts);
                    Defaultss.insta = items.getIgUrl();
                }
                if(!TextUtils.isEmpty(items.getTwUrl())){
                    Map<String,String> posts = new HashMap<>();
                    posts.put("social_name","twitter");
                    posts.put("social_url",items.getTwUrl());
                    Defaultss._socials.add(posts);
                    Defaultss.twitter = items.getTwUrl();
                }
                if(!TextUtils.isEmpty(items.getYtUrl())){
                    Defaultss.youtube = items.getYtUrl();
                }

            ARNLog.e(TAG,"social size :"+Defaultss._socials.size());
            for(int i = 0;i<Defaultss._socials.size();i++){
                ARNLog.e(TAG,"social  "+i+" :"+Defaultss._socials.get(i).toString());
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
