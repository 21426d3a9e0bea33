/*
 * Sends the user's PAN number to the server and reports the outcome in a dialog. doInBackground
 * builds a POST that carries its parameters in the query string with no request body, and returns
 * the raw reply or null. onPostExecute reads RESULT and ADDINFO from the JSON reply. The user id
 * and token come from CommonUtils statics, and no progress indicator is shown.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class UpdatePancardTask extends AsyncTask<String, Void, String> {

    Context context;
    Dialog dialog;
    Activity activity;
    String reatailerPan;

    public UpdatePancardTask(Context context, String reatailerPan) {
        this.context = context;
        this.reatailerPan = reatailerPan;
    }

    @Override
    protected String doInBackground(String... strings) {
        String jsonStr = null;
        URL url;
        StringBuffer sb = new StringBuffer();
        HttpURLConnection urlConnection = null;
        try {
            // The PAN is URL-encoded as UTF-8 so spaces or symbols stay inside their parameter; a
            // null PAN becomes the text "null" through String.valueOf before encoding.
            url = new URL(ServerUtils.UpdatePanCardUrl + "&RetailerId=" + CommonUtils.userId + "&pan_no=" + URLEncoder.encode(String.valueOf(reatailerPan), "UTF-8"));
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            // Asking for the input stream is what connects, sends the POST and waits for the
            // reply.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String inputLine;
            while ((inputLine = br.readLine()) != null) {
                sb.append(inputLine);
            }
            jsonStr = sb.toString();
            InputStream responseInputStream = urlConnection.getInputStream();
            InputStreamReader responseReader = new InputStreamReader(responseInputStream);
            int ch;
            for (ch = responseReader.read(); ch != -1; ch = responseReader.read()) {

            }
        } catch (Exception e) {
            // Any exception, including an HTTP error status, leaves jsonStr null and leads to the
            // connectivity toast.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return jsonStr;
    }

    @Override
    protected void onPostExecute(String result) {
        System.out.println("sfsef-141-" + result);
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String resultCode = jsonObject.getString("RESULT");
                // RESULT "1" (in any case) counts as failure; every other value, empty included,
                // shows the success dialog with the server's ADDINFO text.
                if (resultCode.equalsIgnoreCase("1")) {
                    CommonUtils.showFaliedDialog(context, jsonObject.getString("ADDINFO"));
                } else {
                    CommonUtils.showSuccessDialog(context, jsonObject.getString("ADDINFO"));
                }
            } catch (Exception e) {
                // A reply that is not JSON or lacks RESULT or ADDINFO is only logged, and the user
                // sees nothing.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }

    }
}
