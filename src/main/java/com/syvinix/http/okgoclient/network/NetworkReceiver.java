/*
 * Keeps one process-wide receiver that owns the single NetworkChecker. Each connectivity broadcast
 * makes the checker re-read the active network, and callers read the result through
 * getNetworkChecker(). Until the first broadcast arrives, isWifi stays false.
 */
package com.syvinix.http.okgoclient.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Refreshes its NetworkChecker on each connectivity change. The app registers getInstance() for
 * ConnectivityManager.CONNECTIVITY_ACTION.
 */
public class NetworkReceiver extends BroadcastReceiver {
    /**
     * Created eagerly, so the registered receiver and the checker that callers read are always the
     * same objects.
     */
    private static final NetworkReceiver INSTANCE = new NetworkReceiver();
    private final NetworkChecker mNetworkChecker = new NetworkChecker();

    public static NetworkReceiver getInstance() {
        return INSTANCE;
    }

    public NetworkChecker getNetworkChecker() {
        return mNetworkChecker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mNetworkChecker.refresh((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }
}
