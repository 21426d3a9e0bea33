package com.ixrinex.a4gsolutions.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.fragment.ChangColorFragment;
import com.ixrinex.a4gsolutions.model.GroupReport;

/**
 * Shows one GroupReport per row, taken from a SparseArray.
 */
public class WalletUnloadReportAdapter extends BaseAdapter {


    Context context;
    SparseArray<GroupReport> groups;
    public WalletUnloadReportAdapter(Context context, SparseArray<GroupReport> groups) {
        this.context = context;
        this.groups = groups;
    }


    @Override
    public int getCount() {
        // The row count is the number of mappings in the array, not the largest key.
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        // Neither getItem nor getItemId carries data: they always return null and 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.dealer_wallet_unload_history_layout, parent, false);
        ChangColorFragment.colorPreferences = context.getSharedPreferences("MyPrefs", context.MODE_PRIVATE);

        // SparseArray.get looks up by key, not index. Rows line up only when keys run 0 to size
        // minus 1 without gaps. A missing key gives null, and getName then throws.
        GroupReport pojo = groups.get(position);
        TextView request=(TextView)rowView.findViewById(R.id.req);
        request.setText(pojo.getName());
        TextView renm=(TextView)rowView.findViewById(R.id.re_nane);
        renm.setText(pojo.getAccountNumber());

        TextView firm=(TextView)rowView.findViewById(R.id.firm_name);
        firm.setText(pojo.getIfscCode());

        TextView custno=(TextView)rowView.findViewById(R.id.amount);
        custno.setText(pojo.getAmount());

        // View ids differ from the fields shown: charge shows commission, custno the pre balance,
        // status the post balance, old_remain the balance type and new_remain the status.
        TextView tranno=(TextView)rowView.findViewById(R.id.charge);
        tranno.setText(pojo.getCommision());

        TextView veno=(TextView)rowView.findViewById(R.id.custno);
        veno.setText(pojo.getRemain_pre());

        TextView ammt=(TextView)rowView.findViewById(R.id.status);
        ammt.setText(pojo.getRemain_pos());

        TextView date=(TextView)rowView.findViewById(R.id.date);
        date.setText(pojo.getDate());


        TextView refno=(TextView)rowView.findViewById(R.id.old_remain);
        refno.setText(pojo.getBalance_type());

        TextView stat=(TextView)rowView.findViewById(R.id.new_remain);
        stat.setText(pojo.getStatus());

        return rowView;
    }

}
