/*
 * Sends a form-encoded POST with the account credentials, the previous IMEI and the IMEI currently
 * held in CommonUtils.IMEI, then reports the server's "MSG" reply. onPreExecute shows a blocking
 * progress dialog on the UI thread. doInBackground performs the exchange off the UI thread and
 * returns the raw reply text. onPostExecute dismisses the dialog on every path and turns the reply
 * into a success dialog, a failure dialog or a connectivity toast.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.ProgressDialog;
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
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeIMEITask extends AsyncTask<String, Void, String> {

    Context context;
    String username, password, oldImei, unusedString, status;
    ProgressDialog progressDialog;

    /**
     * The progress dialog must be non-null, because onPreExecute and both branches of
     * onPostExecute call it without a check.
     */
    public ChangeIMEITask(Context context, String username, String password, String oldImei, ProgressDialog progressDialog) {
        this.context = context;
        this.username = username;
        this.password = password;
        this.oldImei = oldImei;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        // The user cannot dismiss the dialog, so it stays up until one of the dismiss calls in
        // onPostExecute runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The varargs passed to execute are ignored; the endpoint is always ServerUtils.MainUrl joined
     * with ServerUtils.ChangeIMEIUrl.
     */
    @Override
    protected String doInBackground(String... urls) {

        // Declared outside the try so the connection can be disconnected in the finally block.
        String jsonStr = null;
        HttpURLConnection urlConnection = null;
        StringBuffer buffer = new StringBuffer();
        BufferedReader reader = null;

        try {
            URL url = new URL(ServerUtils.MainUrl + ServerUtils.ChangeIMEIUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
            // Each value is UTF-8 URL-encoded, so a password such as "a&b" is sent as "a%26b" and
            // cannot split the form. The new IMEI is read from CommonUtils.IMEI only at this
            // moment. A null value makes URLEncoder.encode throw, and the catch below handles it.
            writer.write("ud=" + URLEncoder.encode(username, "UTF-8") + "&pd=" + URLEncoder.encode(password, "UTF-8")
                    + "&im=" + URLEncoder.encode(oldImei, "UTF-8") + "&nim=" + URLEncoder.encode(CommonUtils.IMEI, "UTF-8"));
            // Closing the writer flushes the request body before getInputStream waits for the
            // response.
            writer.close();

            InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators; the JSON still parses because line breaks
                // are only whitespace to it.
                buffer.append(line);
            }

            jsonStr = buffer.toString();


            InputStream in = urlConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);

            int data = isw.read();
            while (data != -1) {
                data = isw.read();
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return jsonStr;
    }

    @Override
    protected void onPostExecute(String jsonStr) {
        if (jsonStr != null) {

            progressDialog.dismiss();
            JSONObject json1;
            try {
                json1 = new JSONObject(jsonStr);
                status = json1.getString("MSG");

                // Only these two MSG values, compared case-insensitively, produce a dialog. Any
                // other MSG just closes the progress dialog.
                if (status.equalsIgnoreCase("Update Success")) {
                    CommonUtils.showSuccessDialog(context, status);
                } else if (status.equalsIgnoreCase("Update Failed")) {
                    CommonUtils.showFaliedDialog(context, status);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that is not JSON, or that has no "MSG" key, gets the same toast as a
                // network failure.
                Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            }
        } else {

            progressDialog.dismiss();
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
