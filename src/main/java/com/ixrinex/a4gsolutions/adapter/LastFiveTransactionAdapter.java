/*
 * Fills a plain list from an ArrayList of ImpsGroupReport, one row per report in list order.
 * getView reuses a recycled row when offered one and sets all six text fields each time, so no
 * value from an earlier report stays on screen. The list is held by reference, so additions or
 * removals show once the list view is told the data changed.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.model.ImpsGroupReport;

import java.util.ArrayList;

/**
 * Lists money transfer report rows: beneficiary, account, amount, status, bank reference and
 * date and time, one row per ImpsGroupReport.
 */
public class LastFiveTransactionAdapter extends BaseAdapter {
    FragmentActivity activity;
    ArrayList<ImpsGroupReport> impsgroups;

    public LastFiveTransactionAdapter(FragmentActivity activity, ArrayList<ImpsGroupReport> impsgroups) {
        this.activity = activity;
        this.impsgroups = impsgroups;
    }

    @Override
    public int getCount() {
        // The count follows the list's current size; an empty list shows no rows.
        return impsgroups.size();
    }

    @Override
    public Object getItem(int position) {
        return impsgroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.imps_history_item, parent, false);
        }
        // Position indexes the list directly, so row 0 shows the first report in the list.
        ImpsGroupReport report = impsgroups.get(position);
        ((TextView) convertView.findViewById(R.id.imps_receiver)).setText(report.getReceiver());
        ((TextView) convertView.findViewById(R.id.imps_account)).setText(report.getAccountNo());
        ((TextView) convertView.findViewById(R.id.imps_amount)).setText(report.getAmount());
        ((TextView) convertView.findViewById(R.id.imps_status)).setText(report.getStatus());
        ((TextView) convertView.findViewById(R.id.imps_ref)).setText(report.getBankRefId());
        ((TextView) convertView.findViewById(R.id.imps_date)).setText(report.getDatetime());
        return convertView;
    }
}
