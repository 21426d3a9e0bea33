package com.ixrinex.a4gsolutions.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.fragment.ImpsLoginFragment;

/**
 * The money transfer (DMT) screen. R.id.root_frag holds ImpsLoginFragment at start, then the
 * beneficiary list and the add-beneficiary form. The balance panel above it shows the looked-up
 * remitter. The sender's number and the remitter id are static, so the tasks and fragments of
 * this screen read them from here.
 */
public class New_IMPSActivity extends FragmentActivity {

    public static String userMob;
    public static String remitterid;
    LinearLayout balanceLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_imps);
        balanceLayout = (LinearLayout) findViewById(R.id.balance_layout);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.root_frag, new ImpsLoginFragment()).commit();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        BackgroundProcessingService.restartTimer();
    }

    public LinearLayout getBalanceLayout() {
        return balanceLayout;
    }
}
