/*
 * Hosts Ecommerce_Fragment inside this fragment's own child fragment manager, placing it in the
 * ecomm_root container of fragment_ecommerce_root. Each call to onCreateView commits a fresh
 * Ecommerce_Fragment under the tag "ss" and then returns the inflated root layout.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;

public class EcommerceRootFragment extends Fragment {
    ImageView imageButton;
    TextView title_text, tvBalance1;
    ListView androidGridView;
    int position1;
    String title;

    private OnFragmentInteractionListener mListener;
    View view;

    public EcommerceRootFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        Ecommerce_Fragment ecommerce_fragment = new Ecommerce_Fragment();
        fragmentTransaction.replace(R.id.ecomm_root,ecommerce_fragment,"ss");
        fragmentTransaction.commit();

        return inflater.inflate(R.layout.fragment_ecommerce_root, container, false);
    }



    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
