/*
 * Pairs a boolean start flag with a boxed Long for a countdown. Both values can be changed through
 * setters, and the Long may be null.
 */
package com.veldadex.mytoastlibrary.timer;

public class CountDownStart {
    boolean mStart;
    Long mLong;

    public CountDownStart(boolean mStart, Long aLong) {
        this.mStart = mStart;
        this.mLong = aLong;
    }

    public boolean isStart() {
        return mStart;
    }

    public void setStart(boolean start) {
        mStart = start;
    }

    public Long getLong() {
        return mLong;
    }

    public void setLong(Long aLong) {
        mLong = aLong;
    }
}
