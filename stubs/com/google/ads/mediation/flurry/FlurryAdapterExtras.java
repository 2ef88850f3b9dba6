/*
 * Stand-in for the Flurry mediation adapter's FlurryAdapterExtras, which no registry serves.
 * It is not the adapter: it only carries the extras that Admob sets on an ad request.
 */
package com.google.ads.mediation.flurry;

import com.google.android.gms.ads.mediation.NetworkExtras;

/**
 * Extras for the Flurry network in an ad request.
 */
public class FlurryAdapterExtras implements NetworkExtras {

    private boolean mLogEnabled;

    /**
     * Turn the adapter's logging on or off.
     *
     * @param logEnabled true to log.
     */
    public void setLogEnabled(boolean logEnabled) {
        mLogEnabled = logEnabled;
    }

    /**
     * Whether the adapter logs.
     *
     * @return true when logging is on.
     */
    public boolean isLogEnabled() {
        return mLogEnabled;
    }
}
