package com.ixrinex.a4gsolutions.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;

import com.ixrinex.a4gsolutions.R;

import java.util.ArrayList;

/**
 * One text row per entry: the plan categories of the plan dialog, or the best offers.
 */
public class BestPlanAdapter extends ArrayAdapter<String> {

    public BestPlanAdapter(FragmentActivity activity, ArrayList<String> labels) {
        super(activity, R.layout.amount_spinner_single_item, labels);
    }
}
