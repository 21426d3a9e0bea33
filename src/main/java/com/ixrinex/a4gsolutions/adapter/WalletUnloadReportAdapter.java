/*
 * Lists wallet unload history entries, one row per GroupReport stored in a SparseArray. getCount
 * is the array's size, and getView fetches each entry with get(position), which looks up by key
 * rather than by index, so the keys must run 0 to size()-1. With keys 0, 1, 2 all three rows
 * resolve, but with keys 0, 2, 5 the row at position 1 gets null and throws on getName().
 */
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

public class WalletUnloadReportAdapter extends BaseAdapter {


    Context context;
    SparseArray<GroupReport> groups;
    public WalletUnloadReportAdapter(Context context, SparseArray<GroupReport> groups) {
        this.context = context;
        this.groups = groups;
    }


    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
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

        GroupReport pojo = groups.get(position);
        // Ids do not follow the variable names, so change the layout and this code together. The
        // getter-to-id pairing is what counts, for example getName into R.id.req and getIfscCode
        // into R.id.firm_name.
        TextView bankName=(TextView)rowView.findViewById(R.id.req);
        bankName.setText(pojo.getName());
        TextView accountNumber=(TextView)rowView.findViewById(R.id.re_nane);
        accountNumber.setText(pojo.getAccountNumber());

        TextView ifscCode=(TextView)rowView.findViewById(R.id.firm_name);
        ifscCode.setText(pojo.getIfscCode());

        TextView amount=(TextView)rowView.findViewById(R.id.amount);
        amount.setText(pojo.getAmount());

        TextView charge=(TextView)rowView.findViewById(R.id.charge);
        charge.setText(pojo.getCommision());

        // The balances land in the custno and status views, so the actual status text goes to
        // new_remain and the transfer type goes to old_remain below.
        TextView preBalance=(TextView)rowView.findViewById(R.id.custno);
        preBalance.setText(pojo.getRemain_pre());

        TextView postBalance=(TextView)rowView.findViewById(R.id.status);
        postBalance.setText(pojo.getRemain_pos());

        TextView date=(TextView)rowView.findViewById(R.id.date);
        date.setText(pojo.getDate());


        TextView transferType=(TextView)rowView.findViewById(R.id.old_remain);
        transferType.setText(pojo.getBalance_type());

        TextView status=(TextView)rowView.findViewById(R.id.new_remain);
        status.setText(pojo.getStatus());

        return rowView;
    }

}
