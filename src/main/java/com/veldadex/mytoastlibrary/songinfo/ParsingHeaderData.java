/*
 * Opens a connection asking for ICY metadata, skips the audio before the first metadata block, and
 * parses artist and title from it; only that one block is read.
 */
package com.veldadex.mytoastlibrary.songinfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the first ICY metadata block of a stream and splits its "Artist - Title" stream title.
 */
public class ParsingHeaderData {

    public static class TrackData {
        public String title = "";
        public String artist = "";
    }

    /**
     * A stream without metadata gives empty title and artist; a title without " - " is all title.
     */
    public TrackData getTrackDetails(URL streamUrl) throws IOException {
        TrackData trackData = new TrackData();
        URLConnection connection = streamUrl.openConnection();
        connection.setRequestProperty("Icy-MetaData", "1");
        try (DataInputStream stream = new DataInputStream(connection.getInputStream())) {
            // icy-metaint is the count of audio bytes between metadata blocks; a missing header
            // gives 0 and the empty result.
            int metaInt = connection.getHeaderFieldInt("icy-metaint", 0);
            if (metaInt <= 0) {
                return trackData;
            }
            stream.readFully(new byte[metaInt]);
            // The first byte gives the block length in 16-byte units: 2 means 32 bytes, and 0
            // means an empty block that matches nothing.
            byte[] block = new byte[stream.readUnsignedByte() * 16];
            stream.readFully(block);
            // The lazy group ends at the first quote followed by a semicolon, so later fields in
            // the block are left out.
            Matcher matcher = Pattern.compile("StreamTitle='(.*?)';").matcher(new String(block, StandardCharsets.UTF_8));
            if (matcher.find()) {
                String streamTitle = matcher.group(1);
                int dash = streamTitle.indexOf(" - ");
                trackData.artist = dash < 0 ? "" : streamTitle.substring(0, dash).trim();
                // "Artist - Song" gives artist "Artist" and title "Song"; with no dash, indexOf is
                // -1 and the whole text is the title.
                trackData.title = streamTitle.substring(dash < 0 ? 0 : dash + 3).trim();
            }
        }
        return trackData;
    }
}
