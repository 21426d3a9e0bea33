/*
 * Builds grid cells from parallel arrays, each showing a label and an image. The label is tinted
 * with a colour read from shared preferences, and the image starts a bounce animation each time
 * the cell is built. Each call also writes the preferences handle into the static
 * ChangColorFragment.colorPreferences field, which is shared with that class.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.fragment.ChangColorFragment;
import com.ixrinex.a4gsolutions.model.MyBounceInterpolator;

public class HardCodeAdapter extends BaseAdapter {
    private Context mContext;
    private final int[] gridViewImageId;
    private final String[] gridViewCode;
    private final String[] gridViewString;

    /**
     * The count comes from gridViewString, so gridViewImageId must have at least as many entries
     * or getView throws for the later positions.
     */
    public HardCodeAdapter(Context context, String[] gridViewString, String[] gridViewCode, int[] gridViewImageId) {
        mContext = context;
        this.gridViewImageId = gridViewImageId;
        this.gridViewCode = gridViewCode;
        this.gridViewString = gridViewString;
    }

    @Override
    public int getCount() {
        return gridViewString.length;
    }

    @Override
    public Object getItem(int position) {
        return gridViewString[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridViewAndroid;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new cell is inflated on every call, so the animation below replays whenever a cell is
        // rebuilt, for example while scrolling.
        gridViewAndroid = inflater.inflate(R.layout.custom_op_grid_view, parent, false);
        TextView textViewAndroid = (TextView) gridViewAndroid
                .findViewById(R.id.grid_text);
        ImageView imageViewAndroid = (ImageView) gridViewAndroid
                .findViewById(R.id.grid_image);
        ChangColorFragment.colorPreferences = mContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A stored 0 is treated as no colour saved and replaced by the fallback hex colour, so a
        // preference that explicitly holds 0 also gets the fallback.
        int colorChangAPI =ChangColorFragment.colorPreferences.getInt("Name",0);
        if(colorChangAPI ==0){
            colorChangAPI= Color.parseColor("#7d2890");
        }
        textViewAndroid.setText(gridViewString[position]);
        textViewAndroid.setTextColor(colorChangAPI);
        imageViewAndroid.setImageResource(gridViewImageId[position]);
        Animation myAnim = AnimationUtils.loadAnimation(mContext, R.anim.bounce);

        // Use bounce interpolator
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);
        imageViewAndroid.startAnimation(myAnim);
        return gridViewAndroid;
    }
}
