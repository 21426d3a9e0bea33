/*
 * Fetches the slab names available to the signed-in user and fills a spinner with them.
 * onPreExecute shows the supplied progress dialog. doInBackground picks an endpoint by role and
 * returns the raw response text, or null on failure. onPostExecute closes the dialog, parses the
 * names into slablist and binds them to the spinner. Role, user id and token come from shared
 * static fields in CommonUtils, so they must be set before execute is called; picking an item
 * later stores the chosen name in retailerCode.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlabTask extends AsyncTask<String, Void, String> {

    /**
     * retailerCode holds the slab name last picked in the spinner and stays null until a selection
     * event fires; slabName is not written by this class.
     */
    public String retailerCode, slabName;
    /**
     * Filled in onPostExecute with one entry per slab object, in response order; the spinner
     * listener reads it by position.
     */
    public String[] slablist;
    ProgressDialog progressDialog;
    ArrayAdapter<String> slabAdapter;
    Spinner slabSpinner;
    Context context;

    public SlabTask(Context context, ProgressDialog progressDialog, ArrayAdapter<String> slabAdapter, Spinner slabSpinner) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.slabAdapter = slabAdapter;
        this.slabSpinner = slabSpinner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Non-cancelable, so the user cannot close it while the request runs; only onPostExecute
        // dismisses it.
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... args) {
        String result = null;
        URL url;
        StringBuffer sb = new StringBuffer();
        HttpURLConnection urlConnection = null;
        try {
            // Master accounts are queried by masterid and every other role by dealerId, both using
            // CommonUtils.userId.
            if (CommonUtils.role.equalsIgnoreCase("master")) {
                url = new URL(ServerUtils.MainUrl + ServerUtils.MasterDealerSlabDetailsUrl + "&masterid=" + CommonUtils.userId);
            } else {
                url = new URL(ServerUtils.MainUrl + ServerUtils.DealerRetaikerSlabListUrl + "&dealerId=" + CommonUtils.userId);
            }
            urlConnection = (HttpURLConnection) url.openConnection();
            // The header value is the token type, one space, then the access token.
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String inputLine;
            // Lines are joined without separators, which does not change the meaning of a JSON
            // body because raw line breaks can only sit between tokens.
            while ((inputLine = br.readLine()) != null) {
                sb.append(inputLine);
            }
            result = sb.toString();
            InputStream responseInputStream = urlConnection.getInputStream();
            InputStreamReader responseReader = new InputStreamReader(responseInputStream);
            int ch;
            for (ch = responseReader.read(); ch != -1; ch = responseReader.read()) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        String slab;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Null means the request failed; a body that parses badly is only logged, with no toast,
        // and the spinner keeps its old adapter.
        if (result != null) {
            try {
                if (CommonUtils.role.equalsIgnoreCase("master")) {
                    // Master replies are a top-level array, e.g.
                    // [{"SlabName":"A"},{"SlabName":"B"}] gives slablist {"A","B"}.
                    JSONArray jsonArray = new JSONArray(result);
                    slablist = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        slab = jsonObject.getString("SlabName");
                        slablist[i] = slab;
                    }
                } else {
                    JSONObject jsonObject = new JSONObject(result);
                    // Other roles get an object whose SlabName entry holds the list; it is read as
                    // text and parsed a second time, so either a nested array or a string
                    // containing one works.
                    slab = jsonObject.getString("SlabName");
                    JSONArray jsonarray = new JSONArray(slab);
                    slablist = new String[jsonarray.length()];
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject1 = jsonarray.getJSONObject(i);
                        slab = jsonObject1.getString("SlabName");
                        slablist[i] = slab;
                        if (slab.equalsIgnoreCase("")) {
                            slab = "";
                            slablist[i] = slab;
                        } else {
                            slablist[i] = slab;
                        }
                    }
                }
                // A new adapter replaces the one passed to the constructor, so the caller's
                // adapter reference does not receive these items.
                slabAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, slablist);
                slabAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                slabSpinner.setAdapter(slabAdapter);
                slabSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // position comes from the adapter built over slablist, so it always
                        // indexes within the array.
                        retailerCode = slablist[position];
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_LONG).show();
        }
    }
}
