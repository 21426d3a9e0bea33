package com.ixrinex.a4gsolutions.fragment;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

/**
 * The theme colour screen. The colour is kept as int "Name" in the "MyPrefs" preferences, which
 * every header reads through colorPreferences.
 */
public class ChangColorFragment extends Fragment {

    public static SharedPreferences colorPreferences;
}
