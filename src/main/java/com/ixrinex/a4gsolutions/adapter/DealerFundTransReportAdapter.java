/*
 * Shows a SparseArray of GroupReport as an expandable list, reading entries by position through
 * valueAt, which follows ascending key order. Each group row uses the platform two-line layout for
 * receiver and amount, and each child row is one string from that group's children list. Rows are
 * inflated anew on every call without reusing convertView, and no child can be selected.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.model.GroupReport;

/**
 * Fund transfer report rows: each group shows the receiver and the amount, its children the
 * "Label : value" lines of that transfer.
 */
public class DealerFundTransReportAdapter extends BaseExpandableListAdapter {
    Activity activity;
    SparseArray<GroupReport> groups;

    public DealerFundTransReportAdapter(Activity activity, SparseArray<GroupReport> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        // Positions map through valueAt: with keys 3 and 7 stored, position 0 is the key 3 group
        // and position 1 the key 7 group.
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.valueAt(groupPosition).children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.valueAt(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.valueAt(groupPosition).children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when the array changes, so they are reported as
        // unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // simple_expandable_list_item_2 supplies text1 and text2, the only two views filled here.
        View row = activity.getLayoutInflater().inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        GroupReport group = groups.valueAt(groupPosition);
        ((TextView) row.findViewById(android.R.id.text1)).setText(group.getReceiveFrom());
        ((TextView) row.findViewById(android.R.id.text2)).setText(group.getAmount());
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView row = (TextView) activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        // The child string is shown unchanged, so any formatting has to happen when the children
        // list is filled.
        row.setText(groups.valueAt(groupPosition).children.get(childPosition));
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means taps on child lines select nothing.
        return false;
    }
}
