/*
 * Changes the signed-in user's password through an authenticated form POST and shows the server's
 * wording in a success or error alert. onPreExecute shows a spinner. doInBackground builds the
 * form from a map, sends it with an Authorization header taken from CommonUtils, and reads the
 * body from either the normal or the error stream depending on the status code. A null result,
 * which any exception produces, becomes a connectivity toast. Parsed replies are shown as a
 * success alert only when the text matches one fixed phrase.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordTask extends AsyncTask<String, Void, String> {
    Context context;
    String oldPass, newPass, status;
    /**
     * The map is filled inside doInBackground. Because it is a HashMap, the order of the fields in
     * the sent body is not fixed.
     */
    Map<String, String> postData = new HashMap<>();
    ACProgressFlower progressFlower;
    ProgressDialog progressDialog;

    public ChangePasswordTask(Context context, String oldPass, String newPass, ACProgressFlower progressFlower) {
        this.context = context;
        this.oldPass = oldPass;
        this.newPass = newPass;
        this.progressFlower  = progressFlower;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // A new spinner is built and stored in progressFlower here, replacing the one given to the
        // constructor. onPostExecute dismisses the one built here.
        progressFlower = new ACProgressFlower.Builder(context).direction(100).text("Please wait...").build();
        progressFlower.show();
    }

    @Override
    protected String doInBackground(String... urls) {

        // Declared outside the try so the connection can be disconnected in the finally block.
        String jsonStr = null;
        HttpURLConnection urlConnection = null;

        try {
            postData.put("OldPassword", oldPass);
            postData.put("NewPassword", newPass);
            // The confirmation field always carries the new password, so the two values sent can
            // never differ.
            postData.put("ConfirmPassword", newPass);

            URL url = new URL(ServerUtils.BaseUrl + ServerUtils.ChangePasswordUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            // The header value is CommonUtils.type and CommonUtils.access_token joined by one
            // space, so both must be set before the task runs.
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            if(postData != null) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> field : postData.entrySet()) {
                    // "&" is added only once the builder is non-empty, so it appears between
                    // fields but never in front. Keys are sent as written and only values are
                    // encoded. For example, OldPassword "a b" and NewPassword "c" yield pairs like
                    // "OldPassword=a+b" and "NewPassword=c", in map order.
                    form.append(form.length() > 0 ? "&" : "").append(field.getKey()).append('=')
                            .append(URLEncoder.encode(field.getValue(), "UTF-8"));
                }
                OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
                writer.write(form.toString());
                writer.close();
            }

            // getResponseCode sends the request and waits for the status. Any status other than
            // 200, including other 2xx codes, is read from the error stream so the server's error
            // text still reaches the user.
            int statusCode = urlConnection.getResponseCode();
            if (statusCode == 200) {
                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());

                // The "\\A" delimiter matches only at the start of input, so next() returns the
                // whole stream as one token. An empty body makes next() throw, and the catch below
                // turns that into null.
                jsonStr = new Scanner(inputStream).useDelimiter("\\A").next();

            } else {
                InputStream inputStream = new BufferedInputStream(urlConnection.getErrorStream());

                jsonStr = new Scanner(inputStream).useDelimiter("\\A").next();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Returning null here, rather than a partial body, routes every failure to the toast
            // branch of onPostExecute.
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return  jsonStr;
    }

    @Override
    protected void onPostExecute(String jsonStr) {

        if (jsonStr != null) {
            progressFlower.dismiss();
            JSONObject json1;
            try {
                json1 = new JSONObject(jsonStr);

                // An error status's reply carries its text in "Message".
                status = json1.has("Status") ? json1.getString("Status") : json1.getString("Message");

                // The match ignores case but must cover the whole text. Any other Status or
                // Message, even from a 200 reply, is shown as an error.
                if (status.equalsIgnoreCase("Password Changed Successfully")) {

                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Success!!")
                            .setContentText(status)
                            .show();
                } else {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error!!")
                            .setContentText(status)
                            .show();
                }

            } catch (JSONException e) {

                // The spinner has already been dismissed, and an unparseable reply or one lacking
                // both keys shows no dialog or toast.
                e.printStackTrace();
            }

        } else {
            progressFlower.dismiss();
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }

    }
}
