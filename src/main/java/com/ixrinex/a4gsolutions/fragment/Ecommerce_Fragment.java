/*
 * Fills the four grids in fragment_ecommerce_ with one shared E_Commerce_Adapter. The adapter is
 * built from the four item names, their four images and four category titles, so every grid gets
 * the same data. Because the adapter instance is shared, any change to its data shows in all four
 * grids at once.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.adapter.E_Commerce_Adapter;

/**
 * Inflates fragment_ecommerce_ and shows the item arrays on its four grids. The layout, flipper
 * and animation fields are never assigned in this class.
 */
public class Ecommerce_Fragment extends Fragment implements View.OnClickListener {

    GridView gridView, gridView1, gridView2,gridView3;
    LinearLayout linearLayout;
    FrameLayout frameLayout;

    /**
     * Names and images are paired by index, with four of each, and the four category titles are
     * passed to the adapter alongside them.
     */
    String[] e_commerce_string = {"Cups", "Tableware & Cutlery", "Soap & Detergent", "Coffee Mugs"};
    int[] e_commerce_imageid = {R.drawable.cups, R.drawable.tablewear, R.drawable.soap, R.drawable.cofeemugs};
    String[] E_commerce_category = {"Household essential", "Mobiles", "Trending Now", "Cloths"};
    E_Commerce_Adapter e_commerce_adapter;

    ViewFlipper viewFlipper;
    Animation slide_in_right, slide_out_left;

    private OnFragmentInteractionListener mListener;
    View view;

    public Ecommerce_Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_ecommerce_, container, false);
        // getActivity() supplies the adapter's context, which is why the adapter is built in
        // onCreateView, once the fragment is attached.
        e_commerce_adapter = new E_Commerce_Adapter(getActivity(), e_commerce_string, e_commerce_imageid, E_commerce_category);
        // All four grid ids must exist in fragment_ecommerce_; findViewById returns null for a
        // missing id and the setAdapter call below would then throw.
        gridView = (GridView) view.findViewById(R.id.ecommerce_grid);
        gridView1 = (GridView) view.findViewById(R.id.ecommerce_grid1);
        gridView2 = (GridView) view.findViewById(R.id.ecommerce_grid2);
        gridView3 = (GridView) view.findViewById(R.id.ecommerce_grid3);
        gridView.setAdapter(e_commerce_adapter);
        gridView1.setAdapter(e_commerce_adapter);
        gridView2.setAdapter(e_commerce_adapter);
        gridView3.setAdapter(e_commerce_adapter);
        return  view;


    }



    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View view) {
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
