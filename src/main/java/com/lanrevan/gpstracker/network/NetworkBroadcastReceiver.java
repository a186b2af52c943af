/*
 * Turns each connectivity broadcast into one of two calls on the listener passed to the
 * constructor. The receiver keeps no other state, so every broadcast is judged only by the network
 * that is active at that moment.
 */
package com.lanrevan.gpstracker.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanrevan.gpstracker.listeners.TaskFinishedListener;

/**
 * Registered for connectivity changes; on each one it tells the listener whether a connected
 * network is now available.
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

    private final TaskFinishedListener listener;

    public NetworkBroadcastReceiver(TaskFinishedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no active network, so the listener hears
        // networkUnAvailable and the receiver does not throw.
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // onTaskFinished doubles as the network-is-up signal; an active network that is not
            // yet connected takes the else branch.
            listener.onTaskFinished();
        } else {
            listener.networkUnAvailable();
        }
    }
}
