/*
 * Opens e-commerce screens through the home screen's options menu and checks what they render:
 * four grids of four cells each on the shopping home, and a product list whose item dialog shows a
 * discount and counts cart additions. host() is the shared entry; it signs in through SplashScreen
 * and then selects a menu item on a fresh MainActivity.
 */
package com.ixrinex.a4gsolutions.giftcards;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.MainActivity;
import com.ixrinex.a4gsolutions.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The e-commerce screens, opened from the home screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class EcommerceTest {

    /**
     * Runs SplashScreen first so the account fields are loaded, then feeds a RoboMenu through the
     * activity's own menu callbacks, so the same code path as a real menu tap chooses the screen.
     */
    static FragmentActivity host(int menuItem) {
        Robolectric.buildActivity(SplashScreen.class).setup();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu options = new RoboMenu(host);
        host.onCreateOptionsMenu(options);
        host.onOptionsItemSelected(options.findItem(menuItem));
        // Without this idle, work posted by the menu selection would not have run yet and the
        // screen's views could not be found.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void theHomeShowsItsItemsOnEachGrid() {
        FragmentActivity host = host(R.id.shopping);
        View home = host.findViewById(R.id.ecomm_root);
        // Every grid is expected to show the same four items, so one loop checks all of them.
        for (int id : new int[]{R.id.ecommerce_grid, R.id.ecommerce_grid1, R.id.ecommerce_grid2, R.id.ecommerce_grid3}) {
            GridView grid = (GridView) home.findViewById(id);
            assertEquals(4, grid.getChildCount());
            // Index 2 is the third cell, the one expected to read "Soap & Detergent".
            View cell = grid.getChildAt(2);
            assertEquals("Soap & Detergent", ((TextView) cell.findViewById(R.id.ecommerce_grid_text)).getText().toString());
            // getCreatedFromResId reports which drawable resource the image was loaded from, here
            // R.drawable.soap.
            assertEquals(R.drawable.soap, shadowOf(((ImageView) cell.findViewById(R.id.ecommerce_grid_image)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aProductCountsTheCartAndShowsTheDiscount() {
        FragmentActivity host = host(R.id.under_299);
        ListView list = (ListView) host.findViewById(R.id.under_ecomerce);
        assertEquals(4, list.getChildCount());
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.um_underString);
        assertEquals("Sayee Multicolor Full hat umbrella Umbrella Umbrella", name.getText().toString());

        // Clicking row 0 opens the product dialog; ShadowDialog.getLatestDialog returns the most
        // recently created one.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog product = ShadowDialog.getLatestDialog();
        assertEquals("50", ((TextView) product.findViewById(R.id.off)).getText().toString());
        // Each click adds one item, so two clicks make the cart count read "2".
        product.findViewById(R.id.add_to_cart).performClick();
        product.findViewById(R.id.add_to_cart).performClick();
        assertEquals("2", ((TextView) product.findViewById(R.id.cart_item)).getText().toString());
    }
}
