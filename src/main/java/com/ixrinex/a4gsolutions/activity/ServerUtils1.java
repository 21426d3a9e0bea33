package com.ixrinex.a4gsolutions.activity;

import java.util.Locale;

/**
 * Text helpers for the card sale screens.
 */
public class ServerUtils1 {

    /** The text, or "" for a missing one. */
    public static String chckStringNull(String text) {
        return text == null || text.equals("null") ? "" : text;
    }

    /** An amount in rupees, as "\u20B9 1,234.50". */
    public static String getRupeeAmount(double amount) {
        return String.format(Locale.ENGLISH, "\u20B9 %,.2f", amount);
    }
}
