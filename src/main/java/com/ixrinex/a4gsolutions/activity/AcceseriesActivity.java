package com.ixrinex.a4gsolutions.activity;

import android.os.Bundle;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.helper.BaseActivity;

/**
 * The gift card screen that Swipe's gift grid opens. Its layout holds EGiftCardFragment, which
 * reads the intent extras "currentPosition", "title" and "GridName" itself.
 */
public class AcceseriesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceseries);
    }
}
