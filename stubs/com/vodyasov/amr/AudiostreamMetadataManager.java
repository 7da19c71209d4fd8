// Stand-in for the stream metadata reader: reads a stream's ICY headers and titles on a background thread.
package com.vodyasov.amr;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AudiostreamMetadataManager {

    private static final AudiostreamMetadataManager INSTANCE = new AudiostreamMetadataManager();
    private static final Pattern STREAM_TITLE = Pattern.compile("StreamTitle='(.*?)';");

    private String uri;
    private OnNewMetadataListener listener;
    private UserAgent userAgent = UserAgent.WINDOWS_MEDIA_PLAYER;
    private volatile HttpURLConnection connection;

    public static AudiostreamMetadataManager getInstance() {
        return INSTANCE;
    }

    public AudiostreamMetadataManager setUri(String uri) {
        this.uri = uri;
        return this;
    }

    public AudiostreamMetadataManager setOnNewMetadataListener(OnNewMetadataListener listener) {
        this.listener = listener;
        return this;
    }

    public AudiostreamMetadataManager setUserAgent(UserAgent userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public void start() {
        stop();
        String streamUri = uri;
        OnNewMetadataListener streamListener = listener;
        String agent = userAgent.value;
        new Thread(() -> {
            try {
                read(streamUri, streamListener, agent);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    public void stop() {
        HttpURLConnection open = connection;
        connection = null;
        if (open != null) {
            open.disconnect();
        }
    }

    private void read(String streamUri, OnNewMetadataListener streamListener, String agent) throws IOException {
        HttpURLConnection open = (HttpURLConnection) new URL(streamUri).openConnection();
        connection = open;
        open.setRequestProperty("User-Agent", agent);
        open.setRequestProperty("Icy-MetaData", "1");
        List<String> headers = new ArrayList<>();
        for (Map.Entry<String, List<String>> header : open.getHeaderFields().entrySet()) {
            for (String value : header.getValue()) {
                headers.add(header.getKey() == null ? value : header.getKey() + ": " + value);
            }
        }
        String metaInt = open.getHeaderField("icy-metaint");
        streamListener.onNewHeaders(streamUri, values(open, "icy-genre"), values(open, "icy-metaint"),
                values(open, "icy-br"), values(open, "ice-audio-info"), headers);
        if (metaInt == null) {
            open.disconnect();
            return;
        }
        DataInputStream in = new DataInputStream(open.getInputStream());
        byte[] audio = new byte[Integer.parseInt(metaInt.trim())];
        String last = null;
        while (connection == open) {
            in.readFully(audio);
            byte[] block = new byte[in.readUnsignedByte() * 16];
            in.readFully(block);
            Matcher title = STREAM_TITLE.matcher(new String(block, StandardCharsets.UTF_8));
            if (title.find() && !title.group(1).equals(last)) {
                last = title.group(1);
                streamListener.onNewStreamTitle(streamUri, last);
            }
        }
    }

    private static List<String> values(HttpURLConnection open, String name) {
        String value = open.getHeaderField(name);
        return value == null ? Collections.emptyList() : Collections.singletonList(value);
    }
}
