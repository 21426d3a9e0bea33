/*
 * Backs the balance-received report with a SparseArray of GroupReport, read by position through
 * valueAt. Each group has exactly one child, and that child is the same GroupReport as its group,
 * so the group row and the detail row are two views of one record. Both views reuse convertView
 * when given one and refill every text field, so a recycled row never keeps values from an earlier
 * record. Ids are positions and nothing is selectable.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.model.GroupReport;

/**
 * Expandable balance-received report: each group row shows who sent the balance, the amount and the
 * date; its one child row shows the balances before and after, the type and the net amount.
 */
public class FundReceiveExpandableListAdapter extends BaseExpandableListAdapter {
    private SparseArray<GroupReport> groups;
    private LayoutInflater inflater;

    public FundReceiveExpandableListAdapter(Activity act, SparseArray<GroupReport> groups) {
        this.groups = groups;
        inflater = act.getLayoutInflater();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Fixed at 1 because one detail row holds all of a record's remaining fields.
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return groups.valueAt(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        // The child index is ignored; it can only be 0, since each group reports one child.
        return groups.valueAt(i);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        // ExpandableListView recycles group and child views apart, so a convertView passed here is
        // always a group layout.
        if (view == null) {
            view = inflater.inflate(R.layout.fund_receive_group_item, viewGroup, false);
        }
        GroupReport group = (GroupReport) getGroup(i);
        ((TextView) view.findViewById(R.id.receive_from)).setText(group.getReceiveFrom());
        ((TextView) view.findViewById(R.id.receive_amount)).setText(group.getAmount());
        ((TextView) view.findViewById(R.id.receive_date)).setText(group.getDate());
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.fund_receive_child_item, viewGroup, false);
        }
        // getChild returns the whole GroupReport, which is why this cast holds.
        GroupReport group = (GroupReport) getChild(i, i1);
        ((TextView) view.findViewById(R.id.old_credit)).setText(group.getOldCreditPay());
        ((TextView) view.findViewById(R.id.old_remain)).setText(group.getOldRemain());
        ((TextView) view.findViewById(R.id.new_remain)).setText(group.getNewRemain());
        ((TextView) view.findViewById(R.id.balance_type)).setText(group.getBalance_type());
        ((TextView) view.findViewById(R.id.net_amount)).setText(group.getPrice());
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }
}
