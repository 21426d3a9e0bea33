package com.ixrinex.a4gsolutions.fragment;

import com.ixrinex.a4gsolutions.R;

/**
 * The water bill screen: the bill form with its own water billers.
 */
public class Water_Bill_Fragment extends BillFragment {

    public Water_Bill_Fragment() {
        billerString = new String[]{"Delhi Jal Board", "BWSSB - Bengaluru", "Municipal Corporation of Gurugram"};
        billercodeString = new String[]{"WDJ", "WBW", "WMG"};
        billerImageId = new int[]{R.drawable.delhi_jal_board, R.drawable.bwssb_bengaluru, R.drawable.mc_gurugram};
    }
}
