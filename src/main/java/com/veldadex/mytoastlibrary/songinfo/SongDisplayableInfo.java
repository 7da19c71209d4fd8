package com.veldadex.mytoastlibrary.songinfo;

/**
 * Title and artist of the song now playing, posted on the EventBus by MediaPlayerAdapter.
 */
public class SongDisplayableInfo {

    private String songTitle;
    private String artistName;
    /**
     * This class has no setter for this field.
     */
    private String albumArtUri;

    public String getSongTitle() {
        return songTitle;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getAlbumArtUri() {
        return albumArtUri;
    }
}
