/*
 * Shows a DTH recharge screen for one operator whose name, code and image arrive as fragment
 * arguments, checks the customer id and amount, and after a confirmation dialog starts
 * RechargeTask to send the recharge. onCreateView wires and colors the views, sets up dialogs that
 * run DthCustomerdetailsTask for customer details and DthPlandetailsTask or DthPlandetailsTask1
 * for plan lists, then calls lastFive to load recent transactions. lastFive fetches that history
 * through Retrofit with an Authorization header built from CommonUtils and fills the list from the
 * JSON reply, while pull-to-refresh reloads it through LastFiverechargeTransationTask over the
 * same date range. The operator code sets both the input length cap in UpdateUI and the minimum
 * length checked in isValidConsumerNo.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.AsyncTask.DthCustomerdetailsTask;
import com.ixrinex.a4gsolutions.AsyncTask.DthPlandetailsTask;
import com.ixrinex.a4gsolutions.AsyncTask.DthPlandetailsTask1;
import com.ixrinex.a4gsolutions.AsyncTask.LastFiverechargeTransationTask;
import com.ixrinex.a4gsolutions.AsyncTask.RechargeTask;
import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.AppControler;
import com.ixrinex.a4gsolutions.activity.ErrorActivity;
import com.ixrinex.a4gsolutions.adapter.New_History_List_Adapter;
import com.ixrinex.a4gsolutions.adapter.RechargeLastFiveTransactionAdapter;
import com.ixrinex.a4gsolutions.model.GroupReport1;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;
import com.pnsol.sdk.miura.response.ResponseManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import tr.xip.errorview.ErrorView;

/**
 * The fragment is its own click listener for btnRecharge (handled in onClick) and its own refresh
 * listener for the swipe layout (handled in onRefresh).
 */
public class DTHFragment extends Fragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{

    public EditText tv_operator;
    public EditText edtMobile,edtAmount;
    public Button btnRecharge;
    ImageView operatorImageView;
    TextView tvBalance;
    public TextView tvMobileTitle;
    /**
     * OperatorName and OperatorCode are filled from the "Name" and "Opcode" arguments in
     * onCreateView. OperatorCode picks the length rules and is sent with each recharge, while
     * OperatorName goes to the plan and customer-detail tasks.
     */
    String OperatorName, OperatorCode,opcode;
    Context context;
    TextInputLayout amountlayout,operatorlayout,moblayout;
    int OperatorImage,cc;
    /**
     * processingUnit and billunit stay empty in this class and are passed unchanged to every
     * RechargeTask.
     */
    String processingUnit = "";
    String billunit = "";
    /**
     * Both are set once in onCreateView, to yesterday and tomorrow, and bound the history query
     * for lastFive and for every later onRefresh.
     */
    String date_yesterday,date_to1;
    TextView dth_plan,dth_view_plan;
    ListView last_five_tran;
    RechargeLastFiveTransactionAdapter rechargeLastFiveTransactionAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    ErrorView errorView;
    /**
     * One progress dialog shared by lastFive, the plan dialog and RechargeTask, so each of them
     * shows or receives this same instance.
     */
    ProgressDialog progressDialog;
    Bundle opdetails;
    Button btnBack;
    private  int PICK_CONTACT_REQUEST =1;
    private Handler mHandler;
    private int mInterval = 5000;
    private OnFragmentInteractionListener mListener;
    Spinner spinner;
    /**
     * groups1 and list grow side by side, one entry each per history row, and are handed together
     * to New_History_List_Adapter; list holds only the operator names.
     */
    ArrayList<GroupReport1> groups1 = new ArrayList<>();
    ArrayList list = new ArrayList<>();

    public DTHFragment() {

        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dth, container, false);
        context = getActivity();
        // The preference store lives in a static field of ChangColorFragment, so it is assigned
        // here before it is read. getInt returns 0 when the key is missing, so 0 means no saved
        // color and the fixed default below is used.
        ChangColorFragment.colorPreferences = context.getSharedPreferences("MyPrefs", context.MODE_PRIVATE);
        int themeColor = ChangColorFragment.colorPreferences.getInt("Name", 0);
        if (themeColor == 0) {
            themeColor = Color.parseColor("#7d2890");
        }
        amountlayout = (TextInputLayout) v.findViewById(R.id.amountlayout);
        operatorlayout = (TextInputLayout) v.findViewById(R.id.operatorlayout);
        moblayout = (TextInputLayout) v.findViewById(R.id.moblayout);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The number field is labelled as a customer id, and both hints take the theme color.
        // Errors start cleared so no stale message shows.
        amountlayout.setHint("Amount");
        moblayout.setHint("Customer Id");
        amountlayout.setErrorEnabled(false);
        moblayout.setErrorEnabled(false);
        moblayout.setDefaultHintTextColor(ColorStateList.valueOf(themeColor));
        amountlayout.setDefaultHintTextColor(ColorStateList.valueOf(themeColor));
        amountlayout.setError(null);
        moblayout.setError(null);

        operatorImageView = (ImageView) v.findViewById(R.id.operatorimg);
        edtMobile =(EditText) v.findViewById(R.id.edtMobile);
        edtMobile.setHintTextColor(themeColor);
        edtAmount = (EditText) v.findViewById(R.id.edtAmount);
        edtAmount.setHintTextColor(themeColor);
        last_five_tran=(ListView)v.findViewById(R.id.last_five_recharge);
        errorView=(ErrorView)v.findViewById(R.id.history_f);

        btnBack=(Button)v.findViewById(R.id.btnback);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        TextView cardView = (TextView) v.findViewById(R.id.pr_card);
        tv_operator=(EditText)v.findViewById(R.id.operator);
        tvMobileTitle = (TextView) v.findViewById(R.id.tvMobile);
        btnRecharge=(Button)v.findViewById(R.id.btnRecharge);
        // tvBalance is looked up in the host activity's views, not in this fragment's layout, so
        // the activity layout must contain R.id.tvBalance; RechargeTask receives it.
        tvBalance=(TextView) getActivity().findViewById(R.id.tvBalance);
        dth_plan=(TextView)v.findViewById(R.id.txtbestoffer);
        dth_view_plan=(TextView)v.findViewById(R.id.txtshowplandth);
        // The card header, back button and recharge button all take the same theme color as the
        // hints.
        cardView.setBackgroundColor(themeColor);
        btnBack.setBackgroundColor(themeColor);
        btnRecharge.setBackgroundColor(themeColor);
        progressDialog = new ProgressDialog(context, 0);
        progressDialog.setMessage("Please Wait......");

        // Opens a customer-details dialog for the entered id. With an empty field it only sets an
        // error on the id layout, clears any amount error and moves focus there.
        dth_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String mobNo = edtMobile.getText().toString().trim();
                if (mobNo.length() == 0) {
                    if (amountlayout.isErrorEnabled()) {
                        amountlayout.setErrorEnabled(false);
                    }
                    moblayout.setError("Please Enter Your Mobile Number");
                    edtMobile.requestFocus();
                }else {

                    // Full-width dialog placed against the right edge and centered vertically,
                    // with its window offset set to x 10 and y 20.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dth_customer_info_layout);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                    wmlp.x = 10;   //x position
                    wmlp.y = 20;  //y position
                    dialog.getWindow().setAttributes(wmlp);
                    final TextView tstatus=(TextView)dialog.findViewById(R.id.status);
                    final TextView tcustomer_id=(TextView)dialog.findViewById(R.id.customer_id);
                    final TextView toperator_name = (TextView)dialog.findViewById(R.id.operator_name);
                    final TextView tMonthlyRecharge = (TextView)dialog.findViewById(R.id.MonthlyRecharge);
                    final TextView tdth_balance=(TextView)dialog.findViewById(R.id.dth_balance);
                    final TextView tcustomer_name=(TextView)dialog.findViewById(R.id.customer_name);
                    final TextView tcustomer_next=(TextView)dialog.findViewById(R.id.customer_next);
                    final TextView tplan_name=(TextView)dialog.findViewById(R.id.plan_name);
                    final ProgressBar progressBar = (ProgressBar)dialog.findViewById(R.id.progressBar_cyclic) ;
                    ImageButton imageButton  = (ImageButton) dialog.findViewById(R.id.button_close) ;
                    ErrorView errorView1 = (ErrorView)dialog.findViewById(R.id.bestOffer_error_view);
                    imageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });
                    Button ok = (Button) dialog.findViewById(R.id.ok);
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    ProgressDialog progressDialog = new ProgressDialog(context, 0);
                    progressDialog.setMessage("Please Wait......");
                    progressBar.setVisibility(View.VISIBLE);
                    // The dialog's text views, progress bar and error view are handed to the task,
                    // which runs asynchronously while the dialog is shown; the progress bar is
                    // made visible before the task starts.
                    DthCustomerdetailsTask dthCustomerdetailsTask = new DthCustomerdetailsTask(getActivity(), OperatorName, mobNo, tstatus, tcustomer_id, toperator_name,tMonthlyRecharge,tdth_balance,tcustomer_name,tcustomer_next,tplan_name,progressBar,errorView1);
                    dthCustomerdetailsTask.execute();
                    dialog.show();

                    // Only one error is cleared: the id error if it is enabled, otherwise the
                    // amount error.
                    if (moblayout.isErrorEnabled()) {
                        moblayout.setErrorEnabled(false);
                    } else if (amountlayout.isErrorEnabled()) {
                        amountlayout.setErrorEnabled(false);
                    }
                }
            }
        });

        // Opens a full-screen plan browser. It loads the regular plan list right away, PlanButton
        // reloads that list with a fresh DthPlandetailsTask, and AddOnPlan switches to
        // DthPlandetailsTask1.
        dth_view_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dth_view_plan_lay);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                wmlp.x = 10;   //x position
                wmlp.y = 20;  //y position
                dialog.getWindow().setAttributes(wmlp);
                ImageButton imageButton  = (ImageButton) dialog.findViewById(R.id.button_close) ;
                final Button PlanButton = (Button) dialog.findViewById(R.id.dth_plan);
                final Button AddOnPlan = (Button) dialog.findViewById(R.id.dth_add_on);
                final ListView mylistjio = (ListView)dialog.findViewById(R.id.bestofferlist1);
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                // The shared progressDialog is shown before each plan task starts and is passed
                // into it, together with the dialog, the list view and edtAmount.
                progressDialog.show();

                DthPlandetailsTask dthPlandetailsTask = new DthPlandetailsTask(getActivity(), PlanButton, AddOnPlan, mylistjio,edtAmount, OperatorName,dialog,progressDialog);
                dthPlandetailsTask.execute();

                PlanButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog.show();

                        DthPlandetailsTask dthPlandetailsTask = new DthPlandetailsTask(getActivity(), PlanButton, AddOnPlan, mylistjio,edtAmount, OperatorName,dialog,progressDialog);
                        dthPlandetailsTask.execute();
                    }
                });
                AddOnPlan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog.show();
                        DthPlandetailsTask1 dthPlandetailsTask = new DthPlandetailsTask1(getActivity(), PlanButton, AddOnPlan, mylistjio,edtAmount, OperatorName,dialog,progressDialog);
                        dthPlandetailsTask.execute();

                    }
                });

                dialog.show();

                if (moblayout.isErrorEnabled()) {
                    moblayout.setErrorEnabled(false);
                } else if (amountlayout.isErrorEnabled()) {
                    amountlayout.setErrorEnabled(false);
                }
            }
        });

        // The fragment must be created with arguments holding "Name", "Opcode" and "Image". They
        // are read before UpdateUI, which calls equalsIgnoreCase on OperatorCode and so needs it
        // to be non-null.
        OperatorName = getArguments().getString("Name");
        OperatorCode = getArguments().getString("Opcode");
        OperatorImage = getArguments().getInt("Image");

        UpdateUI();
        operatorImageView.setImageResource(OperatorImage);
        tv_operator.setText(OperatorName);
        // Puts the operator hint back each time the operator layout loses focus.
        operatorlayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    operatorlayout.setHint("Operator");

                }
            }
        });
        btnRecharge.setOnClickListener(this);
        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // String.matches tests the whole text, so only a field holding exactly "0" is
                // cleared. A leading 0 therefore disappears as soon as it is typed, while "50"
                // stays because the pattern must match the entire string.
                if (edtAmount.getText().toString().matches("^0")) {
                    edtAmount.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // One calendar is moved back a day for the start date and a second one forward a day for
        // the end date, so the range from yesterday to tomorrow covers all of today.
        // ResponseManager.dateFormat is a static field of the payment library class, and it is
        // replaced here with a yyyy-MM-dd format that every later user of that field shares.
        Calendar c = Calendar.getInstance();
        ResponseManager.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("Today's date is " + ResponseManager.dateFormat.format(c.getTime()));
        Calendar c1 = Calendar.getInstance();
        c1.add(Calendar.DAY_OF_MONTH, 1);
        date_to1 = ResponseManager.dateFormat.format(c1.getTime());
        c.add(Calendar.DATE, -1);
        System.out.println("Yesterday's date was " + ResponseManager.dateFormat.format(c.getTime()));
        date_yesterday = ResponseManager.dateFormat.format(c.getTime());
        // Arguments go in the order lastFive declares them: the end date first, then the start
        // date.
        lastFive(date_to1, date_yesterday);
        return v;
    }



    /**
     * Asks the server for the current user's transactions between the two dates and shows at most
     * the first five in last_five_tran. progressDialog stays up until either callback dismisses
     * it.
     */
    private void lastFive(String date_tol,String date_yesterday) {
        progressDialog.show();
        // Every request from this client gets an Authorization header of CommonUtils.type, a space
        // and CommonUtils.access_token. Both are read when each request is made, so the token must
        // be set before lastFive runs.
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request newRequest = chain.request().newBuilder()
                        .addHeader("Authorization",CommonUtils.type+" "+CommonUtils.access_token)
                        .build();
                return chain.proceed(newRequest);
            }
        };
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.interceptors().add(interceptor);
        // Read and connect timeouts are both 25 seconds. A timeout ends in onFailure, which shows
        // the same network error dialog.
        builder.readTimeout(25, TimeUnit.SECONDS);
        builder.connectTimeout(25, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ServerUtils.BaseUrl).client(client)
                .build();
        AppControler service = retrofit.create(AppControler.class);
        // The parameters are user id, start date, end date and role, followed by "ALL" for the
        // three remaining filters defined by AppControler.
        Call<ResponseBody> call = service.getlastfiveRecharge(CommonUtils.userId,date_yesterday,date_tol,CommonUtils.role,"ALL","ALL","ALL");
        call .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Only a 2xx reply is parsed. Any other status dismisses the dialog and shows the
                // network error dialog, just as a transport failure does.
                if (response.isSuccessful()){
                    progressDialog.dismiss();
                    try {
                        String myresponse = response.body().string();
                        JSONArray jsonArray = new JSONArray(myresponse);
                        groups1.clear();
                        list.clear();
                        // An empty array shows errorView in place of the list, and a non-empty one
                        // hides it.
                        if (jsonArray.length()>0){
                            errorView.setVisibility(View.GONE);
                            // The loop always asks for indices 0 to 4. With fewer than five rows,
                            // getJSONObject throws JSONException at the first missing index, the
                            // catch below ends parsing, and the adapter is still built from the
                            // rows already added; three rows, for example, give three list
                            // entries.
                            for (int i=0; i<5; i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                String check=jsonObject.getString("Idno");
                                String transaction_id=jsonObject.getString("Request_ID");
                                String Op_name = jsonObject.getString("Operator_name");
                                // list and groups1 are fields, emptied above before each reply is
                                // read, so rows from an earlier call do not repeat.
                                list.add(Op_name);
                                String re_amount=jsonObject.getString("Recharge_amount");
                                String mob_name=jsonObject.getString("Recharge_number");
                                String commision=jsonObject.getString("Commision");
                                String mode=jsonObject.getString("RechargeMode");
                                String remain_amount=jsonObject.getString("RemainPost");
                                String dateString=jsonObject.getString("Reqesttime");
                                // Keeps the first 19 characters, the date and time to the second,
                                // and turns the T separator into a space, so YYYY-MM-DDThh:mm:ss
                                // plus any fraction becomes YYYY-MM-DD hh:mm:ss. A shorter string
                                // throws, and the generic catch below handles it.
                                String date_time= dateString.substring(0, 19).replace("T", " ");
                                String status1=jsonObject.getString("Status");
                                String Operatorid=jsonObject.getString("Operatorid");
                                String RemainPost=jsonObject.getString("RemainPost");
                                String Debitamount=jsonObject.getString("Debitamount");
                                String responsediff=jsonObject.getString("responsediff");
                                String RemainPre=jsonObject.getString("RemainPre");
                                groups1.add(new GroupReport1(check,transaction_id,Op_name,re_amount,mob_name,commision,date_time,status1,mode,remain_amount,Operatorid,RemainPost,Debitamount,responsediff,RemainPre));
                            }
                        }
                        else {
                            errorView.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The adapter is rebuilt after every successful reply, even when parsing
                    // stopped part way. Any running pull-to-refresh spinner is stopped after that.
                    New_History_List_Adapter historyAdapter = new New_History_List_Adapter(getActivity(), cc, groups1,list);
                    last_five_tran.setAdapter(historyAdapter);
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    progressDialog.dismiss();
                    CommonUtils.showFaliedDialog(context, "Network Problem!!\nPlease Try Again!!");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                CommonUtils.showFaliedDialog(context, "Network Problem!!\nPlease Try Again!!");
                Log.d("onFailure", t.toString());
            }
        });
    }
    /**
     * Caps the customer id length by operator code, ignoring case: 10 characters for TD and AD, 11
     * for DD and SD, and 12 for RD. Any other code leaves the field without a length limit.
     */
    private void UpdateUI() {
        if (OperatorCode.equalsIgnoreCase("TD")||OperatorCode.equalsIgnoreCase("AD") ) {
            edtMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if(OperatorCode.equalsIgnoreCase("DD") || OperatorCode.equalsIgnoreCase("SD")){
            edtMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        } else if(OperatorCode.equalsIgnoreCase("RD")){
            edtMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

        }
    }

    private Boolean isValidNumber(String mob) {
        // The pattern matches a run of exactly ten digits, and find steps through each such run
        // inside mob.
        String pat = "[0-9][0-9]{9}";
        Pattern patt = Pattern.compile(pat);
        Matcher match = patt.matcher(mob);
        while (match.find()) {
            if (match.group() == mob) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes uri to the listener when one is set; when none is set, nothing happens.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach stops the fragment from calling into an activity it is
        // no longer attached to.
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Checks run in order and stop at the first failure: an id of at least four
            // characters, then a non-empty amount, then the operator-specific length in
            // isValidConsumerNo. The confirmation dialog appears only after all three pass.
            case R.id.btnRecharge: {
                try {
                    final String mobNo = edtMobile.getText().toString().trim();
                    if (mobNo.length() == 0 || mobNo.length() < 4) {
                        if (amountlayout.isErrorEnabled()) {
                            amountlayout.setErrorEnabled(false);
                        }
                        moblayout.setError("Please enter your customer id");
                        edtMobile.requestFocus();
                        return;
                    }

                    final String amt = edtAmount.getText().toString().trim();
                    if (amt.length() == 0) {
                        if (moblayout.isErrorEnabled()) {
                            moblayout.setErrorEnabled(false);
                        }
                        amountlayout.setError("Please Enter Amount");
                        edtAmount.requestFocus();
                        return;
                    }



                    // isValidConsumerNo has already set its own error on moblayout, so this only
                    // returns.
                    if (!isValidConsumerNo(OperatorCode, mobNo))
                        return;

                    final String mobno = edtMobile.getText().toString().trim();
                    final String amount = edtAmount.getText().toString().trim();

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("Please Confirm");
                    alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
                    // The dialog can't be dismissed with back or an outside touch, so the user
                    // must pick Yes or No. No does nothing and leaves both fields filled.
                    alertDialogBuilder
                            .setMessage("MOB NO: " + mobno + "\n" + "OPERATOR: " + OperatorName + "\n" + "AMOUNT: " + amount)
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Without an active network, the error activity opens and
                                    // nothing is sent. RechargeTask holds its own references to
                                    // the id and amount strings, so clearing the fields right
                                    // after execute does not change what it sends.
                                    if (isNetworkAvailable()) {
                                        RechargeTask rechargeTask = new RechargeTask(context, CommonUtils.userId, tvBalance, mobno, amount, OperatorCode, progressDialog, processingUnit, billunit, "","","");
                                        rechargeTask.execute();

                                        edtMobile.setText("");
                                        edtAmount.setText("");
                                        edtMobile.requestFocus();
                                    }
                                    else {
                                        startActivity(new Intent(getContext(), ErrorActivity.class));
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

        }
    }

    /**
     * Returns true when mobNo is at least the minimum length for the operator; otherwise it sets
     * an error on moblayout and returns false. For example, code "RD" fails with 11 characters and
     * passes with 12, and unlisted codes pass at any length. Combined with UpdateUI's caps, a pass
     * means exactly that length.
     */
    boolean isValidConsumerNo(String operatorCode, String mobNo) {
        boolean isValid = false;
        String errorMsg = "Please enter valid consumer number.";
        if (operatorCode.equalsIgnoreCase("TD") || OperatorCode.equalsIgnoreCase("AD")) {
            if (mobNo.length() < 10) {
                setError(moblayout, errorMsg);
            } else
                isValid = true;
        } else if (operatorCode.equalsIgnoreCase("DD") || OperatorCode.equalsIgnoreCase("SD")) {
            if (mobNo.length() < 11) {
                setError(moblayout, errorMsg);
            } else
                isValid = true;

        }else if(operatorCode.equalsIgnoreCase("RD")){
            if (mobNo.length() < 12) {
                setError(moblayout, errorMsg);
            } else
                isValid = true;

        } else {
            isValid = true;
        }
        return isValid;
    }


    /**
     * Only sets the message. Errors are cleared elsewhere through setErrorEnabled(false).
     */
    private void setError(TextInputLayout textInputLayout, String message) {
        textInputLayout.setError(message);
    }
    @Override
    public void onRefresh() {


        if (isNetworkAvailable()) {
            if (errorView.getVisibility()==View.VISIBLE){
                LastFiverechargeTransationTask lastFiveRechargeTask = new LastFiverechargeTransationTask(getActivity(), last_five_tran, rechargeLastFiveTransactionAdapter,date_to1,date_yesterday,errorView, swipeRefreshLayout);
                lastFiveRechargeTask.execute();
            }
            else {
                LastFiverechargeTransationTask lastFiveRechargeTask = new LastFiverechargeTransationTask(getActivity(), last_five_tran, rechargeLastFiveTransactionAdapter, date_to1, date_yesterday,errorView, swipeRefreshLayout);
                lastFiveRechargeTask.execute();
            }
        }
        else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
    }

    /**
     * True whenever getActiveNetworkInfo returns an entry, without looking at that entry's
     * connection state.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }


    /**
     * Callback a host can implement to receive the Uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
