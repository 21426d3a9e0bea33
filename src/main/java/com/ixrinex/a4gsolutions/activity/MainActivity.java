/*
 * Sets up the shared progress dialog and, on a first launch only, puts Swipe into the container.
 * It binds BackgroundProcessingService for the life of the activity and unbinds it in onDestroy. A
 * menu item either replaces the container with a screen kept on the back stack, or opens an
 * AlertDialog whose OK reads the dialog's fields and starts a task. Upload KYC goes through the
 * system file picker: onActivityResult reads the picked file into memory and base64-encodes it,
 * and only then asks for the document id and PAN.
 */
package com.ixrinex.a4gsolutions.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixrinex.a4gsolutions.AsyncTask.ChangeIMEITask;
import com.ixrinex.a4gsolutions.AsyncTask.ChangePasswordTask;
import com.ixrinex.a4gsolutions.AsyncTask.ChangePinTask;
import com.ixrinex.a4gsolutions.AsyncTask.FundReceiveTask;
import com.ixrinex.a4gsolutions.AsyncTask.OutStandingReportTask;
import com.ixrinex.a4gsolutions.AsyncTask.SlabTask;
import com.ixrinex.a4gsolutions.AsyncTask.UpdatePancardTask;
import com.ixrinex.a4gsolutions.AsyncTask.Upload_Kyc_Task;
import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.fragment.ChangColorFragment;
import com.ixrinex.a4gsolutions.fragment.EcommerceRootFragment;
import com.ixrinex.a4gsolutions.fragment.FundTransReportFragment;
import com.ixrinex.a4gsolutions.fragment.OffPrepaidFragment;
import com.ixrinex.a4gsolutions.fragment.OperatorStatusFragment;
import com.ixrinex.a4gsolutions.fragment.Swipe;
import com.ixrinex.a4gsolutions.fragment.TokenPurchaseHistoryFragment;
import com.ixrinex.a4gsolutions.fragment.Under_299_ecommerceFragment;
import com.ixrinex.a4gsolutions.fragment.UsedTokenHistoryFragment;
import com.ixrinex.a4gsolutions.fragment.WalletUnloadFragment;
import com.ixrinex.a4gsolutions.fragment.WalletUnloadHistoryFragment;
import com.ixrinex.a4gsolutions.helper.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The home screen: hosts the Swipe dashboard and binds the idle timeout service. Its menu opens
 * the screens and tasks that nothing else opens.
 */
public class MainActivity extends BaseActivity {

    /**
     * Request code that ties the picker result in onActivityResult to the upload KYC item.
     */
    static final int PICK_KYC_FILE = 1;

    /**
     * Static and recreated in each onCreate, so it belongs to the latest MainActivity; the PIN,
     * device, outstanding and slab tasks all receive it.
     */
    public static ProgressDialog progressDialog;

    /**
     * Both callbacks are empty. Binding with BIND_AUTO_CREATE creates the service and keeps it
     * running while bound, and unbindService needs this same object.
     */
    private final ServiceConnection idleTimeout = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        progressDialog = new ProgressDialog(this, ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please Wait......");
        progressDialog.setCancelable(false);

        // Only on a first start; after a recreation the restored fragment stays in place rather
        // than being swapped for a new Swipe.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new Swipe()).commit();
        }
        bindService(new Intent(this, BackgroundProcessingService.class), idleTimeout, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Paired with the bindService in onCreate; a binding left in place would leak the
        // connection when the activity is destroyed.
        unbindService(idleTimeout);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.theme_colour:
                return open(new ChangColorFragment());
            case R.id.sms_recharge:
                return open(new OffPrepaidFragment());
            case R.id.wallet_unload:
                return open(new WalletUnloadFragment());
            case R.id.wallet_unload_history:
                return open(new WalletUnloadHistoryFragment());
            case R.id.fund_transfer_report:
                return open(new FundTransReportFragment());
            case R.id.operator_status:
                return open(new OperatorStatusFragment());
            case R.id.token_purchase_history:
                return open(new TokenPurchaseHistoryFragment());
            case R.id.used_tokens:
                return open(new UsedTokenHistoryFragment());
            case R.id.shopping:
                return open(new EcommerceRootFragment());
            case R.id.under_299:
                return open(new Under_299_ecommerceFragment());
            case R.id.change_password:
                dialog(item.getTitle(), R.layout.dialog_change_password, false, (d, w) -> new ChangePasswordTask(this,
                        text(d, R.id.old_password), text(d, R.id.new_password), null).execute());
                return true;
            case R.id.change_pin:
                dialog(item.getTitle(), R.layout.dialog_change_pin, false, (d, w) -> {
                    progressDialog.show();
                    new ChangePinTask(this, text(d, R.id.old_pin), text(d, R.id.new_pin), progressDialog).execute();
                });
                return true;
            case R.id.bind_device:
                dialog(item.getTitle(), R.layout.dialog_bind_device, false, (d, w) -> new ChangeIMEITask(this,
                        text(d, R.id.user_name), text(d, R.id.password), text(d, R.id.old_imei), progressDialog).execute());
                return true;
            case R.id.update_pan:
                dialog(item.getTitle(), R.layout.dialog_update_pan, false, (d, w) -> new UpdatePancardTask(this, text(d, R.id.pan)).execute());
                return true;
            case R.id.upload_kyc:
                // Any MIME type may be picked; the result returns to onActivityResult under
                // PICK_KYC_FILE.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), PICK_KYC_FILE);
                return true;
            case R.id.balance_received:
                dialog(item.getTitle(), R.layout.dialog_balance_received, true, (d, w) -> new FundReceiveTask(this, text(d, R.id.date_from),
                        text(d, R.id.date_to), null, view(d, R.id.fund_receive_list), this, view(d, R.id.fund_receive_error)).execute());
                return true;
            case R.id.outstanding_report:
                dialog(item.getTitle(), R.layout.dialog_outstanding_report, true, (d, w) -> {
                    progressDialog.show();
                    // The credit type is the spinner's selected item as text, so the spinner must
                    // have a selection.
                    new OutStandingReportTask(this, view(d, R.id.outstanding_list), null, ((Spinner) view(d, R.id.credit_type))
                            .getSelectedItem().toString(), progressDialog, null, text(d, R.id.retailer_id)).execute();
                });
                return true;
            case R.id.slabs:
                dialog(item.getTitle(), R.layout.dialog_slabs, true, (d, w) -> new SlabTask(this, progressDialog, null, view(d, R.id.slab_spinner)).execute());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /** The picked KYC document, read and base64-encoded, is sent with the id and PAN its dialog asks for. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker and results for other request codes are ignored.
        if (requestCode == PICK_KYC_FILE && resultCode == RESULT_OK) {
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            // The stream is closed even when a read fails; a failed open or read drops the pick
            // without any message.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                byte[] buffer = new byte[8192];
                // Each read returns up to 8192 bytes, so a 20,000-byte file takes at least three
                // reads, e.g. 8192, 8192 and 3616, before -1 ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    file.write(buffer, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // NO_WRAP gives a single line; base64 grows the data by a third, so a 3,000-byte file
            // becomes 4,000 characters.
            final String image = Base64.encodeToString(file.toByteArray(), Base64.NO_WRAP);
            // The file is read before this dialog opens, so Cancel discards it; the picked URI's
            // last path segment is passed along with the encoded data.
            dialog(getString(R.string.upload_kyc), R.layout.dialog_upload_kyc, false, (d, w) -> new Upload_Kyc_Task(this, null,
                    text(d, R.id.doc_id), text(d, R.id.pan), data.getData().getLastPathSegment(), image).execute());
        }
    }

    /** Opens a screen over the home, which back returns to. */
    private boolean open(Fragment screen) {
        // Replace plus addToBackStack lets back undo the swap and show the previous screen again.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, screen).addToBackStack(null).commit();
        return true;
    }

    /** Opens a dialog of the layout whose OK runs ok; a report's dialog stays open to show what ok fills. */
    private void dialog(CharSequence title, int layout, boolean stays, final DialogInterface.OnClickListener ok) {
        // show() returns the dialog it built, so its buttons exist for the lookup below.
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setView(layout)
                .setPositiveButton(android.R.string.ok, ok).setNegativeButton(android.R.string.cancel, null).show();
        if (stays) {
            // Setting the button's own click listener after show() replaces the one that closes
            // the dialog, so OK runs ok and the dialog stays open, while Cancel still closes it.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> ok.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
        }
    }

    private static <T extends View> T view(DialogInterface dialog, int id) {
        // The generic return lets callers take any view type without a cast; a wrong type fails
        // where the value is used, with a ClassCastException.
        return ((AlertDialog) dialog).findViewById(id);
    }

    private static String text(DialogInterface dialog, int id) {
        // The id must belong to an EditText in the dialog's layout; otherwise the cast or the
        // missing view throws.
        return ((EditText) view(dialog, id)).getText().toString();
    }
}
