package com.lanrevan.gpstracker;

import androidx.fragment.app.Fragment;

/**
 * Implemented by activities that host fragments; each fragment names itself on attach.
 */
public interface IBackHandlerInterface {
    void setSelectedFragment(Fragment fragment);
}
