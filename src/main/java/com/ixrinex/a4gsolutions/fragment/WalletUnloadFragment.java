/*
 * Lets the user request a wallet unload of a typed amount, and shows the unload charges. On view
 * creation it colours the button from the saved theme, fills the type spinner and starts
 * WalletUnloadChargeTask to load the charge list. The spinner listener keeps the chosen text in
 * walletType. The button checks the amount and the type before starting WalletUnloadTask with
 * both, and one progress dialog is shared by the two tasks.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixrinex.a4gsolutions.AsyncTask.WalletUnloadChargeTask;
import com.ixrinex.a4gsolutions.AsyncTask.WalletUnloadTask;
import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.adapter.WalletUnloadChargeAdapter;

public class WalletUnloadFragment extends Fragment {
    View view;
    Spinner spinner;
    TextInputLayout textInputAmount;
    EditText edtAmount;
    Button button;
    ListView listView;
    ProgressDialog progressDialog;
    WalletUnloadChargeAdapter walletUnloadChargeAdapter;
    String walletType;
    /**
     * Index 0 is a prompt, not a type. The click handler rejects it by matching this exact text,
     * so the two strings must stay the same.
     */
    public String[] WalletType = {"select wallet unload type","general","Tatkal"};
    public WalletUnloadFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wallet_unload, container, false);
        ChangColorFragment.colorPreferences=getActivity().getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
        int themeColor=ChangColorFragment.colorPreferences.getInt("Name",0);
        // A stored value of 0 means no colour is saved, so the default is used.
        if(themeColor==0){
            themeColor=Color.parseColor("#7d2890");
        }
        progressDialog=new ProgressDialog(getContext(), 0);
        progressDialog.setMessage("Please Wait..");

        spinner = (Spinner)view.findViewById(R.id.wall_spinner);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_spinner_dropdown_item,WalletType);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        textInputAmount=(TextInputLayout)view.findViewById(R.id.amount_text_input);
        edtAmount=(EditText)view.findViewById(R.id.edtAmount_wallet);
        listView=(ListView)view.findViewById(R.id.wallet_unload_charge_list);
        button = (Button)view.findViewById(R.id.WalletTransfer);
        button.setBackgroundColor(themeColor);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the displayed text of the selection, so the task receives "general" or
                // "Tatkal" exactly as written in WalletType.
                walletType= adapterView.getItemAtPosition(i).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Amount=edtAmount.getText().toString().trim();
                // The checks run in order, empty amount first and then the prompt type, so each
                // tap reports only one problem.
                if (Amount.equalsIgnoreCase("")){
                    setError(textInputAmount, "Please Enter Amount");
                }

                else if (walletType.equalsIgnoreCase("select wallet unload type")) {
                    new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE).setContentText("Please Select Wallet Unload Type")
                            .setTitleText("Oops...").show();
                    // Clears any earlier amount error, since the amount is known to be non-empty
                    // by the time this branch is reached.
                    if (textInputAmount.isErrorEnabled()) {
                        textInputAmount.setErrorEnabled(false);
                    }
                }



                else {
                    // The dialog is shown here and handed to the task. The amount field is cleared
                    // right after execute, without waiting for the task's result.
                    progressDialog.show();
                    WalletUnloadTask walletUnloadTask = new WalletUnloadTask(getContext(), progressDialog,Amount,walletType);
                    walletUnloadTask.execute();
                    edtAmount.setText("");
                }

            }
        });
        // Runs once per view creation, independent of the button, and receives the same progress
        // dialog as the unload task.
        WalletUnloadChargeTask walletUnloadChargeTask = new WalletUnloadChargeTask(getContext(),progressDialog,walletUnloadChargeAdapter,listView);
        walletUnloadChargeTask.execute();

        return view;
    }

    void setError(TextInputLayout textInputLayout, String error){

        textInputLayout.setError(error);

    }

}
