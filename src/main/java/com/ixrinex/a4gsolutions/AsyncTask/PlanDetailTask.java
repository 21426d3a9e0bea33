/*
 * Loads the recharge plans for one operator and circle and shows them in listView, grouped by
 * category. The constructor URL-encodes the operator and circle names and keeps the views the
 * adapter needs. doInBackground POSTs the query with the session token and returns the raw body,
 * or null on any exception. onPostExecute parses up to seven category arrays under
 * Response.records into seven PlanDetailModel lists. It passes all of them in a fixed order,
 * together with edtAmount, dialog, planName and errorView, to one PlanDetailAdapter. Failures make
 * errorView visible, and a missing body also shows a toast.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.ixrinex.a4gsolutions.adapter.PlanDetailAdapter;
import com.ixrinex.a4gsolutions.model.PlanDetailModel;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

public class PlanDetailTask extends AsyncTask<String, Void, String> {
    Activity activity;
    ProgressDialog progressDialog;
    String operatorName;
    ListView listView;
    PlanDetailAdapter planDetailAdapter;
    /**
     * The seven lists hold, in order, FULLTT, TOPUP, 3G/4G, 2G, SMS, Romaing and COMBO plans. The
     * adapter receives them by position in that order, so reordering either side mismatches the
     * categories.
     */
    ArrayList<PlanDetailModel> planDetailModels = new ArrayList<>();
    ArrayList<PlanDetailModel> planDetailModels1 = new ArrayList<>();
    ArrayList<PlanDetailModel> planDetailModels2 = new ArrayList<>();
    ArrayList<PlanDetailModel> planDetailModels3 = new ArrayList<>();
    ArrayList<PlanDetailModel> planDetailModels4 = new ArrayList<>();
    ArrayList<PlanDetailModel> planDetailModels5 = new ArrayList<>();
    ArrayList<PlanDetailModel> planDetailModels6 = new ArrayList<>();
    /**
     * Each array stays null when its key is absent from records; the null checks below use this to
     * skip that category.
     */
    JSONArray FULLTT,TOPUP,COMBO,Romaing,TwoG,SMS,ThreeG;
    String circle_name;
    EditText edtAmount;
    Dialog dialog;
    String planName;
    ErrorView errorView;


    public PlanDetailTask(FragmentActivity activity, ProgressDialog progressDialog,
                          String operatorName, ListView listView, PlanDetailAdapter planDetailAdapter,
                          String circle_name, String planName,Dialog dialog
            ,EditText edtAmount,ErrorView errorView) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        // Both names are encoded for the query string, e.g. "Delhi NCR" becomes "Delhi%20NCR".
        this.operatorName = Uri.encode(operatorName);
        this.listView = listView;
        this.planDetailAdapter = planDetailAdapter;
        this.circle_name=Uri.encode(circle_name);
        // planName is not sent to the server; it only goes to the adapter, together with dialog
        // and edtAmount.
        this.planName=planName;
        this.dialog=dialog;
        this.edtAmount=edtAmount;
        this.errorView=errorView;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... strings) {

    StringBuffer stringBuffer = new StringBuffer();
    String result = null;
    HttpURLConnection urlConnection = null;
    try {

        // PlanDetailUrl must already end where the query starts, because optname is appended
        // directly. The name parameter is sent empty.
        URL url = new URL(ServerUtils.PlanDetailUrl + "optname=" + operatorName +
                "&circlename=" + circle_name + "&name=&type=mobile");

        urlConnection=(HttpURLConnection)url.openConnection();
        urlConnection.setRequestMethod("POST");
        // The header is built from the static session values in CommonUtils, which must be set
        // before execute is called.
        urlConnection.setRequestProperty("Authorization",CommonUtils.type + " " + CommonUtils.access_token);

        InputStream inputStream=new BufferedInputStream(urlConnection.getInputStream());

        BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(inputStream));

        String breakLine;
        // The body is collected as one line without line breaks, which does not affect the JSON
        // parse in onPostExecute.
        while ((breakLine=bufferedReader.readLine())!=null){
            stringBuffer.append(breakLine);
        }
        result=stringBuffer.toString();
        InputStream responseBody = urlConnection.getInputStream();
        InputStreamReader responseBodyReader =
                new InputStreamReader(responseBody);
        int data  = responseBodyReader.read();

        while(data != -1){
             data = responseBodyReader.read();
        }

    }catch (Exception e){
        e.printStackTrace();
    }finally {
        // The connection is released on every path, including when getInputStream throws on an
        // error response.
        if (urlConnection!=null){
            urlConnection.disconnect();
        }
    }

    return result;
    }

    @Override
    protected void onPostExecute(String s) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                String status = jsonObject.getString("status");
                // Any status other than SUCCESS, compared ignoring case, shows errorView. Control
                // still falls through to build an adapter over the empty lists.
                if (status.equalsIgnoreCase("SUCCESS")) {
                    // A missing Response or records object throws here, and the catch below skips
                    // every category.
                    JSONObject jsonObject1=jsonObject.getJSONObject("Response");
                    JSONObject Record=jsonObject1.getJSONObject("records");

                    // Each key is fetched in its own try, so a missing category only leaves its
                    // array null and the rest still load. Keys must match the response exactly,
                    // such as 3G/4G and Romaing.
                    try {
                        FULLTT=Record.getJSONArray("FULLTT");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        TOPUP=Record.getJSONArray("TOPUP");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                       ThreeG=Record.getJSONArray("3G/4G");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        TwoG=Record.getJSONArray("2G");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                       SMS=Record.getJSONArray("SMS");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        Romaing=Record.getJSONArray("Romaing");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        COMBO=Record.getJSONArray("COMBO");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Every category maps its entries the same way: rs becomes price, desc becomes
                    // detail, last_update becomes the third constructor argument and validity the
                    // fourth. A missing field in any entry throws, and the outer catch then skips
                    // every remaining category.
                    if (FULLTT!=null) {
                        for (int i = 0; i < FULLTT.length(); i++) {
                            JSONObject j1 = FULLTT.getJSONObject(i);
                            String price = j1.getString("rs");
                            String detail = j1.getString("desc");
                            String Talktime = j1.getString("last_update");
                            String Validity = j1.getString("validity");
                            planDetailModels.add(new PlanDetailModel(price, detail, Talktime, Validity));
                        }
                    }
                    if (TOPUP!=null){
                        for (int i=0;i<TOPUP.length();i++){
                            JSONObject j1 = TOPUP.getJSONObject(i);
                            String price = j1.getString("rs");
                            String detail = j1.getString("desc");
                            String Talktime = j1.getString("last_update");
                            String Validity = j1.getString("validity");
                            planDetailModels1.add(new PlanDetailModel(price, detail, Talktime, Validity));
                        }
                    }
                    if (ThreeG!=null){
                        for (int i=0;i<ThreeG.length();i++){
                            JSONObject j1 = ThreeG.getJSONObject(i);
                            String price = j1.getString("rs");
                            String detail = j1.getString("desc");
                            String Talktime = j1.getString("last_update");
                            String Validity = j1.getString("validity");
                            planDetailModels2.add(new PlanDetailModel(price, detail, Talktime, Validity));
                        }
                    }
                    if (TwoG!=null){
                        for (int i=0;i<TwoG.length();i++){
                            JSONObject j1 = TwoG.getJSONObject(i);
                            String price = j1.getString("rs");
                            String detail = j1.getString("desc");
                            String Talktime = j1.getString("last_update");
                            String Validity = j1.getString("validity");
                            planDetailModels3.add(new PlanDetailModel(price, detail, Talktime, Validity));
                        }
                    }
                    if (SMS!=null){
                        for (int i=0;i<SMS.length();i++){
                            JSONObject j1 = SMS.getJSONObject(i);
                            String price = j1.getString("rs");
                            String detail = j1.getString("desc");
                            String Talktime = j1.getString("last_update");
                            String Validity = j1.getString("validity");
                            planDetailModels4.add(new PlanDetailModel(price, detail, Talktime, Validity));
                        }
                    }
                    if (Romaing!=null){
                        for (int i=0;i<Romaing.length();i++){
                            JSONObject j1 = Romaing.getJSONObject(i);
                            String price = j1.getString("rs");
                            String detail = j1.getString("desc");
                            String Talktime = j1.getString("last_update");
                            String Validity = j1.getString("validity");
                            planDetailModels5.add(new PlanDetailModel(price, detail, Talktime, Validity));
                        }
                    }
                    if (COMBO!=null){
                        for (int i=0;i<COMBO.length();i++){
                            JSONObject j1 = COMBO.getJSONObject(i);
                            String price = j1.getString("rs");
                            String detail = j1.getString("desc");
                            String Talktime = j1.getString("last_update");
                            String Validity = j1.getString("validity");
                            planDetailModels6.add(new PlanDetailModel(price, detail, Talktime, Validity));
                        }
                    }
                }else {
                    errorView.setVisibility(View.VISIBLE);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is built after the try, so it also runs after a parse failure or a
            // non-SUCCESS status. For example, if the third TOPUP entry lacks validity, the
            // adapter gets every FULLTT plan, two TOPUP plans and empty lists for the remaining
            // categories.
            planDetailAdapter = new PlanDetailAdapter(activity, planDetailModels,planDetailModels1
                    ,planDetailModels2,planDetailModels3,planDetailModels4,planDetailModels5,
                    planDetailModels6,edtAmount,dialog,planName,errorView);
            planDetailAdapter.notifyDataSetChanged();
            listView.setAdapter(planDetailAdapter);

        }else {
            // A null body means the request threw or got no response. errorView and a short toast
            // report this, and no adapter is set, so listView keeps its earlier content.
            errorView.setVisibility(View.VISIBLE);
            Toast.makeText(activity, "Connection Problem!!Please try After some Time..", Toast.LENGTH_SHORT).show();
        }

    }

}
