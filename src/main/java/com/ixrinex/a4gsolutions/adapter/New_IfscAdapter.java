/*
 * Lists StatusModel1 entries as a name and a code per row, reusing row views through a view holder
 * kept in the view's tag. Entries are filtered by a case-insensitive substring of the name. The
 * filter stores the unfiltered list in orig the first time it runs. publishResults then swaps
 * statusModels1 for the result, so getCount, getItem and getView all follow the filtered list.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;

import java.util.ArrayList;

public class New_IfscAdapter extends BaseAdapter implements Filterable {
    ArrayList<StatusModel1> statusModels1 ;
    Activity activity;
    /**
     * These fields hold only the last row bound by getView; each call overwrites them.
     */
    String operatorName,operatorCode;
    public New_IfscAdapter(Activity activity,ArrayList<StatusModel1> statusModels){
      this.activity=activity;
      this.statusModels1=statusModels;
    }
    @Override
    public int getCount() {
        return statusModels1.size();
    }

    @Override
    public Object getItem(int position) {
        return this.statusModels1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        MyviewHolder myviewHolder = null;

        // A new row and holder are built only when no recycled view is passed in; a recycled view
        // brings its holder back through getTag.
        if (view == null) {
            myviewHolder = new MyviewHolder();
            LayoutInflater layoutInflater = (LayoutInflater) this.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.ifsc_singlerow, parent, false);
            myviewHolder.textView=(TextView) view.findViewById(R.id.txt_id1);
            myviewHolder.textView1=(TextView) view.findViewById(R.id.txt_code1);
            view.setTag(myviewHolder);
        } else {
            myviewHolder = (MyviewHolder) view.getTag();
        }
        StatusModel1 tempStatusModel1 = statusModels1.get(pos);

        operatorName=tempStatusModel1.operatoeName2;
        operatorCode=tempStatusModel1.operatorCode2;

        myviewHolder.textView.setText(operatorName);
        myviewHolder.textView1.setText(operatorCode);

        return view;
    }

    @Nullable
    @Override
    public CharSequence[] getAutofillOptions() {
        // An empty array means this adapter offers no autofill options.
        return new CharSequence[0];
    }

    private class MyviewHolder{
        public TextView textView,textView1;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                final ArrayList<StatusModel1> results = new ArrayList<StatusModel1>();
                // orig is set only while it is still null, so every later filter searches that
                // first list rather than a filtered one. Typing text and then clearing it restores
                // the full list.
                if (orig == null)
                    orig = statusModels1;
                // A null constraint gives the full list back. An empty constraint matches every
                // entry too, since contains("") is always true. For example, "ban" matches
                // "State Bank" after lowercasing.
                oReturn.values = orig;
                if (constraint != null) {
                    if (orig != null && orig.size() > 0) {
                        for (final StatusModel1 g : orig) {
                            // Each entry's name must be non-null, since toLowerCase is called on
                            // it.
                            if (g.getOperatoeName2().toLowerCase()
                                    .contains(constraint.toString().toLowerCase()))
                                results.add(g);
                        }
                    }
                    oReturn.values = results;
                }
                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Runs on the UI thread after performFiltering finishes on a worker thread. The
                // assignment replaces the list the adapter reads, and notifyDataSetChanged redraws
                // the rows.
                statusModels1 = (ArrayList<StatusModel1>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public ArrayList<StatusModel1> orig;
}
