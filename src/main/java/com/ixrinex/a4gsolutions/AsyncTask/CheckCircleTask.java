/*
 * Looks up the operator of a mobile number and fills in a recharge form from the answer. The
 * constructor receives the calling screen's widgets, arrays and adapter. doInBackground fetches
 * the lookup JSON off the UI thread. onPostExecute changes those widgets, slot 0 of the shared
 * arrays and the static PrepaidFragment.OperatorCode. A postpaid answer, or a form whose postpaid
 * radio is already checked, resets the operator selection and clicks the postpaid radio. Any other
 * answer sets the operator name, icon, code and best-offer visibility for the recognised
 * operators.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.adapter.SpinnerAdapter1;
import com.ixrinex.a4gsolutions.fragment.PrepaidFragment;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckCircleTask extends AsyncTask<String, Void, String> {

    FragmentActivity activity;
    ProgressDialog progressDialog;
    /**
     * The Editable is turned into text only when doInBackground builds the URL, so the number used
     * is whatever the field holds at that moment.
     */
    Editable mobileNo;
    String operatorName, operatorCode;
    /**
     * The arrays are the caller's own objects, so writing to index 0 here changes what the caller
     * and its spinner data see.
     */
    String[] prepaidString;
    int[] prepaidImageId;
    String[] prepaidcodeString;
    Spinner spinner;
    RadioButton prepaid;
    RadioButton postpaidRadio;
    SpinnerAdapter1 adapter;
    RadioGroup rgOperatorCode;
    TextView bestOffer;
    public static String Circle;
    RadioButton rbOperatorOne;
    RadioButton rbOperatorTwo;
    EditText opName;
    ImageView operatorImageView;

    public CheckCircleTask(FragmentActivity activity, ProgressDialog progressDialog, Editable mobileNo, String operatorName,
                           String[] prepaidString, SpinnerAdapter1 adapter, int[] prepaidImageId, Spinner spinner,
                           String[] prepaidcodeString, RadioButton prepaid, RadioButton postpaidRadio,
                           TextView bestOffer, RadioGroup rgOperatorCode, RadioButton rbOperatorOne,
                           RadioButton rbOperatorTwo, EditText opName, ImageView operatorImageView) {

        this.activity = activity;
        this.progressDialog = progressDialog;
        this.mobileNo = mobileNo;
        this.operatorName = operatorName;
        this.prepaidString = prepaidString;
        this.adapter = adapter;
        this.prepaidImageId = prepaidImageId;
        this.spinner = spinner;
        this.prepaidcodeString = prepaidcodeString;
        this.prepaid = prepaid;
        this.postpaidRadio = postpaidRadio;
        this.bestOffer = bestOffer;
        this.rgOperatorCode = rgOperatorCode;
        this.rbOperatorOne = rbOperatorOne;
        this.rbOperatorTwo = rbOperatorTwo;
        this.opName = opName;
        this.operatorImageView = operatorImageView;
    }

    @Override
    protected String doInBackground(String... urls) {

        // Declared outside the try so the connection can be disconnected in the finally block.
        String jsonStr = null;
        HttpURLConnection urlConnection = null;
        StringBuffer buffer = new StringBuffer();
        BufferedReader reader = null;

        try {
            URL url;
            try {
                // The number is appended unencoded after "mobileno=". For example, 9000000000
                // gives CircleCheckUrl + "mobileno=9000000000".
                url = new URL(ServerUtils.CircleCheckUrl + "mobileno=" + mobileNo);

                urlConnection = (HttpURLConnection) url.openConnection();
                // The request is a POST with no body; the number travels only in the URL.
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                jsonStr = buffer.toString();


                InputStream in = urlConnection.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);

                int data = isw.read();
                while (data != -1) {
                    data = isw.read();
                }


            } catch (Exception e1) {
                e1.printStackTrace();
            }

        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return jsonStr;
    }

    @Override
    protected void onPostExecute(String jsonStr) {

        // The dialog is dismissed before parsing, so it closes even when the reply is null or
        // malformed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }


        if (jsonStr != null) {

            JSONObject json;
            try {
                json = new JSONObject(jsonStr);

                // Key lookups are case-sensitive: "status" is lower-case, while "Response" and
                // "Operator" are capitalised.
                String responseStatus = json.getString("status");

                // Only a SUCCESS status, compared case-insensitively, changes the form; any other
                // status leaves it as it was.
                if (responseStatus.equalsIgnoreCase("SUCCESS")) {
                    JSONObject response = json.getJSONObject("Response");


                    operatorName = response.getString("Operator");
                    // This write happens before "postpaid" is read, so a reply missing that key
                    // still leaves the new name in prepaidString[0].
                    prepaidString[0] = operatorName;

                    String post = response.getString("postpaid");
                    // The radio check reads the UI state when the result arrives, not when the
                    // task started. A user who switched to postpaid meanwhile always takes this
                    // branch.
                    if (post.equalsIgnoreCase("true") || postpaidRadio.isChecked()) {
                        operatorImageView.setImageResource(R.drawable.ic_launcher_down_arrow);
                        opName.setText("select operator");
                        rgOperatorCode.setVisibility(View.GONE);

                        // A Handler created with no looper argument uses the current thread's
                        // looper, here the main thread. A zero delay therefore queues the click to
                        // run after this method returns and the widget changes above are applied.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                postpaidRadio.performClick();

                            }
                        }, 0);
                    } else {
                        // The name is shown before matching. An operator name not listed below
                        // keeps the icon, code and radio labels from the previous lookup. None of
                        // the branches hides bestOffer, so once it is shown it stays visible.
                        opName.setText(operatorName);
                        if (operatorName.equalsIgnoreCase("Vodafone")) {
                            rgOperatorCode.setVisibility(View.GONE);
                            operatorImageView.setImageResource(R.drawable.vodafone);
                            // Only the static code is set for this operator; prepaidcodeString[0]
                            // keeps whatever it held before.
                            PrepaidFragment.OperatorCode = "V";
                            bestOffer.setVisibility(View.VISIBLE);

                        } else if (operatorName.equalsIgnoreCase("Bsnl")) {
                            // For this operator the code radio group is shown, and bestOffer's
                            // visibility is left unchanged.
                            rgOperatorCode.setVisibility(View.VISIBLE);
                            prepaidcodeString[0] = "B";
                            PrepaidFragment.OperatorCode = prepaidcodeString[0];
                            operatorImageView.setImageResource(R.drawable.bsnl);

                        } else if (operatorName.equalsIgnoreCase("Airtel")) {
                            operatorImageView.setImageResource(R.drawable.airtel);
                            rgOperatorCode.setVisibility(View.GONE);
                            prepaidcodeString[0] = "A";
                            PrepaidFragment.OperatorCode = prepaidcodeString[0];
                            bestOffer.setVisibility(View.VISIBLE);
                        } else if (operatorName.equalsIgnoreCase("Tata Docomo")) {
                            operatorImageView.setImageResource(R.drawable.docomo);
                            rgOperatorCode.setVisibility(View.VISIBLE);
                            prepaidcodeString[0] = "T";
                            PrepaidFragment.OperatorCode = prepaidcodeString[0];
                            bestOffer.setVisibility(View.VISIBLE);
                        } else if (operatorName.equalsIgnoreCase("Airtel Offer")) {
                            operatorImageView.setImageResource(R.drawable.docomo);
                            rgOperatorCode.setVisibility(View.VISIBLE);
                            prepaidcodeString[0] = "AO";
                            PrepaidFragment.OperatorCode = prepaidcodeString[0];
                            bestOffer.setVisibility(View.VISIBLE);
                        } else if (operatorName.equalsIgnoreCase("Vodafone Offer")) {
                            operatorImageView.setImageResource(R.drawable.docomo);
                            rgOperatorCode.setVisibility(View.VISIBLE);
                            prepaidcodeString[0] = "VO";
                            PrepaidFragment.OperatorCode = prepaidcodeString[0];
                            bestOffer.setVisibility(View.VISIBLE);
                        } else if (operatorName.equalsIgnoreCase("Idea Offer")) {
                            operatorImageView.setImageResource(R.drawable.docomo);
                            rgOperatorCode.setVisibility(View.VISIBLE);
                            prepaidcodeString[0] = "IO";
                            PrepaidFragment.OperatorCode = prepaidcodeString[0];
                            bestOffer.setVisibility(View.VISIBLE);
                        } else if (operatorName.equalsIgnoreCase("Idea")) {
                            operatorImageView.setImageResource(R.drawable.idea);
                            rgOperatorCode.setVisibility(View.GONE);
                            prepaidcodeString[0] = "I";
                            PrepaidFragment.OperatorCode = prepaidcodeString[0];
                            bestOffer.setVisibility(View.VISIBLE);
                        } else if (operatorName.equalsIgnoreCase("Telenor")) {
                            operatorImageView.setImageResource(R.drawable.telenor);
                            rgOperatorCode.setVisibility(View.GONE);
                            // The code sent for this operator is "U"; bestOffer's visibility is
                            // not changed here.
                            prepaidcodeString[0] = "U";
                            PrepaidFragment.OperatorCode = prepaidcodeString[0];
                        } else if (operatorName.equalsIgnoreCase("Mtnl")) {
                            operatorImageView.setImageResource(R.drawable.mtnl);
                            rgOperatorCode.setVisibility(View.GONE);
                            prepaidcodeString[0] = "MT";
                            PrepaidFragment.OperatorCode = prepaidcodeString[0];
                        } else if (operatorName.equalsIgnoreCase("JIO")) {
                            operatorImageView.setImageResource(R.drawable.jio);
                            rgOperatorCode.setVisibility(View.VISIBLE);
                            // Only this branch relabels the two operator radio buttons. They keep
                            // these labels for later lookups because no other branch resets them.
                            rbOperatorOne.setText("JIO");
                            rbOperatorTwo.setText("JIO Prime");
                            prepaidcodeString[0] = "JIO";
                            PrepaidFragment.OperatorCode = "JIO";
                        }
                    }
                }
            } catch (JSONException e) {
                // A missing key stops the update part-way, leaving every widget change made before
                // the failing lookup in place.
                e.printStackTrace();
            }
        }
    }
}
