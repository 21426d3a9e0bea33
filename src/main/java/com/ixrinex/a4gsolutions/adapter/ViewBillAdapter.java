/*
 * Shows a bill as a list of label and value rows, one per ViewBillModel. Each row fills two text
 * views from the model at that position.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.fragment.ChangColorFragment;
import com.ixrinex.a4gsolutions.model.ViewBillModel;

import java.util.ArrayList;

public class ViewBillAdapter extends BaseAdapter {

    Context context;
    ArrayList<ViewBillModel> viewBillModels;
    ListView listView;

    public ViewBillAdapter (Context context, ArrayList<ViewBillModel> viewBillModels,ListView listView) {
        this.context = context;
        this.viewBillModels = viewBillModels;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        // The row count is the list's size at the time of each call, so changes to viewBillModels
        // appear the next time the list asks for its count. An empty list gives no rows.
        return viewBillModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the ViewBillModel, so getItem yields an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.view_bill_customer_info_layout1, null, false);

        ChangColorFragment.colorPreferences = context.getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);

        // position stays below getCount's size as long as the list is not shrunk between the two
        // calls; otherwise get throws IndexOutOfBoundsException.
        ViewBillModel viewBillModel = viewBillModels.get(position);
        TextView Label = (TextView) itemView.findViewById(R.id.label);
        TextView Value = (TextView) itemView.findViewById(R.id.value);

        Label.setText(viewBillModel.getLabel());
        Value.setText(viewBillModel.getValue());

        return itemView;
    }
}
