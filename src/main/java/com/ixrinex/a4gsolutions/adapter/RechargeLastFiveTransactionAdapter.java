/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixrinex.a4gsolutions.adapter;

public class RechargeLastFiveTransactionAdapter {
}
