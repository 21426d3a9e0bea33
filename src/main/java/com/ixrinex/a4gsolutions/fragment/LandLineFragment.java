package com.ixrinex.a4gsolutions.fragment;

/**
 * The landline bill screen: the bill form for the biller picked in the landline operator list.
 */
public class LandLineFragment extends BillFragment {
}
