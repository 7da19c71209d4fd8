/*
 * Static fields shared across the library: a player state and a fallback station slug.
 */
package com.veldadex.mytoastlibrary.utils;

public class Constants {

    public static int playerState;
    public static String CURRENT_FALLBACK_STATION_SLUG;
}
