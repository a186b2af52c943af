/*
 * Callback contract for a task: completion, its owning Activity and a no-network hook.
 */
package com.lanrevan.gpstracker.listeners;

import android.app.Activity;

public interface TaskFinishedListener {

    void onTaskFinished();
    Activity getOwner();
    void networkUnAvailable();
}
