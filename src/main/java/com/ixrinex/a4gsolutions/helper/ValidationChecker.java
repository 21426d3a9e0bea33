package com.ixrinex.a4gsolutions.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Input checks and keyboard handling shared by the forms.
 */
public class ValidationChecker {

    /** A ten-digit mobile number starting with 6 to 9. */
    public boolean isValidNumber(String number) {
        return number != null && number.matches("[6-9][0-9]{9}");
    }

    public void HideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
