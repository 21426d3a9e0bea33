package com.ixrinex.a4gsolutions.fragment;

/**
 * The insurance bill screen: the bill form for the biller picked in the insurance operator list.
 */
public class InsuranceFragment extends BillFragment {
}
