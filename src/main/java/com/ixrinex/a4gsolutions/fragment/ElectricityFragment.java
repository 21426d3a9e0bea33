package com.ixrinex.a4gsolutions.fragment;

/**
 * The electricity bill screen: the bill form for the biller picked in the electricity operator list.
 */
public class ElectricityFragment extends BillFragment {
}
