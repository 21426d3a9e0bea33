/*
 * Shows a history of token purchases as list rows, one per GroupReport in a SparseArray. Each row
 * shows the report's name, two remaining values and its date.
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

public class TokenPurchaseHistoryAdapter extends BaseAdapter {
    Context context;
    SparseArray<GroupReport> groups;
    public TokenPurchaseHistoryAdapter(Context context, SparseArray<GroupReport> groups) {
        this.context = context;
        this.groups = groups;
    }
    @Override
    public int getCount() {
        return groups.size();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.token_purchase_history_layout, viewGroup, false);

        ChangColorFragment.colorPreferences = context.getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);

        // SparseArray.get looks up by key, not by index, so the keys must run from 0 to size minus
        // 1. With keys 0, 1 and 2, getCount gives 3 and every position finds its entry. With keys
        // 0 and 2, position 1 gets null and the next line throws NullPointerException.
        GroupReport group = groups.get(position);
        TextView tvName = (TextView) itemView.findViewById(R.id.token);
        tvName.setText(group.getName());
        TextView tvRemainPre = (TextView) itemView.findViewById(R.id.remain_pre);
        tvRemainPre.setText(group.getRemain_pre());
        TextView tvRemainPos = (TextView) itemView.findViewById(R.id.remain_pos);
        tvRemainPos.setText(group.getRemain_pos());
        TextView time = (TextView) itemView.findViewById(R.id.time);
        time.setText(group.getDate());
        return itemView;
    }
}
