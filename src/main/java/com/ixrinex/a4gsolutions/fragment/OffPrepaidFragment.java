/*
 * Builds an offline prepaid-recharge form that passes a confirmed request to an SMS app instead of
 * sending it over the network. The user picks an operator from a spinner backed by three parallel
 * arrays of names, codes and icons, then types a mobile number or picks one from contacts, and
 * enters an amount. On each recharge press, onClick works out the operator code again from the
 * spinner position and the Topup/Special radio buttons, checks the fields in a fixed order, and
 * asks for confirmation. It then starts an activity with a message body made of code, number and
 * amount, addressed to the text in S_no. The contact picker fills the mobile field through
 * onActivityResult, which reduces the picked number to at most 10 digits.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.adapter.OfflineImageSpinnerAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link OffPrepaidFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OffPrepaidFragment extends Fragment implements View.OnClickListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;

    public EditText edtMobile, edtAmount;
    public Spinner spOperator;
    /**
     * Request code given to startActivityForResult in browseContacts and matched in
     * onActivityResult. A result with any other code is ignored there.
     */
    private int PICK_CONTACT_REQUEST = 1;
    ImageView ivPhoneBook;
    public Button btnBack, btnRecharge;
    ProgressDialog progressDialog;
    RadioButton rbOperatorOne, rbOperatorTwo;
    RadioGroup rgOperatorCode;
    Context context;
    /**
     * Operator code for the next message. Each spinner selection sets it, and each recharge press
     * overwrites it, possibly with a Special variant. The Yes handler reads this field when it is
     * tapped, not a copy taken earlier.
     */
    String opcode;
    String opName;
    /**
     * Names shown in the spinner rows and in the confirmation dialog, with row 0 as the
     * placeholder. This array, SPINNERCODES and prepaidImageId are all read by the same position,
     * so all three must keep the same length (19 each) and the same order.
     */
    String[] SPINNERVALUES = {
            "Select Operator",
            "Aircel",
            "Airtel",
            "Bsnl",
            "Docomo",
            "Idea",
            "Mts",
            "Reliance",
            "Telenor",
            "Vodafone",
            "Mtnl",
            "Loop",
            "Virgin",
            "S Tel",
            "Videocon",
            "Airtel Speed",
            "Idea Speed",
            "Voda Speed",
            "JIO"
    };

    /**
     * Code placed at the start of the message body for the operator at the same index. Row 0 keeps
     * the placeholder text, and onClick treats that text as no operator chosen.
     */
    String[] SPINNERCODES = {
            "Select Operator",
            "AC",
            "A",
            "B",
            "T",
            "I",
            "M",
            "RG",
            "U",
            "V",
            "MT",
            "LM",
            "VG",
            "ST",
            "VM",
            "ATSP",
            "IDSP",
            "VFSP",
            "JIO"
    };

    /**
     * Icon for each spinner row, with row 0 as the icon for no operator chosen. It must line up
     * index for index with the two string arrays.
     */
    int[] prepaidImageId = {R.drawable.op_code_off, R.drawable.aircel, R.drawable.airtel, R.drawable.bsnl, R.drawable.docomo, R.drawable.idea,
            R.drawable.mts, R.drawable.reliance, R.drawable.telenor, R.drawable.vodafone, R.drawable.mtnl, R.drawable.loop, R.drawable.virgin, R.drawable.s_tel, R.drawable.videocon_mobile, R.drawable.airtel_speed, R.drawable.idea_speed, R.drawable.vodaspeed, R.drawable.jio};
    /**
     * Text put into S_no when the view is built. The trimmed S_no text is what becomes the address
     * of the message.
     */
    String phoneNumber = "+910000000000";
    public EditText S_no;
    public Button btn_edit;
    TextInputLayout moblayout, amountlayout;

    public OffPrepaidFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OffPrepaidFragment.
     */
    public static OffPrepaidFragment newInstance(String param1, String param2) {
        // The parameters go into the arguments Bundle, so they are restored with the fragment and
        // read back in onCreate.
        OffPrepaidFragment fragment = new OffPrepaidFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are null when the fragment is made with the bare constructor, and both
        // parameter fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offline_prepaid, container, false);

        // Asks the host activity for SEND_SMS each time the view is built. The recharge path below
        // only starts an activity, so nothing in this class waits on the answer.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.SEND_SMS}, 1);

        context = getActivity();
        progressDialog = new ProgressDialog(getActivity());
        edtMobile = (EditText) view.findViewById(R.id.edtMobile);
        edtAmount = (EditText) view.findViewById(R.id.edtAmount);
        spOperator = (Spinner) view.findViewById(R.id.spOperator);
        ivPhoneBook = (ImageView) view.findViewById(R.id.ivPhoneBook);
        btnRecharge = (Button) view.findViewById(R.id.btnRecharge);
        S_no = (EditText) view.findViewById(R.id.s_number);
        btn_edit = (Button) view.findViewById(R.id.edit);
        // Tints the S_no background white by putting a SRC_ATOP color filter on its existing
        // drawable, then sets that drawable back.
        Drawable mDrawable = S_no.getBackground();
        mDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        S_no.setBackgroundDrawable(mDrawable);
        rgOperatorCode = (RadioGroup) view.findViewById(R.id.rgOperatorCodes);
        rbOperatorOne = (RadioButton) view.findViewById(R.id.rbOperatorOne);
        rbOperatorTwo = (RadioButton) view.findViewById(R.id.rbOperatorTwo);
        moblayout = (TextInputLayout) view.findViewById(R.id.moblayout);
        moblayout.setHint("Mobile No.");
        amountlayout = (TextInputLayout) view.findViewById(R.id.amountlayout);
        amountlayout.setHint("Amount");
        // The Topup/Special group starts hidden. The spinner listener shows it only for operators
        // that have a Special code.
        rgOperatorCode.setVisibility(View.GONE);

        S_no.setText(phoneNumber);

        // After one click, S_no stays focusable in touch mode, and nothing in this class turns
        // that off again.
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "Enable", Toast.LENGTH_SHORT).show();
                S_no.setFocusableInTouchMode(true);

            }
        });

        //spinner for select operator
        OfflineImageSpinnerAdapter offlineImageSpinnerAdapter = new OfflineImageSpinnerAdapter(getActivity(), SPINNERVALUES, SPINNERCODES, prepaidImageId);
        // The adapter receives the three parallel arrays, so each row's name, code and icon share
        // its index.
        spOperator.setAdapter(offlineImageSpinnerAdapter);
        spOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Sets the code and name from the row index. The five codes B, T, U, MT and VM
                // show the group labelled Topup and Special. Any other row, including the
                // placeholder, hides it. A radio button stays checked while the group is hidden,
                // but onClick reads the buttons only for those five codes.
                opcode = SPINNERCODES[position];
                opName = SPINNERVALUES[position];
                if (opcode.equalsIgnoreCase("B")) {
                    rgOperatorCode.setVisibility(View.VISIBLE);
                    rbOperatorOne.setText("Topup");
                    rbOperatorTwo.setText("Special");
                } else if (opcode.equalsIgnoreCase("T")) {
                    rgOperatorCode.setVisibility(View.VISIBLE);
                    rbOperatorOne.setText("Topup");
                    rbOperatorTwo.setText("Special");
                } else if (opcode.equalsIgnoreCase("U")) {
                    rgOperatorCode.setVisibility(View.VISIBLE);
                    rbOperatorOne.setText("Topup");
                    rbOperatorTwo.setText("Special");
                } else if (opcode.equalsIgnoreCase("MT")) {
                    rgOperatorCode.setVisibility(View.VISIBLE);
                    rbOperatorOne.setText("Topup");
                    rbOperatorTwo.setText("Special");
                } else if (opcode.equalsIgnoreCase("VM")) {
                    rgOperatorCode.setVisibility(View.VISIBLE);
                    rbOperatorOne.setText("Topup");
                    rbOperatorTwo.setText("Special");
                } else {
                    rgOperatorCode.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spOperator.setPrompt("Select Operator");
        ivPhoneBook.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    private void closefragment() {
        getActivity().getFragmentManager().popBackStack();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public void onClick(View v) {
        // The recharge button and the phone-book icon share this listener and are told apart by
        // view id.
        switch (v.getId()) {

            case R.id.btnRecharge:

                // With Special checked, the code is rewritten: B to BR, T to TS, U to US, MT to MR
                // and VM to VDS. Topup, or no button checked, keeps the base code. The checks run
                // in order on the same field, and no rewritten code matches a later test, so at
                // most one rewrite happens per press. Each press starts from the selected row's code.
                opcode = SPINNERCODES[spOperator.getSelectedItemPosition()];
                if (opcode.equalsIgnoreCase("B")) {

                    if (rbOperatorOne.isChecked()) {
                        opcode = "B";
                    }
                    if (rbOperatorTwo.isChecked()) {
                        opcode = "BR";
                    }

                }
                if (opcode.equalsIgnoreCase("T")) {

                    if (rbOperatorOne.isChecked()) {
                        opcode = "T";
                    }
                    if (rbOperatorTwo.isChecked()) {
                        opcode = "TS";
                    }

                }
                if (opcode.equalsIgnoreCase("U")) {
                    if (rbOperatorOne.isChecked()) {
                        opcode = "U";
                    }
                    if (rbOperatorTwo.isChecked()) {
                        opcode = "US";
                    }

                }
                if (opcode.equalsIgnoreCase("MT")) {
                    if (rbOperatorOne.isChecked()) {
                        opcode = "MT";
                    }
                    if (rbOperatorTwo.isChecked()) {
                        opcode = "MR";
                    }

                }
                if (opcode.equalsIgnoreCase("VM")) {
                    if (rbOperatorOne.isChecked()) {
                        opcode = "VM";
                    }
                    if (rbOperatorTwo.isChecked()) {
                        opcode = "VDS";
                    }

                }

                // A break inside this try leaves the switch, so a failed check ends the press with
                // one field error shown. Before setting that error, each check turns off the other
                // layout's error.
                try {

                    String server = S_no.getText().toString().trim();
                    final String mobNo = edtMobile.getText().toString().trim();
                    final String amount = edtAmount.getText().toString().trim();
                    // The checks run in this order: empty mobile, then more than 10 characters,
                    // then empty amount. Length counts characters, so spaces or letters count too.
                    // For example, mobile "98765" with amount "50" passes all three here and is
                    // rejected later by isValidNumber.
                    if (mobNo.length() == 0) {
                        if (amountlayout.isErrorEnabled()) {
                            amountlayout.setErrorEnabled(false);
                        }
                        moblayout.setError("Please Enter Your Mobile Number");
                        edtMobile.requestFocus();
                        break;
                    } else if (mobNo.length() > 10) {
                        if (amountlayout.isErrorEnabled()) {
                            amountlayout.setErrorEnabled(false);
                        }
                        moblayout.setError("Please Enter Only 10 digits Of Your Mobile Number");
                        edtMobile.requestFocus();
                        break;
                    } else if (amount.length() == 0) {
                        if (moblayout.isErrorEnabled()) {
                            moblayout.setErrorEnabled(false);
                        }
                        amountlayout.setError("Please Enter Amount");
                        edtAmount.requestFocus();
                        break;
                    }

                    // The operator warning appears only after both fields have passed. The
                    // placeholder row's code is this same text, so leaving row 0 selected lands
                    // here.
                    if (opcode.equalsIgnoreCase("Select Operator")) {
                        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(),
                                SweetAlertDialog.WARNING_TYPE);
                        // The confirm button just dismisses the alert, and the press ends with no
                        // message started.
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setTitleText("Please select operator..")
                                .showCancelButton(true)
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {


                                        sDialog.dismiss();

                                    }
                                });
                        sweetAlertDialog.show();

                    } else {
                        if (amountlayout.isErrorEnabled()) {
                            amountlayout.setErrorEnabled(false);
                        }
                        // A number that is not ten digits starting with 7, 8 or 9 gets an error on
                        // the mobile layout, and no dialog opens.
                        if (isValidNumber(mobNo)) {
                            // The dialog shows the operator name (opName), not the code that may
                            // have been rewritten. setCancelable(false) means it closes only
                            // through Yes or No.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                            // set title
                            alertDialogBuilder.setTitle("Please Confirm");
                            alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
                            // set dialog message
                            alertDialogBuilder
                                    .setMessage("MOB NO: " +
                                            mobNo + "\n" +
                                            "OPERATOR: " + opName
                                            + "\n" +
                                            "AMOUNT: " + amount)
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            try {

                                                // Opens an activity that handles the SMS MIME type,
                                                // with the address and body as extras. The body
                                                // joins code, number and amount with no separator:
                                                // code BR, number 9876543210 and amount 100 give
                                                // "BR9876543210100". If startActivity throws, for
                                                // example when no activity handles the intent, the
                                                // fields stay as they were and a toast appears.
                                                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                                                sendIntent.setType("vnd.android-dir/mms-sms");
                                                // server is the S_no text read when recharge was
                                                // pressed, not when Yes is tapped.
                                                sendIntent.putExtra("address", server);
                                                sendIntent.putExtra("sms_body", opcode + mobNo + amount);
                                                startActivity(sendIntent);
                                                // The fields are cleared only after startActivity
                                                // returns. The else-if below turns off at most one
                                                // layout error.
                                                edtMobile.setText("");
                                                if (moblayout.isErrorEnabled()) {
                                                    moblayout.setErrorEnabled(false);
                                                } else if (amountlayout.isErrorEnabled()) {
                                                    amountlayout.setErrorEnabled(false);
                                                }
                                                edtAmount.setText("");
                                                edtMobile.requestFocus();
                                            } catch (Exception e) {
                                                Toast.makeText(getActivity(), "SMS faild, please try again.", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        // No leaves both fields filled, so the user can correct
                                        // them and press recharge again.
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (moblayout.isErrorEnabled()) {
                                                moblayout.setErrorEnabled(false);
                                            } else if (amountlayout.isErrorEnabled()) {
                                                amountlayout.setErrorEnabled(false);
                                            }
                                        }
                                    });

                            // create alert dialog
                            AlertDialog alertDialog = alertDialogBuilder.create();

                            // show it
                            alertDialog.show();
                        } else {
                            moblayout.setError("Please Enter Valid Mobile Number");
                            moblayout.requestFocus();
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown during validation or dialog setup are only printed, and
                    // the user gets no message.
                    e.printStackTrace();
                }
                break;
            case R.id.ivPhoneBook:
                browseContacts();
                break;
            default:
                break;
        }

    }

    /**
     * Asks a picker for a phone-number entry. The chosen row's URI comes back in onActivityResult
     * under PICK_CONTACT_REQUEST.
     */
    private void browseContacts() {
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK,
                Uri.parse("content://contacts"));
        pickContactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(pickContactIntent, PICK_CONTACT_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick or a different request code leaves the mobile field unchanged.
        if (requestCode == PICK_CONTACT_REQUEST) {
            if (resultCode == getActivity().RESULT_OK) {
                // Queries only the NUMBER column of the returned URI and reads its first row.
                Uri contactUri = data.getData();
                String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};
                Cursor cursor = getActivity().getContentResolver()
                        .query(contactUri, projection, null, null, null);
                cursor.moveToFirst();
                int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String number = cursor.getString(column);
                cursor.close();
                // Only the digits are kept. For example, "+91 98765-43210" becomes "919876543210",
                // and its last 10 digits give "9876543210".
                String digits = number.replaceAll("[^0-9]", "");
                // keep only the last 10 digits; shorter numbers are used as they are
                String moNumber = digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
                edtMobile.setText(moNumber);
            }
        }
    }

    /**
     * A match needs ten digits with the first one 7, 8 or 9, for example "9876543210". find()
     * looks for such a run anywhere in the input.
     */
    private Boolean isValidNumber(String mob) {

        String match = "[7-9][0-9]{9}";
        Pattern pattern = Pattern.compile(match);
        Matcher matcher = pattern.matcher(mob);
        if (matcher.find() && matcher.group() == mob) {
            return true;
        } else {
            return false;
        }


    }


    /**
     * Callback a host may implement. onButtonPressed passes a URI to it when mListener is set, and
     * onDetach clears mListener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
