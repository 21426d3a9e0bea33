/*
 * Fetches the full credit report from a fixed start date up to today, with the "ALL" filter,
 * through Retrofit. On the main thread it adds up, across every row, the credit amount less the
 * paid amount, and writes the total with two decimals.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.activity.AppControler;
import com.ixrinex.a4gsolutions.helper.ServiceGenerator;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The retailer's outstanding credit: the credit taken less the credit paid back, over the whole
 * credit report up to today, shown in the given TextView.
 */
public class RetailerTotalCreditReportTask extends AsyncTask<Void, Void, String> {

    FragmentActivity activity;
    ProgressDialog progressDialog;
    TextView totalCredit;

    public RetailerTotalCreditReportTask(FragmentActivity activity, ProgressDialog progressDialog, TextView totalCredit) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.totalCredit = totalCredit;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // Today's date in the same yyyy-MM-dd form as the fixed start; the English locale
            // keeps the digits Western.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
            AppControler service = ServiceGenerator.getClient().create(AppControler.class);
            return service.getRetailercradit("2000-01-01", today, "ALL").execute().body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            JSONArray report = new JSONArray(result);
            double outstanding = 0;
            for (int i = 0; i < report.length(); i++) {
                JSONObject row = report.getJSONObject(i);
                // Each row adds its unpaid part: rows of 500 credit with 200 paid and 300 credit
                // with 300 paid give 300 + 0, shown as 300.00.
                outstanding += row.getDouble("CreditAmount") - row.getDouble("PaidAmount");
            }
            totalCredit.setText(String.format(Locale.ENGLISH, "%.2f", outstanding));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
