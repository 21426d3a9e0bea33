/*
 * Runs one Retrofit call on the background thread for the signed-in user's recharges in a date
 * range, with all three filters set to "ALL", and returns the raw body or null. On the main thread
 * it stops the refresh spinner first, then parses the JSON array into at most five GroupReport1
 * rows plus a parallel list of operator names, and sets a fresh New_History_List_Adapter on the
 * list. It reads CommonUtils.userId and CommonUtils.role, so both must be set before it runs.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.ixrinex.a4gsolutions.activity.AppControler;
import com.ixrinex.a4gsolutions.adapter.New_History_List_Adapter;
import com.ixrinex.a4gsolutions.adapter.RechargeLastFiveTransactionAdapter;
import com.ixrinex.a4gsolutions.helper.ServiceGenerator;
import com.ixrinex.a4gsolutions.model.GroupReport1;
import com.ixrinex.a4gsolutions.utils.CommonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import okhttp3.ResponseBody;

import tr.xip.errorview.ErrorView;

/**
 * Reloads the five latest recharges between date_from and date_to into the list, for a pull to
 * refresh, and stops the refresh spinner.
 */
public class LastFiverechargeTransationTask extends AsyncTask<String, Void, String> {
    FragmentActivity activity;
    ListView listView;
    /**
     * The service receives date_from then date_to, the reverse of the constructor's parameter
     * order.
     */
    String date_to, date_from;
    ErrorView errorView;
    SwipeRefreshLayout swipeRefreshLayout;

    public LastFiverechargeTransationTask(FragmentActivity activity, ListView listView, RechargeLastFiveTransactionAdapter adapter,
                                          String date_to, String date_from, ErrorView errorView, SwipeRefreshLayout swipeRefreshLayout) {
        this.activity = activity;
        this.listView = listView;
        this.date_to = date_to;
        this.date_from = date_from;
        this.errorView = errorView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            Response<ResponseBody> response = ServiceGenerator.getClient().create(AppControler.class).getlastfiveRecharge(
                    CommonUtils.userId, date_from, date_to, CommonUtils.role, "ALL", "ALL", "ALL").execute();
            // A non-2xx reply ends as null, like a thrown exception, and onPostExecute treats both
            // as a network failure.
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Stopped before anything else so the spinner ends on every path, the early return
        // included.
        swipeRefreshLayout.setRefreshing(false);
        if (result == null) {
            CommonUtils.showFaliedDialog(activity, "Network Problem!!\nPlease Try Again!!");
            return;
        }
        ArrayList<GroupReport1> groups1 = new ArrayList<>();
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray rows = new JSONArray(result);
            // The empty view shows only when the server sent no rows; the list still gets an
            // adapter, an empty one in that case.
            errorView.setVisibility(rows.length() > 0 ? View.GONE : View.VISIBLE);
            // Caps the list at five rows: with 12 rows in the reply, i runs 0 to 4 and the rest
            // are dropped.
            for (int i = 0; i < rows.length() && i < 5; i++) {
                JSONObject row = rows.getJSONObject(i);
                // Reqesttime keeps its first 19 characters with the T replaced by a space, which
                // turns an ISO date-time into the yyyy-MM-dd HH:mm:ss form.
                groups1.add(new GroupReport1(row.getString("Idno"), row.getString("Request_ID"), row.getString("Operator_name"),
                        row.getString("Recharge_amount"), row.getString("Recharge_number"), row.getString("Commision"),
                        row.getString("Reqesttime").substring(0, 19).replace("T", " "), row.getString("Status"),
                        row.getString("RechargeMode"), row.getString("RemainPost"), row.getString("Operatorid"),
                        row.getString("RemainPost"), row.getString("Debitamount"), row.getString("responsediff"),
                        row.getString("RemainPre")));
                list.add(row.getString("Operator_name"));
            }
        } catch (JSONException e) {
            // A row missing a field ends the loop; the rows parsed before it are still shown.
            e.printStackTrace();
        }
        listView.setAdapter(new New_History_List_Adapter(activity, 0, groups1, list));
    }
}
