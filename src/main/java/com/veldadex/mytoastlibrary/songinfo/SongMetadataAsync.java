/*
 * Fetches the title and artist of a stream URL off the main thread and hands them to the context
 * that started the task. The constructor casts that context to OnMessageListener, so a context
 * that does not implement it throws ClassCastException at construction. doInBackground fills
 * messageList, and onPostExecute passes it to the listener on the UI thread. If the URL is
 * malformed or the lookup throws, the error is only printed and an empty list is delivered.
 */
package com.veldadex.mytoastlibrary.songinfo;

import android.content.Context;
import android.os.AsyncTask;

import com.veldadex.mytoastlibrary.utils.ARNLog;

import java.net.URL;
import java.util.ArrayList;

public class SongMetadataAsync extends AsyncTask<Void, Void, Void> {
    private static final String TAG = SongMetadataAsync.class.getSimpleName();

    String playingStreamUrl = "";
    Context context;
    public interface OnMessageListener {
        void messageCallback(ArrayList<String> messageDataList);
    }

    public OnMessageListener mListener;

    public SongMetadataAsync(String playingStreamUrl, Context context) {

        this.playingStreamUrl = playingStreamUrl;
        this.context = context;
        mListener = (OnMessageListener) context;

    }

    ArrayList<String> messageList = new ArrayList<>();
    @Override
    protected Void doInBackground(Void... voids) {

        try {

            ARNLog.e(TAG,"url : " + playingStreamUrl);

            URL url = new URL(playingStreamUrl);

            ParsingHeaderData.TrackData sonTitleAndArtistName = new ParsingHeaderData().getTrackDetails(url);

            ARNLog.e(TAG, "Song Title  : " + sonTitleAndArtistName.title);
            ARNLog.e(TAG, "Artist Name : " + sonTitleAndArtistName.artist);

            // Listeners read by position: index 0 is the title and index 1 is the artist.
            messageList.add(0,sonTitleAndArtistName.title);
            messageList.add(1,sonTitleAndArtistName.artist);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        mListener.messageCallback(messageList);
        messageList = null;

    }

}
