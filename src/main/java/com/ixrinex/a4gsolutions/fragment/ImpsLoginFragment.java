/*
 * Runs the sender step of an IMPS transfer screen and, below it, a list of recent transactions.
 * The user picks a transfer type (dmt1 or dmt2), and typing the tenth digit of the sender number
 * clicks Go on its own, which hands the number to SendMobileNo. An unregistered sender fills name,
 * last name and pin, and gobtn1 calls receiveOTP; the code from the dialog goes to sendOTP, and a
 * verified code reruns the same SendMobileNo lookup. Shared state steers each step: the static
 * isRegistered and isBalChecked flags choose Go's action, CommonUtils.moneyType picks the
 * endpoints, and New_IMPSActivity.userMob carries the number. Separately, NewImpsHistory loads a
 * today-to-tomorrow report on creation and on pull-to-refresh.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixrinex.a4gsolutions.AsyncTask.OTPTask;
import com.ixrinex.a4gsolutions.AsyncTask.SendMobileNo;
import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.AppControler;
import com.ixrinex.a4gsolutions.activity.ErrorActivity;
import com.ixrinex.a4gsolutions.activity.MainActivity;
import com.ixrinex.a4gsolutions.activity.New_IMPSActivity;
import com.ixrinex.a4gsolutions.adapter.LastFiveTransactionAdapter;
import com.ixrinex.a4gsolutions.adapter.VolleySingleton;
import com.ixrinex.a4gsolutions.helper.ServiceGenerator;
import com.ixrinex.a4gsolutions.helper.ValidationChecker;
import com.ixrinex.a4gsolutions.model.ImpsGroupReport;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.steamcrafted.loadtoast.LoadToast;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

/**
 * Registers itself as the swipe layout's refresh listener, so a pull-down calls onRefresh and
 * reloads the report.
 */
public class ImpsLoginFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Both flags are public static, so they outlive this view and are shared across classes. This
     * class only sets them to false: on view creation and in the two reset handlers. gobtn reads
     * them to choose between a lookup and opening the list.
     */
    public static boolean isRegistered, isBalChecked;
    /**
     * sendOTP sends this as its RequestId parameter; nothing in this class assigns it.
     */
    public static String otpReqId;
    TextView balanceTv, consumedbalanceTv,RemainbalanceTv, remBalanceTv, changeNoTv, enterOTPTv;
    LinearLayout balanceLayout, register_layout,pin_linear,sirname_linear, DMT1, DMT2;
    RelativeLayout namelayout;
    TextInputLayout edtname, edtnumber, otplayout, txt_in_sir_name,txt_in_pin_code;
    ListView listView;
    Button gobtn,gobtn1,upload_kyc_increase_limit,change_remitter;
    New_IMPSActivity activity;
    EditText senderMob, senderName, sir_Name,Pin_Code;
    // The number field's own key listener, which the lookup removes and "Change" gives back.
    KeyListener senderMobKeys;
    String sir_name, userName,pincode, OTP;
    boolean isLocal;
    /**
     * numLenth mirrors the current length of the sender number, updated by the text watcher; the
     * DMT tab handlers refuse to switch while it equals 10.
     */
    int themeColor,themeColorLight,numLenth;
    SwipeRefreshLayout swipeRefreshLayout;
    VolleySingleton volleySingleton;
    ErrorView errorView;
    ProgressDialog progressDialog;
    Dialog dialog;
    LastFiveTransactionAdapter lastFiveTransactionAdapter;
    SweetAlertDialog sweetAlertDialog;
    String date_to1,date_yesterday,total_amount_charge,Total_Amount_send;
    public static final String MyPREFERENCES = "MyPrefs";
    public static SharedPreferences colorPreferences;
    private LoadToast loadToast;
    /**
     * One list reused by every load. It is cleared at the start of each successful response and
     * handed to every new adapter.
     */
    ArrayList<ImpsGroupReport> impsgroups = new ArrayList<>();
    private RequestQueue myrequestqueue;
    ValidationChecker validationChecker;
    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be New_IMPSActivity, or this cast throws ClassCastException; onCreateView
        // later asks this reference for the balance layout.
        this.activity = (New_IMPSActivity) activity;
    }


    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_imps_login, container, false);

        ChangColorFragment.colorPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // getInt returns 0 when no color was saved, and 0 sends the code to the fixed blue pair
        // below.
        themeColor = ChangColorFragment.colorPreferences.getInt("Name", 0);
        // A saved color gets its second shade as Action_Bar_Activity derives it.
        themeColorLight = themeColor + 30;
        if (themeColor == 0) {
            themeColor = Color.parseColor("#0080ff");
            themeColorLight = Color.parseColor("#00bfff");
        }

        // Each new view resets the shared flags, so a returning fragment starts again at the
        // lookup stage whatever state another screen left.
        isRegistered = false;
        volleySingleton = VolleySingleton.getInstance(getActivity().getApplicationContext());
        myrequestqueue = volleySingleton.getRequestQueue();

        edtnumber = (TextInputLayout) view.findViewById(R.id.numberWarper);
        isLocal = true;
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        // These text views are looked up in the activity's layout, not in the inflated view, so
        // the host layout must contain them or setTextColor throws NullPointerException.
        balanceTv = (TextView) getActivity().findViewById(R.id.txt_balance);
        balanceTv.setTextColor(themeColorLight);
        consumedbalanceTv = (TextView) getActivity().findViewById(R.id.comsumed_blance);
        consumedbalanceTv.setTextColor(themeColor);
        RemainbalanceTv=(TextView) getActivity().findViewById(R.id.Remain_blance_limit);
        RemainbalanceTv.setTextColor(themeColor);
        enterOTPTv = (TextView) view.findViewById(R.id.enterotp);
        enterOTPTv.setVisibility(View.INVISIBLE);
        enterOTPTv.setTextColor(themeColor);
        remBalanceTv = (TextView) getActivity().findViewById(R.id.txt_Remain_balance);
        remBalanceTv.setTextColor(themeColorLight);
        changeNoTv = (TextView) view.findViewById(R.id.change_tv);
        changeNoTv.setVisibility(View.GONE);
        changeNoTv.setTextColor(themeColor);
        edtname = (TextInputLayout) view.findViewById(R.id.nameWraper);
        namelayout = (RelativeLayout) view.findViewById(R.id.name_linear);
        register_layout=(LinearLayout)view.findViewById(R.id.ragister_layout);
        register_layout.setVisibility(View.GONE);
        sirname_linear=(LinearLayout)view.findViewById(R.id.sirname_linear);
        pin_linear=(LinearLayout)view.findViewById(R.id.pin_linear);
        txt_in_sir_name=(TextInputLayout) view.findViewById(R.id.sirnameWraper);
        txt_in_pin_code=(TextInputLayout)view.findViewById(R.id.pinWraper);
        isBalChecked = false;
        listView = (ListView) view.findViewById(R.id.last5tr_list);

        namelayout.setVisibility(View.GONE);
        sirname_linear.setVisibility(View.GONE);
        pin_linear.setVisibility(View.GONE);
        edtnumber.setHint("Sender Number");
        txt_in_sir_name.setHint("Last Name");
        txt_in_pin_code.setHint("Sender Area Pin");

        progressDialog = MainActivity.progressDialog;
        senderMob = (EditText)view.findViewById(R.id.sender_mobile);
        // Saved before the watcher can remove it, so the change link can give typing back.
        senderMobKeys = senderMob.getKeyListener();
        senderName=(EditText)view.findViewById(R.id.sender_name);
        sir_Name=(EditText)view.findViewById(R.id.sir_name);
        Pin_Code =(EditText)view.findViewById(R.id.pin_name);
        gobtn=(Button)view.findViewById(R.id.go_btn);
        gobtn1=(Button)view.findViewById(R.id.go_btn1);
        DMT1 = (LinearLayout)view.findViewById(R.id.dmt1);
        DMT2 = (LinearLayout)view.findViewById(R.id.dmt2);
        change_remitter=(Button)view.findViewById(R.id.chang_remitter);
        upload_kyc_increase_limit=(Button)view.findViewById(R.id.upload_kyc_increase_limit);
        errorView=(ErrorView)view.findViewById(R.id.history_f);
        // The balance layout belongs to the host activity. It starts hidden here, is passed to
        // SendMobileNo, and the two reset handlers may hide it again.
        balanceLayout = activity.getBalanceLayout();
        balanceLayout.setVisibility(View.GONE);
        validationChecker = new ValidationChecker();
        // One LoadToast is built here and reused: it is passed to OTPTask, and the receiveOTP
        // error listener calls its error().
        loadToast = new LoadToast(getActivity());
        loadToast.setText("Sending OTP...");
        loadToast.setTextColor(Color.BLACK).setBackgroundColor(Color.parseColor("#C5CAE9"))
                .setProgressColor(Color.parseColor("#03A9F4"));
        loadToast.setTranslationY(500);

        // One progress alert is reused for every OTP check. Because it cannot be cancelled, only
        // sendOTP's response and error listeners close it.
        sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        sweetAlertDialog.setTitleText("Verifying...");
        sweetAlertDialog.setCancelable(false);

        // This instance is the one the number watcher, gobtn and NewImpsHistory show, and the one
        // passed to SendMobileNo.
        progressDialog = new ProgressDialog(getActivity(), ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please Wait......");

        LayerDrawable layerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.bottom_selected);
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.grid_item_color);
        // The tab handlers load bottom_selected again later. Drawables from one resource share
        // their constant state unless mutate is called, so those loads carry this theme color.
        gradientDrawable.setColor(themeColor);

        // default money type dmt1 selected
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after onCreateView has returned, when DMT1's listener below is in place.
                // numLenth is still 0, so the click selects dmt1, sets moneyType and highlights
                // the tab.
                DMT1.performClick();
            }
        }, 10);

        DMT1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a full 10-digit number in the field the transfer type is locked. Only a
                // text change leaving fewer than 10 characters unlocks it, such as the change link
                // or the upload button clearing the field.
                if(numLenth==10){
                    Toast.makeText(getActivity(), "Please First Click Change Remitter Button", Toast.LENGTH_LONG).show();
                }else{
                    // moneyType picks the endpoints: receiveOTP and sendOTP use the URL1 variants
                    // for dmt1. dmt1 asks for a first name, dmt2 for a full name.
                    CommonUtils.moneyType = "dmt1";
                    edtname.setHint("First Name");
                    DMT1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_selected));
                    DMT2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_unselected));
                }
            }
        });

        DMT2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(numLenth==10){
                    Toast.makeText(getActivity(), "Please First Click Change Remitter Button", Toast.LENGTH_LONG).show();
                }else {
                    CommonUtils.moneyType = "dmt2";
                    edtname.setHint("Full Name");
                    DMT1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_unselected));
                    DMT2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_selected));
                }
            }
        });


        upload_kyc_increase_limit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing the text runs the watcher, which sets numLenth to 0 so the tabs accept
            // clicks again; the key listener is not given back here.
            senderMob.setText("");
        }
        });

        senderMob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                numLenth=editable.length();
                // Fires each time the text becomes exactly 10 characters, typed or set in code.
                // Typing the tenth digit shows the spinner, and one second later clicks Go, which
                // dismisses it and starts the lookup; an eleventh character does not fire it
                // again.
                if(editable.length()==10){
                    progressDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gobtn.performClick();
                            // With the key listener removed, the looked-up number can no longer be
                            // edited from the keyboard until changeNoTv restores senderMobKeys.
                            senderMob.setKeyListener(null);
                        }
                    },1000);
                }
            }
        });
        gobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed number is stored in New_IMPSActivity's static field, which
                // receiveOTP, sendOTP and both SendMobileNo calls read.
                New_IMPSActivity.userMob = senderMob.getText().toString().trim();
                validationChecker.HideKeyboard(getActivity());
                // Closes the progress dialog that the number watcher showed; a lookup below shows
                // it again.
                progressDialog.dismiss();

                // Lookup stage. An enabled error on the name field wins: the click only clears
                // that error and does no validation or lookup, so a second click is needed.
                if(!isRegistered && !isBalChecked) {
                    if(edtname.isErrorEnabled()) {
                        edtname.setErrorEnabled(false);
                    } else if (New_IMPSActivity.userMob.equalsIgnoreCase("")) {
                        edtnumber.setError("Please enter your mobile no.");
                    } else if (!validationChecker.isValidNumber(New_IMPSActivity.userMob)) {
                        edtnumber.setError("Please enter valid mobile number!!");
                    } else {
                        if(edtnumber.isErrorEnabled()) {
                            edtnumber.setErrorEnabled(false);
                        }

                    progressDialog.show();
                    if(isNetworkAvailable()) {
                        // SendMobileNo receives the number plus the layouts, buttons and text
                        // views it updates; sendOTP builds the same call again after a verified
                        // OTP.
                        SendMobileNo sendMobileNo = new SendMobileNo(getContext(), progressDialog, New_IMPSActivity.userMob, namelayout, balanceTv
                                , remBalanceTv, gobtn, changeNoTv, balanceLayout,change_remitter,upload_kyc_increase_limit,gobtn1,senderMob
                                ,sirname_linear,pin_linear,register_layout);
                        sendMobileNo.execute();
                    } else {
                        startActivity(new Intent(getContext(), ErrorActivity.class));
                    }
                }
            } else if(isRegistered && isBalChecked) {
                    // A registered sender whose balance was checked gets the list screen. It
                    // replaces the root_frag container under tag "List" and is added to the back
                    // stack, so Back returns here.
                    ImpsListFragment impsListFragment = new ImpsListFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.root_frag, impsListFragment, "List").addToBackStack("ListFrag");
                    fragmentTransaction.commit();
                } else if(!isRegistered && CommonUtils.moneyType.equalsIgnoreCase("dmt1") && CommonUtils.moneyType.equalsIgnoreCase("dmt2")){
                    userName = senderName.getText().toString().trim();
                    sir_name= sir_Name.getText().toString().trim();
                    pincode= Pin_Code.getText().toString().trim();
                    if(New_IMPSActivity.userMob.equalsIgnoreCase("")){
                        setError(edtnumber,"Please enter mobile number");
                        if(edtname.isErrorEnabled()){
                            edtname.setErrorEnabled(false);
                        }
                        else if (txt_in_sir_name.isErrorEnabled()) {
                            txt_in_sir_name.setErrorEnabled(false);
                        }
                        else if (txt_in_pin_code.isErrorEnabled()) {
                            txt_in_pin_code.setErrorEnabled(false);
                        }
                    }
                    else if(userName.equalsIgnoreCase("")){
                        setError(edtname,"Please Enter Your First Name");
                        if(txt_in_sir_name.isErrorEnabled()){
                            txt_in_sir_name.setErrorEnabled(false);
                        }else if(txt_in_pin_code.isErrorEnabled()){
                            txt_in_pin_code.setErrorEnabled(false);
                        }else if(edtnumber.isErrorEnabled()){
                            edtnumber.setErrorEnabled(false);
                        }
                    } else if(sir_name.equalsIgnoreCase("")){
                        setError(txt_in_sir_name, "Please Enter Your Last Name");
                        if ( txt_in_pin_code.isErrorEnabled()) {
                            txt_in_pin_code.setErrorEnabled(false);
                        }else if(edtnumber.isErrorEnabled()){
                            edtnumber.setErrorEnabled(false);
                        }else if(edtname.isErrorEnabled()){
                            edtname.setErrorEnabled(false);
                        }
                    } else if(pincode.equalsIgnoreCase("")){
                        setError(txt_in_pin_code, "Please Enter Yor Area Pin Number");
                        if(edtnumber.isErrorEnabled()){
                            edtnumber.setErrorEnabled(false);
                        }else if(edtname.isErrorEnabled()){
                            edtname.setErrorEnabled(false);
                        } else if ( txt_in_sir_name.isErrorEnabled()) {
                            txt_in_sir_name.setErrorEnabled(false);
                        }
                    } else if(!userName.equalsIgnoreCase("")) {
                        if (isNetworkAvailable()) {
                            receiveOTP();
                            gobtn1.setText("Register");
                        } else {
                            startActivity(new Intent(getContext(), ErrorActivity.class));
                        }
                    } else {
                        if(edtnumber.isErrorEnabled()) {
                            edtnumber.setErrorEnabled(false);
                        }
                        edtname.setError("Please enter your name");
                    }
                }
            }
        });

        gobtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registration stage, only while isRegistered is false. Fields are checked in the
                // order mobile, first name, last name, pin, and only for emptiness after trimming;
                // the first empty one gets the error.
                if(!isRegistered){
                    userName = senderName.getText().toString().trim();
                    sir_name= sir_Name.getText().toString().trim();
                    pincode= Pin_Code.getText().toString().trim();
                    if(New_IMPSActivity.userMob.equalsIgnoreCase("")){
                        setError(edtnumber,"Please enter mobile number");
                        // After setting an error, each else-if chain clears at most one other
                        // error, the first enabled one it meets.
                        if(edtname.isErrorEnabled()){
                            edtname.setErrorEnabled(false);
                        }
                        else if (txt_in_sir_name.isErrorEnabled()) {
                            txt_in_sir_name.setErrorEnabled(false);
                        }
                        else if (txt_in_pin_code.isErrorEnabled()) {
                            txt_in_pin_code.setErrorEnabled(false);
                        }
                    }
                    else if(userName.equalsIgnoreCase("")){
                        setError(edtname,"Please Enter Your First Name");
                        if(txt_in_sir_name.isErrorEnabled()){
                            txt_in_sir_name.setErrorEnabled(false);
                        }else if(txt_in_pin_code.isErrorEnabled()){
                            txt_in_pin_code.setErrorEnabled(false);
                        }else if(edtnumber.isErrorEnabled()){
                            edtnumber.setErrorEnabled(false);
                        }
                    } else if(sir_name.equalsIgnoreCase("")){
                        // Worked case: with errors showing on name and pin, an empty last name
                        // sets its own error and clears only the pin error, leaving the name error
                        // visible.
                        setError(txt_in_sir_name, "Please Enter Your Last Name");
                        if ( txt_in_pin_code.isErrorEnabled()) {
                            txt_in_pin_code.setErrorEnabled(false);
                        }else if(edtnumber.isErrorEnabled()){
                            edtnumber.setErrorEnabled(false);
                        }else if(edtname.isErrorEnabled()){
                            edtname.setErrorEnabled(false);
                        }
                    } else if(pincode.equalsIgnoreCase("")){
                        setError(txt_in_pin_code, "Please Enter Yor Area Pin Number");
                        if(edtnumber.isErrorEnabled()){
                            edtnumber.setErrorEnabled(false);
                        }else if(edtname.isErrorEnabled()){
                            edtname.setErrorEnabled(false);
                        } else if ( txt_in_sir_name.isErrorEnabled()) {
                            txt_in_sir_name.setErrorEnabled(false);
                        }
                    } else if(!userName.equalsIgnoreCase("")) {
                      // With all four fields filled, receiveOTP queues the registration request.
                      // The button text changes right away, before any answer; without a network
                      // ErrorActivity opens instead.
                      if (isNetworkAvailable()) {
                            receiveOTP();
                            gobtn1.setText("Send OTP");
                        } else {
                            startActivity(new Intent(getContext(), ErrorActivity.class));
                        }
                    } else {
                        if(edtnumber.isErrorEnabled()) {
                            edtnumber.setErrorEnabled(false);
                        }
                        edtname.setError("Please enter your name");
                    }
                }
            }
        });

        changeNoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the name form visible, this hides it and the OTP prompt. Otherwise it
                // clears only the first of number error, balance layout and OTP prompt; with a
                // number error and the balance both showing, the balance stays visible.
                if(namelayout.getVisibility() == View.VISIBLE) {
                    namelayout.setVisibility(View.GONE);
                    if (enterOTPTv.getVisibility() == View.VISIBLE) {
                        enterOTPTv.setVisibility(View.INVISIBLE);
                    }
                }
                else {
                    if(edtnumber.isErrorEnabled()) {
                        edtnumber.setErrorEnabled(false);
                    } else if (balanceLayout.getVisibility() == View.VISIBLE) {
                        balanceLayout.setVisibility(View.GONE);
                    } else if (enterOTPTv.getVisibility() == View.VISIBLE) {
                        enterOTPTv.setVisibility(View.INVISIBLE);
                    }
                }
                // Clearing both flags makes the next Go click a lookup again. Emptying the field
                // drops numLenth to 0, and restoring senderMobKeys lets a new tenth digit start
                // the automatic lookup.
                isRegistered = false;
                isBalChecked = false;
                gobtn.setText("Go");
                senderMob.setText("");
                senderMob.setKeyListener(senderMobKeys);
                change_remitter.setVisibility(View.GONE);
                upload_kyc_increase_limit.setVisibility(View.GONE);
            }
        });
        change_remitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts with the same cleanup as the change link.
                if(namelayout.getVisibility() == View.VISIBLE) {
                    namelayout.setVisibility(View.GONE);
                    if (enterOTPTv.getVisibility() == View.VISIBLE) {
                        enterOTPTv.setVisibility(View.INVISIBLE);
                    }
                }
                else {
                    if(edtnumber.isErrorEnabled()) {
                        edtnumber.setErrorEnabled(false);
                    } else if (balanceLayout.getVisibility() == View.VISIBLE) {
                        balanceLayout.setVisibility(View.GONE);
                    } else if (enterOTPTv.getVisibility() == View.VISIBLE) {
                        enterOTPTv.setVisibility(View.INVISIBLE);
                    }
                }
                isRegistered = false;
                isBalChecked = false;
                // Go becomes "Next" and the field gets back its enabled, focus and click state,
                // but not senderMobKeys. A new New_IMPSActivity is then started on top of the
                // current one.
                gobtn.setVisibility(View.VISIBLE);
                gobtn.setText("Next");
                senderMob.setText("");
                senderMob.setEnabled(true);
                senderMob.setFocusable(true);
                senderMob.setFocusableInTouchMode(true);
                senderMob.setClickable(true);
                Intent intent = new Intent(getActivity(),New_IMPSActivity.class);
                startActivity(intent);
                change_remitter.setVisibility(View.GONE);
                upload_kyc_increase_limit.setVisibility(View.GONE);
            }
        });

        // OTP custom dialog
        dialog = new Dialog(getActivity());
        // The dialog is built once per view and reused: the submit button, enterOTPTv and OTPTask
        // all refer to this one instance.
        dialog.setContentView(R.layout.fragment_custom_dialog);
        dialog.setTitle("Verify OTP");
        dialog.setCancelable(true);
        final EditText edtotp = (EditText) dialog.findViewById(R.id.edt_otp);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_submit);
        Button cancle = (Button) dialog.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        otplayout = (TextInputLayout) dialog.findViewById(R.id.otpWraper);

        // An empty OTP keeps the dialog open with an error. Any non-empty value closes the dialog
        // and, while a network is active, shows the progress alert.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OTP = edtotp.getText().toString().trim();
                if(!OTP.equalsIgnoreCase("")) {
                    if (otplayout.isErrorEnabled()) {
                        otplayout.setErrorEnabled(false);
                    }

                    if (isNetworkAvailable()) {
                        sendOTP(OTP);
                        // Shown after sendOTP is queued, and only then, as only its answer closes
                        // it. Volley delivers responses on the main thread after this click
                        // handler returns, so the response cannot dismiss the alert before it is
                        // shown.
                        sweetAlertDialog.show();
                    } else {
                        startActivity(new Intent(getContext(), ErrorActivity.class));
                    }
                    // The OTP dialog closes after a non-empty submit whether or not a network was
                    // found.
                    if (dialog.isShowing())
                        dialog.dismiss();
                } else {
                    otplayout.setError("Please Enter Your OTP");
                }
            }
        });

        enterOTPTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps repeated taps from reopening a dialog already on screen.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });

        Calendar c = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("Today's date is " + dateFormat.format(c.getTime()));
        Calendar c1 = Calendar.getInstance();
        // c1 moves one day ahead, so date_to1 is tomorrow in yyyy-MM-dd form.
        c1.add(Calendar.DATE, 1);
        date_to1 = dateFormat.format(c1.getTime());

        // Adding zero days leaves c on today, so date_yesterday holds today's date, the same value
        // printed just above.
        c.add(Calendar.DATE, 0);
        System.out.println("Yesterday's date was " + dateFormat.format(c.getTime()));
        date_yesterday = dateFormat.format(c.getTime());
        // The call receives tomorrow first and today second, and asks for today to tomorrow;
        // onRefresh reuses the same order through the fields.
        NewImpsHistory(getActivity(), date_to1, date_yesterday);

        return view;
    }

    /**
     * Parameters arrive as (later date, earlier date). The request sends the earlier one first,
     * with role and user id from CommonUtils. The progress dialog shown here is dismissed on both
     * callback paths.
     */
    private void NewImpsHistory(final FragmentActivity activity,String date_to1,String date_yesterday) {
        progressDialog.show();
        AppControler service = ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call = service.GetIMPSReport(CommonUtils.role,CommonUtils.userId,
                date_yesterday,date_to1,"1000","ALL");
        // Retrofit on Android delivers these callbacks on the main thread, which lets them touch
        // the views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog and the refresh spinner stop for every response; only a
                // successful HTTP response rebuilds the list.
                progressDialog.dismiss();
                if(response.isSuccessful()) {
                    // The list is cleared only for a successful HTTP status; an error status or
                    // onFailure leaves the previous rows on screen.
                    impsgroups.clear();
                    try {
                        JSONArray jsonArray = new JSONArray(response.body().string());
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // getString throws JSONException for any missing key. One
                                // incomplete row aborts the loop and shows the error view, and no
                                // new adapter is set for that response.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String re_email = jsonObject.getString("Email");
                                String re_Mobile = jsonObject.getString("Mobile");
                                String FirmName = jsonObject.getString("Frmname");
                                String transaction_id = jsonObject.getString("TransactionId");
                                String BankRefId = jsonObject.getString("BankRefId");
                                String SenderName = jsonObject.getString("RetailerName");
                                String SenderMob = jsonObject.getString("Sender");
                                String BeniAccountNo = jsonObject.getString("AccountNo");
                                String BeniName = jsonObject.getString("Receiver");
                                String BeniBankName = jsonObject.getString("BankName");
                                String BeniIfscCode = jsonObject.getString("IFSC");
                                String Amount = jsonObject.getString("Amount");
                                String Status = jsonObject.getString("Status");
                                String CashBack = jsonObject.getString("Income");
                                String TransactionMode = jsonObject.getString("TransactionDeviceType");
                                String TransactionType = jsonObject.getString("TransactionType");
                                String fee = jsonObject.getString("charge");
                                String total_a = jsonObject.getString("Total");
                                String sharing_p = jsonObject.getString("SharingPre");
                                String my_sharing = jsonObject.getString("SharingRupees");
                                String gst = jsonObject.getString("GST");
                                String tds = jsonObject.getString("TDS");
                                String opning_amount = jsonObject.getString("REM_Remain_Pre");
                                String REM_Reamin = jsonObject.getString("REM_Remain_Post");
                                String res_time = jsonObject.getString("responsediff");
                                String CustomerFeeNetAmount = jsonObject.getString("CustomerFeeNetAmount");
                                String CustomerFeeGST = jsonObject.getString("CustomerFeeGST");
                                String CommonTranid = jsonObject.getString("CommonTranid");
                                String dateString = jsonObject.getString("M_Date");
                                // M_Date must have at least 19 characters. A value shaped like
                                // yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss, and the first
                                // 10 characters give yyyy-MM-dd. A shorter value throws and is
                                // caught below, which ends the batch at this row.
                                String date_time = dateString.substring(0, 19).replace("T", " ");
                                String dates = dateString.substring(0, 10);
                                impsgroups.add(new ImpsGroupReport(transaction_id, BankRefId, SenderName, SenderMob, BeniAccountNo, BeniName, BeniBankName, BeniIfscCode, Amount, Status, CashBack, Total_Amount_send, REM_Reamin, total_amount_charge, TransactionMode, TransactionType, date_time, dates, fee, total_a, sharing_p, my_sharing, gst, tds, opning_amount, res_time, re_Mobile, re_email, FirmName,CustomerFeeNetAmount,CustomerFeeGST,CommonTranid));
                            }
                            // Each non-empty successful load builds a new adapter over the same
                            // impsgroups list and sets it on the list view.
                            lastFiveTransactionAdapter = new LastFiveTransactionAdapter(activity, impsgroups);
                            lastFiveTransactionAdapter.notifyDataSetChanged();
                            listView.setAdapter(lastFiveTransactionAdapter);
                        } else {
                            // An empty array leaves the list empty and shows the error view.
                            if (errorView != null) {
                                errorView.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errorView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorView.setVisibility(View.VISIBLE);
                    }
                    // impsgroups is the list the adapter on screen holds, so it is told of the
                    // change also when an empty array or a failed row left the old adapter set.
                    if (lastFiveTransactionAdapter != null) {
                        lastFiveTransactionAdapter.notifyDataSetChanged();
                    }
                }
                // Runs even after a parse failure or an error status.
                if (swipeRefreshLayout != null) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
                }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
             // Called for transport failures: it stops both spinners, shows the failure dialog and
             // leaves the list as it was.
             progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                CommonUtils.showFaliedDialog(getActivity(),"Network Problem!!\nPlease Try Again!!");
                Log.d("onFailure", t.toString());

            }
        });
    }

    public void onButtonPressed(Uri uri) {
        // Does nothing while mListener is null, which it is after onDetach.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onRefresh() {
        // The date fields set in onCreateView are reused, so the window is not recomputed on
        // refresh. Both visibility branches make the same call.
        if(isNetworkAvailable()) {
            if (errorView.getVisibility() == View.VISIBLE) {
                NewImpsHistory(getActivity(), date_to1, date_yesterday);
            } else {
                NewImpsHistory(getActivity(), date_to1, date_yesterday);
            }
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
    }

    /**
     * Reads the userName, sir_name and pincode fields the click handler filled just before, plus
     * the static userMob. moneyType must be dmt1 or dmt2, otherwise builder stays null and build
     * throws NullPointerException.
     */
    void receiveOTP() {
        Uri.Builder builder = null;
        if (CommonUtils.moneyType.equalsIgnoreCase("dmt1")){
            builder = Uri.parse(ServerUtils.IMPSRegistrationURL1).buildUpon();
            builder.appendQueryParameter("Mobile", New_IMPSActivity.userMob);
            builder.appendQueryParameter("Name", userName);
            builder.appendQueryParameter("surname", sir_name);
            builder.appendQueryParameter("pincode", pincode);
        } else if (CommonUtils.moneyType.equalsIgnoreCase("dmt2")){
            builder = Uri.parse(ServerUtils.IMPSRegistrationURL).buildUpon();
            builder.appendQueryParameter("Mobile", New_IMPSActivity.userMob);
            builder.appendQueryParameter("Name", userName);
            builder.appendQueryParameter("surname", sir_name);
            builder.appendQueryParameter("pincode", pincode);
        }

        // Every value travels in the query string, which Uri.Builder percent-encodes. getParams is
        // not overridden, so the POST carries no form fields.
        String loginUrl = builder.build().toString();
        Log.d("VOLLEY", loginUrl);

        Log.d("RECEIVING", "OTP");
        StringRequest recieveStringRequest = new StringRequest(Request.Method.POST, loginUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // RESULT "1" shows ADDINFO as an error title. Any other value passes
                            // the raw response to OTPTask together with gobtn1, the dialog, the
                            // OTP prompt and loadToast.
                            if (jsonObject.getString("RESULT").equalsIgnoreCase("1")) {
                                String res = jsonObject.getString("ADDINFO");
                                new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText(res)
                                        .setContentText("Oops!!")
                                        .show();
                            } else {
                                OTPTask otpTask = new OTPTask(getActivity(), gobtn1, dialog, enterOTPTv, loadToast);
                                otpTask.execute(response);
                            }
                        } catch (JSONException e) {
                            // A missing RESULT or a body that is not JSON lands here and is only
                            // logged; the user sees nothing.
                            e.printStackTrace();
                        }

                        Log.d("VOLLEY OTP RESPONSE", response);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("VOLLEYERROR", error.toString());
                if (loadToast != null) {
                    loadToast.error();
                }
                Toast.makeText(getActivity(), "Something went wrong: Please check your network connection", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("Authorization", CommonUtils.type+" "+CommonUtils.access_token);
                data.put("Content-Type", "application/x-www-form-urlencoded");
                return data;
            }
        };
        // 99999999 seconds is 99,999,999,000 ms, beyond int range. The cast keeps the low 32 bits,
        // 1,215,751,192 ms, about 14 days. Zero retries means a single attempt.
        recieveStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(99999999),
                0,
                0f));
        myrequestqueue.add(recieveStringRequest);
    }

    /**
     * Verifies the OTP for the current remitter. The static otpReqId and New_IMPSActivity.remitterid
     * must already hold the values for this number, because both are sent as query parameters.
     */
    void sendOTP(String otp) {
        String userUrl;
        Log.d("RECEIVING", "RequestId " + otpReqId);

        // dmt1 selects IMPSSendOTPURL1; every other value, dmt2 included, selects IMPSSendOTPURL,
        // so unlike receiveOTP there is no null case.
        Uri.Builder builder = Uri.parse(CommonUtils.moneyType.equalsIgnoreCase("dmt1") ? ServerUtils.IMPSSendOTPURL1 : ServerUtils.IMPSSendOTPURL).buildUpon();
        builder.appendQueryParameter("Mobile", New_IMPSActivity.userMob);
        builder.appendQueryParameter("OTP", otp);
        builder.appendQueryParameter("RequestId", otpReqId);
        builder.appendQueryParameter("remitterid", New_IMPSActivity.remitterid);
        // Registration sends an empty beneficiaryid with Action "add".
        builder.appendQueryParameter("beneficiaryid", "");
        builder.appendQueryParameter("Action", "add");
        userUrl = builder.build().toString();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, userUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("VOLLEY SENDOTP RESPONSE", response);
                        try {
                            JSONObject resultobj = new JSONObject(response);
                            String status = resultobj.getString("RESULT");
                            // Here "0" means success, while receiveOTP checks for "1" as its error
                            // code. Any value other than "0" closes the alert and shows "OTP
                            // Mismatch".
                            if (status.equalsIgnoreCase("0")) {
                                // ADDINFO must be an object holding statuscode and status. A
                                // string there throws, and the catch below only closes the alert.
                                JSONObject addInfoObj = resultobj.getJSONObject("ADDINFO");
                                String sendOTPResponse = addInfoObj.getString("statuscode");
                                String sendOTPMessage = addInfoObj.getString("status");
                                Log.d("VOLLEY OTP VERIFIED", sendOTPResponse);
                                sweetAlertDialog.dismiss();
                                CommonUtils.showSuccessDialog(getActivity(), sendOTPMessage);
                                if (enterOTPTv.getVisibility() == View.VISIBLE) {
                                    enterOTPTv.setVisibility(View.INVISIBLE);
                                }
                                if (namelayout.getVisibility() == View.VISIBLE) {
                                    namelayout.setVisibility(View.GONE);
                                }
                                // After verification the prompts are hidden and the same number is
                                // looked up again, exactly as gobtn does.
                                SendMobileNo sendMobileNo = new SendMobileNo(getContext(), progressDialog, New_IMPSActivity.userMob, namelayout, balanceTv, remBalanceTv, gobtn, changeNoTv, balanceLayout,change_remitter,upload_kyc_increase_limit,gobtn1,senderMob,sirname_linear,pin_linear,register_layout);
                                sendMobileNo.execute();
                                Log.d("VOLLEY SENDOTP RESPONSE", sendOTPResponse + sendOTPMessage);
                            } else {
                                sweetAlertDialog.dismiss();
                                CommonUtils.showFaliedDialog(getActivity(),"OTP Mismatch");
                            }
                        } catch (JSONException e) {
                            if(sweetAlertDialog != null) {
                                sweetAlertDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(sweetAlertDialog.isShowing()) {
                    sweetAlertDialog.dismiss();
                }
                Toast.makeText(getActivity(), "Something went wrong: Please check your network connection", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("Authorization", CommonUtils.type+" "+CommonUtils.access_token);
                data.put("Content-Type", "application/x-www-form-urlencoded");
                return data;
            }
        };
        // 100 seconds gives a 100,000 ms timeout, and one retry allows two attempts in all, so a
        // timed-out verification can reach the server twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(100),
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        myrequestqueue.add(stringRequest);
    }

    /**
     * Shows the message below the given input; it does not clear errors on other fields.
     */
    void setError(TextInputLayout textInputLayout, String errorMsg) {
        textInputLayout.setError(errorMsg);
    }

    /**
     * True whenever an active NetworkInfo exists, without checking isConnected, so a network still
     * connecting counts. getActivity must be non-null when this is called.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Host callback contract; onButtonPressed forwards a Uri through it when a listener is set.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
