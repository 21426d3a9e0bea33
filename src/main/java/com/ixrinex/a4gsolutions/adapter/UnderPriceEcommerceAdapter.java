/*
 * Shows shop items as adapter rows, each with an image and a name from two parallel arrays and a
 * struck-through price text.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;

public class UnderPriceEcommerceAdapter extends BaseAdapter{

    Context context;
    String[] underNameString;
    int[] underImageid;
    public UnderPriceEcommerceAdapter(FragmentActivity activity, String[] underNameString, int[] underImageid) {
        this.context = activity;
        this.underNameString = underNameString;
        this.underImageid = underImageid;
    }
    @Override
    public int getCount() {
        // The row count comes from the image array, so underNameString must be at least as long,
        // or getView throws ArrayIndexOutOfBoundsException.
        return underImageid.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view;
        view = View.inflate(context, R.layout.underpricelayoutecommerce, null);
        final ImageView image = (ImageView) view.findViewById(R.id.um_underimage);
        TextView name = (TextView) view.findViewById(R.id.um_underString);
        TextView realPrice = (TextView) view.findViewById(R.id.real_price_under);
        // ORing the flag keeps the view's existing paint flags and adds the strike-through line.
        // The price text itself is whatever the layout defines.
        realPrice.setPaintFlags(realPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        image.setImageResource(underImageid[position]);
        name.setText(underNameString[position]);
        return view;
    }
}
