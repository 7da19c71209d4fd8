package com.evrorio.station.chat.videocompression;

/**
 * Shared constants for video compression.
 */
public class Config {

    // Temporary folder used to store video files during compression prcoess
    public static final String VIDEO_COMPRESSOR_TEMP_DIR = "/Temp/";

}
