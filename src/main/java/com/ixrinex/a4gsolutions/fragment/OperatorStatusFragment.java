/*
 * Shows operator status for a chosen category in an expandable list, loaded by OperatorStatusTask.
 * When the view is built, it tints a header with the saved theme color and shows that header only
 * for the Dealer role. If a network is present it starts one task for the spinner's current row,
 * and otherwise it opens ErrorActivity. Later spinner changes start a new task for the new
 * category and show or hide two layouts. optName is shared between the initial load and the
 * spinner callback, so the first callback does not repeat the initial request.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.ixrinex.a4gsolutions.AsyncTask.OperatorStatusTask;
import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.ErrorActivity;
import com.ixrinex.a4gsolutions.adapter.OperatorStatusAdapter;
import com.ixrinex.a4gsolutions.utils.CommonUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class OperatorStatusFragment extends Fragment {

    ExpandableListView listView;
    Context context;
    OperatorStatusAdapter adapter;
    ImageView back;
    ACProgressFlower progressFlower;
    int themeColor;
    int themeColorLight;
    private OnFragmentInteractionListener mListener;

    public OperatorStatusFragment() {
        // Required empty public constructor
    }


    ProgressDialog progressDialog;
    Spinner spinner;
    /**
     * Categories offered by the spinner. Each name is passed to OperatorStatusTask unchanged.
     */
    String[] OperatorName = {"Prepaid", "Utility", "Money", "Pancard", "AEPS"};
    RelativeLayout relativeLayout, relativeLayout1;
    /**
     * Category most recently requested. The spinner callback compares against it to skip a
     * duplicate load.
     */
    String optName;
    LinearLayout linearLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operator_status, container, false);
        context = getActivity();
        progressFlower = new ACProgressFlower.Builder(context).direction(100).text("Please wait...").build();

        // Puts the preferences handle into ChangColorFragment's static field, which is shared with
        // that class. A saved value of 0, which getInt also returns when the key is absent,
        // selects the fixed purple pair below.
        ChangColorFragment.colorPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        themeColor = ChangColorFragment.colorPreferences.getInt("Name", 0);
        // Adds 50 to the packed ARGB int, which raises the blue channel: 0xFF102030 becomes
        // 0xFF102062. A blue value above 205 carries over into green.
        themeColorLight = themeColor + 50;
        if (themeColor == 0) {
            themeColor = Color.parseColor("#7d2890");
            themeColorLight = Color.parseColor("#a04eb2");

        }

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.bndl1);
        linearLayout.setBackgroundColor(themeColor);

        back = (ImageView) view.findViewById(R.id.back);
        listView = (ExpandableListView) view.findViewById(R.id.list_operator_status);
        progressDialog = new ProgressDialog(getActivity());

        // This is the same header view as linearLayout above, looked up again by the same id.
        LinearLayout linearLayout1 = (LinearLayout) view.findViewById(R.id.bndl1);

        relativeLayout = (RelativeLayout) view.findViewById(R.id.r1);
        relativeLayout1 = (RelativeLayout) view.findViewById(R.id.r3);


        // CommonUtils.role must be set before this runs, because equalsIgnoreCase is called on it.
        // Only the Dealer role sees the header.
        if (CommonUtils.role.equalsIgnoreCase("Dealer")) {
            linearLayout1.setVisibility(View.VISIBLE);

        } else {
            linearLayout1.setVisibility(View.GONE);

        }


        spinner = (Spinner) view.findViewById(R.id.Op_Commission);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, OperatorName);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first selection is the category the view's creation already asked for.
                boolean asked = OperatorName[i].equals(optName);
                optName = OperatorName[i];
                // INVISIBLE hides r1 and r3 but keeps their space in the layout. Prepaid and
                // Utility show them again.
                if (optName.equalsIgnoreCase("Money") || optName.equalsIgnoreCase("AEPS") || optName.equalsIgnoreCase("Pancard")) {
                    relativeLayout.setVisibility(View.INVISIBLE);
                    relativeLayout1.setVisibility(View.INVISIBLE);
                } else {
                    relativeLayout.setVisibility(View.VISIBLE);
                    relativeLayout1.setVisibility(View.VISIBLE);
                }


                // Each other selection starts a new task. No network check is made on this path.
                if (!asked) {
                    OperatorStatusTask operatorStatusTask = new OperatorStatusTask(context, progressFlower, adapter, listView, getActivity(), optName);
                    operatorStatusTask.execute();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The spinner's selection callback runs later, so the shown category is named here.
        if (isNetworkAvailable()) {
            optName = OperatorName[spinner.getSelectedItemPosition()];
            OperatorStatusTask operatorStatusTask = new OperatorStatusTask(context, progressFlower, adapter, listView, getActivity(), optName);
            operatorStatusTask.execute();
        } else {
            // The view is still returned, and no task is started on this path.
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the tap to the host activity's onBackPressed, as a system back press
                // would.
                OperatorStatusFragment.super.getActivity().onBackPressed();
            }
        });
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Checks only that some active network exists; its connected state is not read.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
