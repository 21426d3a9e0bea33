package com.ixrinex.a4gsolutions.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.helper.BaseActivity;

/**
 * The no-network screen that the screens open when they are offline. Retry goes back once the
 * network is there again.
 */
public class ErrorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);

        findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (info != null) {
                    finish();
                }
            }
        });
    }
}
