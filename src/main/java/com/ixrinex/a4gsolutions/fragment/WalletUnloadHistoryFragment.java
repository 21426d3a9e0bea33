/*
 * Shows a wallet unload report for a chosen date range. On creation it themes the search button,
 * fills the from and to fields with today and tomorrow in yyyy-MM-dd form, and opens ErrorActivity
 * if no network is active. The fragment is its own click listener. The two date fields open date
 * pickers that write the chosen date back in the same format. The search button reads both fields,
 * checks that they are filled and that a network exists, then runs WalletUnloadHistoryTask with
 * the dates, the list, the adapter field and the error view.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixrinex.a4gsolutions.AsyncTask.WalletUnloadHistoryTask;
import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.ErrorActivity;
import com.ixrinex.a4gsolutions.adapter.WalletUnloadReportAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import tr.xip.errorview.ErrorView;

public class WalletUnloadHistoryFragment extends Fragment implements View.OnClickListener {
    String dayName;
    String date_From;
    String date_to,daycode,date_today,date_yesterday;
    ListView listView;
    /**
     * Start values for the pickers, shared by both date fields and refreshed from the current date
     * on every tap.
     */
    int year;
    int month;
    Button btn_search,btnShow;
    int day;
    EditText edt_date_from,edt_date_to;
    ImageView back;
    String op_status;
    WalletUnloadReportAdapter adapter;
    public static String[] retailer_id;
    TextToSpeech textToSpeech;
    String re;
    int themeColor,themeColorLight;
    ErrorView historyError;
    DateFormat dateFormat;
    TextInputLayout date_from_layout, date_to_layout;
    Spinner spRetailer, spDays;
    Context context;
    ProgressDialog progressDialog;
    Calendar calendar;
    View view;
    ArrayAdapter<String> retailerid;
    private FundTransReportFragment.OnFragmentInteractionListener mListener;


    public WalletUnloadHistoryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_wallet_unload_history, container, false);

        ChangColorFragment.colorPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        themeColor = ChangColorFragment.colorPreferences.getInt("Name", 0);
        // When a colour is stored, the light variant is simply the packed int plus 50. When none
        // is stored (0), both colours take fixed defaults, which replace that sum.
        themeColorLight = themeColor + 50;
        if (themeColor == 0) {

            themeColor = Color.parseColor("#7d2890");
            themeColorLight = Color.parseColor("#a04eb2");
        }
        listView = (ListView) view.findViewById(R.id.walletReport);
        date_from_layout = (TextInputLayout) view.findViewById(R.id.date_from);
        date_to_layout = (TextInputLayout) view.findViewById(R.id.date_to);
        edt_date_from = (EditText) view.findViewById(R.id.edt_date_from);
        edt_date_to = (EditText) view.findViewById(R.id.edt_date_to);
        btn_search = (Button) view.findViewById(R.id.search_button);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c1 = Calendar.getInstance();
        // The default end date is tomorrow, one day after the default start.
        c1.add(Calendar.DATE, 1);
        date_to = dateFormat.format(c1.getTime());

        Calendar c = Calendar.getInstance();
        date_today = dateFormat.format(c.getTime());

        // The same calendar is stepped back one day only after today has been formatted from it,
        // so the order of these two reads matters.
        c.add(Calendar.DATE, -1);
        System.out.println("Yesterday's date was " + dateFormat.format(c.getTime()));
        date_yesterday = dateFormat.format(c.getTime());

        edt_date_from.setText(date_today);
        edt_date_to.setText(date_to);

        // Reading the fields back keeps date_From and date_to equal to the text on screen.
        date_From = edt_date_from.getText().toString();
        date_to = edt_date_to.getText().toString();

        edt_date_from.setOnClickListener(this);
        edt_date_to.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        // The cast requires the button background to be a GradientDrawable; any other drawable
        // type throws ClassCastException.
        GradientDrawable bgShape = (GradientDrawable) (btn_search.getBackground());
        bgShape.setColor(themeColor);

        back = (ImageView) view.findViewById(R.id.back);
        historyError = (ErrorView) view.findViewById(R.id.historyerror_view4);
        progressDialog = new ProgressDialog(getActivity());
        // Without a network, ErrorActivity starts, but the view is still returned and the fragment
        // stays in place.
        if (!isNetworkAvailable()) {
            startActivity(new Intent(getContext(), ErrorActivity.class));

        }
        return view;
    }


    @Override
    public void onClick(View view) {
        Calendar c = Calendar.getInstance();
        switch (view.getId()) {

            case R.id.edt_date_from:


                // The picker opens on the current date, not on the date already in the field.
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog1 = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear is 0-based, so one is added before display, and the
                                // padding test is < 9: 8 gives "09" and 9 gives "10". A day of 7
                                // gives "07".
                                edt_date_from.setText(year + "-" + (monthOfYear < 9 ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1)) + "-" + ((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth));

                            }
                        }, year, month, day);
                datePickerDialog1.show();
                break;


            case R.id.edt_date_to:

                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog2 = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Uses the same formatting as the from field, so both fields match
                                // the yyyy-MM-dd pattern of the defaults.
                                edt_date_to.setText(year + "-" + (monthOfYear < 9 ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1)) + "-" + (dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth));

                            }

                        }, year, month, day);


                datePickerDialog2.show();

                break;

            case R.id.search_button:
                // The values are read again at search time, because the pickers only write to the
                // text fields.
                date_From = edt_date_from.getText().toString();
                date_to = edt_date_to.getText().toString();
                if (date_From.equalsIgnoreCase("")) {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setContentText("Select Date From")
                            .setTitleText("Select Date").show();
                } else if (date_to.equalsIgnoreCase("")) {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setContentText("Select Date To")
                            .setTitleText("Select Date").show();
                } else {
                    // The network is checked again at search time, since it may have dropped after
                    // the view was created.
                    if (!isNetworkAvailable()) {
                        startActivity(new Intent(getContext(), ErrorActivity.class));

                    } else {
                        // The task receives the adapter field as it is currently held here,
                        // together with the list and the error view.
                        new WalletUnloadHistoryTask(getContext(), progressDialog, date_From, date_to, adapter, listView, historyError).execute();
                    }
                }
                break;
        }

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Any active network counts as available; whether it is actually connected is not checked.
        return activeNetworkInfo != null;
    }


}
