package com.ixrinex.a4gsolutions.adapter;

import android.support.v4.app.FragmentActivity;

/**
 * A home screen grid, drawn as CustomGrid draws it.
 */
public class CustomGrid3 extends CustomGrid {

    public CustomGrid3(FragmentActivity activity, int[] imageId, String[] title) {
        super(activity, imageId, title);
    }
}
