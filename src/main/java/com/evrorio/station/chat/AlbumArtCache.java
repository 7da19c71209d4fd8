package com.evrorio.station.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.evrorio.station.utils.ARNLog;

import java.io.InputStream;
import java.net.URL;

/** Bitmaps of notification images by URL; fetched on first use, so call it off the main thread. */
public class AlbumArtCache {

    private static AlbumArtCache instance;
    /**
     * Capacity is in bytes through sizeOf: 8 MiB, e.g. eight 512×512 ARGB_8888 bitmaps of 1 MiB
     * each.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized AlbumArtCache getInstance() {
        if (instance == null) {
            instance = new AlbumArtCache();
        }
        return instance;
    }

    /** The bitmap at artUrl, or null when it cannot be fetched. */
    public Bitmap getBigImage(String artUrl) {
        // artUrl must not be null; LruCache rejects null keys, and this call is outside the try.
        Bitmap bitmap = cache.get(artUrl);
        if (bitmap == null) {
            try (InputStream in = new URL(artUrl).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
                // Failures are not cached, so a failing URL is fetched again on every call.
                if (bitmap != null) {
                    cache.put(artUrl, bitmap);
                }
            } catch (Exception e) {
                ARNLog.e("AlbumArtCache", "K getBigImage failed: " + e);
            }
        }
        return bitmap;
    }
}
