/*
 * Submits the old and new PIN to an authenticated endpoint and shows whatever "Message" the server
 * returns. doInBackground posts the two URL-encoded values with the Authorization header from
 * CommonUtils and returns the reply text, or null if an exception is thrown first. The task never
 * shows the progress dialog itself; onPostExecute only dismisses it when one was passed in, then
 * shows the message or a connectivity toast.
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

public class ChangePinTask extends AsyncTask<String, Void, String> {
    Context context;
    /**
     * oldPass and newPass hold the PIN values given to the constructor.
     */
    String oldPass, newPass, status;
    ProgressDialog progressDialog;

    public ChangePinTask(Context context, String oldPin, String newPin, ProgressDialog progressDialog) {
        this.context = context;
        this.oldPass = oldPin;
        this.newPass = newPin;
        this.progressDialog = progressDialog;
    }

    @Override
    protected String doInBackground(String... urls) {

        // Declared outside the try so the connection can be disconnected in the finally block.
        String jsonStr = null;
        HttpURLConnection urlConnection = null;
        StringBuffer buffer = new StringBuffer();
        BufferedReader reader = null;

        try {
            URL url = new URL(ServerUtils.BaseUrl + ServerUtils.ChangePINUrl);
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestMethod("POST");
            // As in the other authenticated calls, CommonUtils.type and CommonUtils.access_token
            // must be set before execute, separated by a single space.
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            urlConnection.setDoOutput(true);
            OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
            // Both PINs are UTF-8 URL-encoded. A null PIN throws inside encode, which the catch
            // below turns into a null result.
            writer.write("OldPIN=" + URLEncoder.encode(oldPass, "UTF-8") + "&NewPIN=" + URLEncoder.encode(newPass, "UTF-8"));
            writer.close();

            // getInputStream throws on HTTP error statuses, so an error reply's body is not read.
            // The task then returns null, and the user sees the connectivity toast.
            InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            while ((line = reader.readLine()) != null) {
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
        // The dialog is optional for this task, hence the null check before dismissing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (jsonStr != null) {

            JSONObject json1;
            try {
                json1 = new JSONObject(jsonStr);
                // A reply without "Message" throws JSONException and is reported with the
                // connectivity toast.
                status = json1.getString("Message");

                // The message is shown as-is whether it reports success or failure; this task does
                // not inspect its wording.
                CommonUtils.showMessage(context, status);

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            }

        } else {

            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
