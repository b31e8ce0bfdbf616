package com.talvotra.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import net.time4j.android.ApplicationStarter;

import org.matomo.sdk.Tracker;

/**
 * The application: holds the one analytics tracker and answers whether a VPN is up.
 */
public class App extends Application {
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationStarter.initialize(this, false);
    }

    public synchronized Tracker getTracker() {
        if (tracker == null) tracker = new Tracker();
        return tracker;
    }

    public static boolean isVpnActive(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        Network network = manager.getActiveNetwork();
        if (network == null) return false;
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
