package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.Dialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.activity.New_IMPSActivity;
import com.ixrinex.a4gsolutions.fragment.ImpsLoginFragment;

import net.steamcrafted.loadtoast.LoadToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the reply of a remitter registration, which has sent an OTP to the number: stores the new
 * remitter's id in New_IMPSActivity.remitterid and the request id in ImpsLoginFragment.otpReqId,
 * then opens the OTP dialog and shows the link that reopens it.
 */
public class OTPTask extends AsyncTask<String, Void, String> {
    FragmentActivity activity;
    Button gobtn1;
    Dialog dialog;
    TextView enterOTPTv;
    LoadToast loadToast;

    public OTPTask(FragmentActivity activity, Button gobtn1, Dialog dialog, TextView enterOTPTv, LoadToast loadToast) {
        this.activity = activity;
        this.gobtn1 = gobtn1;
        this.dialog = dialog;
        this.enterOTPTv = enterOTPTv;
        this.loadToast = loadToast;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loadToast.show();
    }

    @Override
    protected String doInBackground(String... params) {
        return params[0];
    }

    @Override
    protected void onPostExecute(String response) {
        try {
            JSONObject addInfoObj = new JSONObject(response).getJSONObject("ADDINFO");
            New_IMPSActivity.remitterid = addInfoObj.getString("remitterid");
            ImpsLoginFragment.otpReqId = addInfoObj.getString("RequestId");
            loadToast.success();
            // Pressing it again registers the number anew, which sends a new OTP.
            gobtn1.setText("Resend OTP");
            enterOTPTv.setVisibility(View.VISIBLE);
            dialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
            loadToast.error();
        }
    }
}
