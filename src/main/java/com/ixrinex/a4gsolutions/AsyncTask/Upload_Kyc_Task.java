/*
 * Uploads one KYC document for the current user as a JSON POST and shows the server's verdict.
 * onPreExecute builds and shows a flower progress indicator. doInBackground sends the user id,
 * document id, PAN, file name and file content. onPostExecute closes the indicator and shows a
 * success or failure dialog from RESULT and ADDINFO. The user id and token come from CommonUtils
 * statics.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.utils.HttpClientUtils;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Upload_Kyc_Task extends AsyncTask<String, Void, String> {
    /**
     * Built once per task instance and closed in doInBackground's finally block, so it serves
     * exactly one request.
     */
    private HttpClient httpClient = HttpClientBuilder.create().build();
    Context context;
    ProgressDialog progressDialog;
    String reatailerPan;
    String doc_id;
    String pan, filename, image;
    ACProgressFlower progressFlower;

    /**
     * doc_id, filename and image are trimmed, so a null in any of them throws NullPointerException
     * here; the PAN is kept untrimmed.
     */
    public Upload_Kyc_Task(FragmentActivity activity, ACProgressFlower progressFlower, String doc_id, String reatailerPan, String filename, String image) {
        this.context = activity;
        this.doc_id = doc_id.trim();
        this.pan = reatailerPan;
        this.filename = filename.trim();
        this.image = image.trim();
        this.progressFlower = progressFlower;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        // Replaces the indicator passed to the constructor; only this new one is dismissed in
        // onPostExecute.
        progressFlower = new ACProgressFlower.Builder(context)
                .direction(100)
                .text("Please wait...")
                .build();
        progressFlower.show();

    }

    @Override
    protected String doInBackground(String... strings) {
        HttpPost clientPost = new HttpPost(ServerUtils.Upload_kyc_url);
        JSONObject authObject = new JSONObject();
        clientPost.addHeader("Content-Type", "application/json");
        clientPost.addHeader("Accept", "application/json");
        clientPost.addHeader("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
        JSONObject reply = null;
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            authObject.put("RetailerId", CommonUtils.userId);
            authObject.put("DocId", doc_id);
            authObject.put("pan_no", pan);
            authObject.put("filename", filename);
            // The image string is sent unchanged under Base64content, so the whole file travels
            // inside this one JSON body.
            authObject.put("Base64content", image);
            // UTF-8, so a file name in any script reaches the server unchanged.
            StringEntity se = new StringEntity(authObject.toString(), "UTF-8");
            clientPost.setEntity(se);
            HttpResponse response = httpClient.execute(clientPost);
            // The body is read whatever the status code, so a reply that is not JSON fails in the
            // JSONObject constructor and leaves reply null.
            String jsonResult = EntityUtils.toString(response.getEntity());
            reply = new JSONObject(jsonResult);
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            HttpClientUtils.closeQuietly(httpClient);
        }
        // On failure this returns the text "null", not null. onPostExecute therefore still enters
        // its try block, where parsing that text throws and the failure message is shown.
        return String.valueOf(reply);
    }

    @Override
    protected void onPostExecute(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (result != null) {
            try {
                // Dismissed before parsing, so the indicator closes on the success path and on the
                // failure path alike.
                progressFlower.dismiss();
                JSONObject jsonObject = new JSONObject(result);
                String resultCode = jsonObject.getString("RESULT");
                // RESULT "1" (in any case) means failure; any other value shows the success dialog
                // with ADDINFO.
                if (resultCode.equalsIgnoreCase("1")) {
                    CommonUtils.showFaliedDialog(context, jsonObject.getString("ADDINFO"));
                } else {
                    CommonUtils.showSuccessDialog(context, jsonObject.getString("ADDINFO"));
                }
            } catch (Exception e) {
                // Reached for the "null" text, a body that is not JSON, or a missing key, and
                // shows the connectivity toast.
                e.printStackTrace();
                Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
