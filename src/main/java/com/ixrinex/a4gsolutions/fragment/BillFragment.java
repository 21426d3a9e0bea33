/*
 * Runs a bill form for one or several billers. The spinner lists billerString, its selection shows
 * the matching picture from billerImageId, and the same position picks the code from
 * billercodeString. View Bill checks the consumer number, shows a progress dialog and passes it to
 * ViewBillTask with the number, the biller code, the amount field and its layout. Pay checks both
 * fields and asks for confirmation. It then runs RechargeTask with CommonUtils.userId and the
 * host's balance view, and clears the form. The three arrays must be filled, with equal lengths,
 * before onCreateView runs.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixrinex.a4gsolutions.AsyncTask.RechargeTask;
import com.ixrinex.a4gsolutions.AsyncTask.ViewBillTask;
import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.utils.CommonUtils;

/**
 * The bill form of the landline, electricity, insurance, gas, water and broadband screens: the
 * biller, the consumer number, the fetched bill (ViewBillTask) and its payment (RechargeTask).
 * A screen opened from an operator list gets its one biller in the arguments ("Name", "Opcode",
 * "Image"); the water and broadband screens set their own three parallel biller arrays.
 */
public class BillFragment extends Fragment {
    /**
     * Parallel arrays: index i of each array holds the name, code and picture of the same biller,
     * and spinner positions index all three.
     */
    String[] billerString, billercodeString;
    int[] billerImageId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill, container, false);
        // Arguments replace any arrays set beforehand with one-entry arrays, so the spinner then
        // holds only the passed biller.
        if (getArguments() != null) {
            billerString = new String[]{getArguments().getString("Name")};
            billercodeString = new String[]{getArguments().getString("Opcode")};
            billerImageId = new int[]{getArguments().getInt("Image")};
        }
        final Spinner biller = view.findViewById(R.id.sp_biller);
        final ImageView billerImage = view.findViewById(R.id.operatorimg);
        final TextInputLayout moblayout = view.findViewById(R.id.moblayout);
        final TextInputLayout amountlayout = view.findViewById(R.id.amountlayout);
        final EditText edtMobile = view.findViewById(R.id.edtMobile);
        final EditText edtAmount = view.findViewById(R.id.edtAmount);
        // tvBalance is looked up in the host activity's layout, not this fragment's, so the host
        // must contain R.id.tvBalance for RechargeTask to receive it.
        final TextView tvBalance = getActivity().findViewById(R.id.tvBalance);
        // One progress dialog is made per view and reused by every payment started from this form.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait......");

        biller.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.amount_spinner_single_item, billerString));
        biller.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes billerImageId directly, so that array needs an entry for every spinner
                // row.
                billerImage.setImageResource(billerImageId[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        view.findViewById(R.id.btnViewBill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String consumerNo = edtMobile.getText().toString().trim();
                // Input of only spaces trims to empty and is rejected here, before any request is
                // made.
                if (consumerNo.length() == 0) {
                    moblayout.setError("Please enter your customer id");
                    return;
                }
                // Clears an error left by an earlier empty attempt.
                moblayout.setErrorEnabled(false);
                SweetAlertDialog loading = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please Wait......");
                loading.show();
                // The biller code follows the current spinner position: with codes {"A", "B"} and
                // the second row selected, "B" is sent.
                new ViewBillTask(getActivity(), loading, consumerNo, billercodeString[biller.getSelectedItemPosition()], "", "", "", "",
                        edtAmount, null, null, null, null, amountlayout, null, null).execute();
            }
        });

        view.findViewById(R.id.btnRecharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String consumerNo = edtMobile.getText().toString().trim();
                final String amount = edtAmount.getText().toString().trim();
                // Read once here, so the confirmation text and the payment use the same biller
                // index.
                final int position = biller.getSelectedItemPosition();
                // The checks run in order, so only the first missing field is flagged; the
                // consumer field's error is cleared before the amount is checked.
                if (consumerNo.length() == 0) {
                    moblayout.setError("Please enter your customer id");
                } else if (amount.length() == 0) {
                    moblayout.setErrorEnabled(false);
                    amountlayout.setError("Please Enter Amount");
                } else {
                    moblayout.setErrorEnabled(false);
                    amountlayout.setErrorEnabled(false);
                    // The dialog cannot be cancelled from outside, so it closes only through Yes,
                    // which pays, or No, which dismisses it and keeps the typed values.
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Please Confirm")
                            .setMessage("CONSUMER NO: " + consumerNo + "\nBILLER: " + billerString[position] + "\nAMOUNT: " + amount)
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // consumerNo and amount were copied into finals before the
                                    // dialog, so clearing the fields right after starting the task
                                    // does not change what is sent.
                                    new RechargeTask(getActivity(), CommonUtils.userId, tvBalance, consumerNo, amount,
                                            billercodeString[position], progressDialog, "", "", "", "", "").execute();
                                    edtMobile.setText("");
                                    edtAmount.setText("");
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                }
            }
        });
        return view;
    }
}
