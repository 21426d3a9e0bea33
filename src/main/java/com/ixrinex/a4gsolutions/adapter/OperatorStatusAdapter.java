/*
 * Lists StatusModel entries as an expandable list in ArrayList order. Each group row shows
 * operatoeName2 and operatorStatus2 in the platform two-line layout, and its single child shows
 * operatorCode2 with a label in front. getChild returns the bare code, while the child view adds
 * the label. Rows are inflated on every call and none is selectable.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Operator status rows: each group shows an operator's name and status, its one child the
 * operator's code.
 */
public class OperatorStatusAdapter extends BaseExpandableListAdapter {
    FragmentActivity activity;
    ArrayList<StatusModel> statusModels;

    public OperatorStatusAdapter(FragmentActivity activity, ArrayList<StatusModel> statusModels) {
        this.activity = activity;
        this.statusModels = statusModels;
    }

    @Override
    public int getGroupCount() {
        return statusModels.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child, so expanding any operator reveals just its code.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return statusModels.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the raw code without the "Operator Code : " prefix the view adds.
        return statusModels.get(groupPosition).operatorCode2;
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // text1 gets the operator name and text2 its status.
        View row = activity.getLayoutInflater().inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        StatusModel statusModel = statusModels.get(groupPosition);
        ((TextView) row.findViewById(android.R.id.text1)).setText(statusModel.operatoeName2);
        ((TextView) row.findViewById(android.R.id.text2)).setText(statusModel.operatorStatus2);
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView row = (TextView) activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        // A model whose operatorCode2 is "12" shows "Operator Code : 12".
        row.setText("Operator Code : " + statusModels.get(groupPosition).operatorCode2);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
