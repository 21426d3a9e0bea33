/*
 * Builds the add-beneficiary form and its two dialogs, a searchable IFSC picker and an OTP prompt.
 * Find IFSC calls getIfsc, which loads bank rows into the picker. Add validates the fields and
 * calls addRecipient, which posts the beneficiary; on success it stores the returned beneficiaryid
 * in impsReqId and opens the OTP dialog. Submit there passes that id, the OTP and the IFSC to
 * sendOTP. Requests use the dmt1 endpoints when CommonUtils.moneyType is dmt1 and the default ones
 * otherwise.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.ixrinex.a4gsolutions.AsyncTask.sendOTP;
import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.AppControler;
import com.ixrinex.a4gsolutions.activity.New_IMPSActivity;
import com.ixrinex.a4gsolutions.adapter.New_IfscAdapter;
import com.ixrinex.a4gsolutions.adapter.StatusModel1;
import com.ixrinex.a4gsolutions.helper.ServiceGenerator;
import com.ixrinex.a4gsolutions.model.BeneficiaryHolder;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Adds a beneficiary to the remitter New_IMPSActivity.userMob: name, account number and IFSC code,
 * the code picked from the master IFSC list by bank name. The backend then sends an OTP, which the
 * OTP dialog hands to sendOTP.
 */
public class ImpsAddRecipientFragment extends Fragment {

    TextInputLayout nameWraper, accountWraper, ifscWraper, otplayout;
    EditText edtName, edtAccount, edtIfsc, edtotp, searchBank;
    TextView findIfscTv, enterOTPTv;
    Button addBtn;
    /**
     * Both dialogs are built once per view in onCreateView and then reused, so their fields keep
     * their text until it is cleared.
     */
    Dialog ifscDialog, otpDialog;
    ListView ifscList;
    /**
     * Null until the first IFSC list arrives, and replaced on every later load.
     */
    New_IfscAdapter new_ifscAdapter;
    /**
     * Rows behind the picker. They are cleared before each refill so that repeated loads do not
     * stack.
     */
    ArrayList<StatusModel1> ifscModels = new ArrayList<>();
    ArrayList<BeneficiaryHolder> beneficiaryList = new ArrayList<>();
    ArrayList<String> beneficiaryCodeList = new ArrayList<>();
    /**
     * The beneficiaryid from the last successful addRecipient reply; the OTP submit sends it. It
     * is null before any add succeeds.
     */
    String impsReqId;
    SweetAlertDialog sweetProgress, updatedialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_imps_add_recipient, container, false);
        nameWraper = (TextInputLayout) view.findViewById(R.id.beneNameWraper);
        accountWraper = (TextInputLayout) view.findViewById(R.id.accountWraper);
        ifscWraper = (TextInputLayout) view.findViewById(R.id.ifscWraper);
        edtName = (EditText) view.findViewById(R.id.edt_bene_name);
        edtAccount = (EditText) view.findViewById(R.id.edt_account);
        edtIfsc = (EditText) view.findViewById(R.id.edt_ifsc);
        findIfscTv = (TextView) view.findViewById(R.id.find_ifsc);
        enterOTPTv = (TextView) view.findViewById(R.id.enterotp);
        // Stays hidden until addRecipient succeeds, so the OTP dialog can only be reopened once
        // impsReqId is set.
        enterOTPTv.setVisibility(View.INVISIBLE);
        addBtn = (Button) view.findViewById(R.id.btn_add_beneficiary);

        // Both progress dialogs go to sendOTP, and the user cannot cancel either of them; this one
        // is shown just before the task starts.
        sweetProgress = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        sweetProgress.setTitleText("Verifying...");
        sweetProgress.setCancelable(false);
        updatedialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        updatedialog.setTitleText("Updating...");
        updatedialog.setCancelable(false);

        ifscDialog = new Dialog(getActivity());
        ifscDialog.setContentView(R.layout.ifsc_dialog);
        searchBank = (EditText) ifscDialog.findViewById(R.id.search_bank);
        ifscList = (ListView) ifscDialog.findViewById(R.id.ifsc_list);
        searchBank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters through the adapter, so typing before any IFSC list has loaded does
                // nothing.
                if (new_ifscAdapter != null) {
                    new_ifscAdapter.getFilter().filter(editable.toString());
                }
            }
        });
        ifscList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Reads the row from the adapter, which holds the rows the list is showing, rather
                // than from ifscModels by position.
                StatusModel1 statusModel1 = (StatusModel1) new_ifscAdapter.getItem(position);
                edtIfsc.setText(statusModel1.getOperatorCode2());
                ifscDialog.dismiss();
            }
        });

        otpDialog = new Dialog(getActivity());
        otpDialog.setContentView(R.layout.fragment_custom_dialog);
        otplayout = (TextInputLayout) otpDialog.findViewById(R.id.otpWraper);
        edtotp = (EditText) otpDialog.findViewById(R.id.edt_otp);
        Button submitBtn = (Button) otpDialog.findViewById(R.id.btn_submit);
        Button cancle = (Button) otpDialog.findViewById(R.id.cancle);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = edtotp.getText().toString().trim();
                // An empty OTP keeps the dialog open with an inline error. Otherwise the dialog
                // closes and the Verifying progress shows while sendOTP runs.
                if (otp.equalsIgnoreCase("")) {
                    otplayout.setError("Please Enter Your OTP");
                } else {
                    otpDialog.dismiss();
                    sweetProgress.show();
                    // Sends the IFSC as it is in the field at submit time, so editing the field
                    // after adding changes what sendOTP receives.
                    new sendOTP(getActivity(), sweetProgress, impsReqId, enterOTPTv, New_IMPSActivity.userMob, otp, beneficiaryList,
                            beneficiaryCodeList, edtIfsc.getText().toString().trim(), updatedialog, ImpsAddRecipientFragment.this).execute();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
            }
        });
        // Lets the user reopen the OTP dialog after closing it with Cancel, without adding the
        // beneficiary again.
        enterOTPTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.show();
            }
        });

        findIfscTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIfsc();
            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first empty field gets an error. Reaching a later check turns off the
                // error on the field checked just before it.
                if (edtName.getText().toString().trim().equalsIgnoreCase("")) {
                    nameWraper.setError("Please enter beneficiary name");
                } else if (edtAccount.getText().toString().trim().equalsIgnoreCase("")) {
                    nameWraper.setErrorEnabled(false);
                    accountWraper.setError("Please enter account number");
                } else if (edtIfsc.getText().toString().trim().equalsIgnoreCase("")) {
                    accountWraper.setErrorEnabled(false);
                    ifscWraper.setError("Please enter IFSC code");
                } else {
                    ifscWraper.setErrorEnabled(false);
                    addRecipient();
                }
            }
        });
        return view;
    }

    /**
     * Loads the master IFSC list of the selected money type into the bank picker and opens it.
     */
    void getIfsc() {
        AppControler service = ServiceGenerator.getClient().create(AppControler.class);
        // The account number typed so far is the argument to both lookups. The reply is a JSON
        // array of objects with BankName and IFSC.
        String accountNo = edtAccount.getText().toString().trim();
        Call<ResponseBody> call = CommonUtils.moneyType.equalsIgnoreCase("dmt1") ? service.getMasterIfsc1(accountNo) : service.getMasterIfsc(accountNo);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // A reply that is not successful is dropped without any message, and the picker
                // stays closed.
                if (response.isSuccessful()) {
                    try {
                        JSONArray jsonArray = new JSONArray(response.body().string());
                        ifscModels.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ifscModels.add(new StatusModel1(jsonObject.getString("BankName"), jsonObject.getString("IFSC")));
                        }
                        new_ifscAdapter = new New_IfscAdapter(getActivity(), ifscModels);
                        ifscList.setAdapter(new_ifscAdapter);
                        // Clearing the search text fires afterTextChanged with an empty string on
                        // the new adapter, so the picker opens unfiltered.
                        searchBank.setText("");
                        ifscDialog.show();
                    } catch (Exception e) {
                        // A parse error leaves the picker closed and only prints a stack trace.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Retrofit calls this for transport failures only; HTTP error codes arrive in
                // onResponse and are dropped there.
                CommonUtils.showFaliedDialog(getActivity(), "Network Problem!!\nPlease Try Again!!");
            }
        });
    }

    /**
     * Registers the beneficiary. The reply's beneficiaryid is the request the OTP confirms.
     */
    void addRecipient() {
        // The query carries the remitter's mobile and id from New_IMPSActivity plus the three form
        // fields; Uri.Builder encodes each value.
        Uri.Builder builder = Uri.parse(CommonUtils.moneyType.equalsIgnoreCase("dmt1") ? ServerUtils.IMPSAddRecipient1 : ServerUtils.IMPSAddRecipient).buildUpon();
        builder.appendQueryParameter("Mobile", New_IMPSActivity.userMob);
        builder.appendQueryParameter("remitterid", New_IMPSActivity.remitterid);
        builder.appendQueryParameter("Name", edtName.getText().toString().trim());
        builder.appendQueryParameter("AccountNo", edtAccount.getText().toString().trim());
        builder.appendQueryParameter("IFSC", edtIfsc.getText().toString().trim());
        // Uses the shared POST with no progress dialog, so a network error shows only a toast.
        ImpsListFragment.post(getActivity(), null, builder.build().toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resultObj = new JSONObject(response);
                    // RESULT 1 marks a failure, and ADDINFO is then a message. Any other RESULT
                    // means ADDINFO is an object that holds beneficiaryid.
                    if (resultObj.getString("RESULT").equalsIgnoreCase("1")) {
                        CommonUtils.showFaliedDialog(getActivity(), resultObj.getString("ADDINFO"));
                    } else {
                        impsReqId = resultObj.getJSONObject("ADDINFO").getString("beneficiaryid");
                        enterOTPTv.setVisibility(View.VISIBLE);
                        // Clears an OTP typed for an earlier request before asking for the new
                        // one.
                        edtotp.setText("");
                        otpDialog.show();
                    }
                } catch (JSONException e) {
                    // A reply in neither shape is only logged, and the OTP dialog stays closed.
                    e.printStackTrace();
                }
            }
        });
    }
}
