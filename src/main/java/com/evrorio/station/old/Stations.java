package com.evrorio.station.old;

import com.evrorio.station.utils.Defaultss;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the station list into string maps in Defaultss._stations, which setDefaultValues later
 * parses back.
 */
public class Stations {

    Ads ads = new Ads();
    public void prepareList(List<com.evrorio.station.network.model.appload.resp.Station> items){
        // Clearing first keeps list positions lined up with items, except where an item throws and
        // is skipped, which shifts the later positions down by one. The ads are rebuilt with them.
        Defaultss._stations.clear();
        Defaultss._ads.clear();
        for(int i = 0;i<items.size() ; i++ ){

            try {
                com.evrorio.station.network.model.appload.resp.Station item = items.get(i);

                String station_id = "" + item.getId();
                String station_name = item.getName();
                // getAttributes() being null throws here, so that station is skipped entirely, and
                // its ads with it.
                String stream_url = item.getAttributes().getDataSaverMp3Url();
                String show_code = item.getSlug();
                String playlist_code = item.getSlug();
                String album_art_playing = item.getAttributes().getDefaultAlbumArt();
                String icon = item.getAttributes().getLogoRounded();
                // A null auto-start or video limit stays null, and setDefaultValues keeps it null.
                String stream_autoplay = item.getAutoStart() == null ? null : "" + item.getAutoStart();
                String video_limit = item.getVideoLimit() == null ? null : ""+item.getVideoLimit();
                String token_message = item.getTokenMessage();



                Map<String, String> stations = new HashMap<>();
                stations.put("station_id", station_id);
                stations.put("station_name", station_name);
                stations.put("stream_url", stream_url);
                stations.put("android_stream_url_mp3", item.getAttributes().getDataSaverMp3Url());
                stations.put("show_code", show_code);
                stations.put("playlist_code", playlist_code);
                stations.put("album_art_playing", album_art_playing);
                stations.put("icon", icon);
                stations.put("stream_autoplay", stream_autoplay);
                stations.put("video_limit", video_limit);
                // Always the string "1", so Defaultss.ads_interval becomes 1 for every station.
                stations.put("ads_interval",""+1);
                stations.put("token_message", token_message);
                stations.put("station_slug",item.getSlug());

                Defaultss._stations.add(stations);

                //preparing ads
                ads.prepareAds(item.getAds());
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Copies the station at the given position into the Defaultss globals. It throws if the
     * position is out of range or a numeric field is not an integer; every value is read before
     * any is assigned, so the globals then keep their old values.
     */
    public void setDefaultValues(Integer position){

            Integer _station_id = Integer.valueOf(Defaultss._stations.get(position).get("station_id"));
            String _stream_url = Defaultss._stations.get(position).get("stream_url");
            String _android_stream_url_mp3 = Defaultss._stations.get(position).get("android_stream_url_mp3");
            String _show_code = Defaultss._stations.get(position).get("show_code");
            String _playlist_code = Defaultss._stations.get(position).get("playlist_code");
            String _album_art_playing = Defaultss._stations.get(position).get("album_art_playing");
            String _icon = Defaultss._stations.get(position).get("icon");
            Integer _stream_autoplay = Defaultss._stations.get(position).get("stream_autoplay") == null ? null : Integer.valueOf(Defaultss._stations.get(position).get("stream_autoplay"));
            Integer _video_limit = Defaultss._stations.get(position).get("video_limit") == null ? null : Integer.valueOf(Defaultss._stations.get(position).get("video_limit"));
            Integer _ads_interval = Integer.valueOf(Defaultss._stations.get(position).get("ads_interval"));
            String _token_message = Defaultss._stations.get(position).get("token_message");

            Defaultss.station_id = _station_id;
            Defaultss.stream_url = _stream_url;
            Defaultss.android_stream_url_mp3 = _android_stream_url_mp3;
            Defaultss.show_code = _show_code;
            Defaultss.playlist_code = _playlist_code;
            Defaultss.album_art_playing = _album_art_playing;
            Defaultss.icon = _icon;
            Defaultss.stream_autoplay = _stream_autoplay;
            Defaultss.video_limit = _video_limit;
            Defaultss.ads_interval = _ads_interval;
            Defaultss.token_message = _token_message;
        // The slug and name always come from station 0, whatever position was passed in.
        Defaultss.slugMain = Defaultss._stations.get(0).get("station_slug");
        Defaultss.stationNameMain = Defaultss._stations.get(0).get("station_name");




    }
}
