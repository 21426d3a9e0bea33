/*
 * Shows a SparseArray of GroupReport as a flat list, reading entries by position through valueAt,
 * which follows ascending key order. Each row fills seven text fields from one record, and getView
 * reuses a recycled row when offered one. The balance column takes the record's remain_pos value
 * and the firm column its farm name.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.model.GroupReport;

/**
 * Outstanding and credit report rows: name, firm, email, balance, type, credit and date.
 */
public class OutStandingReportAdapter extends BaseAdapter {
    private SparseArray<GroupReport> groups;
    private LayoutInflater inflater;

    public OutStandingReportAdapter(FragmentActivity activity, SparseArray<GroupReport> groups) {
        this.groups = groups;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        // Position 0 maps to the entry with the smallest key, not to key 0.
        return groups.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only a null view is inflated; a reused row has all seven fields overwritten below, so
        // nothing from its earlier record remains.
        if (view == null) {
            view = inflater.inflate(R.layout.outstanding_report_item, parent, false);
        }
        GroupReport group = (GroupReport) getItem(position);
        ((TextView) view.findViewById(R.id.outstanding_name)).setText(group.getName());
        ((TextView) view.findViewById(R.id.outstanding_firm)).setText(group.getFarmName());
        ((TextView) view.findViewById(R.id.outstanding_email)).setText(group.getEmail());
        ((TextView) view.findViewById(R.id.outstanding_balance)).setText(group.getRemain_pos());
        ((TextView) view.findViewById(R.id.outstanding_type)).setText(group.getBalance_type());
        ((TextView) view.findViewById(R.id.outstanding_credit)).setText(group.getCredit());
        ((TextView) view.findViewById(R.id.outstanding_date)).setText(group.getDate());
        return view;
    }
}
