/*
 * Posts the mobile number to one of two remitter lookup URLs, chosen by CommonUtils.moneyType, and
 * on the main thread reshapes the money transfer login form from the reply. ADDINFO.statuscode
 * picks one of two layouts. A registered remitter hides the registration fields and shows the
 * balance panel with the Next, change remitter and KYC buttons. Any other code shows the name,
 * last name, pin and register fields. On the registered path the task also writes static state in
 * New_IMPSActivity and ImpsLoginFragment.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.New_IMPSActivity;
import com.ixrinex.a4gsolutions.fragment.ImpsLoginFragment;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up the remitter of a mobile number for the selected money type. A known remitter
 * (statuscode "TXN") gets its id stored in New_IMPSActivity.remitterid, its name, consumed and
 * remaining limit shown in the balance panel, and both ImpsLoginFragment flags set, so the next
 * Go opens the beneficiary list. Any other statuscode shows the registration fields.
 */
public class SendMobileNo extends AsyncTask<String, Void, String> {
    Context context;
    ProgressDialog progressDialog;
    String userMob;
    RelativeLayout namelayout;
    TextView balanceTv, remBalanceTv, changeNoTv;
    Button gobtn, change_remitter, upload_kyc_increase_limit, gobtn1;
    LinearLayout balanceLayout, sirname_linear, pin_linear, register_layout;
    EditText senderMob;

    public SendMobileNo(Context context, ProgressDialog progressDialog, String userMob, RelativeLayout namelayout, TextView balanceTv,
                        TextView remBalanceTv, Button gobtn, TextView changeNoTv, LinearLayout balanceLayout, Button change_remitter,
                        Button upload_kyc_increase_limit, Button gobtn1, EditText senderMob, LinearLayout sirname_linear,
                        LinearLayout pin_linear, LinearLayout register_layout) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.userMob = userMob;
        this.namelayout = namelayout;
        this.balanceTv = balanceTv;
        this.remBalanceTv = remBalanceTv;
        this.gobtn = gobtn;
        this.changeNoTv = changeNoTv;
        this.balanceLayout = balanceLayout;
        this.change_remitter = change_remitter;
        this.upload_kyc_increase_limit = upload_kyc_increase_limit;
        this.gobtn1 = gobtn1;
        this.senderMob = senderMob;
        this.sirname_linear = sirname_linear;
        this.pin_linear = pin_linear;
        this.register_layout = register_layout;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Only moneyType dmt1, ignoring case, picks IMPSLoginURL1, and every other value picks
        // IMPSLoginURL; the request goes through RechargeTask.post, so a failed request arrives as
        // null.
        return RechargeTask.post((CommonUtils.moneyType.equalsIgnoreCase("dmt1") ? ServerUtils.IMPSLoginURL1
                : ServerUtils.IMPSLoginURL) + "&Mobile=" + userMob);
    }

    @Override
    protected void onPostExecute(String s) {
        // The dialog is dismissed only if it is showing, since this task never shows it itself.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (s != null) {
            try {
                JSONObject addInfoObj = new JSONObject(s).getJSONObject("ADDINFO");
                // The change-number link becomes visible for both outcomes once ADDINFO parses.
                changeNoTv.setVisibility(View.VISIBLE);
                // TXN, in any case, marks a known remitter, whose object sits under
                // ADDINFO.data.remitter.
                if (addInfoObj.getString("statuscode").equalsIgnoreCase("TXN")) {
                    JSONObject remitterObj = addInfoObj.getJSONObject("data").getJSONObject("remitter");
                    New_IMPSActivity.remitterid = remitterObj.getString("id");
                    // Both flags are static and go true together, so they stay set across screens
                    // until some other code resets them.
                    ImpsLoginFragment.isRegistered = true;
                    ImpsLoginFragment.isBalChecked = true;
                    ((TextView) balanceLayout.findViewById(R.id.remitter_name)).setText(remitterObj.getString("name"));
                    // balanceTv gets the consumed limit and remBalanceTv the remaining limit, as
                    // the reply's strings.
                    balanceTv.setText(remitterObj.getString("consumedlimit"));
                    remBalanceTv.setText(remitterObj.getString("remaininglimit"));
                    balanceLayout.setVisibility(View.VISIBLE);
                    namelayout.setVisibility(View.GONE);
                    sirname_linear.setVisibility(View.GONE);
                    pin_linear.setVisibility(View.GONE);
                    register_layout.setVisibility(View.GONE);
                    // Here gobtn becomes Next, while the unregistered branch relabels gobtn1
                    // instead.
                    gobtn.setText("Next");
                    change_remitter.setVisibility(View.VISIBLE);
                    upload_kyc_increase_limit.setVisibility(View.VISIBLE);
                } else {
                    // Not registered for this money type: the name, last name and pin fields and
                    // go_btn1 register the number.
                    namelayout.setVisibility(View.VISIBLE);
                    sirname_linear.setVisibility(View.VISIBLE);
                    pin_linear.setVisibility(View.VISIBLE);
                    register_layout.setVisibility(View.VISIBLE);
                    gobtn1.setText("Register");
                }
            } catch (JSONException e) {
                // A reply missing ADDINFO, statuscode or a remitter field shows the same toast as
                // a failed request; views changed before the failing read stay changed.
                e.printStackTrace();
                Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
