/*
 * Backs a list of recharge plans inside a dialog, showing one of seven plan lists chosen by the
 * planName string. The constructor receives all seven lists plus the amount field, the dialog and
 * an error view. getCount and getView then both pick the list by the same case-insensitive
 * comparison of planName, so the two chains must stay in step. getCount also shows the error view
 * when the chosen list is empty. Each row shows price, validity and detail, and tapping a row
 * copies its price into the amount field and closes the dialog.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.fragment.ChangColorFragment;
import com.ixrinex.a4gsolutions.model.PlanDetailModel;

import java.util.ArrayList;

import tr.xip.errorview.ErrorView;

public class PlanDetailAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<PlanDetailModel> fullTalkTimeModels;
    ArrayList<PlanDetailModel> topUpModels;
    ArrayList<PlanDetailModel> threeG4GModels;
    ArrayList<PlanDetailModel> twoGModels;
    ArrayList<PlanDetailModel> smsModels;
    ArrayList<PlanDetailModel> roamingModels;
    ArrayList<PlanDetailModel> comboModels;
    EditText edtAmount;
    Dialog dialog;
    String planName;
    /**
     * Shown by getCount when the selected list has no entries; this adapter only ever makes it
     * visible and never hides it.
     */
    ErrorView errorView;
    /**
     * Last size computed by getCount. If planName matches none of the seven names it keeps its
     * previous value, which is 0 before any match, so the list shows no rows.
     */
    int count;

    public PlanDetailAdapter(Activity activity, ArrayList<PlanDetailModel> fullTalkTimeModels,
                             ArrayList<PlanDetailModel> topUpModels,
                             ArrayList<PlanDetailModel> threeG4GModels,
                             ArrayList<PlanDetailModel> twoGModels,
                             ArrayList<PlanDetailModel> smsModels,
                             ArrayList<PlanDetailModel> roamingModels,
                             ArrayList<PlanDetailModel> comboModels,
                             EditText edtAmount, Dialog dialog, String planName, ErrorView errorView) {
        this.activity = activity;
        this.fullTalkTimeModels = fullTalkTimeModels;
        this.topUpModels = topUpModels;
        this.threeG4GModels = threeG4GModels;
        this.twoGModels = twoGModels;
        this.smsModels = smsModels;
        this.roamingModels = roamingModels;
        this.comboModels = comboModels;
        this.edtAmount = edtAmount;
        this.dialog = dialog;
        this.planName = planName;
        this.errorView = errorView;
    }

    @Override
    public int getCount() {
        // Each branch compares planName ignoring case, so "top up" also selects topUpModels, and a
        // null planName throws here. The names and their order must match the chain in getView, or
        // rows would be read from a different list than the one counted.
        if (planName.equalsIgnoreCase("Full Talk time")) {
            count = fullTalkTimeModels.size();
            // An empty selected list reveals the error view: for example, planName "SMS" with an
            // empty smsModels gives count 0 and a visible error view.
            if (count == 0) {
                errorView.setVisibility(View.VISIBLE);
            }
        } else if (planName.equalsIgnoreCase("TOP UP")) {
            count = topUpModels.size();
            if (count == 0) {
                errorView.setVisibility(View.VISIBLE);
            }
        } else if (planName.equalsIgnoreCase("3G/4G")) {
            count = threeG4GModels.size();
            if (count == 0) {
                errorView.setVisibility(View.VISIBLE);
            }
        } else if (planName.equalsIgnoreCase("2G")) {
            count = twoGModels.size();
            if (count == 0) {
                errorView.setVisibility(View.VISIBLE);
            }
        } else if (planName.equalsIgnoreCase("SMS")) {
            count = smsModels.size();
            if (count == 0) {
                errorView.setVisibility(View.VISIBLE);
            }
        } else if (planName.equalsIgnoreCase("Roaming")) {
            count = roamingModels.size();
            if (count == 0) {
                errorView.setVisibility(View.VISIBLE);
            }
        } else if (planName.equalsIgnoreCase("COMBO")) {
            count = comboModels.size();
            if (count == 0) {
                errorView.setVisibility(View.VISIBLE);
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a PlanDetailModel, so getItem yields an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a fresh row against parent without attaching it, so the parent's layout params
        // apply to the row.
        View itemView = inflater.inflate(R.layout.plan_full_detail_layout, parent, false);
        // Reloads the shared static preferences on ChangColorFragment. The theme color is an int
        // stored under "Name", and 0, which is also what a missing key returns, falls back to the
        // fixed purple default.
        ChangColorFragment.colorPreferences = activity.getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        int themeColor = ChangColorFragment.colorPreferences.getInt("Name", 0);
        if (themeColor == 0) {
            themeColor = Color.parseColor("#7d2890");
        }
        LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.lll);
        // The cast requires the row background to be a GradientDrawable; any other drawable throws
        // ClassCastException. The stroke drawn is 1 pixel wide in the theme color.
        GradientDrawable bgShape = (GradientDrawable) linearLayout.getBackground();
        bgShape.setStroke(1, themeColor);

        final TextView price = (TextView) itemView.findViewById(R.id.plan_price);
        TextView validity = (TextView) itemView.findViewById(R.id.plan_vali);
        TextView plan_detail = (TextView) itemView.findViewById(R.id.plan_desc);
        // Uses the same selection as getCount. position stays below the chosen list's size as long
        // as that list is not shrunk between the two calls.
        if (planName.equalsIgnoreCase("Full Talk time")) {
            PlanDetailModel tempHolder = fullTalkTimeModels.get(position);
            price.setText(tempHolder.getPrice());
            validity.setText(tempHolder.getValidity());
            plan_detail.setText(tempHolder.getDetail());
        } else if (planName.equalsIgnoreCase("TOP UP")) {
            PlanDetailModel tempHolder = topUpModels.get(position);
            price.setText(tempHolder.getPrice());
            validity.setText(tempHolder.getValidity());
            plan_detail.setText(tempHolder.getDetail());
        } else if (planName.equalsIgnoreCase("3G/4G")) {
            PlanDetailModel tempHolder = threeG4GModels.get(position);
            price.setText(tempHolder.getPrice());
            validity.setText(tempHolder.getValidity());
            plan_detail.setText(tempHolder.getDetail());
        } else if (planName.equalsIgnoreCase("2G")) {
            PlanDetailModel tempHolder = twoGModels.get(position);
            price.setText(tempHolder.getPrice());
            validity.setText(tempHolder.getValidity());
            plan_detail.setText(tempHolder.getDetail());
        } else if (planName.equalsIgnoreCase("SMS")) {
            PlanDetailModel tempHolder = smsModels.get(position);
            price.setText(tempHolder.getPrice());
            validity.setText(tempHolder.getValidity());
            plan_detail.setText(tempHolder.getDetail());
        } else if (planName.equalsIgnoreCase("Roaming")) {
            PlanDetailModel tempHolder = roamingModels.get(position);
            price.setText(tempHolder.getPrice());
            validity.setText(tempHolder.getValidity());
            plan_detail.setText(tempHolder.getDetail());
        } else if (planName.equalsIgnoreCase("COMBO")) {
            PlanDetailModel tempHolder = comboModels.get(position);
            price.setText(tempHolder.getPrice());
            validity.setText(tempHolder.getValidity());
            plan_detail.setText(tempHolder.getDetail());
        }

        // price is final so the listener can read it. A click copies the price text exactly as
        // shown into the amount field, then dismisses the dialog holding this list.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtAmount.setText(price.getText().toString());
                dialog.dismiss();
            }
        });
        return itemView;
    }
}
