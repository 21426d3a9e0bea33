package com.ixrinex.a4gsolutions.helper;

import android.support.v7.app.AppCompatActivity;

import com.ixrinex.a4gsolutions.activity.BackgroundProcessingService;

/**
 * The app's activities with the support library's fragment manager. Each user interaction
 * restarts the idle timeout.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        BackgroundProcessingService.restartTimer();
    }
}
