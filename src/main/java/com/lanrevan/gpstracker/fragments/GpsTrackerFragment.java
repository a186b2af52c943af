/*
 * Base fragment that, on attach, keeps its host activity and registers itself with it as the
 * selected fragment for back handling, then shows an ad in its view once the view is created.
 * Subclasses rely on activity being set before their own view code runs and must call
 * super.onViewCreated to get the ad.
 */
package com.lanrevan.gpstracker.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanrevan.gpstracker.IBackHandlerInterface;
import com.lanrevan.gpstracker.common.Utils;

public class GpsTrackerFragment extends Fragment {

    protected Activity activity;
    protected IBackHandlerInterface backHandlerInterface;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Making sure the Activity implements the HandlerInterface
        activity = (Activity) context;
        if(activity instanceof IBackHandlerInterface){
            backHandlerInterface = (IBackHandlerInterface)activity;
            backHandlerInterface.setSelectedFragment(this);
        } else {
            throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.showAd(view, this.getActivity());
    }
}
