/*
 * Builds grid cells from parallel arrays. For each position it shows the image resource and the
 * text at that index, and it strikes through the layout's price view.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;

public class E_Commerce_Adapter extends BaseAdapter {
    Context context;
    String e_commerce_string[],e_commerce_category[];
     int e_commerce_imageid[];
    /**
     * The category array only sets the cell count; the string and image arrays must be at least as
     * long, or getView throws ArrayIndexOutOfBoundsException, e.g. three categories with two
     * strings fails at position 2.
     */
    public E_Commerce_Adapter(Context activity,  String[] e_commerce_string,int[] e_commerce_imageid,String[] e_commerce_category) {
        this.context = activity;
        this.e_commerce_string = e_commerce_string;
        this.e_commerce_imageid = e_commerce_imageid;
        this.e_commerce_category = e_commerce_category;

    }
        @Override
        public int getCount() {
            return e_commerce_category.length;
        }

        @Override
        public Object getItem(int position) {
            // Cells carry no data object here, and getItemId reports 0 for every position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
           LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView;

            gridView = inflater.inflate(R.layout.e_commerce_layout_grid, null, false);

            ImageView imageView = (ImageView) gridView.findViewById(R.id.ecommerce_grid_image);
            TextView textView = (TextView) gridView.findViewById(R.id.ecommerce_grid_text);

            TextView price_value = (TextView) gridView.findViewById(R.id.price_value);
            // OR-ing in the flag adds strike-through while keeping the view's other paint flags;
            // the price text is not set here, so the view shows whatever the layout gives it.
            price_value.setPaintFlags( price_value.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            imageView.setImageResource(e_commerce_imageid[position]);
            textView.setText(e_commerce_string[position]);

            return gridView;
        }
}
