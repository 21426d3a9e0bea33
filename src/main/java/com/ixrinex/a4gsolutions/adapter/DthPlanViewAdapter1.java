/*
 * Fills list rows for DTH plans from its own list, in the same way as DthPlanViewAdapter: each row
 * shows a plan's name, four prices and description. Its price views go to
 * DthPlanViewAdapter.pickPriceOnTap, so a tap copies that price into the shared amount field and
 * dismisses the dialog.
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

import com.ixrinex.a4gsolutions.model.DthPlanViewModel;
import com.ixrinex.a4gsolutions.R;

import java.util.ArrayList;

/**
 * Uses the same row layout as DthPlanViewAdapter, filled from DthPlanViewModel items through
 * their 1-suffixed getters.
 */
public class DthPlanViewAdapter1 extends BaseAdapter {

    Activity activity;
    ArrayList<DthPlanViewModel> dthPlanModels1;
    Dialog dialog;
    Button planButton, addOnPlan;
    TextView plan_name,plan_p1,plan_p2,plan_p3,plan_p4,plan_desc;
    EditText edtAmount;
    /**
     * Takes the plan list as the last argument, unlike DthPlanViewAdapter; the list is read on
     * every getCount and getView call, so it must stay non-null.
     */
    public DthPlanViewAdapter1(Activity activity, Button planButton, Button addOnPlan, EditText edtAmount, Dialog dialog, ArrayList<DthPlanViewModel> dthPlanModels1) {
        this.activity = activity;
        this.planButton = planButton;
        this.addOnPlan = addOnPlan;
        this.edtAmount = edtAmount;
        this.dialog = dialog;
        this.dthPlanModels1 = dthPlanModels1;
    }

    @Override
    public int getCount() {
        return dthPlanModels1.size();
    }

    /**
     * Returns the position as an Integer, not the DthPlanViewModel item.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView, reassigning the plan_* fields to
        // that row's views.
        View view = LayoutInflater.from(activity).inflate(R.layout.dth_view_plan_layout,null,false);

        plan_name = view.findViewById(R.id.plan_name);
        plan_p1 = view.findViewById(R.id.plan_p1);
        plan_p2 = view.findViewById(R.id.plan_p2);
        plan_p3 = view.findViewById(R.id.plan_p3);
        plan_p4 = view.findViewById(R.id.plan_p4);
        plan_desc = view.findViewById(R.id.plan_desc);

        // position runs from 0 to getCount() minus one, so this index stays inside the list as
        // long as its size does not change between the two calls.
        DthPlanViewModel item1 = dthPlanModels1.get(position);

        plan_name.setText(item1.getPlan_name1());
        plan_p1.setText(item1.getOneMonth1());
        plan_p2.setText(item1.getThreeMonth1());
        plan_p3.setText(item1.getSixMonth1());
        plan_p4.setText(item1.getOneYear1());
        plan_desc.setText(item1.getDesc1());

        // Reuses the static helper so both adapters share one tap behaviour.
        DthPlanViewAdapter.pickPriceOnTap(edtAmount, dialog, plan_p1, plan_p2, plan_p3, plan_p4);
        return view;
    }
}
