// Stand-in for Firebase's Timestamp: the form a stored java.util.Date reads back in.
package com.google.firebase;

import java.util.Date;

public class Timestamp {
    private final long seconds;
    private final int nanoseconds;

    public Timestamp(Date date) {
        seconds = Math.floorDiv(date.getTime(), 1000);
        nanoseconds = Math.floorMod(date.getTime(), 1000) * 1000000;
    }

    public Date toDate() {
        return new Date(seconds * 1000 + nanoseconds / 1000000);
    }
}
