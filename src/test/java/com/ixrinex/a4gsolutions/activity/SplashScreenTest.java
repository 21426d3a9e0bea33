/*
 * Checks the launch path: SplashScreen's setup fills the static CommonUtils account fields, a
 * 3-second delay then hands over to MainActivity, and the stored token authorises a balance
 * request while a wrong token is refused with 401.
 */
package com.ixrinex.a4gsolutions.activity;

import android.content.Intent;
import android.os.Looper;

import com.ixrinex.a4gsolutions.helper.ServiceGenerator;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.standin.BackendStandIn;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import retrofit2.Response;

import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the class, before any activity asks for the account.
        BackendStandIn.start();
    }

    @Test
    public void splashLoadsTheAccountAndOpensTheHomeScreen() {
        // setup() drives create, start and resume, so the account fields must already be filled
        // when it returns.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("RT1001", CommonUtils.userId);
        assertEquals("Retailer", CommonUtils.role);
        assertEquals("Bearer", CommonUtils.type);

        // Advancing the main looper's clock by 3 seconds lets the splash's delayed hand-over run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theAccountsTokenReadsItsBalanceAndAnotherIsRefused() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Uses the app's own client; the 401 check below relies on its requests carrying
        // CommonUtils.access_token.
        AppControler service = ServiceGenerator.getClient().create(AppControler.class);

        Response<ResponseBody> answer = service.getBal(CommonUtils.userId).execute();
        assertEquals("5000.00", new JSONObject(answer.body().string()).getString("RemainBal"));

        String token = CommonUtils.access_token;
        // CommonUtils is static and shared by every test, so the real token is put back in finally
        // even if the assertion fails.
        CommonUtils.access_token = "not-a-token";
        try {
            assertEquals(401, service.getBal(CommonUtils.userId).execute().code());
        } finally {
            CommonUtils.access_token = token;
        }
    }
}
