/*
 * Shows a GST report as an expandable list in which each GroupReport in the SparseArray is a
 * header row and its children are plain strings shown beneath it. The header shows CGST and SGST
 * values or a single IGST value, depending on the group's state. It also changes its colours and
 * background with the expanded flag. Because header and child views are recycled, getGroupView
 * sets every visibility and colour on each call instead of relying on the layout's defaults.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.model.GroupReport;

public class GstReportAdapter extends BaseExpandableListAdapter {
    public Activity activity;
    /**
     * SparseArray.get looks up by key, not by index, while getGroupCount returns size(), so keys
     * must run from 0 to size minus one; a gap makes get return null and the group and child
     * lookups throw.
     */
    private SparseArray<GroupReport> groups;
    public LayoutInflater inflater;
    TextView cgst,sgst,igst;

    public GstReportAdapter(Activity act, SparseArray<GroupReport> groups) {
        activity = act;
        this.groups = groups;
        inflater = act.getLayoutInflater();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return groups.get(i).children.size();
    }

    @Override
    public Object getGroup(int i) {
        return groups.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return groups.get(i).children.get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Every group and child reports id 0; hasStableIds returning false tells the list not to
        // rely on these ids.
        return 0;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        // Only defers to the base class; expand and collapse state reaches the header through the
        // isExpanded flag b in getGroupView.
        super.onGroupCollapsed(groupPosition);

    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);

    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        // Inflating against viewGroup without attaching keeps the layout's parameters; a non-null
        // view is a recycled header that may have been showing another group.
        if (view == null) {
            view = inflater.inflate(R.layout.gstreport_single_item, viewGroup,false);
        }
        GroupReport group = (GroupReport) getGroup(i);
        cgst = view.findViewById(R.id.cgst);
        sgst = view.findViewById(R.id.sgst);
        igst = view.findViewById(R.id.igst);

        // The comparison ignores case, so "cgst/sgst" also selects the split layout; any other
        // state, including empty, gets the IGST layout, and a null state throws.
        if (group.getState().equalsIgnoreCase("CGST/SGST")){
            // recycled rows may have these hidden from an IGST group
            cgst.setVisibility(View.VISIBLE);
            sgst.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.text_date1)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.text_date2)).setVisibility(View.VISIBLE);
            igst.setVisibility(View.GONE);
            TextView igst_text = (TextView) view.findViewById(R.id.text_date3);
            igst_text.setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.cgst)).setText(group.getCredit());
            ((TextView) view.findViewById(R.id.sgst)).setText(group.getDebit());
        }else {
            // recycled rows may have these hidden from a CGST/SGST group
            igst.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.text_date3)).setVisibility(View.VISIBLE);
            cgst.setVisibility(View.GONE);
            sgst.setVisibility(View.GONE);
            TextView cgst_text = (TextView) view.findViewById(R.id.text_date1);
            TextView sgst_text = (TextView) view.findViewById(R.id.text_date2);
            cgst_text.setVisibility(View.GONE);
            sgst_text.setVisibility(View.GONE);

            ((TextView) view.findViewById(R.id.igst)).setText(group.getDate());
        }
        ((TextView) view.findViewById(R.id.ladger_requestID)).setText(group.getRequestId());
        ((TextView) view.findViewById(R.id.ledger_amount)).setText(group.getAmount());
        ((TextView) view.findViewById(R.id.ledger_balance)).setText(group.getBalance());
        ((TextView) view.findViewById(R.id.ledger_particular)).setText(group.getParticular());
        ((TextView) view.findViewById(R.id.cgst)).setText(group.getCredit());
        ((TextView) view.findViewById(R.id.sgst)).setText(group.getDebit());
        ((TextView) view.findViewById(R.id.igst)).setText(group.getDate());
        // By this point all three tax views hold credit, debit and date text whatever their
        // visibility. Expanded headers (b true) get white values, black labels and the bg_key
        // background.
        if (b) {
            ((TextView) view.findViewById(R.id.ladger_requestID)).setTextColor(Color.WHITE);
            ((TextView) view.findViewById(R.id.ledger_amount)).setTextColor(Color.WHITE);
            ((TextView) view.findViewById(R.id.ledger_balance)).setTextColor(Color.WHITE);
            ((TextView) view.findViewById(R.id.ledger_particular)).setTextColor(Color.WHITE);
            ((TextView) view.findViewById(R.id.cgst)).setTextColor(Color.WHITE);
            ((TextView) view.findViewById(R.id.sgst)).setTextColor(Color.WHITE);
            ((TextView) view.findViewById(R.id.igst)).setTextColor(Color.WHITE);
            ((TextView) view.findViewById(R.id.text_date)).setTextColor(Color.BLACK);
            ((TextView) view.findViewById(R.id.text_date1)).setTextColor(Color.BLACK);
            ((TextView) view.findViewById(R.id.text_date2)).setTextColor(Color.BLACK);
            ((TextView) view.findViewById(R.id.text_date3)).setTextColor(Color.BLACK);

            view.setBackgroundResource(R.drawable.bg_key);

        }
        else {
            // Collapsed headers get the grey value and blue label colours. Every view coloured in
            // the expanded branch is reset here, so a recycled header never keeps the other
            // state's look.
            view.setBackgroundResource(R.drawable.dealer_retailer_background);

            ((TextView) view.findViewById(R.id.ladger_requestID)).setTextColor(Color.parseColor("#616161"));
            ((TextView) view.findViewById(R.id.ledger_amount)).setTextColor(Color.parseColor("#616161"));
            ((TextView) view.findViewById(R.id.ledger_balance)).setTextColor(Color.parseColor("#616161"));
            ((TextView) view.findViewById(R.id.ledger_particular)).setTextColor(Color.parseColor("#616161"));
            ((TextView) view.findViewById(R.id.cgst)).setTextColor(Color.parseColor("#616161"));
            ((TextView) view.findViewById(R.id.sgst)).setTextColor(Color.parseColor("#616161"));
            ((TextView) view.findViewById(R.id.igst)).setTextColor(Color.parseColor("#616161"));
            ((TextView) view.findViewById(R.id.text_date)).setTextColor(Color.parseColor("#0066B8"));
            ((TextView) view.findViewById(R.id.text_date1)).setTextColor(Color.parseColor("#0066B8"));
            ((TextView) view.findViewById(R.id.text_date2)).setTextColor(Color.parseColor("#0066B8"));
            ((TextView) view.findViewById(R.id.text_date3)).setTextColor(Color.parseColor("#0066B8"));

        }
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        // The cast requires each child entry to be a String; any other type throws
        // ClassCastException.
        final String children = (String) getChild(i, i1);
        TextView text = null;
        if (view == null) {
            view = inflater.inflate(R.layout.ledger_child_single_item, viewGroup,false);
        }
        // Runs for both new and recycled views, so a reused row always shows the current child's
        // text.
        text = (TextView) view.findViewById(R.id.textView2);
        text.setText(children);
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children are reported as not selectable, so the list treats their rows as disabled.
        return false;
    }


}
