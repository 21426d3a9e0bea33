package com.ixrinex.a4gsolutions.fragment;

/**
 * A screen that resets its header when the user goes back.
 */
public interface BackPress {

    void onBackPressed();

    boolean onKeyDown(int keyCode, int event);
}
