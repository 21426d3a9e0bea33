package com.ixrinex.a4gsolutions.activity;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class BackgroundProcessingService extends Service {

   public static CountDownTimer timer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

         // Builds and starts a 2*60*1000 = 120000 ms countdown with a tick every 1000 ms, kept in
         // a static field.
         timer = new CountDownTimer(2*60*1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                    Log.v("Timer::","Started");
            }

            @Override
            public void onFinish() {

                Intent intent = new Intent(getApplicationContext(),SplashScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                timer.cancel();

                Log.v("Timer::","Stoped");
            }
        };
        timer.start();

        // onBind returns null, so clients that bind get no interface back.
        return null;
    }

    // The home has closed: the countdown stops, and interactions no longer restart it.
    @Override
    public boolean onUnbind(Intent intent) {
        timer.cancel();
        timer = null;
        return false;
    }

    // Called on each user interaction, so that the countdown measures idle time.
    public static void restartTimer() {
        if (timer != null) {
            timer.cancel();
            timer.start();
        }
    }
}
