/*
 * Reports whether the device is on Wi-Fi, on another connected network or on none, asking
 * ConnectivityManager afresh on each call through a lazily created shared instance that holds no
 * state.
 */
package com.garrolor.api.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garrolor.app.MyApp;

/**
 * Tells which kind of connection the device is on.
 */
public class NetworkMonitor {
    private static NetworkMonitor instance;

    public enum NetworkType {
        WIFI, Mobile, NoNetwork
    }

    public static NetworkMonitor getInstance() {
        if (instance == null) instance = new NetworkMonitor();
        return instance;
    }

    public NetworkType getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) MyApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NoNetwork;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as Mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.Mobile;
    }
}
