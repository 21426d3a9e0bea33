package com.ixrinex.a4gsolutions.adapter;

import android.support.v4.app.FragmentActivity;

/**
 * A home screen grid, drawn as CustomGrid draws it.
 */
public class CustomGrid1 extends CustomGrid {

    public CustomGrid1(FragmentActivity activity, int[] imageId, String[] title) {
        super(activity, imageId, title);
    }
}
