/*
 * Each test opens the home the way a real launch does: SplashScreen runs, its 3-second delay is
 * skipped on the looper clock, and MainActivity is built from the intent the splash started.
 * openHome then waits until the credit, balance and news fields hold text, since background
 * requests fill them. clickTile drives a grid item click and returns the activity it started. The
 * last test uses the looper clock to check when the idle timeout restarts SplashScreen and that it
 * stops once the home is destroyed.
 */
package com.ixrinex.a4gsolutions.home;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.Waiter;
import com.ixrinex.a4gsolutions.activity.AcceseriesActivity;
import com.ixrinex.a4gsolutions.activity.Action_Bar_Activity;
import com.ixrinex.a4gsolutions.activity.BackgroundProcessingService;
import com.ixrinex.a4gsolutions.activity.MainActivity;
import com.ixrinex.a4gsolutions.activity.New_IMPSActivity;
import com.ixrinex.a4gsolutions.activity.SplashScreen;
import com.ixrinex.standin.BackendStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: MainActivity hosting Swipe, its header and grids, and the idle timeout. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Started once per class; tests read its store for the expected balance and news.
     */
    static BackendStandIn backend;
    ActivityController<MainActivity> homeController;
    MainActivity home;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start();
    }

    @Before
    public void openHome() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Building from the splash's intent gives MainActivity the same extras the app hands it.
        homeController = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        home = homeController.get();
        // All three fields must be non-empty, so the tests below read final values rather than
        // half-filled ones.
        Waiter.until(() -> text(R.id.total_credit).length() > 0 && text(R.id.tvBalance1).length() > 0
                && text(R.id.tvNews).length() > 0);
    }

    String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    Intent clickTile(int grid, int position) {
        GridView gridView = (GridView) home.findViewById(grid);
        gridView.performItemClick(null, position, position);
        // getNextStartedActivity removes the intent it returns, so consecutive clicks each see
        // their own tile's intent.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void headerShowsBalanceNewsAndOutstandingCredit() {
        // The balance is shown with two decimals, e.g. 5000.0 becomes "5000.00".
        assertEquals(String.format("%.2f", backend.store.byId("RT1001").balance), text(R.id.tvBalance1));
        assertEquals(backend.store.news, text(R.id.tvNews));
        // credit.json: 1000 + 800 taken, 300 paid back
        assertEquals("1500.00", text(R.id.total_credit));
    }

    @Test
    public void billPayTilesOpenTheRechargeScreen() {
        Intent mobile = clickTile(R.id.gridView, 0);
        assertEquals(Action_Bar_Activity.class.getName(), mobile.getComponent().getClassName());
        // The tile position is passed on as currentPosition; the -1 default would show the extra
        // is missing.
        assertEquals(0, mobile.getIntExtra("currentPosition", -1));
        assertEquals("Bill Pay", mobile.getStringExtra("GridName"));
        Intent gas = clickTile(R.id.gridView, 5);
        assertEquals(5, gas.getIntExtra("currentPosition", -1));
        assertEquals("Select Operator", gas.getStringExtra("title"));
    }

    @Test
    public void servicesTileRunsItsTask() throws Exception {
        clickTile(R.id.gridview1, 3);
        // This tile's task runs in the background, so the test polls with peek, which leaves the
        // intent queued, and then takes it.
        Waiter.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(New_IMPSActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void giftTilesOpenTheGiftCards() {
        Intent gift = clickTile(R.id.gridview3, 7);
        assertEquals(AcceseriesActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals("Sports Gift Card", gift.getStringExtra("title"));
        assertEquals("E_Gift", gift.getStringExtra("GridName"));
    }

    @Test
    public void theIdleTimeoutCountsFromTheLastInteractionAndStopsWithTheHome() {
        Application app = RuntimeEnvironment.getApplication();
        // Setting up the home binds exactly one service connection.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        ServiceController<BackgroundProcessingService> service = Robolectric.buildService(
                BackgroundProcessingService.class, new Intent(home, BackgroundProcessingService.class)).create().bind();

        // 60 s pass, then a touch; 61 s after the touch no restart has happened, so the timeout
        // counts from the touch and is longer than 61 s.
        idle(60);
        home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(61);
        assertNull(shadowOf(app).peekNextStartedActivity());
        // 60 s more makes 121 s since the touch, and SplashScreen is started as a new task that
        // clears the old one.
        idle(60);
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());
        // Another 121 s of quiet starts nothing more, so the timeout fires once and does not
        // repeat.
        idle(121);
        assertNull(shadowOf(app).peekNextStartedActivity());

        home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Destroying the home releases its service connection; after that no timeout may start
        // SplashScreen.
        homeController.pause().stop().destroy();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        service.unbind();
        idle(121);
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
