package com.ixrinex.a4gsolutions.fragment;

import com.ixrinex.a4gsolutions.R;

/**
 * The broadband bill screen: the bill form with its own broadband billers.
 */
public class Broad_Band_Fragment extends BillFragment {

    public Broad_Band_Fragment() {
        billerString = new String[]{"Hathway Broadband", "ACT Fibernet", "Airtel Broadband"};
        billercodeString = new String[]{"BHW", "BAF", "BAB"};
        billerImageId = new int[]{R.drawable.hathway, R.drawable.act_fibernet, R.drawable.airtel};
    }
}
