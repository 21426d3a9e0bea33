/*
 * Loads offers from the server off the main thread and lists them in a dialog. onCreateView wires
 * the close button and row taps, then starts BestOfferTask with the parent's number and operator.
 * onPostExecute fills the two lists in step, so a row's position also indexes its amount. The
 * fragment must be shown as a child of a PrepaidFragment, because it casts its parent to that
 * type.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixrinex.a4gsolutions.AsyncTask.RechargeTask;
import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.adapter.BestPlanAdapter;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

/**
 * The best offers for the number and operator on PrepaidFragment, its parent. Tapping an offer
 * puts its amount into the parent's amount field.
 */
public class JioPlanFragment extends DialogFragment {
    /**
     * Sent unchanged as the request's type parameter.
     */
    String planType;
    ListView listView;
    ErrorView errorView;
    /**
     * Row texts, filled in step with amounts, so index i in one list and index i in the other are
     * the same plan.
     */
    ArrayList<String> offers = new ArrayList<>();
    ArrayList<String> amounts = new ArrayList<>();

    public JioPlanFragment(String planType) {
        this.planType = planType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bestoffer_layout, container, false);
        final PrepaidFragment prepaidFragment = (PrepaidFragment) getParentFragment();
        // The shared best-offer layout's sp_circle view is hidden, since this request sends no
        // circle.
        view.findViewById(R.id.sp_circle).setVisibility(View.GONE);
        errorView = view.findViewById(R.id.bestOffer_error_view);
        listView = view.findViewById(R.id.bestofferlist);
        view.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // amounts.get(i) is the tapped row's plan because both lists are appended in the
                // same loop.
                prepaidFragment.edtAmount.setText(amounts.get(i));
                dismiss();
            }
        });
        // An operator name such as "Reliance Jio" is sent as "Reliance%20Jio"; the mobile number
        // is only trimmed.
        new BestOfferTask().execute(prepaidFragment.edtMobile.getText().toString().trim(),
                prepaidFragment.OpName.getText().toString().trim().replace(" ", "%20"));
        return view;
    }

    class BestOfferTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {
            // Query string built by plain concatenation, giving
            // "mobileno=<number>&operator=<name>&type=<planType>".
            return RechargeTask.post(ServerUtils.BestOfferPlanUrl + "mobileno=" + args[0] + "&operator=" + args[1] + "&type=" + planType);
        }

        @Override
        protected void onPostExecute(String result) {
            // A failed request or a status other than SUCCESS leaves the list empty.
            try {
                // A null reply becomes "{}", so optString gives "" and no plans are added.
                JSONObject json = new JSONObject(result == null ? "{}" : result);
                if (json.optString("status").equalsIgnoreCase("SUCCESS")) {
                    JSONArray plans = json.getJSONArray("Response");
                    for (int i = 0; i < plans.length(); i++) {
                        // A plan with rs "199" and desc "1.5GB/day" adds "199" here and the row
                        // "Rs. 199\n1.5GB/day" below. amounts is appended first, so a missing desc
                        // leaves it one longer, while the shown rows still line up.
                        amounts.add(plans.getJSONObject(i).getString("rs"));
                        offers.add("Rs. " + plans.getJSONObject(i).getString("rs") + "\n" + plans.getJSONObject(i).getString("desc"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The error view shows whenever nothing was parsed, whether the request failed or the
            // list came back empty.
            errorView.setVisibility(offers.isEmpty() ? View.VISIBLE : View.GONE);
            listView.setAdapter(new BestPlanAdapter(getActivity(), offers));
        }
    }
}
