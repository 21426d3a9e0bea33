/*
 * Lists the remitter's beneficiaries and runs transfers and deletions against the IMPS backend.
 * onCreateView builds the list, the send dialog and the OTP dialog, wires their buttons, then
 * calls loadBeneficiaries. Tapping a row stores it in beneficiary, which sendMoney, the delete
 * task and confirmDelete all read, so those act only after a tap. Every request goes through the
 * static post, which adds the Authorization header. The URL choices switch to the dmt1 endpoints
 * when CommonUtils.moneyType is dmt1, and a reply with RESULT 1 is shown as a failure message
 * taken from ADDINFO.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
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
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixrinex.a4gsolutions.AsyncTask.deleteBeneficiaryTask;
import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.New_IMPSActivity;
import com.ixrinex.a4gsolutions.adapter.MoneyTransferResponseAdapter;
import com.ixrinex.a4gsolutions.adapter.VolleySingleton;
import com.ixrinex.a4gsolutions.model.BeneficiaryHolder;
import com.ixrinex.a4gsolutions.model.MoneyResponseModel;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The beneficiaries of the remitter New_IMPSActivity.userMob, for CommonUtils.moneyType. A tap on
 * one opens the transfer dialog: Send sends the amount to it and lists the reply's rows there,
 * Delete starts deleteBeneficiaryTask, whose OTP showOTPDialog() then asks for. Add Beneficiary
 * opens ImpsAddRecipientFragment.
 */
public class ImpsListFragment extends Fragment {

    /**
     * responseList sits inside the send dialog and shows the rows of the last transfer reply.
     */
    ListView listView, responseList;
    Button addBeneficiary;
    Dialog sendDialog, otpDialog;
    TextView beneficiaryTv;
    TextInputLayout amountWraper, otplayout;
    EditText edtAmount, edtotp;
    /**
     * One progress dialog is shared by loading, sending and deleting; the error path in post
     * dismisses it if it is showing.
     */
    SweetAlertDialog sweetprogressDialog;
    /**
     * These two lists run in parallel: entry i of beneficiaryNames is the display text for entry i
     * of beneficiaryList, so one tapped position picks from both.
     */
    ArrayList<BeneficiaryHolder> beneficiaryList = new ArrayList<>();
    ArrayList<String> beneficiaryNames = new ArrayList<>();
    /**
     * The last beneficiary tapped; it stays null until a row is tapped.
     */
    BeneficiaryHolder beneficiary;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_imps_list, container, false);
        listView = (ListView) view.findViewById(R.id.beneficiary_list);
        addBeneficiary = (Button) view.findViewById(R.id.add_beneficiary);

        sweetprogressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        sweetprogressDialog.setTitleText("Please Wait...");
        sweetprogressDialog.setCancelable(false);

        sendDialog = new Dialog(getActivity());
        sendDialog.setContentView(R.layout.send_money_dialog);
        beneficiaryTv = (TextView) sendDialog.findViewById(R.id.beneficiary_detail);
        amountWraper = (TextInputLayout) sendDialog.findViewById(R.id.amountWraper);
        edtAmount = (EditText) sendDialog.findViewById(R.id.edt_amount);
        responseList = (ListView) sendDialog.findViewById(R.id.response_list);
        Button sendBtn = (Button) sendDialog.findViewById(R.id.btn_send);
        Button deleteBtn = (Button) sendDialog.findViewById(R.id.btn_delete);

        otpDialog = new Dialog(getActivity());
        otpDialog.setContentView(R.layout.fragment_custom_dialog);
        otplayout = (TextInputLayout) otpDialog.findViewById(R.id.otpWraper);
        edtotp = (EditText) otpDialog.findViewById(R.id.edt_otp);
        Button submitBtn = (Button) otpDialog.findViewById(R.id.btn_submit);
        Button cancle = (Button) otpDialog.findViewById(R.id.cancle);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                beneficiary = beneficiaryList.get(position);
                // The dialog heading is the row's display text followed by the beneficiary's IFSC
                // on a new line.
                beneficiaryTv.setText(beneficiaryNames.get(position) + "\n" + beneficiary.getIfsc());
                // Clears the amount and the previous transfer's rows, so the dialog starts fresh
                // for this beneficiary.
                edtAmount.setText("");
                responseList.setAdapter(null);
                sendDialog.show();
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = edtAmount.getText().toString().trim();
                // An empty amount stops the send with an inline error; any other text goes to the
                // server as typed.
                if (amount.equalsIgnoreCase("")) {
                    amountWraper.setError("Please enter amount");
                } else {
                    amountWraper.setErrorEnabled(false);
                    sendMoney(amount);
                }
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send dialog closes first. The task receives the progress dialog, and also
                // this fragment for the OTP step.
                sendDialog.dismiss();
                sweetprogressDialog.show();
                // The beneficiary's IFSC and id come from the tapped row, and
                // CommonUtils.deleteReqId is passed as it stands.
                new deleteBeneficiaryTask(getActivity(), ImpsListFragment.this, New_IMPSActivity.userMob, beneficiary.getIfsc(),
                        beneficiary.getBeneficiaryId(), CommonUtils.deleteReqId, sweetprogressDialog).execute();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty OTP shows an inline error. Otherwise the progress shows while
                // confirmDelete runs.
                String otp = edtotp.getText().toString().trim();
                if (otp.equalsIgnoreCase("")) {
                    otplayout.setError("Please Enter Your OTP");
                } else {
                    otpDialog.dismiss();
                    sweetprogressDialog.show();
                    confirmDelete(otp);
                }
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
            }
        });

        addBeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces this screen inside root_frag and adds the change to the back stack.
                // Back then returns here, where onCreateView runs again and reloads the list.
                getFragmentManager().beginTransaction().replace(R.id.root_frag, new ImpsAddRecipientFragment(), "Add")
                        .addToBackStack("AddFrag").commit();
            }
        });

        // Loads on every view creation; the list stays empty until the reply arrives.
        loadBeneficiaries();
        return view;
    }

    /**
     * Asks for the OTP that deleting the chosen beneficiary sent to the remitter.
     */
    public void showOTPDialog() {
        // Clears any earlier OTP before the dialog is shown.
        edtotp.setText("");
        otpDialog.show();
    }

    /**
     * Fetches the remitter record and rebuilds both parallel lists from ADDINFO.data.beneficiary.
     * It is also called after a successful delete, so the removed entry leaves the list.
     */
    void loadBeneficiaries() {
        Uri.Builder builder = Uri.parse(CommonUtils.moneyType.equalsIgnoreCase("dmt1") ? ServerUtils.IMPSLoginURL1 : ServerUtils.IMPSLoginURL).buildUpon();
        builder.appendQueryParameter("Mobile", New_IMPSActivity.userMob);
        post(builder.build().toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A reply without this path throws before the lists are cleared, so the old
                    // list stays on screen.
                    JSONArray list = new JSONObject(response).getJSONObject("ADDINFO").getJSONObject("data").getJSONArray("beneficiary");
                    beneficiaryList.clear();
                    beneficiaryNames.clear();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject b = list.getJSONObject(i);
                        beneficiaryList.add(new BeneficiaryHolder(b.getString("id"), b.getString("name"), b.getString("account"),
                                b.getString("ifsc"), b.getString("bank"), New_IMPSActivity.userMob));
                        // The display text is the name on one line, then the account and bank
                        // separated by two spaces; for example name A, account 123 and bank B show
                        // as A over 123  B.
                        beneficiaryNames.add(b.getString("name") + "\n" + b.getString("account") + "  " + b.getString("bank"));
                    }
                    listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, beneficiaryNames));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void sendMoney(String amount) {
        Uri.Builder builder = Uri.parse(CommonUtils.moneyType.equalsIgnoreCase("dmt1") ? ServerUtils.SendMoneyUrl1 : ServerUtils.SendMoneyUrl).buildUpon();
        builder.appendQueryParameter("Mobile", New_IMPSActivity.userMob);
        builder.appendQueryParameter("remitterid", New_IMPSActivity.remitterid);
        builder.appendQueryParameter("beneficiaryid", beneficiary.getBeneficiaryId());
        builder.appendQueryParameter("Amount", amount);
        // The progress shows before the request goes out; onResponse or the error path in post
        // dismisses it.
        sweetprogressDialog.show();
        post(builder.build().toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                sweetprogressDialog.dismiss();
                try {
                    JSONObject resultObj = new JSONObject(response);
                    if (resultObj.getString("RESULT").equalsIgnoreCase("1")) {
                        CommonUtils.showFaliedDialog(getActivity(), resultObj.getString("ADDINFO"));
                    } else {
                        // On success ADDINFO is an array, and every row, with its amount, status
                        // and bank reference, is listed in the send dialog.
                        JSONArray rows = resultObj.getJSONArray("ADDINFO");
                        ArrayList<MoneyResponseModel> moneyModel = new ArrayList<>();
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject row = rows.getJSONObject(i);
                            moneyModel.add(new MoneyResponseModel(row.getString("amount"), row.getString("status"), row.getString("bank_ref_id")));
                        }
                        responseList.setAdapter(new MoneyTransferResponseAdapter(getActivity(), null, moneyModel));
                        // Clearing the amount means a second Send needs the amount typed again.
                        edtAmount.setText("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the OTP as the code parameter together with the tapped beneficiary's IFSC and id. Here
     * mobile, ifsc and code are lowercase, while the other requests use Mobile.
     */
    void confirmDelete(String otp) {
        Uri.Builder builder = Uri.parse(CommonUtils.moneyType.equalsIgnoreCase("dmt1") ? ServerUtils.IMPSDeleteRecipient1 : ServerUtils.IMPSDeleteRecipient).buildUpon();
        builder.appendQueryParameter("mobile", New_IMPSActivity.userMob);
        builder.appendQueryParameter("ifsc", beneficiary.getIfsc());
        builder.appendQueryParameter("code", otp);
        builder.appendQueryParameter("remitterid", New_IMPSActivity.remitterid);
        builder.appendQueryParameter("beneficiaryid", beneficiary.getBeneficiaryId());
        post(builder.build().toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                sweetprogressDialog.dismiss();
                try {
                    JSONObject resultObj = new JSONObject(response);
                    if (resultObj.getString("RESULT").equalsIgnoreCase("1")) {
                        CommonUtils.showFaliedDialog(getActivity(), resultObj.getString("ADDINFO"));
                    } else {
                        CommonUtils.showSuccessDialog(getActivity(), resultObj.getString("ADDINFO"));
                        // Reloads so the deleted beneficiary leaves the list; on failure the list
                        // is left as it is.
                        loadBeneficiaries();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds the shared post to this fragment's activity and progress dialog.
     */
    void post(String url, Response.Listener<String> listener) {
        post(getActivity(), sweetprogressDialog, url, listener);
    }

    /**
     * POSTs to url with the account's Authorization header. No retry, so a slow reply never sends
     * a transfer twice. A failed request closes the progress dialog, if there is one.
     */
    static void post(final Context context, final SweetAlertDialog progress, String url, Response.Listener<String> listener) {
        // Volley hands the reply body to listener as a string on the main thread; errors go to the
        // handler below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                // Every Volley error, a timeout included, gives the same toast.
                Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley asks for the headers when it sends the request, so the token used is the
                // one CommonUtils holds at that moment; the value is the type and the token joined
                // by one space.
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return data;
            }
        };
        // A 60000 ms timeout, 0 retries and a backoff multiplier of 0 mean each request is tried
        // once and fails after 60 seconds without a reply.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60), 0, 0f));
        // The queue is looked up with the application context rather than the activity.
        VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().add(stringRequest);
    }
}
