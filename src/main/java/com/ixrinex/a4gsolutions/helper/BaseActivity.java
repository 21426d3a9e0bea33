package com.ixrinex.a4gsolutions.helper;

import android.support.v7.app.AppCompatActivity;

/**
 * The app's activities with the support library's fragment manager.
 */
public class BaseActivity extends AppCompatActivity {
}
