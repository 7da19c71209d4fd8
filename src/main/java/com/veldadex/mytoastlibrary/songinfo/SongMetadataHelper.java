package com.veldadex.mytoastlibrary.songinfo;

import saschpe.exoplayer2.ext.icy.IcyHttpDataSource;

public class SongMetadataHelper {

    /**
     * Splits an ICY stream title shaped like "Artist - Title" at its first " - ", e.g. "A-Z - B - C"
     * gives artist "A-Z", title "B - C".
     */
    public static SongDisplayableInfo extractSongDisplayableInfo(IcyHttpDataSource.IcyMetadata icyMetadata) {
        String metaData = icyMetadata.getStreamTitle();
        String[] metaDataList = metaData.split(" - ", 2);

        SongDisplayableInfo result = new SongDisplayableInfo();

        // With fewer than two parts, both fields stay unset.
        if(metaDataList != null && metaDataList.length >= 2) {
            result.setSongTitle(metaDataList[1].trim());
            result.setArtistName(metaDataList[0].trim());
        }

        return result;
    }
}
