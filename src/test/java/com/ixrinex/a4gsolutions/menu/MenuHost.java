package com.ixrinex.a4gsolutions.menu;

import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.MainActivity;
import com.ixrinex.a4gsolutions.activity.SplashScreen;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opens a screen from the home screen's menu: over the home, in R.id.container, with a back-stack entry. */
final class MenuHost {

    static MainActivity open(int item) {
        Robolectric.buildActivity(SplashScreen.class).setup(); // loads the app's account
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(activity, item);
        return activity;
    }

    static void show(MainActivity activity, int item) {
        RoboMenu options = new RoboMenu(activity);
        activity.onCreateOptionsMenu(options);
        assertTrue(activity.onOptionsItemSelected(options.findItem(item)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of view id in the row at position of a list. */
    static String cell(AdapterView<?> list, int position, int id) {
        Adapter adapter = list.getAdapter();
        View row = adapter.getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
