/*
 * Loads the dealer's used-token history and shows it in a list view. doInBackground sends an
 * authorized GET and returns the raw body, or null on any failure. onPostExecute turns each entry
 * of the "Report" array into a GroupReport, stores it in a SparseArray keyed by index and binds a
 * new UsedTokenHistoryAdapter to the list. The token type and access token come from static
 * CommonUtils fields that must be set before execute. The progress dialog passed in is neither
 * shown nor dismissed here.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.widget.ListView;
import android.widget.Toast;

import com.ixrinex.a4gsolutions.adapter.UsedTokenHistoryAdapter;
import com.ixrinex.a4gsolutions.model.GroupReport;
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

public class UsedTokenHistoryTask extends AsyncTask<String, Void, String> {
    Context context;
    ProgressDialog progressDialog;
    UsedTokenHistoryAdapter usedTokenHistoryAdapter;
    ListView listView;
    /**
     * Keys run 0 to n-1 in report order because each row is appended with its loop index. A task
     * runs only once, so rows do not pile up between loads.
     */
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();

    public UsedTokenHistoryTask(Context context, ProgressDialog progressDialog, UsedTokenHistoryAdapter usedTokenHistoryAdapter, ListView listView) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.usedTokenHistoryAdapter = usedTokenHistoryAdapter;
        this.listView = listView;
    }

    @Override
    protected String doInBackground(String... strings) {
        String jsonStr = null;
        URL url;
        StringBuffer sb = new StringBuffer();
        HttpURLConnection urlConnection = null;
        try {
            // No user id is sent; the request carries only the authorization header.
            url = new URL(ServerUtils.MainUrl + "api/Dealer/UsedTokens");
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String inputLine;
            // Lines are joined without separators, which leaves a JSON body's meaning intact.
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
            // An HTTP error status makes getInputStream throw, landing here and leaving jsonStr
            // null.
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
        // A null result shows a toast. A malformed body or any missing key stops the whole list
        // and shows the same toast.
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray Report = jsonObject.getJSONArray("Report");

                for (int i = 0; i < Report.length(); i++) {
                    JSONObject reportObject = Report.getJSONObject(i);
                    GroupReport group = new GroupReport();
                    // Email maps straight across, CreatedBy is stored as balance_type,
                    // JoiningTokenId as join_date, and the before and after token counts as
                    // remain_pre and remain_pos.
                    group.setEmail(reportObject.getString("Email"));
                    group.setBalance_type(reportObject.getString("CreatedBy"));
                    group.setJoin_date(reportObject.getString("JoiningTokenId"));
                    group.setRemain_pre(reportObject.getString("RemainTokenPre"));
                    group.setRemain_pos(reportObject.getString("RemainTokenPost"));
                    // The first 19 characters with T swapped for a space turn
                    // "yyyy-MM-ddTHH:mm:ss.fff" into "yyyy-MM-dd HH:mm:ss". A shorter value throws
                    // StringIndexOutOfBoundsException, which the JSONException catch below does
                    // not handle.
                    String Date = reportObject.getString("JoinDate").substring(0, 19).replace("T", " ");
                    group.setDate(Date);
                    groups.append(i, group);
                }

                // A new adapter is built over groups and replaces the one passed to the
                // constructor.
                usedTokenHistoryAdapter = new UsedTokenHistoryAdapter(context, groups);
                usedTokenHistoryAdapter.notifyDataSetChanged();
                listView.setAdapter(usedTokenHistoryAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Connection Problem!!Please try After some Time..", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Connection Problem!!Please try After some Time..", Toast.LENGTH_SHORT).show();
        }
    }
}
