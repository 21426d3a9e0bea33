/*
 * Shows DTH plans as list rows, one per DthPlanViewModel, each with a name, four prices and a
 * description. getView builds a row and hands its four price views to pickPriceOnTap. After that,
 * tapping a price copies its text into the caller's amount field and dismisses the caller's
 * dialog, both shared by every row.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.model.DthPlanViewModel;

import java.util.ArrayList;

public class DthPlanViewAdapter extends BaseAdapter {

    Activity activity;
    ArrayList<DthPlanViewModel> dthPlanModels;
    ArrayList<DthPlanViewModel> dthPlanModels1;
    Dialog dialog;
    Button planButton, addOnPlan;
    TextView plan_name,plan_p1,plan_p2,plan_p3,plan_p4,plan_desc;
    EditText edtAmount;
    /**
     * getCount and getView read the plan list on each call, so it must be non-null; edtAmount and
     * dialog must be non-null before any price is tapped, since the click handler uses them
     * directly.
     */
    public DthPlanViewAdapter(Activity activity, ArrayList<DthPlanViewModel> dthPlanModels, Button planButton, Button addOnPlan, EditText edtAmount, Dialog dialog) {
        this.activity = activity;
        this.dthPlanModels = dthPlanModels;
        this.planButton = planButton;
        this.addOnPlan = addOnPlan;
        this.edtAmount = edtAmount;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return dthPlanModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the model, so a caller wanting the
        // plan must index dthPlanModels itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call without using convertView, and the plan_* fields are
        // overwritten each time, so after a pass they refer to the last row built.
        View view = LayoutInflater.from(activity).inflate(R.layout.dth_view_plan_layout,null,false);

        plan_name = view.findViewById(R.id.plan_name);
        plan_p1 = view.findViewById(R.id.plan_p1);
        plan_p2 = view.findViewById(R.id.plan_p2);
        plan_p3 = view.findViewById(R.id.plan_p3);
        plan_p4 = view.findViewById(R.id.plan_p4);
        plan_desc = view.findViewById(R.id.plan_desc);
        DthPlanViewModel item = dthPlanModels.get(position);

        plan_name.setText(item.getPlan_name1());
        plan_p1.setText(item.getOneMonth1());
        plan_p2.setText(item.getThreeMonth1());
        plan_p3.setText(item.getSixMonth1());
        plan_p4.setText(item.getOneYear1());
        plan_desc.setText(item.getDesc1());
        pickPriceOnTap(edtAmount, dialog, plan_p1, plan_p2, plan_p3, plan_p4);
        return view;
    }

    /** Tapping one of a row's prices copies it into the amount and closes the sheet. */
    static void pickPriceOnTap(final EditText edtAmount, final Dialog dialog, TextView... prices) {
        View.OnClickListener pickPrice = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because the listener is only attached to the TextViews passed in
                // prices; setText replaces whatever amount was there before.
                edtAmount.setText(((TextView) v).getText());
                dialog.dismiss();
            }
        };
        // Every given view shares one listener instance; with no prices passed nothing is wired.
        for (TextView price : prices) {
            price.setOnClickListener(pickPrice);
        }
    }
}
