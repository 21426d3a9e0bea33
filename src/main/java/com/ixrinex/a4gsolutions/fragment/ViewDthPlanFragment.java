/*
 * Dialog fragment that shows DTH plan choices over its parent DTHFragment. onCreateDialog inflates
 * the plan layout into an AlertDialog, colours the header from the saved theme colour, wires the
 * close button and copies the number and operator name from the parent. onStart then stretches the
 * dialog window to fill the screen. It must be shown as a child of a DTHFragment, because the
 * parent is cast and read while the dialog is being created.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.adapter.StatusModel2;

import java.util.ArrayList;

import tr.xip.errorview.ErrorView;

public class ViewDthPlanFragment extends DialogFragment implements AdapterView.OnItemClickListener{
    String Opname;
    private OnFragmentInteractionListener mListener;
    ListView mylistjio;
    ProgressBar progressBar;
    ImageButton imageButton;
    LinearLayout linearLayout;
    private ArrayList<StatusModel2> mjioPlanItem = new ArrayList<>();

    FragmentActivity activity;
    ErrorView errorView;
    ProgressDialog progressDialog;
    Button PlanButton, AddOnPlan;
    String number;
    DTHFragment dthFragment;
    public static String dd="";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        super.onCreateDialog(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);
        View v = (getActivity().getLayoutInflater().inflate(R.layout.fragment_view_dth_plan, null));

        ChangColorFragment.colorPreferences=getActivity().getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
        // A stored value of 0 means no colour was chosen, so the default is used instead.
        int themeColor=ChangColorFragment.colorPreferences.getInt("Name",0);
        if(themeColor==0){
            themeColor=Color.parseColor("#7d2890");
        }
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setMessage("Please Wait......");
        mylistjio = (ListView)v.findViewById(R.id.jioPlan_list);
        imageButton = (ImageButton) v.findViewById(R.id.button_close);
        activity = getActivity();
        PlanButton= (Button) v.findViewById(R.id.dth_plan);
        AddOnPlan= (Button) v.findViewById(R.id.dth_add_on);
        progressBar= (ProgressBar) v.findViewById(R.id.probar);
        progressBar.setVisibility(View.VISIBLE);
        linearLayout=(LinearLayout)v.findViewById(R.id.l1);
        linearLayout.setBackgroundColor(themeColor);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        errorView = (ErrorView) v.findViewById(R.id.bestOffer_error_view);
        // getParentFragment is cast straight to DTHFragment, so any other parent, or none, fails
        // here. The number and operator are read only once, at creation, so later edits in the
        // parent are not seen.
        dthFragment=(DTHFragment) getParentFragment();
        number=dthFragment.edtMobile.getText().toString();
        Opname=dthFragment.OperatorName;
        progressDialog = new ProgressDialog(getActivity());
        // onStart overwrites d with getDialog(), which is the AlertDialog returned below.
        d = new Dialog(getActivity());
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The inflated view is set on the builder, so the layout appears inside the AlertDialog
        // rather than through onCreateView.
        dialog.setView(v);
        return (dialog.create());

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateDialog has built the dialog. The null check covers use of the
        // fragment without a dialog, in which case getDialog returns null and no resizing happens.
        d = getDialog();
        if (d != null) {

            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            d.getWindow().setLayout(width, height);


        }
    }
    Dialog d;


    public ViewDthPlanFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the superclass result unchanged, leaving the visible content to the dialog built
        // in onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onButtonPressed(Uri uri) {
        // Forwards only when a listener is set; onDetach clears it.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Any active network counts as available; whether it is actually connected is not checked.
        return activeNetworkInfo != null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
