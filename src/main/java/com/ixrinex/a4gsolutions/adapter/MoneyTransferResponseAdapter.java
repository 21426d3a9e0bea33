/*
 * Binds each MoneyResponseModel in moneyModel to a freshly inflated row that shows its amount,
 * status and bank reference id. Each row's background is tinted from the theme colour kept in
 * SharedPreferences. getCount follows the list size and getView reads the same list by position,
 * so the list must not shrink while the view is shown.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.fragment.ChangColorFragment;
import com.ixrinex.a4gsolutions.model.MoneyResponseModel;

import java.util.ArrayList;

public class MoneyTransferResponseAdapter extends BaseAdapter {
    Context context;
    MoneyResponseModel moneyResponseModel;
    ArrayList<MoneyResponseModel> moneyModel;

    public MoneyTransferResponseAdapter(Context context, MoneyResponseModel moneyResponseModel, ArrayList<MoneyResponseModel> moneyModel) {
        this.context = context;
        this.moneyResponseModel = moneyResponseModel;
        this.moneyModel = moneyModel;
    }

    @Override
    public int getCount() {
        return moneyModel.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the model at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(context, R.layout.money_transfer_data_response,null);
        // Assigns the static ChangColorFragment.colorPreferences field, so this call also replaces
        // the preferences object that other code reads through that field.
        ChangColorFragment.colorPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        int themeColor = ChangColorFragment.colorPreferences.getInt("Name", 0);
        // Adding 30 to the packed ARGB int raises its lowest (blue) byte, so 0xFF102030 becomes
        // 0xFF10204E. A blue byte above 225 carries into green.
        int themeColorLight=themeColor+30;

        // An unset colour reads as 0, and 0 + 30 has a zero alpha byte and would draw transparent,
        // so a fixed colour is used instead.
        if(themeColor==0) {
            themeColorLight = Color.parseColor("#a04eb2");
        }
        TextView textView1=(TextView) convertView.findViewById(R.id.amount);
        TextView textView2=(TextView)convertView.findViewById(R.id.status);
        TextView textView3=(TextView)convertView.findViewById(R.id.ref);
        RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.r1);
        relativeLayout.setBackgroundColor(themeColorLight);
        MoneyResponseModel moneyResponseModel1 = moneyModel.get(position);
        textView1.setText(moneyResponseModel1.getAmount());
        textView2.setText(moneyResponseModel1.getStatus());
        textView3.setText(moneyResponseModel1.getBank_ref_id());
        return convertView;
    }
}
