/*
 * Adapts two parallel arrays to a grid: title sets the cell count and each item, and imageId gives
 * the picture at the same position. getView reuses a recycled cell when the grid hands one back.
 * CustomGrid1, CustomGrid3 and CustomGrid4 only pass their arguments through to this class.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;

/**
 * A home screen grid: one cell a tile, with its picture and its title.
 */
public class CustomGrid extends BaseAdapter {

    private final FragmentActivity activity;
    private final int[] imageId;
    private final String[] title;

    public CustomGrid(FragmentActivity activity, int[] imageId, String[] title) {
        this.activity = activity;
        this.imageId = imageId;
        this.title = title;
    }

    @Override
    public int getCount() {
        // The count comes from title alone, so imageId must hold at least as many entries, or
        // getView fails at the first missing index.
        return title.length;
    }

    @Override
    public Object getItem(int position) {
        return title[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing cell is inflated; a recycled one is refilled below, so both views are set
        // on every call.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.grid_single, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.grid_image)).setImageResource(imageId[position]);
        ((TextView) convertView.findViewById(R.id.grid_text)).setText(title[position]);
        return convertView;
    }
}
