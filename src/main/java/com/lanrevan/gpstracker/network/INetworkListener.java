/*
 * Callback contract for network availability changes, activity completion and the owning activity.
 */
package com.lanrevan.gpstracker.network;

import android.app.Activity;

public interface INetworkListener{

    void onNetworkAvailable();
    void onNetworkUnAvailable();
    void onActivityFinished();
    Activity getOwnerActivity();
}
