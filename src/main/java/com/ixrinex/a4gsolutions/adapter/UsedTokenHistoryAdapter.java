/*
 * Shows a history of used tokens as list rows, one per GroupReport in a SparseArray, reusing
 * GroupReport's general getters for the token fields.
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

public class UsedTokenHistoryAdapter extends BaseAdapter {
    Context context;
    SparseArray<GroupReport> groups;
    public UsedTokenHistoryAdapter(Context context, SparseArray<GroupReport> groups) {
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
        View itemView = inflater.inflate(R.layout.used_token_history_layout, viewGroup, false);

        ChangColorFragment.colorPreferences = context.getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);

        // Lookup is by key, not by index, so the SparseArray keys must be exactly 0 to size minus
        // 1. Any gap leaves some position with a null group, and the getters below then throw.
        GroupReport group = groups.get(position);
        // The mapping goes by getter, not by view id: the email getter fills the retailer id view,
        // the balance type fills created, and the join date fills the token id.
        TextView retailerid = (TextView) itemView.findViewById(R.id.retailer_id);
        retailerid.setText(group.getEmail());
        TextView created = (TextView) itemView.findViewById(R.id.created);
        created.setText(group.getBalance_type());
        TextView tokenId = (TextView) itemView.findViewById(R.id.token_id);
        tokenId.setText(group.getJoin_date());
        TextView tvRemainPre = (TextView) itemView.findViewById(R.id.rem_pre);
        tvRemainPre.setText(group.getRemain_pre());
        // The two remaining values use distinct ids, rem_pre and rem_pre1, for the pre and post
        // figures.
        TextView tvRemainPos = (TextView) itemView.findViewById(R.id.rem_pre1);
        tvRemainPos.setText(group.getRemain_pos());
        TextView time = (TextView) itemView.findViewById(R.id.time);
        time.setText(group.getDate());
        return itemView;
    }
}
