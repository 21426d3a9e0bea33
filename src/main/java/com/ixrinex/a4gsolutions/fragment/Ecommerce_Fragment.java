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
 * Only inflates fragment_ecommerce_. The grid views, flipper, animations and adapter fields are
 * never assigned in this class.
 */
public class Ecommerce_Fragment extends Fragment implements View.OnClickListener {

    GridView gridView, gridView1, gridView2,gridView3;
    LinearLayout linearLayout;
    FrameLayout frameLayout;

    /**
     * e_commerce_string and e_commerce_imageid are parallel arrays of four entries. The same index
     * pairs a name with its picture, so add or remove items in both together.
     */
    String[] e_commerce_string = {"Cups", "Tableware & Cutlery", "Soap & Detergent", "Coffee Mugs"};
    int[] e_commerce_imageid = {R.drawable.cups, R.drawable.tablewear, R.drawable.soap, R.drawable.cofeemugs};
    /**
     * Four category titles, kept separate from the four item names above.
     */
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
        return  view;


    }



    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
