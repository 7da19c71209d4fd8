/*
 * Holds one nullable Boolean playing flag, set at construction and replaced through its setter.
 */
package com.evrorio.station.old;

public class ProgressBarStatus {
    private Boolean mIsPlaying;

    public ProgressBarStatus(Boolean mIsPlaying) {
        this.mIsPlaying = mIsPlaying;
    }

    public Boolean getPlaying() {
        return mIsPlaying;
    }

    public void setPlaying(Boolean playing) {
        mIsPlaying = playing;
    }
}
