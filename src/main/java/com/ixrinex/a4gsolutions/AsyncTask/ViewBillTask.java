/*
 * Fetches a bill for one consumer account from the bill web service and shows it to the user.
 * doInBackground builds a query from the identifiers given to the constructor. It sends the query
 * with the shared authorization header and returns the raw body, or null on failure. onPostExecute
 * parses that JSON on the UI thread: a successful reply fills label and value rows shown in a
 * dialog whose OK button copies the bill amount into the amount field, while an error reply shows
 * the server's Message.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.design.widget.TextInputLayout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.adapter.ViewBillAdapter;
import com.ixrinex.a4gsolutions.model.ViewBillModel;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

public class ViewBillTask extends AsyncTask<String, Void, String> {
    Context context;
    /**
     * The first four identify the bill and become query parameters; Status receives the reply's
     * IsSuccess text.
     */
    String consumerNo, OperatorCode, processingCycleUnit, billparams, Status;
    /**
     * billAmount is set from BillInfo during onPostExecute and is what the OK button writes into
     * edtAmount.
     */
    public String account, LandlineType, duedate, billAmount;
    SweetAlertDialog myProgressDialog;
    /**
     * Filled with one row per displayValues entry; an AsyncTask instance can be executed only
     * once, so rows from another fetch never mix in here.
     */
    ArrayList<ViewBillModel> viewBillModels = new ArrayList<>();
    ViewBillAdapter viewBillAdapter;

    TextView another_TransactionTv;
    EditText edtAmount, edtduedate, edtcustomername;
    Button btnRecharge;
    Activity activity;

    TextInputLayout bill_monthLayout, bill_yearLayout, amountLay, duedateLayout, addressLayout, customernameLayout, biller_trnsaction_idLayout;

    /**
     * All Extra Fill data
     */
    public String pan, aadhar, gst, firmName, district, mobile, address, name, Email, state, Pin;

    public ViewBillTask(Context context, SweetAlertDialog myProgressDialog, String consumerNo, String OperatorCode, String processingCycleUnit,
                        String billparams, String account, String LandlineType, EditText edtAmount, EditText edtduedate, EditText edtcustomername, Button btnRecharge,
                        TextView another_TransactionTv, TextInputLayout amountLay, TextInputLayout duedateLayout, TextInputLayout customernameLayout) {

        this.context = context;
        this.myProgressDialog = myProgressDialog;
        this.consumerNo = consumerNo;
        this.OperatorCode = OperatorCode;
        this.processingCycleUnit = processingCycleUnit;
        this.billparams = billparams;
        this.account = account;
        this.LandlineType = LandlineType;
        this.amountLay = amountLay;
        this.duedateLayout = duedateLayout;
        this.customernameLayout = customernameLayout;

        this.edtAmount = edtAmount;
        this.edtduedate = edtduedate;
        this.edtcustomername = edtcustomername;
        this.btnRecharge = btnRecharge;
        this.another_TransactionTv = another_TransactionTv;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... args) {

        String result = null;
        StringBuffer sb = new StringBuffer();
        InputStream is;
        HttpURLConnection urlConnection = null;
        // The query gets one parameter per stored identifier, with ViewBill=Y always appended; an
        // exception anywhere in this block leaves result as it was at that moment.
        try {
            // Connect to the web service
            URL url = new URL(ServerUtils.ViewBillURL + "&billnumber=" + consumerNo + "&Operator=" + OperatorCode + "&billunit=" + billparams + "&ProcessingCycle=" + processingCycleUnit + "&acno=" + account + "&lt=" + LandlineType + "&ViewBill=Y");

            urlConnection = (HttpURLConnection) url.openConnection();
            // The header value is CommonUtils.type, a space, then the access token, both read when
            // the request is made.
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            is = new BufferedInputStream(urlConnection.getInputStream());
            // Read the BufferedInputStream
            BufferedReader r = new BufferedReader(new InputStreamReader(is));

            String inputLine;
            // readLine strips line breaks, so a multi-line reply is joined into one string; JSON
            // allows line breaks only as whitespace between tokens, so parsing is unaffected.
            while ((inputLine = r.readLine()) != null) {
                sb.append(inputLine);
            }
            result = sb.toString();
            // result is already set here; this second stream is read to its end and its characters
            // are discarded, so an exception at this point still returns the body.
            InputStream in = urlConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);
            int data = isw.read();
            while (data != -1) {
                data = isw.read();
            }
        } catch (Exception e) {
            // A failed connection or an HTTP error status, for which getInputStream throws, lands
            // here before result is set, so null is returned.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                // Disconnect
                urlConnection.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // A null result or a body of exactly {} goes to the connection toast; any other text, even
        // non-JSON, is parsed, and a parse failure ends in the catch block.
        if (result != null && !result.equalsIgnoreCase("{}")) {
            try {
                JSONObject object = new JSONObject(result);

                /**
                 * in 'result' check the status
                 * result  = 0(in success)
                 */

                String resultCode = object.getString("RESULT");

                // Only RESULT equal to 0 counts as success; any other code shows ADDINFO's
                // Message, and a missing RESULT key throws into the catch block.
                if (resultCode.equalsIgnoreCase("0")) {
                    JSONObject addInfo = object.getJSONObject("ADDINFO");

                    /**
                     * 'IsSuccess' "true" means a 'BillInfo' object was fetched,
                     * otherwise ADDINFO carries a String called 'Message'
                     */
                    Status = addInfo.getString("IsSuccess");

                    // Compared ignoring case, so true and TRUE both open the bill dialog; anything
                    // else shows ADDINFO's Message.
                    if (Status.equalsIgnoreCase("true")) {
                        JSONObject JsonInfo = addInfo.getJSONObject("BillInfo");

                        billAmount = JsonInfo.getString("billAmount");

                        JSONArray jsonArray = JsonInfo.getJSONArray("displayValues");
                        // Each displayValues entry becomes one row, so three entries give three
                        // rows; an entry missing label or value throws, leaving earlier rows
                        // collected but no dialog shown.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);

                            String label = object1.getString("label");
                            String value = object1.getString("value");
                            viewBillModels.add(new ViewBillModel(label, value));
                        }

                        // The dialog is built only after every field above has parsed, so a bad
                        // reply never leaves a half-filled dialog on screen.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.view_bill_customer_info_layout);
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                        // With gravity set, these values shift the dialog by 10 and 20 pixels from
                        // the position its gravity gives.
                        wmlp.x = 10;   //x position
                        wmlp.y = 20;   //y position
                        dialog.getWindow().setAttributes(wmlp);
                        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar_cyclic);
                        final ErrorView errorView = (ErrorView) dialog.findViewById(R.id.bestOffer_error_view);
                        ListView listView = (ListView) dialog.findViewById(R.id.customer_detail);

                        Button ok = (Button) dialog.findViewById(R.id.ok);

                        if (myProgressDialog.isShowing())
                            myProgressDialog.dismiss();

                        viewBillAdapter = new ViewBillAdapter(context, viewBillModels, listView);
                        listView.setAdapter(viewBillAdapter);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only tapping OK fills the amount field; closing the dialog
                                // another way, such as with Back, leaves edtAmount unchanged.
                                edtAmount.setText(billAmount);

                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // IsSuccess is not true: ADDINFO is read again for Message, and a missing
                        // Message throws into the catch block.
                        if (myProgressDialog.isShowing())
                            myProgressDialog.dismiss();
                        //  error message will be shown here
                        JSONObject addInfo1 = object.getJSONObject("ADDINFO");
                        String Message = addInfo1.getString("Message");
                        CommonUtils.showFaliedDialog(context, Message);
                    }
                } else {
                    // Non-zero RESULT uses the same Message dialog, so ADDINFO with a Message must
                    // be present even on failure, or the catch block runs instead.
                    if (myProgressDialog.isShowing())
                        myProgressDialog.dismiss();
                    //  error message will be shown here
                    JSONObject addInfo1 = object.getJSONObject("ADDINFO");
                    String Message = addInfo1.getString("Message");
                    CommonUtils.showFaliedDialog(context, Message);
                }
            } catch (JSONException e) {
                // A missing key or malformed JSON is handled like an unusable reply.
                e.printStackTrace();
                myProgressDialog.dismiss();
                Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            myProgressDialog.dismiss();
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
