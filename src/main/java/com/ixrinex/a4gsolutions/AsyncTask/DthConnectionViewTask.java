/*
 * Fetches DTH connection prices with an authorized GET request in the background and parses them
 * into per-operator price and specification strings. The constructor builds the progress dialog,
 * onPreExecute shows it, doInBackground returns the whole response body or null, and onPostExecute
 * dismisses the dialog on both branches. A null body, meaning the request or read failed before
 * the body was collected, only produces a short toast. Parsed values are kept in the public String
 * fields.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.MyCustomProgressDialog;
import com.ixrinex.a4gsolutions.model.DthConnectionViewModel;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DthConnectionViewTask extends AsyncTask<String,Void,String> {


    TextView tvName, tvAddress, tvMobile, tvJoinDate, tvfirmname, tvpin, tvemail, tvdistrict, tvstate,
            tvpan,tvaadhar,tvgst;

    Activity activity;
    public String aadhar,gst,pan,state,district,Pin,Email,type;
    Context context;
    /**
     * Filled only inside onPostExecute, from the last array element whose operator matches the
     * literal checked there; they stay null if no element matches or parsing fails first.
     */
    public String operator,realprice_sd,realprice_hd,discountedprice_sd,discountedprice_hd,specification_sd,specification_hd,realprice_hdplus,discountedprice_hdplus,specification_hdplus;
     ProgressDialog progressDialog;int y;
    public DthConnectionViewTask(Context context) {
        this.context = context;
        // The dialog is created here, before execute, so onPreExecute can show it and both
        // onPostExecute branches dismiss the same instance.
        progressDialog= MyCustomProgressDialog.ctor(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        URL url = null;

        String result = null;
        StringBuffer sb = new StringBuffer();
        HttpURLConnection urlConnection = null;
        try {
            url = new URL(ServerUtils.MainUrl+ServerUtils.DTHConnectionVIewUrl);
            urlConnection = (HttpURLConnection)url.openConnection();
            // The header value is CommonUtils.type and CommonUtils.access_token joined by one
            // space, read at the moment doInBackground runs.
            urlConnection.setRequestProperty("Authorization", CommonUtils.type+" "+CommonUtils.access_token);

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());

            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String inputLine ;

            // readLine drops line breaks, so a body spread over several lines is joined into one
            // string; JSON parsing still works because line breaks between tokens are only
            // whitespace.
            while ((inputLine = br.readLine()) != null) {
                sb.append(inputLine);
            }
            // result is set only here, so any exception while connecting or reading the body
            // leaves it null and onPostExecute takes the toast branch.
            result = sb.toString();
            InputStream input = urlConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(input);

            int data = isw.read();
            while (data != -1) {
                data = isw.read();

            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {

        System.out.println("sekfjnjsef-"+s);
        if (s != null) {
            progressDialog.dismiss();

            try {
                JSONArray response = new JSONArray(s);


                // The catch sits outside this loop, so a JSONException on any element, such as a
                // missing "HD" object, stops the remaining elements from being parsed.
                for (int i = 0; i < response.length(); i++){
                    JSONObject object = response.getJSONObject(i);
                    operator = object.getString("Operator");
                    type=object.getString("SD");
                    // Matching ignores case, so any capitalization of the operator literal
                    // matches; elements for other operators are skipped and leave the fields
                    // untouched.
                    if(operator.equalsIgnoreCase("Dish TV")){
                        JSONObject records = object.getJSONObject("SD");
                        realprice_sd=records.getString("RealPrice");
                        discountedprice_sd=records.getString("DiscountedPrice");
                        JSONArray specification=records.getJSONArray("Specification");
                        // Each pass overwrites specification_sd, so only the last entry survives:
                        // values "A", "B", "C" leave "C". The HD and HDPlus loops below behave the
                        // same way.
                        for (int j = 0; j < specification.length(); j++) {
                            JSONObject jsonObject=specification.getJSONObject(j);
                            specification_sd=jsonObject.getString("SpecificationVal");

                        }
                        JSONObject records1 = object.getJSONObject("HD");
                        realprice_hd=records1.getString("RealPrice");
                        discountedprice_hd=records1.getString("DiscountedPrice");
                        JSONArray specificationhd=records1.getJSONArray("Specification");
                        for (int k = 0; k < specificationhd.length(); k++) {
                            JSONObject jsonObjecthd=specificationhd.getJSONObject(k);
                            specification_hd=jsonObjecthd.getString("SpecificationVal");

                        }
                        JSONObject records3 = object.getJSONObject("HDPlus");
                        realprice_hdplus=records3.getString("RealPrice");
                        discountedprice_hdplus=records3.getString("DiscountedPrice");
                        JSONArray specificationhdplus=records3.getJSONArray("Specification");
                        for (int k = 0; k < specificationhdplus.length(); k++) {
                            JSONObject jsonObjectplus=specificationhdplus.getJSONObject(k);
                            specification_hdplus=jsonObjectplus.getString("SpecificationVal");

                        }
                        // A fresh model is built for each matching element from the price fields
                        // just set; the specification values are not copied into it.
                        DthConnectionViewModel model=new DthConnectionViewModel();
                        model.setRealPrice_sd(realprice_sd);
                        model.setDiscountedPrice_sd(discountedprice_sd);
                        model.setRealPrice_hd(realprice_hd);
                        model.setDiscountedPrice_hd(discountedprice_hd);
                        model.setRealPrice_hdplus(realprice_hdplus);
                        model.setDiscountedPrice_hdplus(discountedprice_hdplus);

                    }


                }


            } catch (JSONException e) {
                e.printStackTrace();
            }



        } else {
            progressDialog.dismiss();
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }

    }

    public void getvalue(){

    }
}
