/*
 * Turns network post lists into string maps and appends them to public static lists that any code
 * can read. Each method writes to one fixed list. The news methods keep id, category, image and
 * title. The blog methods drop the category and add HTML content, a source URL and an isWebContent
 * value of "yes". Two methods put an advertisement placeholder ahead of the first post. Each item
 * is built in its own try, so an item that throws is printed and skipped while the rest are still
 * added in order.
 */
package com.evrorio.station.old;

import com.evrorio.station.utils.ARNLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the static feed lists that screens read. Each entry is a string map whose "type" key is
 * "post" or "ads". prepareStationBlogs starts from an empty list; the other prepare methods do not
 * clear their target list, so calling one of them twice appends the same items again.
 */
public class Posts {

    /**
     * Filled only by prepareStationBlogsVirgin in this class, whose maps also carry summary and
     * post_link keys.
     */
    public static ArrayList<Map<String, String>> posts = new ArrayList<>();
    /**
     * Three methods write here: prepareLocalNews, prepareLocalNewsCITY and
     * prepareStationBlogsPosts. News-shaped and blog-shaped maps can therefore sit side by side,
     * so a reader cannot assume every entry has cat_id or content_html.
     */
    public static ArrayList<Map<String, String>> postsLocalNews = new ArrayList<>();
    /**
     * Written by prepareEntertainmentNews with news maps and by prepareStationBlogsPosts2 with
     * blog maps.
     */
    public static ArrayList<Map<String, String>> postsEntertainmentNews = new ArrayList<>();
    /**
     * Written only by prepareStationBlogs.
     */
    public static ArrayList<Map<String, String>> postsStationBlogs = new ArrayList<>();
    /**
     * Written only by prepareStationBlogsPosts3 in this class.
     */
    public static ArrayList<Map<String, String>> postsSportsNews = new ArrayList<>();
    public static ArrayList<Map<String, String>> postContentArr = new ArrayList<>();
    public static ArrayList<Map<String, String>> postContentChaKhabar = new ArrayList<>();
    /**
     * Written only by prepareMalayalamNews.
     */
    public static ArrayList<Map<String, String>> postsMalayalamNews = new ArrayList<>();
    /**
     * Written only by prepareIntlNews.
     */
    public static ArrayList<Map<String, String>> postsIntlNews = new ArrayList<>();
    private final String TAG = "Post";
    Ads ads = new Ads();

    public void prepareLocalNews(List<com.evrorio.station.network.model.contents.newsbycategory.Post> items){
        ARNLog.e(TAG, "prepare local news "+items);
        // items.size() sits outside any try, so a null list throws straight to the caller before
        // anything is added.
        for(int i = 0;i<items.size() ; i++ ){
            try{
                // The placeholder is added only when i is 0. A list of 3 posts appends 4 maps (the
                // ad, then the 3 posts), and an empty list appends nothing, not even the ad. It
                // has its own try so that a failure here does not stop the first post from being
                // added.
                if(i==0){
                    Map<String, String> posts = new HashMap<>();
                    posts.put("type","ads");
                    posts.put("title","Advertisement");
                    postsLocalNews.add(posts);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                // A null item or a throwing getter lands in the catch below, which skips only this
                // post.
                com.evrorio.station.network.model.contents.newsbycategory.Post item = items.get(i);

                // Concatenating with the empty string turns each value into text, so a null id,
                // category or image becomes the text "null". The title is stored as returned and
                // may be null.
                String post_id = "" + item.getId();
                String cat_id = "" + item.getCatId();
                String post_image = "" + item.getImage();
                String title = item.getTitle();

                Map<String, String> posts = new HashMap<>();
                posts.put("type", "post");
                posts.put("post_id", post_id);
                posts.put("cat_id", cat_id);
                posts.put("post_image", post_image);
                posts.put("title", title);
                postsLocalNews.add(posts);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ARNLog.e(TAG,postsLocalNews.toString());
    }
    /**
     * Same mapping as prepareLocalNews but with no advertisement entry, appending to
     * postsEntertainmentNews.
     */
    public void prepareEntertainmentNews(List<com.evrorio.station.network.model.contents.newsbycategory.Post> items){
        ARNLog.e(TAG, "prepare entertainment news ");
        for(int i = 0;i<items.size() ; i++ ){
            try {
                com.evrorio.station.network.model.contents.newsbycategory.Post item = items.get(i);
                String post_id = "" + item.getId();
                String cat_id = "" + item.getCatId();
                String post_image = "" + item.getImage();
                String title = item.getTitle();
                //creating new HasMap
                Map<String, String> posts = new HashMap<>();
                posts.put("type", "post");
                posts.put("post_id", post_id);
                posts.put("cat_id", cat_id);
                posts.put("post_image", post_image);
                posts.put("title", title);
                postsEntertainmentNews.add(posts);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ARNLog.e(TAG,postsEntertainmentNews.toString());
    }
    /**
     * After a call, postsStationBlogs holds the ad entry followed by one map per item that did not
     * throw. An empty input leaves it empty.
     */
    public void prepareStationBlogs(List<com.evrorio.station.network.model.contents.blog.Post> items) {
        ARNLog.e(TAG, "items size prepare blog : " + items.size());
        // Clearing before the loop makes a repeated call replace the list instead of appending to
        // it, which keeps the ad at position 0.
        postsStationBlogs.clear();
        for (int i = 0; i < items.size(); i++) {
            // With 2 items the list ends as ad, post 0, post 1.
            if (i == 0) {
                ARNLog.e(TAG, "for i = 0 " + i);
                try {
                    Map<String, String> posts = new HashMap<>();
                    posts.put("type", "ads");
                    posts.put("title", "Advertisement");
                    this.postsStationBlogs.add(posts);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    ARNLog.e(TAG, "exception in i = 0 : " + e2);
                }
            }
            try {
                ARNLog.e(TAG, "for i else  " + i);
                com.evrorio.station.network.model.contents.blog.Post item = items.get(i);
                ARNLog.e("TAG", "prepareStationBlogs: " + item.toString());
                String post_id = "" + item.getId();
                // Unlike the news methods, the image is stored as returned, so a missing image
                // stays null instead of becoming the text "null".
                String post_image = item.getImage();
                String title = item.getTitle();
                String content_html = item.getContentHtml();
                String source_url = item.getSourceUrl();
                //creating new HasMap
                Map<String, String> posts = new HashMap<>();
                posts.put("type", "post");
                posts.put("post_id", post_id);
                posts.put("content_html", content_html);
                posts.put("post_image", post_image);
                posts.put("title", title);
                // Every blog entry carries isWebContent "yes" together with its HTML and source
                // URL. News entries have no such key.
                posts.put("isWebContent", "yes");
                posts.put("source_url", source_url);
                postsStationBlogs.add(posts);
            } catch (Exception e3) {
                e3.printStackTrace();
                ARNLog.e(TAG, "exception in i else : " + e3);
            }
        }
        ARNLog.e(TAG, "for i after : " + postsStationBlogs.size());
    }
    /**
     * The outer try also covers items.size(), so a null list is logged and the method returns with
     * nothing added. In prepareLocalNews the same case reaches the caller instead.
     */
    public void prepareMalayalamNews(List<com.evrorio.station.network.model.contents.newsbycategory.Post> items){
        try{
            for(int i = 0;i<items.size() ; i++ ){

                try {

                    com.evrorio.station.network.model.contents.newsbycategory.Post item = items.get(i);

                    String post_id = "" + item.getId();
                    String cat_id = "" + item.getCatId();
                    String post_image = "" + item.getImage();
                    String title = item.getTitle();

                    Map<String, String> posts = new HashMap<>();
                    posts.put("type", "post");
                    posts.put("post_id", post_id);
                    posts.put("cat_id", cat_id);
                    posts.put("post_image", post_image);
                    posts.put("title", title);
                    postsMalayalamNews.add(posts);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            ARNLog.e(TAG,"K exception at prepare malayalam news : "+e);
        }


    }
    /**
     * Same guarded loop and mapping as prepareMalayalamNews, appending to postsIntlNews.
     */
    public void prepareIntlNews(List<com.evrorio.station.network.model.contents.newsbycategory.Post> items){
        try{
            for(int i = 0;i<items.size() ; i++ ){

                try {
                    com.evrorio.station.network.model.contents.newsbycategory.Post item = items.get(i);
                    String post_id = "" + item.getId();
                    String cat_id = "" + item.getCatId();
                    String post_image = "" + item.getImage();
                    String title = item.getTitle();

                    Map<String, String> posts = new HashMap<>();
                    posts.put("type", "post");
                    posts.put("post_id", post_id);
                    posts.put("cat_id", cat_id);
                    posts.put("post_image", post_image);
                    posts.put("title", title);
                    postsIntlNews.add(posts);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            ARNLog.e(TAG,"K exception at prepare int news : "+e);
        }

    }

    /**
     * Maps blog posts with the blog keys and no ad entry, then appends them to postsLocalNews.
     * There they mix with the news maps from prepareLocalNews and prepareLocalNewsCITY.
     */
    public void prepareStationBlogsPosts(List<com.evrorio.station.network.model.contents.blogarabiya.Post> items){
        for(int i = 0;i<items.size() ; i++ ){
            try {
                com.evrorio.station.network.model.contents.blogarabiya.Post item = items.get(i);

                String post_id = "" + item.getId();
                // Here the image goes through string concatenation, so a null image becomes the
                // text "null", unlike in prepareStationBlogs.
                String post_image = "" + item.getImage();
                String title = item.getTitle();
                String content_html = item.getContentHtml();
                String source_url = item.getSourceUrl();

                //creating new HasMap
                Map<String, String> posts = new HashMap<>();
                posts.put("type", "post");
                posts.put("post_id", post_id);
                posts.put("content_html", content_html);
                posts.put("post_image", post_image);
                posts.put("title", title);
                posts.put("isWebContent","yes");
                posts.put("source_url",source_url);
                postsLocalNews.add(posts);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Same mapping as prepareStationBlogsPosts; only the target list differs.
     */
    public void prepareStationBlogsPosts2(List<com.evrorio.station.network.model.contents.blogarabiya.Post> items){
        for(int i = 0;i<items.size() ; i++ ){
            try {
                com.evrorio.station.network.model.contents.blogarabiya.Post item = items.get(i);

                String post_id = "" + item.getId();
                String post_image = "" + item.getImage();
                String title = item.getTitle();
                String content_html = item.getContentHtml();
                String source_url = item.getSourceUrl();

                //creating new HasMap
                Map<String, String> posts = new HashMap<>();
                posts.put("type", "post");
                posts.put("post_id", post_id);
                posts.put("content_html", content_html);
                posts.put("post_image", post_image);
                posts.put("title", title);
                posts.put("isWebContent","yes");
                posts.put("source_url",source_url);
                postsEntertainmentNews.add(posts);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Same mapping as prepareStationBlogsPosts, appending to postsSportsNews.
     */
    public void prepareStationBlogsPosts3(List<com.evrorio.station.network.model.contents.blogarabiya.Post> items){
        for(int i = 0;i<items.size() ; i++ ){
            try {
                com.evrorio.station.network.model.contents.blogarabiya.Post item = items.get(i);

                String post_id = "" + item.getId();
                String post_image = "" + item.getImage();
                String title = item.getTitle();
                String content_html = item.getContentHtml();
                String source_url = item.getSourceUrl();

                //creating new HasMap
                Map<String, String> posts = new HashMap<>();
                posts.put("type", "post");
                posts.put("post_id", post_id);
                posts.put("content_html", content_html);
                posts.put("post_image", post_image);
                posts.put("title", title);
                posts.put("isWebContent","yes");
                posts.put("source_url",source_url);
                postsSportsNews.add(posts);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void prepareStationBlogsVirgin(List<com.evrorio.station.network.model.contents.virginblog.Post> items){
        ARNLog.e(TAG,"prepare blog  virgin");
        for(int i = 0;i<items.size() ; i++ ){
            try {
                com.evrorio.station.network.model.contents.virginblog.Post item = items.get(i);
                ARNLog.e("TAG", "prepareStationBlogs: " + item.toString());
                String post_id = "" + item.getId();
                String post_image = item.getImage();
                String title = item.getTitle();
                String content_html = item.getContentHtml();
                String source_url = item.getSourceUrl();
                // Only this method stores a summary. post_link repeats source_url, so a reader
                // using either key gets the same address.
                String summary = item.getSummary();

                //creating new HasMap
                Map<String, String> posts = new HashMap<>();
                posts.put("type", "post");
                posts.put("post_id", post_id);
                posts.put("content_html", content_html);
                posts.put("post_image", post_image);
                posts.put("title", title);
                posts.put("isWebContent","yes");
                posts.put("source_url",source_url);
                posts.put("summary",summary);
                posts.put("post_link",source_url);
                // Qualified with the class name because the local map named posts shadows the
                // static list of the same name, and an unqualified posts.add would be looked up on
                // the Map.
                Posts.posts.add(posts);
                ARNLog.e(TAG,"post size : "+Posts.posts.size());
            } catch (Exception e) {
                e.printStackTrace();
                ARNLog.e(TAG,"exception post virgin : "+e);
            }
        }
    }

    /**
     * Same as prepareLocalNews without the advertisement entry. Both append to postsLocalNews, so
     * calling both with the same items adds every item twice, once behind an ad.
     */
    public void prepareLocalNewsCITY(List<com.evrorio.station.network.model.contents.newsbycategory.Post> items){
        ARNLog.e(TAG, "prepare local news ");
        for(int i = 0;i<items.size() ; i++ ){

            try {

                com.evrorio.station.network.model.contents.newsbycategory.Post item = items.get(i);

                String post_id = "" + item.getId();
                String cat_id = "" + item.getCatId();
                String post_image = "" + item.getImage();
                String title = item.getTitle();

                Map<String, String> posts = new HashMap<>();
                posts.put("type", "post");
                posts.put("post_id", post_id);
                posts.put("cat_id", cat_id);
                posts.put("post_image", post_image);
                posts.put("title", title);
                postsLocalNews.add(posts);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ARNLog.e(TAG,postsLocalNews.toString());
    }

}
