/*
 * Shows a mobile recharge form with prepaid and postpaid modes, lets the user pick an operator,
 * look up plans and offers, confirm a recharge, and lists recent recharges fetched from the
 * server. Ten typed digits start a circle lookup; an operator list, a plan dialog and an offer
 * dialog write back into the shared mobile, amount and operator views. The operator code lives in
 * a static field that the recharge click maps to an alternate code when the second radio button is
 * checked. Recent history comes from a Retrofit call when the view is built, and from
 * LastFiverechargeTransationTask on swipe refresh.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrinex.a4gsolutions.AsyncTask.CheckCircleTask;
import com.ixrinex.a4gsolutions.AsyncTask.LastFiverechargeTransationTask;
import com.ixrinex.a4gsolutions.AsyncTask.PlanDetailTask;
import com.ixrinex.a4gsolutions.AsyncTask.RechargeTask;
import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.AppControler;
import com.ixrinex.a4gsolutions.activity.ErrorActivity;
import com.ixrinex.a4gsolutions.adapter.BestPlanAdapter;
import com.ixrinex.a4gsolutions.adapter.New_History_List_Adapter;
import com.ixrinex.a4gsolutions.adapter.PlanDetailAdapter;
import com.ixrinex.a4gsolutions.adapter.RechargeLastFiveTransactionAdapter;
import com.ixrinex.a4gsolutions.adapter.SpinnerAdapter1;
import com.ixrinex.a4gsolutions.model.GroupReport1;
import com.ixrinex.a4gsolutions.model.PlanOfferModel;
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
 * The fragment is its own click listener for the recharge button and the phone book icon, and its
 * own refresh listener for the history list.
 */
public class PrepaidFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    final String processingUnit = "";
    final String billUnit = "";
    public Button btnRecharge;
    public Button viewPlan;
    public EditText edtAmount;
    /**
     * Static, so one value is shared by every instance of this fragment and by any code that
     * writes PrepaidFragment.OperatorCode; it keeps its last value across Prepaid and Postpaid
     * resets.
     */
    public static String OperatorCode = "";
    ProgressDialog progressDialog, progressDialog1;
    String amount;
    String mobno;
    String OperatorName;
    RechargeTask rechargeTask;
    private OnFragmentInteractionListener mListener;
    private Handler mHandler;
    private int mInterval = 5000; // 5 seconds
    /**
     * Request code that ties the contact picker started in browseContacts to the branch in
     * onActivityResult that reads the picked number.
     */
    private final int PICK_CONTACT_REQUEST = 1;
    public EditText OpName;
    public EditText edtMobile;
    ImageView ivPhoneBook, operatorImageView;
    Context context;
    Button btnBack;
    TextView tvBalance, cardView;
    SpinnerAdapter1 adapter;
    ListView OptList;
    /**
     * Both start empty, are reset to empty by each Prepaid or Postpaid click, and are passed to
     * RechargeTask as they stand when Yes is pressed.
     */
    String Commision_Amount = "", Offer_amount = "";
    RadioGroup OpratorType, rgOperatorCode;
    RadioButton Prepaid, Postpaid, rbOperatorOne, rbOperatorTwo;

    TextInputLayout moblayout, amountlayout;
    public EditText tv_operator;
    Spinner spinner;
    TextView showplan, bestOffer;
    String Circle;
    PlanDetailAdapter planDetailAdapter;
    BestPlanAdapter bestPlanAdapter;
    ArrayList<PlanOfferModel> planOfferModels;
    /**
     * Index 0 is a prompt, not a circle; the plan list click compares the chosen text with it to
     * refuse a lookup before a real circle is picked.
     */
    String[] CircleList = {"Please Select Your Circle", "Andhra Pradesh Telangana", "Assam", "Bihar Jharkhand", "Chennai", "Delhi NCR", "Gujarat", "Haryana", "Himachal Pradesh", "Jammu Kashmir", "Karnataka", "Kerala", "Kolkata", "Madhya Pradesh Chhattisgarh", "Maharashtra Goa", "Mumbai", "North East", "Orissa", "Punjab", "Rajasthan", "Tamil Nadu", "UP East", "UP West", "West Bengal"};
    String circle_name;
    ProgressBar progressBar;

    ListView last_five_tran;
    String date_to1, date_yesterday;
    SwipeRefreshLayout swipeRefreshLayout;
    RechargeLastFiveTransactionAdapter rechargeLastFiveTransactionAdapter;

    /**
     * The two lists are filled together in lastFive, one operator name in list for each report row
     * in groups1, so both stay the same length.
     */
    ArrayList<GroupReport1> groups1 = new ArrayList<GroupReport1>();
    ArrayList list = new ArrayList();
    int cc;
    ErrorView errorView;
    /**
     * Both are applied to the card, buttons, hints and the plan dialog header, so one saved color
     * themes the whole form.
     */
    int themeColor, themeColorLight;

    /**
     * A public constructor with no arguments is what the framework calls when it recreates the
     * fragment.
     */
    public PrepaidFragment() {

    }

    /**
     * Builds the form, wires every listener, then starts the history fetch; listeners are set
     * before that fetch so the views are live even while it runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_prepaid, container, false);

        context = getActivity();
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // Stores the preferences in a static field of ChangColorFragment, so the color saved there
        // under "Name" is what this form reads.
        ChangColorFragment.colorPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // getInt falls back to 0 when nothing is saved, and 0 is treated below as the signal to
        // use the built-in purple pair.
        themeColor = ChangColorFragment.colorPreferences.getInt("Name", 0);
        // A saved color gets its second shade as Action_Bar_Activity derives it.
        themeColorLight = themeColor + 30;
        if (themeColor == 0) {
            themeColor = Color.parseColor("#7d2890");
            themeColorLight = Color.parseColor("#a04eb2");
        }

        progressDialog = new ProgressDialog(getActivity());
        moblayout = view.findViewById(R.id.moblayout);
        amountlayout = view.findViewById(R.id.amountlayout);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        last_five_tran = view.findViewById(R.id.last_five_recharge);
        errorView = view.findViewById(R.id.history_f);
        amountlayout.setHint("Amount");
        amountlayout.setErrorTextAppearance(themeColor);

        moblayout.setHint("Mobile No.");
        edtMobile = view.findViewById(R.id.edtMobile);
        edtMobile.setHintTextColor(themeColor);
        edtAmount = view.findViewById(R.id.edtAmount);
        edtAmount.setHintTextColor(themeColor);


        amountlayout.setErrorEnabled(false);
        moblayout.setErrorEnabled(false);
        moblayout.setDefaultHintTextColor(ColorStateList.valueOf(themeColor));
        amountlayout.setDefaultHintTextColor(ColorStateList.valueOf(themeColor));
        amountlayout.setError(null);
        moblayout.setError(null);

        ivPhoneBook = view.findViewById(R.id.ivPhoneBook);
        btnRecharge = view.findViewById(R.id.btnRecharge);
        btnBack = view.findViewById(R.id.btnback);


        operatorImageView = view.findViewById(R.id.opimg);
        OpName = view.findViewById(R.id.edtopName);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        cardView = view.findViewById(R.id.pr_card);
        cardView.setBackgroundColor(themeColor);
        btnBack.setBackgroundColor(themeColor);
        btnRecharge.setBackgroundColor(themeColor);


        // Looked up in the host activity's layout rather than this fragment's view, and later
        // handed to RechargeTask.
        tvBalance = getActivity().findViewById(R.id.tvBalance);
        tv_operator = (EditText) view.findViewById(R.id.operator);
        showplan = view.findViewById(R.id.txtshowplan);
        bestOffer = view.findViewById(R.id.txtbestoffer);
        rgOperatorCode = (RadioGroup) view.findViewById(R.id.rgOperatorCodes);
        rbOperatorOne = (RadioButton) view.findViewById(R.id.rbOperatorOne);
        rbOperatorTwo = (RadioButton) view.findViewById(R.id.rbOperatorTwo);
        Prepaid = view.findViewById(R.id.r_prepaid);
        Postpaid = view.findViewById(R.id.r_postpaid);
        progressBar = view.findViewById(R.id.probar);

        // The alternate code buttons start hidden; only the operator picker or the circle lookup
        // are handed the group and can bring it back.
        rgOperatorCode.setVisibility(View.GONE);
        Prepaid.setChecked(true);

        // Replaces the dialog made above; this spinner style instance with its message is the one
        // the history fetch, circle lookup, plan lookup and recharge all receive.
        progressDialog = new ProgressDialog(getActivity(), ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please Wait......");


        final Handler handler1 = new Handler();
        // Clicking Prepaid half a second after creation runs its listener, which is attached
        // further down by then, so the form starts with an empty amount, empty commission and
        // offer values and the operator prompt.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                Prepaid.performClick();
            }
        }, 500L);


        // Same index in both arrays describes one operator, for example index 1 is "Airtel" with
        // code "A", and index 9 is "Airtel Offer" with code "AO"; index 0 is the prompt with an
        // empty code.
        final String[] prepaidString = {"Select Operator", "Airtel" ,"Bsnl" ,"Docomo" ,"Idea" ,"Telenor" ,"Vodafone" ,"Mtnl" ,"JIO", "Airtel Offer", "Vodafone Offer", "Idea Offer"};
        final String[] prepaidcodeString = {"", "A" ,"B" ,"T" ,"I" ,"U" ,"V","MT" , "JIO", "AO", "VO", "IO"};


       /* List of prepaid operator image*/

        final int prepaidImageId[] =
                {R.drawable.ic_launcher_down_arrow, R.drawable.airtel,R.drawable.bsnl,R.drawable.docomo,R.drawable.idea,R.drawable.telenor,
                        R.drawable.vodafone,R.drawable.mtnl, R.drawable.jio,R.drawable.airtel,R.drawable.vodafone,
                        R.drawable.idea};


        edtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Only an exact length of 10 starts a lookup; adding an eleventh digit does
                // nothing, but deleting back to ten runs it again.
                if (s.length() == 10) {

                    // Shown before the post so the spinner is up while the runnable waits in the
                    // main thread queue.
                    progressDialog.show();

                    final android.os.Handler handler2 = new android.os.Handler();
                    // A zero delay still defers the work until the current text change has
                    // finished being handled.
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            // In postpaid mode no lookup is made, so the dialog shown above is
                            // only closed.
                            if (Postpaid.isChecked()) {
                                progressDialog.dismiss();
                            }

                            else {

                                // Receives the typed number, the prepaid name, code and image
                                // arrays and the operator views.
                                CheckCircleTask checkCircleTask = new CheckCircleTask(getActivity(), progressDialog, s, OperatorName, prepaidString, adapter, prepaidImageId, spinner
                                        , prepaidcodeString, Prepaid, Postpaid, bestOffer, rgOperatorCode, rbOperatorOne, rbOperatorTwo, OpName, operatorImageView);
                                checkCircleTask.execute();

                                // Any amount left from an earlier number is cleared once a lookup
                                // starts for the new one.
                                edtAmount.setText("");
                            }

                        }
                    }, 0L);

                }
            }
        });


        // Both type buttons clear the same state, so switching modes never carries an amount,
        // commission, offer or operator choice across.
        Prepaid.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                edtAmount.setText("");
                Commision_Amount = "";
                Offer_amount = "";
                OpName.setText("Select Operator");
                operatorImageView.setImageResource(R.drawable.ic_launcher_down_arrow);
            }
        });
        Postpaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtAmount.setText("");
                Commision_Amount = "";
                Offer_amount = "";
                OpName.setText("Select Operator");
                operatorImageView.setImageResource(R.drawable.ic_launcher_down_arrow);
            }
        });


        // Builds a fresh operator list each time it opens, choosing prepaid or postpaid arrays
        // from the checked type button.
        OpName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialog);

                dialog.setContentView(R.layout.recharge_op_layout);

                OptList = (ListView) dialog.findViewById(R.id.oplist);

                // Show the bottom sheet fully expanded
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog1) {
                        BottomSheetDialog d = (BottomSheetDialog) dialog1;
                        // design_bottom_sheet is the support library's container inside
                        // BottomSheetDialog; its behavior controls how far the sheet opens.
                        FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                        BottomSheetBehavior bb = BottomSheetBehavior.from(bottomSheet);
                        bb.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });


                if(Prepaid.isChecked()){

                    // These local arrays shadow the ones declared above with identical contents,
                    // so the list and the circle lookup use the same names and codes.
                    final String[] prepaidString = {"Select Operator", "Airtel" ,"Bsnl" ,"Docomo" ,"Idea" ,"Telenor" ,"Vodafone" ,"Mtnl" ,"JIO", "Airtel Offer", "Vodafone Offer", "Idea Offer"};
                    final String[] prepaidcodeString = {"", "A" ,"B" ,"T" ,"I" ,"U" ,"V","MT" , "JIO", "AO", "VO", "IO"};

                       /* List of prepaid operator image*/

                    final int prepaidImageId[] =
                            {R.drawable.ic_launcher_down_arrow, R.drawable.airtel,R.drawable.bsnl,R.drawable.docomo,R.drawable.idea,R.drawable.telenor,
                                    R.drawable.vodafone,R.drawable.mtnl, R.drawable.jio,R.drawable.airtel,R.drawable.vodafone,
                                    R.drawable.idea};

                    // The dialog, operator views and alternate code group are handed in with the
                    // arrays; the static OperatorCode is passed as its current string value.
                    SpinnerAdapter1 adapter=new SpinnerAdapter1(getActivity(),R.layout.spinner_value_layout,prepaidString,
                                    prepaidImageId,prepaidcodeString,OperatorCode,OperatorName,dialog, OpName,operatorImageView, Prepaid, rgOperatorCode,
                                    rbOperatorOne, rbOperatorTwo, bestOffer);

                    adapter.setDropDownViewResource(R.layout.spinner_value_layout);
                    adapter.notifyDataSetChanged();
                    OptList.setAdapter(adapter);


                }else if(Postpaid.isChecked()){

                    // Postpaid codes have no alternate form, so the alternate code group is hidden
                    // before the list is shown.
                    rgOperatorCode.setVisibility(View.GONE);

                    // Parallel arrays as for prepaid, for example index 5 is "Tata Docomo
                    // Postpaid" with code "PT" and the docomo image.
                    final String[] postpaidString = {"Select Operator", "Airtel Postpaid", "Idea Postpaid", "Vodafone Postpaid", "Bsnl Postpaid", "Tata Docomo Postpaid", "Tata Indicom PostPaid", "Tikona ISP Postpaid", "JIO PostPaid"};
                    final String[] postpaidcodeString = {"", "PA", "PI", "PV", "PB", "PT" ,"PTI" ,"TP", "PJIO"};
                    final int postpaidImageId[] =
                            {R.drawable.ic_launcher_down_arrow, R.drawable.airtel, R.drawable.idea, R.drawable.vodafone, R.drawable.bsnl,
                                    R.drawable.docomo, R.drawable.indicom, R.drawable.tikona_postpaid, R.drawable.jio
                            };


                    SpinnerAdapter1 adapter=new SpinnerAdapter1(getActivity(),R.layout.spinner_value_layout,postpaidString,
                            postpaidImageId,postpaidcodeString,OperatorCode,OperatorName,dialog, OpName,operatorImageView, Prepaid, rgOperatorCode,
                            rbOperatorOne, rbOperatorTwo, bestOffer);

                    adapter.setDropDownViewResource(R.layout.spinner_value_layout);
                    adapter.notifyDataSetChanged();
                    OptList.setAdapter(adapter);

                }

                // If neither type button is checked no adapter is set, and the sheet opens with an
                // empty list.
                dialog.show();
            }
        });



        //open dialogue box of best offer

        bestOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty, longer than 10, then the number pattern; lengths 1
                // to 9 fall through to the pattern check.
                String mobNo = edtMobile.getText().toString().trim();

                if (mobNo.length() == 0) {
                    if (amountlayout.isErrorEnabled()) {
                        amountlayout.setErrorEnabled(false);
                    }
                    moblayout.setError("Please Enter Your Mobile Number");
                    edtMobile.requestFocus();


                } else if (mobNo.length() > 10) {
                    if (amountlayout.isErrorEnabled()) {
                        amountlayout.setErrorEnabled(false);
                    }
                    moblayout.setError("Please Enter Only 10 digits Of Your Mobile Number");
                    edtMobile.requestFocus();


                } else {
                    if (amountlayout.isErrorEnabled()) {
                        amountlayout.setErrorEnabled(false);
                    }

                    if (isValidNumber(mobNo) == false) {
                        moblayout.setError("Please Enter Valid Mobile Number");
                        moblayout.requestFocus();
                    } else {

                        FragmentManager fm = getChildFragmentManager();
                        // Shown through the child fragment manager, so the dialog belongs to this
                        // fragment rather than to the activity; the "pre" argument is passed as
                        // is.
                        JioPlanFragment jio_plan_fragment = new JioPlanFragment("pre");
                        jio_plan_fragment.show(fm, "Dialog");


                        // Only one error is cleared: the mobile error if it is enabled, otherwise
                        // the amount error.
                        if (moblayout.isErrorEnabled()) {
                            moblayout.setErrorEnabled(false);

                        } else if (amountlayout.isErrorEnabled()) {
                            amountlayout.setErrorEnabled(false);
                        }

                    }
                }
            }
        });

        showplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same validation as the offer link, so both dialogs open only for a number that
                // passed all three checks.
                String mobNo = edtMobile.getText().toString().trim();

                if (mobNo.length() == 0) {
                    if (amountlayout.isErrorEnabled()) {
                        amountlayout.setErrorEnabled(false);
                    }
                    moblayout.setError("Please Enter Your Mobile Number");
                    edtMobile.requestFocus();
                } else if (mobNo.length() > 10) {
                    if (amountlayout.isErrorEnabled()) {
                        amountlayout.setErrorEnabled(false);
                    }
                    moblayout.setError("Please Enter Only 10 digits Of Your Mobile Number");
                    edtMobile.requestFocus();




                } else {
                    if (amountlayout.isErrorEnabled()) {
                        amountlayout.setErrorEnabled(false);
                    }

                    if (isValidNumber(mobNo) == false) {
                        moblayout.setError("Please Enter Valid Mobile Number");
                        moblayout.requestFocus();

                    } else {
                        // A full screen dialog holding the plan category list and a circle
                        // spinner.
                        final Dialog dialog = new Dialog(context,android.R.style.Theme_Light_NoTitleBar);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.bestoffer_layout);
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
                        wlmp.x = 10;
                        wlmp.y = 20;
                        dialog.getWindow().setAttributes(wlmp);

                        RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.l2);
                        // Uses the lighter theme shade so the header differs from the main card
                        // color.
                        relativeLayout.setBackgroundColor(themeColorLight);

                        ImageButton imageButton = (ImageButton) dialog.findViewById(R.id.button_close);
                        // This local view shadows the history error view field; it is the one
                        // inside the dialog that PlanDetailTask receives.
                        final ErrorView errorView = (ErrorView) dialog.findViewById(R.id.bestOffer_error_view);

                        imageButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });


                        final ListView listView = (ListView) dialog.findViewById(R.id.bestofferlist);

                        // Seven fixed categories; a tap sends the category text at that position,
                        // for example position 2 sends "3G/4G".
                        final ArrayList<String> planOfferModels = new ArrayList<String>();
                        planOfferModels.add("Full Talk time");
                        planOfferModels.add("TOP UP");
                        planOfferModels.add("3G/4G");
                        planOfferModels.add("2G");
                        planOfferModels.add("SMS");
                        planOfferModels.add("Roaming");
                        planOfferModels.add("COMBO");

                        Spinner spinner = (Spinner) dialog.findViewById(R.id.sp_circle);
                        bestPlanAdapter = new BestPlanAdapter(getActivity(), planOfferModels);
                        listView.setAdapter(bestPlanAdapter);

                        //creating adapter for spinner
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.amount_spinner_single_item, CircleList);

                        //drop down layout style
                        dataAdapter.setDropDownViewResource(R.layout.amount_spinner_single_item);

                        // Setting the adapter makes the spinner select position 0, which fires
                        // onItemSelected and sets Circle to the prompt text before any category
                        // can be tapped.
                        spinner.setAdapter(dataAdapter);

                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Circle = CircleList[i];
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });


                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                // A category tap is refused until a real circle is chosen, since
                                // Circle still holds CircleList[0].
                                if (Circle.equalsIgnoreCase("Please Select Your Circle")) {
                                    Toast.makeText(getActivity(), "Please First Select Your Circle", Toast.LENGTH_LONG).show();

                                } else {
                                    // PlanDetailTask encodes the circle for the request.
                                    circle_name = Circle;

                                    String PlanName = planOfferModels.get(i);
                                    Log.d("hgh", PlanName);

                                    // The operator is sent as the text shown in OpName, for
                                    // example "Airtel", along with the chosen circle and category;
                                    // the amount field is passed too.
                                    PlanDetailTask planDetailTask = new PlanDetailTask(getActivity(), progressDialog, OpName.getText().toString().trim(), listView, planDetailAdapter, circle_name, PlanName, dialog, edtAmount, errorView);
                                    planDetailTask.execute();
                                    progressDialog.show();
                                }
                            }
                        });

                        dialog.show();


                        // Same rule as the offer link: only one of the two errors is cleared.
                        if (moblayout.isErrorEnabled()) {
                            moblayout.setErrorEnabled(false);

                        } else if (amountlayout.isErrorEnabled()) {
                            amountlayout.setErrorEnabled(false);
                        }

                    }
                }
            }
        });

        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // String.matches needs the whole text to match, so only a lone "0" is caught;
                // because the watcher runs on every keystroke, a first typed zero is removed at
                // once, and the empty text it leaves does not match again.
                if (edtAmount.getText().toString().matches("^0")) {
                    // Not allowed
                    edtAmount.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both views route to onClick below, which tells them apart by view id.
        ivPhoneBook.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);

        Calendar c = Calendar.getInstance();
        // Overwrites a static format on ResponseManager, so every user of that field now formats
        // as yyyy-MM-dd.
        ResponseManager.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("Today's date is " + ResponseManager.dateFormat.format(c.getTime()));


        //show last 5 record transaction of recharge
        Calendar yesterday = Calendar.getInstance();

        // Despite the variable name this moves forward one day, so date_to1 is tomorrow and the
        // range end lies after every record made today.
        yesterday.add(Calendar.DATE, +1);
        date_to1 = ResponseManager.dateFormat.format(yesterday.getTime());


        // date_yesterday is one day before today, so the fetch covers yesterday to tomorrow.
        c.add(Calendar.DATE, -1);
        System.out.println("Yesterday's date was " + ResponseManager.dateFormat.format(c.getTime()));
        date_yesterday = ResponseManager.dateFormat.format(c.getTime());


        // Fetches history once when the view is built; later refreshes go through onRefresh
        // instead.
        lastFive(date_to1, date_yesterday);

        return view;
    }

    /**
     * Parameters shadow the fields of the same names; the callbacks fill groups1 and list and
     * rebuild the history adapter.
     */
    private void lastFive(String date_to1, String date_yesterday) {

        // Dismissed in every path: success, unsuccessful status and failure.
        progressDialog.show();

        // The header is built from CommonUtils.type and access_token when each request goes out,
        // so a token changed later is picked up on the next call.
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request newRequest = chain.request().newBuilder()
                        .addHeader("Authorization", CommonUtils.type + " "
                                + CommonUtils.access_token)

                        .build();
                return chain.proceed(newRequest);
            }
        };
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.interceptors().add(interceptor);
        // Each request gets 25 seconds to connect and 25 seconds between reads before onFailure is
        // called.
        builder.readTimeout(25, TimeUnit.SECONDS);
        builder.connectTimeout(25, TimeUnit.SECONDS);


        OkHttpClient client = builder.build();
        // ServerUtils.BaseUrl supplies the host, and the client above adds the header to every
        // call made through this service.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ServerUtils.BaseUrl)
                .client(client)
                .build();


        final AppControler service = retrofit.create(AppControler.class);
        // date_yesterday (yesterday) is passed before date_to1 (tomorrow). The three "ALL" arguments
        // are fixed values.
        Call<ResponseBody> call = service.getlastfiveRecharge(
                CommonUtils.userId,
                date_yesterday,
                date_to1,
                CommonUtils.role,
                "ALL",
                "ALL",
                "ALL");
        // Runs the call off the main thread; Retrofit on Android delivers both callbacks back on
        // the main thread, so views can be changed in them.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    try {
                        // The body is read as one string and parsed as a bare JSON array.
                        String myresponse = response.body().string();
                        JSONArray j_arr1 = new JSONArray(myresponse);
                        // Emptied before any row is read, so a refresh replaces the earlier rows
                        // instead of adding to them.
                        groups1.clear();
                        list.clear();
                        if (j_arr1.length() > 0) {
                            errorView.setVisibility(View.GONE);
                            // Reads entries from index 0 through 4, one GroupReport1 per entry.
                            for (int i = 0; i < 5; i++) {


                                JSONObject jsonObject = j_arr1.getJSONObject(i);

                                // getString throws JSONException for a missing key; that is caught
                                // below, and rows added before it stay in the lists.
                                String check = jsonObject.getString("Idno");
                                String transaction_id = jsonObject.getString("Request_ID");
                                String Op_name = jsonObject.getString("Operator_name");
                                // list and groups1 are fields, emptied above before each reply is
                                // read. They gain entries in step, one operator name per report row.
                                list.add(Op_name);
                                String re_amount = jsonObject.getString("Recharge_amount");
                                String mob_name = jsonObject.getString("Recharge_number");
                                String commision = jsonObject.getString("Commision");
                                String mode = jsonObject.getString("RechargeMode");
                                String remain_amount = jsonObject.getString("RemainPost");
                                String dateString = jsonObject.getString("Reqesttime");

                                // Keeps the first 19 characters, so text shaped like
                                // YYYY-MM-DDThh:mm:ss.fff becomes YYYY-MM-DDThh:mm:ss and then,
                                // after the replace, YYYY-MM-DD hh:mm:ss.
                                String date_time = dateString.substring(0, 19);

                                String date_nn = date_time.replace("T", " ");

                                String status1 = jsonObject.getString("Status");

                                String Operatorid = jsonObject.getString("Operatorid");

                                String RemainPost = jsonObject.getString("RemainPost");

                                String Debitamount = jsonObject.getString("Debitamount");

                                String responsediff = jsonObject.getString("responsediff");

                                String RemainPre = jsonObject.getString("RemainPre");


                                groups1.add(new GroupReport1(check, transaction_id, Op_name, re_amount, mob_name, commision,
                                        date_nn, status1, mode, remain_amount, Operatorid, RemainPost, Debitamount, responsediff, RemainPre));

                            }
                        } else {
                            // An empty array shows the error view and leaves both lists empty.
                            errorView.setVisibility(View.VISIBLE);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Built after the try, so the list is redrawn even when parsing stopped
                    // partway, with whatever rows were read.
                    New_History_List_Adapter new_history_list_adapter = new New_History_List_Adapter(getActivity(), cc, groups1, list);
                    last_five_tran.setAdapter(new_history_list_adapter);
                    // Stops the spinner when this fetch was started by a swipe.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                } else {
                    progressDialog.dismiss();
                    // A reply with an error status gets the same message as a failed connection.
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
     * Forwards the URI to the host only while a listener is set; onDetach clears it so a detached
     * host gets nothing.
     */
    public void onButtonPressed(Uri uri) {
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
    public void onClick(View v) {

        // Recharge runs code mapping and validation; the phone book icon opens the contact picker.
        switch (v.getId()) {
            case R.id.btnRecharge:


                // The second radio button maps a base code to its alternate code, e.g. "B" becomes
                // "BR" and "T" becomes "TS". If neither button is checked, the code is left as it
                // is. OperatorCode is overwritten in place, so each check also takes the alternate
                // code and maps it back when the first button is checked.
                if (OperatorCode.equalsIgnoreCase("B") || OperatorCode.equalsIgnoreCase("BR")) {

                    if (rbOperatorOne.isChecked()) {
                        OperatorCode = "B";

                    }

                    if (rbOperatorTwo.isChecked()) {
                        OperatorCode = "BR";
                    }
                }

                if (OperatorCode.equalsIgnoreCase("T") || OperatorCode.equalsIgnoreCase("TS")) {

                    if (rbOperatorOne.isChecked()) {
                        OperatorCode = "T";

                    }

                    if (rbOperatorTwo.isChecked()) {
                        OperatorCode = "TS";
                    }
                }


                if (OperatorCode.equalsIgnoreCase("U") || OperatorCode.equalsIgnoreCase("US")) {

                    if (rbOperatorOne.isChecked()) {
                        OperatorCode = "U";

                    }

                    if (rbOperatorTwo.isChecked()) {
                        OperatorCode = "US";
                    }
                }

                if (OperatorCode.equalsIgnoreCase("MT") || OperatorCode.equalsIgnoreCase("MR")) {

                    if (rbOperatorOne.isChecked()) {
                        OperatorCode = "MT";

                    }

                    if (rbOperatorTwo.isChecked()) {
                        OperatorCode = "MR";
                    }
                }
                if (OperatorCode.equalsIgnoreCase("VM") || OperatorCode.equalsIgnoreCase("VDS")) {

                    if (rbOperatorOne.isChecked()) {
                        OperatorCode = "VM";

                    }

                    if (rbOperatorTwo.isChecked()) {
                        OperatorCode = "VDS";
                    }
                }


                if (OperatorCode.equalsIgnoreCase("JIO") || OperatorCode.equalsIgnoreCase("JIOPR")) {

                    if (rbOperatorOne.isChecked()) {
                        OperatorCode = "JIO";

                    }

                    if (rbOperatorTwo.isChecked()) {
                        OperatorCode = "JIOPR";
                    }
                }

                // Any exception thrown in mapping, validation or dialog building is printed and
                // the click then does nothing more.
                try {
                    final String mobNo = edtMobile.getText().toString().trim();

                    // Both texts are copied into fields here, so the dialog message and the task
                    // use the values from the moment of the click.
                    amount = edtAmount.getText().toString().trim();

                    mobno = edtMobile.getText().toString().trim();
                    OperatorName = OpName.getText().toString().trim();

                    // Checks run in order: mobile empty, mobile over 10, amount empty, operator
                    // still the prompt, then the number pattern; the first failure stops the rest.
                    if (mobNo.length() == 0) {
                        if (amountlayout.isErrorEnabled()) {
                            amountlayout.setErrorEnabled(false);
                        }
                        moblayout.setError("Please Enter Your Mobile Number");
                        edtMobile.requestFocus();


                    } else if (mobNo.length() > 10) {
                        if (amountlayout.isErrorEnabled()) {
                            amountlayout.setErrorEnabled(false);
                        }
                        moblayout.setError("Please Enter Only 10 digits Of Your Mobile Number");
                        edtMobile.requestFocus();


                    } else if (amount.length() == 0) {
                        if (moblayout.isErrorEnabled()) {
                            moblayout.setErrorEnabled(false);
                        }
                        amountlayout.setError("Please Enter Amount");
                        edtAmount.requestFocus();

                    } else if (OperatorName.equalsIgnoreCase("select operator")) {
                        Toast.makeText(getContext(), "Please Select Your Operator", Toast.LENGTH_LONG).show();

                    } else {
                        if (amountlayout.isErrorEnabled()) {
                            amountlayout.setErrorEnabled(false);
                        }

                        if (isValidNumber(mobNo) == false) {
                            moblayout.setError("Please Enter Valid Mobile Number");
                            moblayout.requestFocus();

                        } else {

                            // The dialog cannot be dismissed by tapping outside, so the user must
                            // choose Yes or No.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                            // set title
                            alertDialogBuilder.setTitle("Please Confirm");
                            alertDialogBuilder.setIcon(R.mipmap.ic_launcher);

                            // set dialog message
                            alertDialogBuilder
                                    .setMessage("MOB NO: " + mobno
                                            + "\nOPERATOR: " + OperatorName
                                            + "\nAMOUNT: " + amount
                                    )
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {


                                            if (isNetworkAvailable()) {

                                                // The number, amount and codes are captured when the
                                                // task is built, so clearing the fields just below
                                                // does not change the recharge request.
                                                rechargeTask = new RechargeTask(getActivity(),
                                                        CommonUtils.userId,
                                                        tvBalance,
                                                        mobno, amount, OperatorCode, progressDialog, "", "", "", Commision_Amount, Offer_amount);
                                                rechargeTask.execute();

                                                // Clearing to empty leaves the length short of 10,
                                                // so this does not start a new circle lookup.
                                                edtMobile.setText("");
                                                if (moblayout.isErrorEnabled()) {
                                                    moblayout.setErrorEnabled(false);

                                                } else if (amountlayout.isErrorEnabled()) {
                                                    amountlayout.setErrorEnabled(false);
                                                }

                                                edtAmount.setText("");
                                                edtMobile.requestFocus();

                                            } else {

                                                // Without any active network the recharge is not
                                                // sent and the error screen opens instead; the
                                                // fields keep their text.
                                                startActivity(new Intent(getContext(), ErrorActivity.class));

                                            }

                                            // Runs whether or not the recharge was sent, and hides
                                            // the alternate code group for these six codes.
                                            if (OperatorCode.equalsIgnoreCase("BT") ||
                                                    OperatorCode.equalsIgnoreCase("DS") ||
                                                    OperatorCode.equalsIgnoreCase("US") ||
                                                    OperatorCode.equalsIgnoreCase("BR") ||
                                                    OperatorCode.equalsIgnoreCase("D") ||
                                                    OperatorCode.equalsIgnoreCase("U")) {

                                                rgOperatorCode.setVisibility(View.GONE);
                                            }

                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        // Declining only clears an error; number, amount and
                                        // operator stay for another try.
                                        public void onClick(DialogInterface dialog, int id) {

                                            if (moblayout.isErrorEnabled()) {
                                                moblayout.setErrorEnabled(false);

                                            } else if (amountlayout.isErrorEnabled()) {
                                                amountlayout.setErrorEnabled(false);
                                            }

                                        }
                                    });

                            AlertDialog alertDialog = alertDialogBuilder.create();

                            alertDialog.show();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.ivPhoneBook:
                browseContacts();
                break;
        }
    }


    /**
     * The phone content type limits the picker to phone entries, so the returned URI points at a
     * row that has a NUMBER column.
     */
    private void browseContacts() {
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
        pickContactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE); // Show user only contacts w/ phone numbers
        startActivityForResult(pickContactIntent, PICK_CONTACT_REQUEST);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

        // Check which request we're responding to
        if (reqCode == PICK_CONTACT_REQUEST) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                // Get the URI that points to the selected contact
                Uri contactUri = data.getData();
                // We only need the NUMBER column
                String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};

                // Perform the query on the contact to get the NUMBER column
                Cursor cursor = getActivity().getContentResolver()
                        .query(contactUri, projection, null, null, null);
                // Positions on the first row of the picked entry so the NUMBER column can be read.
                cursor.moveToFirst();

                // Retrieve the phone number from the NUMBER column
                int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String number = cursor.getString(column);
                cursor.close();
                // Only the digits are kept. For "+91" followed by ten digits, spaces or dashes,
                // the 12-digit result keeps its last ten digits below.
                number = number.replaceAll("[^0-9]", "");
                // Keep only the last 10 digits; shorter numbers are used as they are
                String moNumber = number.length() > 10 ? number.substring(number.length() - 10) : number;
                // Setting exactly ten digits runs the mobile watcher, which starts a circle lookup
                // as if they were typed.
                edtMobile.setText(moNumber);
            }
        }

    }

    private Boolean isValidNumber(String mob) {
        // Describes ten digits whose first is 6, 7, 8 or 9, for example 9876543210 fits and
        // 5876543210 does not; find() searches for such a run anywhere inside the text.
        Pattern pattern = Pattern.compile("[6-9][0-9]{9}");
        Matcher matcher = pattern.matcher(mob);

        return matcher.find() && matcher.group() == mob;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        timeout();
    }

    public void timeout() {

    }


    /**
     * Both branches start the same task with the date range computed in onCreateView, so a refresh
     * does not move that range forward.
     */
    @Override
    public void onRefresh() {

        if (isNetworkAvailable()) {
            if (errorView.getVisibility() == View.VISIBLE) {

                LastFiverechargeTransationTask lastFiveRechargeTask = new LastFiverechargeTransationTask(getActivity(), last_five_tran, rechargeLastFiveTransactionAdapter, date_to1, date_yesterday, errorView, swipeRefreshLayout);
                lastFiveRechargeTask.execute();
            } else {


                LastFiverechargeTransationTask lastFiveRechargeTask = new LastFiverechargeTransationTask(getActivity(), last_five_tran, rechargeLastFiveTransactionAdapter, date_to1, date_yesterday, errorView, swipeRefreshLayout);
                lastFiveRechargeTask.execute();
            }
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }

    }

    /**
     * Reports a network as available whenever an active network entry exists.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }


    /**
     * A host that wants URIs from onButtonPressed implements this.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
