/*
 * Drives AcceseriesActivity the way the home grid's gift tiles launch it, with a position, title
 * and GridName "E_Gift" in the intent, and checks the card list, the balance header, the error
 * path when the balance request is refused, and a card's detail page. Every test signs in through
 * SplashScreen first; the backend is started once and its store is read for the expected balance.
 * Tests that swap CommonUtils.access_token restore it in finally because that field is static and
 * shared.
 */
package com.ixrinex.a4gsolutions.giftcards;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.Waiter;
import com.ixrinex.a4gsolutions.activity.AcceseriesActivity;
import com.ixrinex.a4gsolutions.activity.SplashScreen;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.standin.BackendStandIn;
import com.ixrinex.standin.Store;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiftCardsTest {

    /**
     * Kept so tests can read the backend's store for expected values.
     */
    static BackendStandIn standIn;

    @BeforeClass
    public static void startBackend() throws Exception {
        standIn = BackendStandIn.start();
    }

    @Before
    public void signIn() {
        // Loads the account, including the access token, before each test builds a gift screen.
        Robolectric.buildActivity(SplashScreen.class).setup();
    }

    /** Opens the gift screen the way Swipe's gift grid does. */
    static AcceseriesActivity open(int position, String title) {
        // The extras mirror those the home screen sends; currentPosition picks which card list is
        // shown, e.g. 0 for accessories and 7 for sports.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcceseriesActivity.class);
        intent.putExtra("currentPosition", position);
        intent.putExtra("title", title);
        intent.putExtra("GridName", "E_Gift");
        return Robolectric.buildActivity(AcceseriesActivity.class, intent).setup().get();
    }

    /**
     * Returns the drawable resource id the image was created from.
     */
    static int picture(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Each row's name and the picture it shows, as "name=picture". */
    static void assertCards(AcceseriesActivity screen, String... expected) {
        // Rows are built straight from the adapter with getView rather than read from the
        // ListView's children, so rows off screen are checked too.
        ListView list = (ListView) screen.findViewById(R.id.list_e_gift);
        assertEquals(expected.length, list.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.grid_text)).getText().toString();
            // Turns the resource id into its entry name, so a row reads like "Fastrack Gift
            // Card=fasttrack".
            String image = screen.getResources().getResourceEntryName(picture((ImageView) row.findViewById(R.id.grid_image)));
            assertEquals(expected[i], name + "=" + image);
        }
    }

    @Test
    public void brandCardsShowTheirOwnPicturesAndTheBalance() throws Exception {
        AcceseriesActivity screen = open(0, "accessories");
        TextView balance = (TextView) screen.findViewById(R.id.tvBalance);
        String expected = Store.money(standIn.store.byId(CommonUtils.userId).balance);
        // The balance arrives from a background request, so Waiter polls until the header equals
        // the store's balance formatted by Store.money.
        Waiter.until(() -> expected.equals(balance.getText().toString()));

        assertEquals("accessories", ((TextView) screen.findViewById(R.id.action_bar_title)).getText().toString());
        assertCards(screen, "Fastrack Gift Card=fasttrack", "World Of Titan Gift Card=titan",
                "Titan Eye+ E-Gift (Instant Voucher)=titaneye", "Woohoo E-Gift (E-01) =productseg",
                "Nykaa E-Gift (Instant Voucher)=nykaa", "Helios Gift Card=helios",
                "Hidesign E-Gift (Instant Voucher)=hidesign");
    }

    @Test
    public void aRefusedBalanceRequestClosesTheProgressAndSaysSo() throws Exception {
        String token = CommonUtils.access_token;
        // A token the backend refuses makes the balance request fail.
        CommonUtils.access_token = "not-a-token";
        try {
            open(0, "accessories");
            // Waits for the error SweetAlertDialog, which appears only after the failed reply has
            // been handled.
            Waiter.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
            assertEquals(SweetAlertDialog.ERROR_TYPE, ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType());
            // The progress dialog shown while loading must be closed once the error is shown.
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        } finally {
            CommonUtils.access_token = token;
        }
    }

    @Test
    public void electronicCardsShowTheirOwnPictures() {
        assertCards(open(1, "Electronic Gift Card"), "Woohoo Birthday E-Gift (B-01)=woohoo_birthday_egift_b",
                "Woohoo Anniversary E-Gift (A-02)=woohoo_anniversary_egift_a",
                "Woohoo Best Wishes E-Gift (BW-01)=woohoo_best_wishes_egift_bw",
                "Amazon.In E-Gift (Instant Voucher)=amazon");
    }

    @Test
    public void aCardOpensItsPageWithTheAmountWarning() {
        AcceseriesActivity screen = open(7, "Sports Gift Card");
        ListView list = (ListView) screen.findViewById(R.id.list_e_gift);
        // Clicks the second card of the sports list.
        list.performItemClick(null, 1, 1);
        // Lets the card page's fragment transaction commit before the page is looked up by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("accessoriesFragment");
        View view = page.getView();
        assertEquals("flipcart Sport Gift", ((TextView) screen.findViewById(R.id.action_bar_title)).getText().toString());
        assertEquals(R.drawable.allensolly, picture((ImageView) view.findViewById(R.id.image_accessories)));
        TextView warning = (TextView) view.findViewById(R.id.text_right);
        // The amount warning stays hidden until the amount field takes focus.
        assertEquals(View.GONE, warning.getVisibility());
        view.findViewById(R.id.edit_gift_card_amount).requestFocus();
        assertEquals(View.VISIBLE, warning.getVisibility());
    }
}
