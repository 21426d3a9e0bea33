/*
 * Fills an operator picker inside a bottom sheet, where each row shows an operator name and icon
 * taken from parallel arrays. getView and getDropDownView both build rows through getCustomView,
 * so the closed and open spinner look the same. Tapping a row writes the operator code into the
 * static PrepaidFragment.OperatorCode and mirrors the name and icon into views owned by the
 * caller. When the prepaid button is checked, the tap also adjusts the operator-type radio group
 * and the best-offer label, and it always closes the bottom sheet.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.fragment.ChangColorFragment;
import com.ixrinex.a4gsolutions.fragment.PrepaidFragment;

public class SpinnerAdapter1 extends ArrayAdapter<String> {
    /**
     * contentArray, imageArray and postpaidcodeString are read at the same index. The image and
     * code arrays must therefore be at least as long as contentArray, or a row or tap throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] contentArray;
    private int[] imageArray;
    String[] postpaidcodeString;
    private Context ctx;
    String operatorCode, operatorName;
    BottomSheetDialog dialog;
    TextView txt_op_Name;
    ImageView operatorImageView;
    RadioButton prepaid;
    RadioGroup rgOperatorCode;
    RadioButton rbOperatorOne, rbOperatorTwo;
    TextView bestOffer;

    public SpinnerAdapter1(FragmentActivity activity, int spinner_value_layout,
                           String[] prepaidString, int[] prepaidImageId, String[] postpaidcodeString,
                           String operatorCode, String operatorName, BottomSheetDialog dialog,
                           TextView opName, ImageView operatorImageView, RadioButton prepaid,
                           RadioGroup rgOperatorCode, RadioButton rbOperatorOne, RadioButton rbOperatorTwo, TextView bestOffer) {
        // The superclass receives prepaidString as its items, which fixes the row count to that
        // array's length.
        super(activity, R.layout.spinner_value_layout, prepaidString);
        ctx = activity;
        contentArray = prepaidString;
        imageArray = prepaidImageId;
        this.postpaidcodeString = postpaidcodeString;
        this.operatorCode = operatorCode;
        this.operatorName = operatorName;
        this.dialog = dialog;
        this.txt_op_Name = opName;
        this.operatorImageView = operatorImageView;
        this.prepaid = prepaid;
        this.rgOperatorCode = rgOperatorCode;
        this.rbOperatorOne = rbOperatorOne;
        this.rbOperatorTwo = rbOperatorTwo;
        this.bestOffer = bestOffer;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater =(LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row=inflater.inflate(R.layout.spinner_value_layout, parent, false);
        // Refreshes the shared static preferences on ChangColorFragment. A stored color of 0, the
        // same as a missing key, falls back to the default blue used for the label text.
        ChangColorFragment.colorPreferences = ctx.getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        int themeColor = ChangColorFragment.colorPreferences.getInt("Name",0);
        if(themeColor == 0){
            themeColor = Color.parseColor("#0080ff");
        }
        TextView label=(TextView)row.findViewById(R.id.spinnerTextView);
        label.setText(contentArray[position]);
        label.setTextColor(themeColor);
        ImageView icon = (ImageView)row.findViewById(R.id.spinnerImages);
        icon.setImageResource(imageArray[position]);
        // Each row gets its own listener capturing position, so a tap anywhere on the row selects
        // that entry.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishes the choice through a static field that other code reads. The code
                // comes from postpaidcodeString, while the name and icon come from the row's own
                // arrays.
                PrepaidFragment.OperatorCode = postpaidcodeString[position];
                txt_op_Name.setText(contentArray[position]);
                operatorImageView.setImageResource(imageArray[position]);
                if(prepaid.isChecked()){
                    if(PrepaidFragment.OperatorCode.equalsIgnoreCase("B")){
                        rgOperatorCode.setVisibility(View.VISIBLE);
                        rbOperatorOne.setText("Topup");
                        rbOperatorTwo.setText("Special");
                    }else if(PrepaidFragment.OperatorCode.equalsIgnoreCase("T")){
                        rgOperatorCode.setVisibility(View.VISIBLE);
                        rbOperatorOne.setText("Topup");
                        rbOperatorTwo.setText("Special");
                    }else if(PrepaidFragment.OperatorCode.equalsIgnoreCase("U")){
                        rgOperatorCode.setVisibility(View.VISIBLE);
                        rbOperatorOne.setText("Topup");
                        rbOperatorTwo.setText("Special");
                    }else if(PrepaidFragment.OperatorCode.equalsIgnoreCase("MT")){
                        rgOperatorCode.setVisibility(View.VISIBLE);
                        rbOperatorOne.setText("Topup");
                        rbOperatorTwo.setText("Special");
                    }else if(PrepaidFragment.OperatorCode.equalsIgnoreCase("VM")){
                        rgOperatorCode.setVisibility(View.VISIBLE);
                        rbOperatorOne.setText("Topup");
                        rbOperatorTwo.setText("Special");
                    }else if(PrepaidFragment.OperatorCode.equalsIgnoreCase("A")){
                        bestOffer.setVisibility(View.VISIBLE);
                        rgOperatorCode.setVisibility(View.GONE);
                    }else if(PrepaidFragment.OperatorCode.equalsIgnoreCase("V")){
                        bestOffer.setVisibility(View.VISIBLE);
                        rgOperatorCode.setVisibility(View.GONE);
                    }else if(PrepaidFragment.OperatorCode.equalsIgnoreCase("I")){
                        bestOffer.setVisibility(View.VISIBLE);
                        rgOperatorCode.setVisibility(View.GONE);
                    }else if(PrepaidFragment.OperatorCode.equalsIgnoreCase("JIO")){
                        bestOffer.setVisibility(View.GONE);
                        rgOperatorCode.setVisibility(View.VISIBLE);
                        rbOperatorOne.setText("JIO");
                        rbOperatorTwo.setText("JIO Prime");
                    }else{
                        rgOperatorCode.setVisibility(View.GONE);
                    }
                }
                // The bottom sheet closes on every tap, whether or not prepaid is checked.
                dialog.dismiss();
            }
        });
        return row;
    }

}
