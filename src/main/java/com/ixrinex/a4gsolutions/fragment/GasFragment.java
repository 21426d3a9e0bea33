package com.ixrinex.a4gsolutions.fragment;

/**
 * The gas bill screen: the bill form for the biller picked in the gas operator list.
 */
public class GasFragment extends BillFragment {
}
