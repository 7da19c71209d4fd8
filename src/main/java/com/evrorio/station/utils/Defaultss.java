/*
 * Holds app-wide station settings in static fields that any class reads and writes, with no
 * locking: station ids and slugs, tokens, streaming flags, links, and lists of string maps.
 */
package com.evrorio.station.utils;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Map;

/**
 * Station state filled from app-load. CURRENT_SLUG is read before app-load returns, so it starts
 * with the first station's slug.
 */
public class Defaultss {

    /**
     * Boxed Integer and Boolean fields stay null until assigned, so unboxing one before app-load
     * fills it throws NullPointerException.
     */
    public static Integer CURRENT_ID;
    public static Integer STATION_ID_CITY;
    public static Integer STATION_ID_CITY_DANCE;
    public static Integer STATION_ID_CITY_DILSE;
    public static String CURRENT_SLUG = "city";
    public static String STATION_SLUG_CITY;
    public static String STATION_SLUG_CITY_DANCE;
    public static String STATION_SLUG_CITY_DILSE;
    public static String slugMain;
    public static String stationNameMain;
    public static String token;
    public static String token_message;
    public static Boolean IS_ALLOWED_TO_STREAM;
    public static Boolean ip_allowed;
    public static boolean hasEvent;
    public static Typeface typeface;
    public static String fb, insta, twitter, youtube;
    public static Integer station_id;
    public static String stream_url, android_stream_url_mp3, show_code, playlist_code, album_art_playing, icon;
    public static Integer stream_autoplay, video_limit, ads_interval;
    /**
     * The lists start empty rather than null, so they can be iterated before app-load fills them.
     */
    public static ArrayList<Map<String, String>> _ads = new ArrayList<>();
    public static ArrayList<Map<String, String>> _countries = new ArrayList<>();
    public static ArrayList<Map<String, String>> _schedulesArr = new ArrayList<>();
    public static ArrayList<Map<String, String>> _socials = new ArrayList<>();
    public static ArrayList<Map<String, String>> _stations = new ArrayList<>();
}
