/*
 * Posts a wallet-to-bank request with the stored amount and wallet type to the server's
 * AddWalletToBankRequest endpoint and shows the outcome in an alert. onPreExecute shows the
 * caller's progress dialog on the UI thread. doInBackground sends the authorised POST and returns
 * the raw reply body, or null on any failure. onPostExecute closes the dialog and parses the reply
 * as JSON. The values passed to execute are not read.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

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

public class WalletUnloadTask extends AsyncTask<String ,Void,String> {
     /**
      * Both values come from the constructor and are appended to the query string exactly as
      * given.
      */
     String amount,walletType;
    ProgressDialog progressDialog;
    Context context;

    public WalletUnloadTask(Context context, ProgressDialog progressDialog,String amount, String walletType) {
        this.context=context;
        this.progressDialog=progressDialog;
        this.amount=amount;
        this.walletType=walletType;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the back key cannot close the dialog; only onPostExecute dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    protected String doInBackground(String... voids) {
       // Stays null unless the whole body is read. HttpURLConnection.getInputStream throws for 4xx
       // and 5xx status codes, so error replies also end as null.
       String result=null;
        StringBuffer sb = new StringBuffer();
        URL url = null;
        HttpURLConnection urlConnection = null;
        try {
            url = new URL(ServerUtils.MainUrl+"api/data/AddWalletToBankRequest?Amount="+amount+"&Type="+walletType);
            urlConnection = (HttpURLConnection ) url.openConnection();
            urlConnection.setRequestMethod("POST");
            // The header value is the token type, one space, then the access token, both read from
            // shared static fields in CommonUtils.
            urlConnection.setRequestProperty("Authorization", CommonUtils.type +" "+ CommonUtils.access_token);
            InputStream is = new BufferedInputStream(urlConnection.getInputStream());
            try {

                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String inputLine = "";
                // Lines are joined with no separator, so any line breaks in the body are lost; a
                // JSON reply still parses.
                while ((inputLine = br.readLine()) != null)
                    sb.append(inputLine);
                result = sb.toString();

            // Read through whatever is left on the connection stream
            InputStream in = urlConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);
            // Each character read is discarded; this loop only drains the stream.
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
        String msg = "";
        // A null result means the request failed, so only a non-null body is parsed.
        if (result != null) {

            progressDialog.dismiss();
            try {
                JSONObject jsonObject =new JSONObject(result);
                // The check is case-insensitive, so "success" or "SUCCESS" also count; any other
                // value shows the server's Message in an error alert.
                if (jsonObject.getString("Response").equalsIgnoreCase("Success"))
                {
                    msg=jsonObject.getString("Message");
                    SweetAlertDialog sweetAlertDialog=new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                    sweetAlertDialog.setContentText(msg)
                            .setTitleText("Success!!")
                            .show();
                }
                else {
                    progressDialog.dismiss();
                    msg=jsonObject.getString("Message");

                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                    sweetAlertDialog.setContentText(msg)
                            .setTitleText("Failed!!")
                            .show();
                }

            } catch (JSONException e) {
                // A reply that is not valid JSON, or has no Response or Message key, ends here.
                // The progress dialog is already closed at this point and no alert is shown.
                e.printStackTrace();
            }
        } else {
            // Any network or HTTP error arrives here as null and is reported with a generic toast.
            progressDialog.dismiss();
            Toast.makeText(context, "Connection Problem!!Please try After some Time..", Toast.LENGTH_SHORT).show();

        }
    }
}
