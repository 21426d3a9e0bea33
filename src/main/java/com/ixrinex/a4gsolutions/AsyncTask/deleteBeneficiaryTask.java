/*
 * Asks the server to delete a beneficiary of the current remitter and, if the server accepts,
 * starts OTP confirmation through the list fragment. The endpoint and reply format depend on
 * CommonUtils.moneyType, either "dmt1" or "dmt2". The remitter id is read from the static
 * New_IMPSActivity.remitterid, so it must be set before execute is called. The caller shows
 * sweetprogressDialog beforehand, and each branch of onPostExecute closes it if it is still
 * showing. The request id taken from the reply is stored in CommonUtils.deleteReqId for the later
 * OTP step.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.New_IMPSActivity;
import com.ixrinex.a4gsolutions.fragment.ImpsListFragment;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class deleteBeneficiaryTask extends AsyncTask<String, Void, String> {
    Context context;
    ProgressDialog progressDialog;
    ImpsListFragment impsListFragment;
    String deleteReqId;
    String currentIfscCode, userMob, beneficiaryCode, retailerId;
    SweetAlertDialog sweetprogressDialog;

    /**
     * The deleteReqId passed here is replaced in onPostExecute by the id from the server reply.
     */
    public deleteBeneficiaryTask(Context context, ImpsListFragment impsListFragment, String userMob, String currentIfscCode, String beneficiaryCode, String deleteReqId, SweetAlertDialog sweetprogressDialog) {
        this.context = context;
        this.impsListFragment = impsListFragment;
        this.currentIfscCode = currentIfscCode;
        this.beneficiaryCode = beneficiaryCode;
        this.deleteReqId = deleteReqId;
        this.userMob = userMob;
        this.sweetprogressDialog = sweetprogressDialog;

    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();


    }


    @Override
    protected String doInBackground(String... strings) {
        String result=null;
        StringBuffer sb = new StringBuffer();
        URL url = null;
        HttpURLConnection urlConnection = null;
        try {
            System.out.println("sfsef-51-"+userMob+"-"+currentIfscCode+"-"+beneficiaryCode);
            // Both branches send the same parameters, with code left empty; only the base URL
            // differs. If moneyType matches neither, url stays null, openConnection throws a
            // NullPointerException that is caught below, and null is returned, so the
            // internet-check toast is shown.
            if(CommonUtils.moneyType.equalsIgnoreCase("dmt1")) {
                url = new URL(ServerUtils.IMPSDeleteRecipient1 + "&mobile=" + userMob + "&ifsc="+currentIfscCode+ "&code=&remitterid=" + New_IMPSActivity.remitterid + "&beneficiaryid=" + beneficiaryCode);
            }
            else if(CommonUtils.moneyType.equalsIgnoreCase("dmt2")) {
                url = new URL(ServerUtils.IMPSDeleteRecipient + "&mobile=" + userMob + "&ifsc="+currentIfscCode+ "&code=&remitterid=" + New_IMPSActivity.remitterid + "&beneficiaryid=" + beneficiaryCode);
            }
            urlConnection = (HttpURLConnection ) url.openConnection();
            urlConnection.setRequestMethod("POST");
            // The header holds the token type and the access token, separated by one space.
            urlConnection.setRequestProperty("Authorization", CommonUtils.type +" "+ CommonUtils.access_token);
            InputStream is = new BufferedInputStream(urlConnection.getInputStream());
            try {

                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String inputLine = "";
                while ((inputLine = br.readLine()) != null)
                    sb.append(inputLine);
                // Lines are joined with no separator. Because getInputStream throws for HTTP error
                // codes, error replies leave result null.
                result = sb.toString();

                // Read through whatever is left on the connection stream
                InputStream in = urlConnection.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);
                // Reads and discards any remaining characters.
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
    protected void onPostExecute(String s) {
        System.out.println("sfsef-50-"+s);
        if(s!=null){
            try {
                JSONObject resultObj=new JSONObject(s);
                // RESULT "1" means the server refused the request; the JSON body is not read any
                // further.
                if(resultObj.getString("RESULT").equalsIgnoreCase("1")){
                    CommonUtils.showFaliedDialog(context,"Sorry!! Request cannot be completed at this time");
                    if(sweetprogressDialog.isShowing()){
                        sweetprogressDialog.dismiss();
                    }
                }else if(CommonUtils.moneyType.equalsIgnoreCase("dmt1")){
                    // For dmt1, ADDINFO is a nested object whose data.otp field is stored as the
                    // request id. OTP entry opens only when that field is "1"; any other value
                    // shows the internet-check toast.
                    JSONObject addInfoObj=resultObj.getJSONObject("ADDINFO");
                    JSONObject dataObj=addInfoObj.getJSONObject("data");
                    deleteReqId = dataObj.getString("otp");
                    CommonUtils.deleteReqId=deleteReqId;
                    if(deleteReqId.equalsIgnoreCase("1")){
                        if(sweetprogressDialog.isShowing()){
                            sweetprogressDialog.dismiss();
                        }
                        impsListFragment.showOTPDialog();
                    }else{
                        if(sweetprogressDialog.isShowing()){
                            sweetprogressDialog.dismiss();
                        }
                        Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
                    }

                }

                else{
                    // For any type other than dmt1, ADDINFO is read with getString and parsed
                    // again. This accepts either a nested object or a string that holds JSON. Its
                    // beneficiaryid becomes the request id used for OTP confirmation.
                    JSONObject addInfoObj = new JSONObject(resultObj.getString("ADDINFO"));
                    deleteReqId = addInfoObj.getString("beneficiaryid");
                    CommonUtils.deleteReqId = deleteReqId;
                    System.out.println("sfsef-50-" + CommonUtils.deleteReqId + "--" + addInfoObj);
                    // The progress dialog is closed before the OTP dialog opens, so the two never
                    // show at the same time.
                    if (sweetprogressDialog.isShowing()) {
                        sweetprogressDialog.dismiss();
                    }
                    impsListFragment.showOTPDialog();
                }



            } catch (JSONException e) {
                // Malformed or unexpected replies end here. The progress dialog closes and the
                // request is reported as not completed.
                e.printStackTrace();
                Log.d("VERIFYING EXCEPTION", "onResponse: "+e.toString());
                CommonUtils.showFaliedDialog(context,"Sorry!! Request cannot be completed at this time");
                if(sweetprogressDialog.isShowing()){
                    sweetprogressDialog.dismiss();
                }
            }

        }else{
            // A null reply comes from a network or HTTP failure, or from an unknown moneyType.
            if(sweetprogressDialog.isShowing()){
                sweetprogressDialog.dismiss();
            }
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
