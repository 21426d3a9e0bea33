/*
 * Submits the OTP entered while adding a beneficiary and, when the server reports success, goes on
 * to SendMobileTask. The endpoint is chosen by CommonUtils.moneyType, and the remitter id comes
 * from the static New_IMPSActivity.remitterid. On RESULT "1", an error alert opens; its confirm
 * button swaps a new ImpsListFragment into root_frag, which needs context to be a
 * New_IMPSActivity. A statuscode of "TXN" hides the OTP prompt and starts SendMobileTask with the
 * stored mobile, lists, IFSC code, dialog and fragment. The caller shows sweetProgress beforehand,
 * and each outcome closes it.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.New_IMPSActivity;
import com.ixrinex.a4gsolutions.fragment.ImpsAddRecipientFragment;
import com.ixrinex.a4gsolutions.fragment.ImpsListFragment;
import com.ixrinex.a4gsolutions.model.BeneficiaryHolder;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class sendOTP extends AsyncTask<String, Void, String> {
    Context context;

    TextView enterOTPTv;
    /**
     * add is fixed at "add" and is always sent as the Action parameter.
     */
    String status, userMob, otp, add = "add", impsReqId;
    SweetAlertDialog sweetProgress, updatedialog;
    ImpsAddRecipientFragment impsAddRecipientFragment;
    ArrayList<BeneficiaryHolder> beneficiaryList;
    ArrayList<String> beneficiaryCodeList;

    String ifscCode;
    ProgressDialog progressDialog;

    /**
     * beneficiaryList, beneficiaryCodeList, ifscCode, updatedialog and impsAddRecipientFragment
     * are not used here; they are only passed on to SendMobileTask.
     */
    public sendOTP(Context context, SweetAlertDialog sweetProgress, String impsReqId, TextView enterOTPTv, String userMob,
                   String otp, ArrayList<BeneficiaryHolder> beneficiaryList, ArrayList<String> beneficiaryCodeList, String ifscCode,
                   SweetAlertDialog updatedialog, ImpsAddRecipientFragment impsAddRecipientFragment) {
        this.context = context;
        this.sweetProgress = sweetProgress;
        this.impsReqId = impsReqId;
        this.enterOTPTv = enterOTPTv;
        this.otp = otp;
        this.userMob = userMob;
        this.beneficiaryList = beneficiaryList;
        this.beneficiaryCodeList = beneficiaryCodeList;
        this.ifscCode = ifscCode;
        this.updatedialog = updatedialog;
        this.impsAddRecipientFragment = impsAddRecipientFragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        StringBuffer sb = new StringBuffer();
        URL url = null;
        HttpURLConnection urlConnection = null;
        try {
            if (CommonUtils.moneyType.equalsIgnoreCase("dmt1")) {
                // The same impsReqId is sent as both RequestId and beneficiaryid, so the OTP is
                // checked against that single id. If moneyType matches neither value, url stays
                // null, the request fails, and null is returned.
                url = new URL(ServerUtils.IMPSSendOTPURL1 + "&Mobile=" + userMob + "&OTP=" + otp + "&RequestId=" + impsReqId + "&beneficiaryid=" + impsReqId + "&Action=" + add + "&remitterid=" + New_IMPSActivity.remitterid);
            } else if (CommonUtils.moneyType.equalsIgnoreCase("dmt2")) {
                url = new URL(ServerUtils.IMPSSendOTPURL + "&Mobile=" + userMob + "&OTP=" + otp + "&RequestId=" + impsReqId + "&beneficiaryid=" + impsReqId + "&Action=" + add + "&remitterid=" + New_IMPSActivity.remitterid);
            }
            urlConnection = (HttpURLConnection ) url.openConnection();
            urlConnection.setRequestMethod("POST");
            // The token type and the access token are sent joined by one space.
            urlConnection.setRequestProperty("Authorization", CommonUtils.type +" "+ CommonUtils.access_token);
            InputStream is = new BufferedInputStream(urlConnection.getInputStream());
            try {

                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String inputLine = "";
                while ((inputLine = br.readLine()) != null)
                    sb.append(inputLine);
                // Lines are joined with no separator. For HTTP error codes getInputStream throws,
                // so result stays null.
                result = sb.toString();

                // Read through whatever is left on the connection stream
                InputStream in = urlConnection.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);
                // Drains the remaining characters and discards them.
                int data = isw.read();
                while (data != -1) {
                    data = isw.read();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();

        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        System.out.println("sfsef-1-" + result);
        if (result != null) {

            try {
                JSONObject resultobj = new JSONObject(result);
                // On RESULT "1", ADDINFO is a plain message string shown in the error alert, not
                // an object.
                if (resultobj.getString("RESULT").equalsIgnoreCase("1")) {
                    String sendOTPMessage = resultobj.getString("ADDINFO");
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("ERROR!!")
                            .setContentText(sendOTPMessage)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // The cast throws ClassCastException if context is not a
                                    // New_IMPSActivity. The replace call discards whatever
                                    // fragment is in root_frag, which returns the user to the
                                    // beneficiary list.
                                    FragmentManager fm = ((New_IMPSActivity) context).getSupportFragmentManager();
                                    ImpsListFragment imps = new ImpsListFragment();
                                    fm.beginTransaction().replace(R.id.root_frag, imps, null).commit();
                                    sweetAlertDialog.dismiss();
                                }
                            }).show();

                    sweetProgress.dismiss();
                } else {
                    // On any other RESULT, ADDINFO must be an object with statuscode and status
                    // keys; if either is missing, a JSONException is raised.
                    JSONObject addInfoObj = resultobj.getJSONObject("ADDINFO");
                    String sendOTPResponse = addInfoObj.getString("statuscode");
                    String sendOTPMessage = addInfoObj.getString("status");

                    // Only "TXN", in any letter case, counts as verified; every other status code
                    // shows the server's status text as a failure.
                    if (sendOTPResponse.equalsIgnoreCase("TXN")) {
                        Log.d("VOLLEY OTP VERIFIED", sendOTPResponse);
                        sweetProgress.dismiss();
                        // Hides the OTP prompt so it is not shown during the follow-up request.
                        if (enterOTPTv.getVisibility() == View.VISIBLE) {
                            enterOTPTv.setVisibility(View.INVISIBLE);
                        }
                        SendMobileTask sendMobileTask = new SendMobileTask(context, userMob, beneficiaryList,
                                beneficiaryCodeList, ifscCode, updatedialog, impsAddRecipientFragment);
                        // SendMobileTask is started from the UI thread, so it runs only after this
                        // verification has succeeded.
                        sendMobileTask.execute();
                    } else {
                        sweetProgress.dismiss();
                        CommonUtils.showFaliedDialog(context, sendOTPMessage);
                        Log.d("VOLLEY SENDOTP RESPONSE", sendOTPResponse + sendOTPMessage);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed reply closes the progress dialog without showing any message.
                if(sweetProgress!=null){
                    sweetProgress.dismiss();
                }
            }
        } else {
            // A null result means the network or HTTP request failed, or moneyType was unknown.
            if(sweetProgress.isShowing()){
                sweetProgress.dismiss();
            }
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
