package com.ixrinex.a4gsolutions.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.fragment.Swipe;
import com.ixrinex.a4gsolutions.helper.BaseActivity;

/**
 * The home screen: hosts the Swipe dashboard and binds the idle timeout service.
 */
public class MainActivity extends BaseActivity {

    public static ProgressDialog progressDialog;

    private final ServiceConnection idleTimeout = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        progressDialog = new ProgressDialog(this, ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please Wait......");
        progressDialog.setCancelable(false);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new Swipe()).commit();
        }
        bindService(new Intent(this, BackgroundProcessingService.class), idleTimeout, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        unbindService(idleTimeout);
        super.onDestroy();
    }
}
