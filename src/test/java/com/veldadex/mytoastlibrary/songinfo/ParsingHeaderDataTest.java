/*
 * Starts a local HTTP server before each test that answers every path with 8 zero bytes. Only /icy
 * requests sent with Icy-MetaData: 1 get icy-metaint 8 and one 48-byte metadata block after those
 * bytes. The tests check that getTrackDetails splits StreamTitle at " - ", and that a response
 * without metadata gives empty artist and title. The first test passes only if getTrackDetails
 * sends the Icy-MetaData header.
 */
package com.veldadex.mytoastlibrary.songinfo;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ParsingHeaderDataTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free loopback port, which details() reads back from the server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean icy = exchange.getRequestURI().getPath().equals("/icy")
                    && "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(new byte[8]);
            if (icy) {
                exchange.getResponseHeaders().add("icy-metaint", "8");
                byte[] meta = "StreamTitle='The Artist - The Song';".getBytes(StandardCharsets.UTF_8);
                // A length byte of 3 announces 3 * 16 = 48 metadata bytes: the 36-byte StreamTitle
                // plus 12 bytes of zero padding.
                body.write(3);
                body.write(meta);
                body.write(new byte[48 - meta.length]);
            }
            exchange.sendResponseHeaders(200, body.size());
            try (OutputStream out = exchange.getResponseBody()) {
                body.writeTo(out);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private ParsingHeaderData.TrackData details(String path) throws Exception {
        return new ParsingHeaderData().getTrackDetails(
                new URL("http://127.0.0.1:" + server.getAddress().getPort() + path));
    }

    @Test
    public void splitsStreamTitleIntoArtistAndTitle() throws Exception {
        ParsingHeaderData.TrackData track = details("/icy");
        assertEquals("The Artist", track.artist);
        assertEquals("The Song", track.title);
    }

    @Test
    public void streamWithoutMetadataGivesEmptyFields() throws Exception {
        ParsingHeaderData.TrackData track = details("/plain");
        // Without icy-metaint the fields come back as empty strings, not null.
        assertEquals("", track.artist);
        assertEquals("", track.title);
    }
}
