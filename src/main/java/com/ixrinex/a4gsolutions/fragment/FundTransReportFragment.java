/*
 * Collects a date range and a retailer id, checks them, and hands them to FundTransReportTask,
 * which fills the expandable list or the error view. onCreateView finds the views and fills in the
 * dates. onClick validates the fields on each search tap and starts one task for each valid tap.
 * It passes the task the views and dialog it should update, so the task changes the screen itself.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixrinex.a4gsolutions.AsyncTask.FundTransReportTask;
import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.adapter.DealerFundTransReportAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import tr.xip.errorview.ErrorView;

/**
 * Fund transfer report: the transfers to one retailer between two dates (yyyy-MM-dd, today to
 * tomorrow at first), in an expandable list.
 */
public class FundTransReportFragment extends Fragment implements View.OnClickListener {
    /**
     * The date fields hold yyyy-MM-dd text, the format used when onCreateView fills them in, and
     * their text is passed to the task unchanged.
     */
    EditText edt_date_from, edt_date_to, edt_retailer_id;
    TextInputLayout retailer_layout;
    ExpandableListView listView;
    ErrorView historyError;
    ProgressDialog progressDialog;
    DealerFundTransReportAdapter adapter;

    public FundTransReportFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fund_trans_report, container, false);
        edt_date_from = (EditText) view.findViewById(R.id.edt_date_from);
        edt_date_to = (EditText) view.findViewById(R.id.edt_date_to);
        edt_retailer_id = (EditText) view.findViewById(R.id.edt_retailer_id);
        retailer_layout = (TextInputLayout) view.findViewById(R.id.retailer_layout);
        listView = (ExpandableListView) view.findViewById(R.id.fund_trans_list);
        historyError = (ErrorView) view.findViewById(R.id.fund_trans_error);
        // One progress dialog is created per view and shared by every search task started from
        // this screen.
        progressDialog = new ProgressDialog(getActivity());
        // Fills in the range as today to tomorrow, using the device's default locale and time
        // zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        edt_date_from.setText(dateFormat.format(c.getTime()));
        // Calendar.add rolls over month and year ends, so on the last day of a month the to date
        // becomes the first of the next month.
        c.add(Calendar.DATE, 1);
        edt_date_to.setText(dateFormat.format(c.getTime()));
        view.findViewById(R.id.search_button).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        String date_From = edt_date_from.getText().toString().trim();
        String date_to = edt_date_to.getText().toString().trim();
        String retailerId = edt_retailer_id.getText().toString().trim();
        // The checks run in order and only the first empty field is reported: the dates get
        // warning dialogs, while the retailer id gets an inline error on its layout.
        if (date_From.equalsIgnoreCase("")) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setContentText("Select Date From")
                    .setTitleText("Select Date").show();
        } else if (date_to.equalsIgnoreCase("")) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setContentText("Select Date To")
                    .setTitleText("Select Date").show();
        } else if (retailerId.equalsIgnoreCase("")) {
            retailer_layout.setError("Please Enter Retailer Id");
        } else {
            // Clears any earlier retailer error before searching. Each valid tap starts a new
            // task, even if an earlier one is still running.
            retailer_layout.setError(null);
            new FundTransReportTask(getContext(), progressDialog, date_From, date_to, retailerId, adapter, listView, getActivity(), historyError).execute();
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
