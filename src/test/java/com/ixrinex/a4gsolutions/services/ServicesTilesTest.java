/*
 * Runs the home screen's mPOS, AePS and money-transfer status tasks against the local HTTPS
 * backend, first as the account in effect after setup and then, after signInAsSecondAccount, as an
 * account whose services differ. Each task works asynchronously, so every check first waits for
 * its outcome. That outcome is either an activity queued on the home activity's shadow or the
 * newest SweetAlertDialog. The backend starts once before the tests, and each test builds a fresh
 * SplashScreen and then a fresh MainActivity for the tasks to use.
 */
package com.ixrinex.a4gsolutions.services;

import android.app.ProgressDialog;
import android.content.Intent;

import com.ixrinex.a4gsolutions.AsyncTask.ActivationTask;
import com.ixrinex.a4gsolutions.AsyncTask.AepsActivationTask;
import com.ixrinex.a4gsolutions.AsyncTask.CheckMoneyStatusTask;
import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.Waiter;
import com.ixrinex.a4gsolutions.activity.ActivationActivity;
import com.ixrinex.a4gsolutions.activity.MainActivity;
import com.ixrinex.a4gsolutions.activity.New_IMPSActivity;
import com.ixrinex.a4gsolutions.activity.SplashScreen;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.standin.BackendStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The services tiles' tasks, run as the home screen runs them, for an active and an inactive service. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTilesTest {

    MainActivity home;
    ProgressDialog progressDialog;

    @BeforeClass
    public static void startBackend() throws Exception {
        // start creates the server only on its first call and returns the same instance
        // afterwards.
        BackendStandIn.start();
    }

    @Before
    public void openHome() {
        // The splash screen's instance is discarded; it is set up before the home screen only for
        // what its setup does.
        Robolectric.buildActivity(SplashScreen.class).setup();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Because this is a ProgressDialog and not a SweetAlertDialog, latestAlert never mistakes
        // it for a task's reply.
        progressDialog = new ProgressDialog(home);
    }

    /** Works as the second account, whose services differ. */
    static void signInAsSecondAccount() {
        // These are static values, so the change holds for every task run after it in the same
        // test.
        CommonUtils.userId = "RT1002";
        CommonUtils.access_token = "a4g-retailer-token-1002";
    }

    static SweetAlertDialog latestAlert() throws Exception {
        // The wait is needed because replies arrive after execute returns; the cast below cannot
        // fail once this condition holds.
        Waiter.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void mposOpensTheActivationWhenActiveAndShowsTheReplyWhenNot() throws Exception {
        new ActivationTask(home, progressDialog).execute();
        // Peeking waits without consuming the intent, so the call below still returns it and
        // removes it from the queue.
        Waiter.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());

        signInAsSecondAccount();
        new ActivationTask(home, progressDialog).execute();
        SweetAlertDialog alert = latestAlert();
        assertEquals(SweetAlertDialog.ERROR_TYPE, alert.getAlerType());
        assertEquals("mPOS is not active for Sita Mobiles", alert.getContentText());
    }

    @Test
    public void aepsShowsTheReplyEitherWay() throws Exception {
        new AepsActivationTask(home, progressDialog).execute();
        assertEquals("AePS is not active for Ravi Telecom", latestAlert().getContentText());

        signInAsSecondAccount();
        // Without this reset, the first run's alert would still be the latest dialog, and
        // latestAlert would return it at once, before the second reply arrives.
        ShadowDialog.reset();
        new AepsActivationTask(home, progressDialog).execute();
        SweetAlertDialog alert = latestAlert();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, alert.getAlerType());
        assertEquals("AePS is active for Sita Mobiles", alert.getContentText());
    }

    @Test
    public void moneyTransferOpensWhenActiveAndShowsTheReplyWhenNot() throws Exception {
        new CheckMoneyStatusTask(home, progressDialog).execute();
        Waiter.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(New_IMPSActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        signInAsSecondAccount();
        new CheckMoneyStatusTask(home, progressDialog).execute();
        assertEquals("Money transfer is not active for Sita Mobiles", latestAlert().getContentText());
    }

    @Test
    public void theCardReadersActivationIsRefused() throws Exception {
        ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        activation.findViewById(R.id.active).performClick();
        SweetAlertDialog alert = latestAlert();
        assertEquals(SweetAlertDialog.ERROR_TYPE, alert.getAlerType());
        assertEquals("Account activation failed: no card-reader service is available", alert.getContentText());
        // A null here means the refusal queued no further activity.
        assertEquals(null, shadowOf(activation).getNextStartedActivity());
    }
}
