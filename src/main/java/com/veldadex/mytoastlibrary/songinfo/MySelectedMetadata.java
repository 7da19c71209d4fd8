/*
 * Holds a chosen media item's MediaMetadataCompat together with its song name, artist name and
 * album art URL, and lets the bundle travel through a Parcel. writeToParcel writes the four fields
 * in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR routes
 * Android's unparceling to that constructor. The empty constructor plus setters builds an instance
 * by hand.
 */
package com.veldadex.mytoastlibrary.songinfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaMetadataCompat;

public class MySelectedMetadata implements Parcelable {

    MediaMetadataCompat selectedMedia;
    String songName;
    String artistName;
    String albumArtUrl;

    public MySelectedMetadata() {
    }

    /**
     * The read order must match writeToParcel exactly (media, song, artist, art URL); swapping
     * either side shifts each string into the wrong field. The MediaMetadataCompat class loader is
     * passed so the nested Parcelable can be rebuilt.
     */
    public MySelectedMetadata(Parcel in) {
        selectedMedia = in.readParcelable(MediaMetadataCompat.class.getClassLoader());
        songName = in.readString();
        artistName = in.readString();
        albumArtUrl = in.readString();
    }

    public static final Creator<MySelectedMetadata> CREATOR = new Creator<MySelectedMetadata>() {
        @Override
        public MySelectedMetadata createFromParcel(Parcel in) {
            return new MySelectedMetadata(in);
        }

        @Override
        public MySelectedMetadata[] newArray(int size) {
            return new MySelectedMetadata[size];
        }
    };

    public MediaMetadataCompat getSelectedMedia() {
        return selectedMedia;
    }

    public void setSelectedMedia(MediaMetadataCompat selectedMedia) {
        this.selectedMedia = selectedMedia;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getAlbumArtUrl() {
        return albumArtUrl;
    }

    public void setAlbumArtUrl(String albumArtUrl) {
        this.albumArtUrl = albumArtUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null selectedMedia is written as a null marker and read back as null, so every field
        // may come back null.
        dest.writeParcelable(selectedMedia, flags);
        dest.writeString(songName);
        dest.writeString(artistName);
        dest.writeString(albumArtUrl);
    }
}
