/*
 * Flattens ad records into string maps in the shared Defaultss._ads list and looks up an ad code
 * by type and station. prepareAds appends one map per ad with keys station_id, type, code,
 * show_interval, show_duration and show_limit. Both lookups scan that whole list, match the type
 * ignoring case, compare the station id as a number and return the code of the last match, or null
 * when none match, so the list has to be filled before any lookup.
 */
package com.evrorio.station.old;

import com.evrorio.station.network.model.appload.resp.Ad;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.Defaultss;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ads {
    private final String TAG = "Ads";
    /**
     * Constructing an instance keeps the shared table; Stations.prepareList empties it before
     * rebuilding it.
     */
    public Ads(){
    }

    /**
     * Appends to the shared list rather than replacing it, so calling this twice adds every ad
     * again; the lookups still return a code, taken from the later copy.
     */
    public void prepareAds(List<Ad> ads) {

        for (int i = 0; i < ads.size(); i++) {
            try {
                Ad ad = ads.get(i);
                // Concatenating with an empty string turns each numeric field into text, e.g.
                // station 6 becomes "6", which the lookups parse back to a number.
                String station_id = ad.getStationId() + "";
                String type = ad.getAdType();
                String code = ad.getAndroidDfpCode();
                String show_interval = ad.getShowInterval() + "";
                String show_duration = ad.getShowDuration() + "";
                String show_limit = ad.getShowLimit() + "";

                Map<String, String> set = new HashMap<>();
                set.put("station_id", station_id);
                set.put("type", type);
                set.put("code", code);
                set.put("show_interval", show_interval);
                set.put("show_duration", show_duration);
                set.put("show_limit", show_limit);
                Defaultss._ads.add(set);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Only entries of the current station (Defaultss.station_id) match. The loop never breaks, so
     * the last match wins. Returns null when none match.
     */
    public String getAdsByIdAndAdsType(String type) {
        String ad_code = null;
        for(int i=0;i<Defaultss._ads.size();i++){
            ARNLog.e(TAG, "ads stations id for ads" + Defaultss.station_id);
            if(Defaultss._ads.get(i).get("type").equalsIgnoreCase(type)&&
                    Integer.valueOf(Defaultss._ads.get(i).get("station_id")).equals(Defaultss.station_id)){
                ad_code = Defaultss._ads.get(i).get("code");
                ARNLog.e(TAG, "ads if code : " + ad_code);
            }
        }
        return ad_code;
    }

    /**
     * Unlike the other lookup, this matches the station passed in rather than
     * Defaultss.station_id. With type "banner" and station 6, it returns the code of the last
     * entry whose type equals "banner" in any letter case and whose station_id is "6".
     */
    public String getAdsByID(String type, Integer station_id) {
        String ad_code = null;
        for(int i=0;i<Defaultss._ads.size();i++){
            ARNLog.e(TAG, "stations id for ads" + station_id);
            if(Defaultss._ads.get(i).get("type").equalsIgnoreCase(type)&&Integer.parseInt(Defaultss._ads.get(i).get("station_id"))==station_id){
                ad_code = Defaultss._ads.get(i).get("code");
            }
        }
        return ad_code;
    }
}
