package com.syvinix.http.okgoclient.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the network as NetworkReceiver last saw it.
 */
public class NetworkChecker {
    private volatile boolean mWifi;

    void refresh(ConnectivityManager cm) {
        NetworkInfo info = cm.getActiveNetworkInfo();
        mWifi = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True while the active network is a connected Wi-Fi one.
     */
    public boolean isWifi() {
        return mWifi;
    }
}
