/*
 * Repeats the remitter lookup for the mobile number on the money type's URL and reads the
 * beneficiary array from ADDINFO.data.beneficiary. On success it empties and refills the two
 * caller-owned lists together, so both end with the same length and order, and switches the
 * already shown updatedialog to the success type with a count and a confirm handler. If the
 * request fails or the reply can't be read, it closes updatedialog instead; only a failed request
 * also shows a toast.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.fragment.ImpsAddRecipientFragment;
import com.ixrinex.a4gsolutions.model.BeneficiaryHolder;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs after a beneficiary's OTP was accepted: reloads the remitter's beneficiaries into the
 * caller's lists while updatedialog shows, then turns updatedialog into the success message, whose
 * confirm button goes back from the add form to the beneficiary list.
 */
public class SendMobileTask extends AsyncTask<String, Void, String> {
    Context context;
    String userMob, ifscCode;
    /**
     * Owned by the caller and refilled in place rather than replaced, so anything holding these
     * same list objects sees the new beneficiaries.
     */
    ArrayList<BeneficiaryHolder> beneficiaryList;
    ArrayList<String> beneficiaryCodeList;
    SweetAlertDialog updatedialog;
    ImpsAddRecipientFragment impsAddRecipientFragment;

    public SendMobileTask(Context context, String userMob, ArrayList<BeneficiaryHolder> beneficiaryList, ArrayList<String> beneficiaryCodeList,
                          String ifscCode, SweetAlertDialog updatedialog, ImpsAddRecipientFragment impsAddRecipientFragment) {
        this.context = context;
        this.userMob = userMob;
        this.beneficiaryList = beneficiaryList;
        this.beneficiaryCodeList = beneficiaryCodeList;
        this.ifscCode = ifscCode;
        this.updatedialog = updatedialog;
        this.impsAddRecipientFragment = impsAddRecipientFragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        updatedialog.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        return RechargeTask.post((CommonUtils.moneyType.equalsIgnoreCase("dmt1") ? ServerUtils.IMPSLoginURL1
                : ServerUtils.IMPSLoginURL) + "&Mobile=" + userMob);
    }

    @Override
    protected void onPostExecute(String s) {
        if (s != null) {
            try {
                JSONArray list = new JSONObject(s).getJSONObject("ADDINFO").getJSONObject("data").getJSONArray("beneficiary");
                // Clearing happens only after the reply parses down to the array, so a bad reply
                // leaves the old lists as they were; a row missing a field would leave them partly
                // filled.
                beneficiaryList.clear();
                beneficiaryCodeList.clear();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject b = list.getJSONObject(i);
                    // Each holder also carries userMob, the remitter's number, beside the reply's
                    // fields.
                    beneficiaryList.add(new BeneficiaryHolder(b.getString("id"), b.getString("name"), b.getString("account"),
                            b.getString("ifsc"), b.getString("bank"), userMob));
                    beneficiaryCodeList.add(b.getString("id"));
                }
                updatedialog.setTitleText("Beneficiary Added");
                // Shows the count, e.g. "3 beneficiaries" for a three-item array.
                updatedialog.setContentText(beneficiaryList.size() + " beneficiaries");
                updatedialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // Uses the fragment's own manager, so the fragment must still be attached
                        // when confirm is pressed.
                        impsAddRecipientFragment.getFragmentManager().popBackStack();
                    }
                });
                // Changing the type last redraws the same open dialog as a success alert with the
                // title, text and handler just set.
                updatedialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            } catch (JSONException e) {
                e.printStackTrace();
                updatedialog.dismiss();
            }
        } else {
            updatedialog.dismiss();
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
