/*
 * Fills the static account fields of CommonUtils from string resources and from this device's
 * Settings.Secure.ANDROID_ID. After a fixed delay it opens MainActivity and finishes itself, so
 * every screen opened afterwards can read those fields already set.
 */
package com.ixrinex.a4gsolutions.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.helper.BaseActivity;
import com.ixrinex.a4gsolutions.utils.CommonUtils;

/**
 * The launcher screen: puts the account of the app's account setting into CommonUtils, then opens
 * the home screen.
 */
public class SplashScreen extends BaseActivity {

    /**
     * Delay in milliseconds: 2000 keeps the splash on screen for two seconds.
     */
    static final int SPLASH_TIME_OUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        CommonUtils.userId = getString(R.string.account_user_id);
        CommonUtils.role = getString(R.string.account_role);
        CommonUtils.type = getString(R.string.account_token_type);
        CommonUtils.access_token = getString(R.string.account_access_token);
        // The value stored under IMEI is this device's ANDROID_ID setting.
        CommonUtils.IMEI = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this, MainActivity.class));
                // finish() takes the splash off the back stack, so Back from MainActivity does not
                // return here.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
