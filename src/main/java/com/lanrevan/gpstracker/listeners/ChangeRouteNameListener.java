/*
 * Callback for a route name change, carrying action type and route id, plus its owning Activity.
 */
package com.lanrevan.gpstracker.listeners;

import android.app.Activity;

import com.lanrevan.gpstracker.common.ActionType;

public interface ChangeRouteNameListener {

	Activity getOwner();

	void onRouteNameChanged(String routeName, ActionType actionType, Integer routeId);
}
