/*
 * Gives a fragment's name and the Fragment returned as its owner.
 */
package com.lanrevan.gpstracker.fragments;

import androidx.fragment.app.Fragment;

public interface IFragmentDetails {
    String getName();
    Fragment getFragmentOwner();
}
