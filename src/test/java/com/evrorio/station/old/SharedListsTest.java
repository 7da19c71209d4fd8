/*
 * Turns backend data files into the app-load answer, blog posts and news posts, and feeds them to
 * Stations, Social and Posts. The tests then check the static lists and fields in Defaultss and
 * Posts. Those lists are static and outlive a test, so clearLists empties them before each test
 * and the size assertions start from zero. backendData and appLoadJson are public static so
 * PrefUtilsTest can reuse the same data.
 */
package com.evrorio.station.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.evrorio.station.all_radio_stations.SocialMedia;
import com.evrorio.station.network.model.appload.resp.ResponseAppLoadAPI;
import com.evrorio.station.utils.Defaultss;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

/** Stations, Ads, Social and Posts fill the shared lists from the stand-in backend's data; the shared progress dialog. */
@RunWith(RobolectricTestRunner.class)
public class SharedListsTest {

    static final Gson GSON = new Gson();

    /** A backend data file (stubs/backend/NAME) with its {base} placeholder filled in. */
    public static JsonElement backendData(String name) throws Exception {
        // Resolved against the working directory (user.dir), so the file is found only when tests
        // run from a directory that holds stubs/backend.
        String json = Files.readString(Path.of(System.getProperty("user.dir"), "stubs", "backend", name));
        return JsonParser.parseString(json.replace("{base}", "http://127.0.0.1/"));
    }

    /** The app-load answer as the backend builds it: stations.json's stations and has_event, plus is_allowed. */
    public static JsonObject appLoadJson() throws Exception {
        JsonObject d = backendData("stations.json").getAsJsonObject();
        // uuid is removed and is_allowed is set to true directly, giving the app-load shape
        // without contacting a server.
        d.remove("uuid");
        d.addProperty("is_allowed", true);
        return d;
    }

    static ResponseAppLoadAPI appLoad(JsonObject json) {
        return GSON.fromJson(json, ResponseAppLoadAPI.class);
    }

    @Before
    public void clearLists() {
        // prepareList, prepareSocialList and the Posts methods fill these shared static lists, so
        // the counts asserted below hold only if the lists start empty.
        Defaultss._stations.clear();
        Defaultss._ads.clear();
        Defaultss._socials.clear();
        Posts.postsLocalNews.clear();
        Posts.postsStationBlogs.clear();
    }

    @Test
    public void prepareListFillsStationsAndAdsAndSetDefaultValuesPicksOne() throws Exception {
        Stations stations = new Stations();
        stations.prepareList(appLoad(appLoadJson()).getStations());

        // Three stations; the four ads here equal station 0's ad count checked in PrefUtilsTest.
        assertEquals(3, Defaultss._stations.size());
        assertEquals("7", Defaultss._stations.get(0).get("station_id"));
        assertEquals("city", Defaultss._stations.get(0).get("show_code"));
        assertEquals("http://127.0.0.1/stream/city", Defaultss._stations.get(0).get("stream_url"));
        assertEquals(4, Defaultss._ads.size());
        assertEquals("post-mpu", Defaultss._ads.get(0).get("type"));
        // The type is stored as "post-mpu" but found with "POST-MPU", so the lookup ignores case;
        // station id 8 gives null for the same type.
        assertEquals("/0000000/PLACEHOLDER_AD_UNIT", stations.ads.getAdsByID("POST-MPU", 7));
        assertNull(stations.ads.getAdsByID("post-mpu", 8));

        stations.setDefaultValues(0);
        // A new Ads instance still finds station 0's chat-sms ad, so the selection made by
        // setDefaultValues lives in shared state, not in the Stations object.
        assertEquals("/0000000/PLACEHOLDER_AD_UNIT", new Ads().getAdsByIdAndAdsType("CHAT-SMS"));

        stations.setDefaultValues(1);
        // After station 1 (id 8) is selected there is no chat-sms ad, showing the lookup follows
        // the current selection.
        assertNull(stations.ads.getAdsByIdAndAdsType("chat-sms"));
        assertEquals(Integer.valueOf(8), Defaultss.station_id);
        assertEquals("http://127.0.0.1/stream/city-dance", Defaultss.stream_url);
        assertEquals("http://127.0.0.1/img/dance-logo.png", Defaultss.icon);
        assertEquals(Integer.valueOf(0), Defaultss.stream_autoplay);
        assertEquals(Integer.valueOf(30), Defaultss.video_limit);
        assertEquals(Integer.valueOf(1), Defaultss.ads_interval);
        assertEquals("Thanks for dancing with City Dance!", Defaultss.token_message);
        // slug and name come from station 0 whatever the position
        assertEquals("city", Defaultss.slugMain);
        assertEquals("City", Defaultss.stationNameMain);
    }

    @Test
    public void stationWithoutAttributesIsSkippedWithItsAds() throws Exception {
        JsonObject json = appLoadJson();
        // Removing station 0's attributes makes prepareList drop that station and its ads: station
        // 8 moves to index 0 and _ads ends up empty.
        json.getAsJsonArray("stations").get(0).getAsJsonObject().remove("attributes");
        new Stations().prepareList(appLoad(json).getStations());

        assertEquals(2, Defaultss._stations.size());
        assertEquals("8", Defaultss._stations.get(0).get("station_id"));
        assertTrue(Defaultss._ads.isEmpty());
    }

    @Test
    public void stationWithoutAutoStartOrVideoLimitCanBeSelected() throws Exception {
        JsonObject json = appLoadJson();
        // Without auto_start and video_limit, the station can still be selected; stream_autoplay
        // and video_limit come out null instead of failing.
        json.getAsJsonArray("stations").get(1).getAsJsonObject().remove("auto_start");
        json.getAsJsonArray("stations").get(1).getAsJsonObject().remove("video_limit");
        Stations stations = new Stations();
        stations.prepareList(appLoad(json).getStations());

        stations.setDefaultValues(1);
        assertEquals(Integer.valueOf(8), Defaultss.station_id);
        assertEquals("http://127.0.0.1/stream/city-dance", Defaultss.stream_url);
        assertNull(Defaultss.stream_autoplay);
        assertNull(Defaultss.video_limit);
    }

    @Test
    public void progressDialogShownTwiceIsGoneAfterStop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultString.showProgressDialog(activity);
        Dialog first = ShadowDialog.getLatestDialog();
        DefaultString.showProgressDialog(activity);
        // One stop after two shows must close both dialogs, so the second show cannot leave the
        // first dialog open and unreachable.
        DefaultString.stopProgressDialog();

        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void socialListKeepsFilledUrlsButNotYoutube() throws Exception {
        SocialMedia social = appLoad(appLoadJson()).getStations().get(0).getAttributes().getSocialMedia();
        // An empty Instagram URL is dropped; YouTube goes to Defaultss.youtube instead of the
        // list, leaving facebook then twitter.
        social.setIgUrl("");
        new Social().prepareSocialList(social);

        assertEquals(2, Defaultss._socials.size());
        assertEquals("facebook", Defaultss._socials.get(0).get("social_name"));
        assertEquals("https://example.com/city/fb", Defaultss._socials.get(0).get("social_url"));
        assertEquals("twitter", Defaultss._socials.get(1).get("social_name"));
        assertEquals("https://example.com/city/yt", Defaultss.youtube);

        // A null SocialMedia empties the list rather than throwing.
        new Social().prepareSocialList(null);
        assertTrue(Defaultss._socials.isEmpty());
    }

    @Test
    public void postsPutOneAdBeforeBlogsAndNoneBeforeCityNews() throws Exception {
        List<com.evrorio.station.network.model.contents.blog.Post> blog = GSON.fromJson(
                backendData("blog.json").getAsJsonObject().get("city"),
                new TypeToken<List<com.evrorio.station.network.model.contents.blog.Post>>() {}.getType());
        List<com.evrorio.station.network.model.contents.newsbycategory.Post> news = GSON.<List<com.evrorio.station.network.model.contents.newsbycategory.Post>>fromJson(
                backendData("news.json"),
                new TypeToken<List<com.evrorio.station.network.model.contents.newsbycategory.Post>>() {}.getType())
                .stream().filter(p -> p.getCatId() == 21).collect(Collectors.toList());
        Posts posts = new Posts();
        posts.prepareStationBlogs(blog);
        posts.prepareLocalNewsCITY(news);

        // Three rows for the blog: one ads row at index 0, then two posts, the first carrying
        // isWebContent and source_url.
        assertEquals(3, Posts.postsStationBlogs.size());
        assertEquals("ads", Posts.postsStationBlogs.get(0).get("type"));
        assertEquals("301", Posts.postsStationBlogs.get(1).get("post_id"));
        assertEquals("yes", Posts.postsStationBlogs.get(1).get("isWebContent"));
        assertEquals("https://example.com/blog/301", Posts.postsStationBlogs.get(1).get("source_url"));
        assertEquals(3, Posts.postsLocalNews.size());
        // The local news list starts with a post, so prepareLocalNewsCITY adds no ads row in
        // front.
        assertEquals("post", Posts.postsLocalNews.get(0).get("type"));
        assertEquals("21", Posts.postsLocalNews.get(0).get("cat_id"));
        assertEquals("http://127.0.0.1/img/news-101.png", Posts.postsLocalNews.get(0).get("post_image"));
    }
}
