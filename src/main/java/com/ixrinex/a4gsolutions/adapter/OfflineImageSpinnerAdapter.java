/*
 * Builds spinner rows from three parallel arrays: names gives each label and the count, images the
 * logo, and codes the item value. A selected position therefore yields the operator code through
 * getItem, while the row shows the name and picture. Every row is inflated fresh on each call.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;

/**
 * Operator spinner rows of the SMS recharge screen, each an operator's logo and name. names,
 * codes and images are parallel arrays; the count comes from names.
 */
public class OfflineImageSpinnerAdapter extends BaseAdapter {
    private Context mContext;
    private final String[] names;
    private final String[] codes;
    private final int[] images;

    public OfflineImageSpinnerAdapter(FragmentActivity context, String[] names, String[] codes, int[] images) {
        mContext = context;
        this.names = names;
        this.codes = codes;
        this.images = images;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the code rather than the name, so a caller reading the selected item
        // gets codes[position]; codes and images must be at least as long as names.
        return codes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is looked up from the stored context on each call, and convertView is never
        // reused.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.offline_spinner_row, parent, false);
        ((TextView) row.findViewById(R.id.spinnerTextView)).setText(names[position]);
        ((ImageView) row.findViewById(R.id.spinnerImages)).setImageResource(images[position]);
        return row;
    }
}
