// Stand-in for the stream metadata reader's listener.
package com.vodyasov.amr;

import java.util.List;

public interface OnNewMetadataListener {

    // uri, then the values of icy-genre, icy-metaint, icy-br, ice-audio-info, and every header as "Name: value".
    void onNewHeaders(String uri, List<String> genre, List<String> metaInt, List<String> bitrate,
                      List<String> audioInfo, List<String> headers);

    void onNewStreamTitle(String uri, String streamTitle);
}
