/*
 * Supplies a list with one row per WalletUnloadChargeModel, each row showing two tiers of the same
 * charge schedule: amount range, charge and time from the General getters, and the same four from
 * the Tatkal getters. The constructor keeps the caller's list reference and getCount reports its
 * size. getView reads the model at each requested position into a freshly inflated row, so changes
 * to that list show up once the list view redraws.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.fragment.ChangColorFragment;
import com.ixrinex.a4gsolutions.model.WalletUnloadChargeModel;

import java.util.ArrayList;

public class WalletUnloadChargeAdapter extends BaseAdapter{

    Context context;
    ArrayList<WalletUnloadChargeModel> walletUnloadCharges;
    public WalletUnloadChargeAdapter(Context context, ArrayList<WalletUnloadChargeModel> walletUnloadCharges) {
        this.context = context;
        this.walletUnloadCharges = walletUnloadCharges;
    }

    @Override
    public int getCount() {
        return walletUnloadCharges.size();
    }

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
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.walletunloadchargelayout, parent, false);
        // This replaces the shared static preferences field on every row. The rows themselves use
        // no theme colour.
        ChangColorFragment.colorPreferences = context.getSharedPreferences("MyPrefs", context.MODE_PRIVATE);

        // The list view asks only for positions 0 to getCount()-1, so this index stays in range as
        // long as the list has not shrunk since the count was taken.
        WalletUnloadChargeModel walletUnloadChargeModel = walletUnloadCharges.get(position);
        TextView from = (TextView)rowView.findViewById(R.id.from);
        TextView to = (TextView)rowView.findViewById(R.id.to);
        TextView charge = (TextView)rowView.findViewById(R.id.charge);
        TextView time = (TextView)rowView.findViewById(R.id.time);

        from.setText(walletUnloadChargeModel.getAmtFromGeneral());
        to.setText(walletUnloadChargeModel.getAmtToGeneral());
        charge.setText(walletUnloadChargeModel.getChargeGeneral());
        time.setText(walletUnloadChargeModel.getTimeTakesGeneral());


        // The suffix-1 views hold the Tatkal tier. The layout must define all eight ids, or
        // findViewById returns null and the matching setText call throws.
        TextView from1 = (TextView)rowView.findViewById(R.id.from1);
        TextView to1 = (TextView)rowView.findViewById(R.id.to1);
        TextView charge1 = (TextView)rowView.findViewById(R.id.charge1);
        TextView time1 = (TextView)rowView.findViewById(R.id.time1);

        from1.setText(walletUnloadChargeModel.getAmtFromTatkal());
        to1.setText(walletUnloadChargeModel.getAmtToTatkal());
        charge1.setText(walletUnloadChargeModel.getChargeTatkal());
        time1.setText(walletUnloadChargeModel.getTimeTakesTatkal());

        return rowView;

    }
}
