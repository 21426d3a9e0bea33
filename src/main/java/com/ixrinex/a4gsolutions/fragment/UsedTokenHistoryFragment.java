/*
 * Shows the used token history. Each time the view is created, it inflates the layout, looks up
 * the list and hands it to a UsedTokenHistoryTask, together with the context and the progress
 * dialog and adapter fields, and that task loads the entries.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixrinex.a4gsolutions.AsyncTask.UsedTokenHistoryTask;
import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.adapter.UsedTokenHistoryAdapter;

public class UsedTokenHistoryFragment extends Fragment {
    ListView listView;
    View view;
    ProgressDialog progressDialog;
    UsedTokenHistoryAdapter usedTokenHistoryAdapter;


    public UsedTokenHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_used_token_history, container, false);
        listView=(ListView)view.findViewById(R.id.used_token_history);
        // The argument order differs from the purchase history task: here the adapter comes before
        // the list.
        new UsedTokenHistoryTask(getContext(),progressDialog,usedTokenHistoryAdapter,listView).execute();
        return view;
    }

}
