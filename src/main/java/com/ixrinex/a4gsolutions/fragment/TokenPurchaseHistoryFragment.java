/*
 * Shows the token purchase history as a list. When the view is built, it inflates the layout,
 * finds the list and starts a TokenPurchaseHistoryTask with the context, the progress dialog
 * field, the list and the adapter field, and that task fills the list.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixrinex.a4gsolutions.AsyncTask.TokenPurchaseHistoryTask;
import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.adapter.TokenPurchaseHistoryAdapter;

public class TokenPurchaseHistoryFragment extends Fragment {
    ListView listView;
    View view;
    ProgressDialog progressDialog;
    TokenPurchaseHistoryAdapter tokenPurchaseHistoryAdapter;
    public TokenPurchaseHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_token_purchase_history, container, false);
        listView=(ListView)view.findViewById(R.id.token_history);
        // The task starts on every view creation, so coming back to this fragment loads the
        // history again.
        new TokenPurchaseHistoryTask(getContext(),progressDialog,listView,tokenPurchaseHistoryAdapter).execute();
        return view;
    }


}
