package com.ixrinex.a4gsolutions.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixrinex.a4gsolutions.R;

/**
 * The theme colour screen. The colour is kept as int "Name" in the "MyPrefs" preferences, which
 * every header reads through colorPreferences.
 */
public class ChangColorFragment extends Fragment implements View.OnClickListener {

    public static SharedPreferences colorPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_chang_color, container, false);
        colorPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Every child of the layout is a swatch: a tap saves its background colour.
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        colorPreferences.edit().putInt("Name", ((ColorDrawable) view.getBackground()).getColor()).apply();
        Toast.makeText(getActivity(), R.string.colour_saved, Toast.LENGTH_SHORT).show();
    }
}
