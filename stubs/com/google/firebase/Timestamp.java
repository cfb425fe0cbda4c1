// Stand-in for com.google.firebase.Timestamp (part of the Cloud Firestore SDK, which no registry
// serves): a point in time as seconds plus nanoseconds. The local Firestore stand-in stores every
// java.util.Date it is given as one of these, as the real service does.
package com.google.firebase;

import java.util.Date;

public final class Timestamp implements Comparable<Timestamp> {
    private final long seconds;
    private final int nanoseconds;

    public Timestamp(Date date) {
        this.seconds = Math.floorDiv(date.getTime(), 1000L);
        this.nanoseconds = (int) Math.floorMod(date.getTime(), 1000L) * 1_000_000;
    }

    public Date toDate() {
        return new Date(seconds * 1000L + nanoseconds / 1_000_000);
    }

    @Override
    public int compareTo(Timestamp other) {
        int bySeconds = Long.compare(seconds, other.seconds);
        return bySeconds != 0 ? bySeconds : Integer.compare(nanoseconds, other.nanoseconds);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Timestamp && compareTo((Timestamp) other) == 0;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(seconds) * 31 + nanoseconds;
    }

    @Override
    public String toString() {
        return "Timestamp(seconds=" + seconds + ", nanoseconds=" + nanoseconds + ")";
    }
}
