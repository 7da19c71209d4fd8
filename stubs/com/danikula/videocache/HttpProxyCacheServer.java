// Stand-in for the video cache proxy: plays the given URL directly, with no local cache.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    /**
     * Gives back the URL itself; the library returns a local proxy URL instead.
     */
    public String getProxyUrl(String url) {
        return url;
    }
}
