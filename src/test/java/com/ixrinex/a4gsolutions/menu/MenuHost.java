package com.ixrinex.a4gsolutions.menu;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.MainActivity;
import com.ixrinex.a4gsolutions.activity.SplashScreen;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Opens a screen as the home screen's menu does: over the home, in R.id.container, with a back-stack entry. */
final class MenuHost {

    static MainActivity open(Fragment fragment) {
        Robolectric.buildActivity(SplashScreen.class).setup(); // loads the app's account
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(activity, fragment);
        return activity;
    }

    static void show(MainActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of view id in the row at position of a list. */
    static String cell(AdapterView<?> list, int position, int id) {
        Adapter adapter = list.getAdapter();
        View row = adapter.getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
