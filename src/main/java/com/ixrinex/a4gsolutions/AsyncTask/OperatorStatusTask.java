/*
 * Builds the status URL from the signed-in role and opens an HttpURLConnection with the stored
 * Authorization token. On the background thread it reads the whole body into one string, returning
 * null on any failure. The main thread then hides the progress flower, turns the "Report" array
 * into StatusModel rows and sets a new OperatorStatusAdapter on the expandable list, or shows the
 * connection toast when the body is null. CommonUtils.role, userId, type and access_token must be
 * set before it runs.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.ExpandableListView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.adapter.OperatorStatusAdapter;
import com.ixrinex.a4gsolutions.adapter.StatusModel;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the status of the operators of one category (optName: Prepaid, Utility, Money, Pancard or
 * AEPS) into the expandable list. A dealer asks for its operators with commission and status, any
 * other role for the retailer's blocked/unblocked list.
 */
public class OperatorStatusTask extends AsyncTask<String, Void, String> {
    Context context;
    ACProgressFlower progressFlower;
    OperatorStatusAdapter adapter;
    ExpandableListView listView;
    FragmentActivity activity;
    /**
     * Sent as OptType, so it picks which category's operators the backend returns.
     */
    String optName;

    public OperatorStatusTask(Context context, ACProgressFlower progressFlower, OperatorStatusAdapter adapter, ExpandableListView listView, FragmentActivity activity, String optName) {
        this.context = context;
        this.progressFlower = progressFlower;
        this.adapter = adapter;
        this.listView = listView;
        this.activity = activity;
        this.optName = optName;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressFlower.show();
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        StringBuffer sb = new StringBuffer();
        HttpURLConnection urlConnection = null;
        try {
            // Only the role Dealer, ignoring case, uses the dealer URL with a dlmid parameter;
            // every other role goes to the retailer URL with remid.
            String link = CommonUtils.role.equalsIgnoreCase("Dealer") ? ServerUtils.DealerOperatorStatusUrl + "dlmid=" : ServerUtils.RetailerOperatorStatus + "remid=";
            URL url = new URL(ServerUtils.MainUrl + link + CommonUtils.userId + "&OptType=" + optName);
            urlConnection = (HttpURLConnection) url.openConnection();
            // The header joins the token type and the access token with one space, e.g. type
            // Bearer and token abc give "Bearer abc".
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            BufferedReader br = new BufferedReader(new InputStreamReader(new BufferedInputStream(urlConnection.getInputStream())));
            String inputLine;
            // Lines are joined without their line breaks, which leaves a JSON body intact.
            while ((inputLine = br.readLine()) != null) {
                sb.append(inputLine);
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is closed on success and on failure alike.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        progressFlower.dismiss();
        // Null here means the request threw, not that there were no operators; an empty Report
        // array still sets an empty adapter.
        if (result != null) {
            try {
                JSONArray jsonArray = new JSONObject(result).getJSONArray("Report");
                ArrayList<StatusModel> statusModels = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    statusModels.add(new StatusModel(object.getString("Status"), object.getString("OperatorName"), object.getString("OperatorCode")));
                }
                // The adapter field is replaced, so the object passed to the constructor is no
                // longer the one on screen.
                adapter = new OperatorStatusAdapter(activity, statusModels);
                listView.setAdapter(adapter);
            } catch (JSONException e) {
                // A reply without Report, or a row missing a field, leaves the previous adapter in
                // place.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
