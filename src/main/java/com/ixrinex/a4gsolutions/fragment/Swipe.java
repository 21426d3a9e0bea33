/*
 * Builds a home screen fragment with four grids of service tiles, a theme-coloured balance bar and
 * a scrolling news bar, and loads the wallet balance, the news text and the total credit over the
 * network when its view is created. Each network action first checks isNetworkAvailable, and when
 * that reports no network it opens ErrorActivity instead. GetBlance and NewsMarquee send Retrofit
 * calls built from ServiceGenerator and AppControler, then parse the JSON body in callbacks that
 * write into views found in onCreateView, so those views must be bound before the calls start. One
 * ProgressDialog is shared by both calls, the refresh button and the tasks started from the tiles,
 * and each callback dismisses it when its call ends. Taps in three of the grids either start
 * Action_Bar_Activity or AcceseriesActivity with the tapped index and a title as extras, or run an
 * activation or status task.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixrinex.a4gsolutions.AsyncTask.ActivationTask;
import com.ixrinex.a4gsolutions.AsyncTask.AepsActivationTask;
import com.ixrinex.a4gsolutions.AsyncTask.CheckMoneyStatusTask;
import com.ixrinex.a4gsolutions.AsyncTask.RetailerTotalCreditReportTask;
import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.AcceseriesActivity;
import com.ixrinex.a4gsolutions.activity.Action_Bar_Activity;
import com.ixrinex.a4gsolutions.activity.AppControler;
import com.ixrinex.a4gsolutions.activity.ErrorActivity;
import com.ixrinex.a4gsolutions.adapter.CustomGrid;
import com.ixrinex.a4gsolutions.adapter.CustomGrid1;
import com.ixrinex.a4gsolutions.adapter.CustomGrid3;
import com.ixrinex.a4gsolutions.adapter.CustomGrid4;
import com.ixrinex.a4gsolutions.helper.ServiceGenerator;
import com.ixrinex.a4gsolutions.utils.CommonUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment whose whole screen is wired up in onCreateView. The four image and title array pairs
 * below are parallel: entry i of an image array and entry i of its title array form tile i, and
 * that same i is the position the click listeners switch on.
 */
public class Swipe extends Fragment {
    /**
     * Host callback; it stays null unless something assigns it, and onDetach sets it back to null.
     */
    private OnFragmentInteractionListener mListener;
    Button moneyTransfer, completeKyc;
    LinearLayout newsBar;
    LinearLayout balanceBar;
    Animation slide_in_right;
    Animation slide_out_left;
    TextView total_credit;
    ViewFlipper viewFlipper;
    LinearLayout creditLayout;
    ImageView refresh;
    /**
     * Index of the tile most recently tapped in whichever grid, written by the click listeners
     * before they start an activity or a task.
     */
    int currentPosition;
    /**
     * Single dialog reused by every request on this screen; it is created once in onCreateView and
     * passed to the network calls and tasks instead of each creating its own.
     */
    ProgressDialog progressDialog;
    TextView tvBalance1,tvnews;
    ImageView slide1,slide2,slide3;
    Dialog dialog;
    /**
     * Activity context captured in onCreateView; the failure callbacks and CheckMoneyStatusTask
     * use this field rather than calling getActivity() again.
     */
    Context context;
    // Images in grid view
    int[] imageId = {R.drawable.ic_launcher_mobile, R.drawable.ic_launcher_dth,
            R.drawable.ic_launcher_landline, R.drawable.ic_launcher_electricity,
            R.drawable.ic_launcher_insurence, R.drawable.ic_launcher_gas,
            R.drawable.ic_launcher_water, R.drawable.ic_launcher_broadband};

    // Text Grid
    String[] titleGrid = {"MOBILE", "DTH", "LAND LINE", "ELECTRICITY", "INSURANCE", "GAS", "WATER",
            "BROADBAND"};

    // Images in grid view
    int[] imageId1 = {R.drawable.ic_launcher_mpos, R.drawable.ic_launcher_aeps, R.drawable.ic_launcher_pan,
            R.drawable.ic_launcher_nmoney};

    // Text Grid
    String[] titleGrid1 = {"MPOS", "AePS", "PanCard", "DMT"};

    // Images in grid view
    int[] imageId2 = {R.drawable.ic_launcher_flight, R.drawable.ic_launcher_bus,
            R.drawable.ic_launcher_hotle, R.drawable.ic_launcher_gift_packeg};

    // Text Grid
    String[] titleGrid2 = {"Flight", "Bus", "Hotel", "Package"};

    // Images in grid view
    int[] imageId3 = {R.drawable.ic_launcher_gift_accessories, R.drawable.ic_launcher_gift_electronics,
            R.drawable.ic_launcher_gift_seating, R.drawable.ic_launcher_gift_travel,
            R.drawable.ic_launcher_health_beauti, R.drawable.ic_launcher_apparel, R.drawable.ic_launcher_entertainment,
            R.drawable.ic_launcher_sports};

    // Text Grid
    String[] titleGrid3 = {"Accessories", "Electronics", "Restaurants", "Travel", "Health&Beauty", "Apparel",
            "Entertainment", "Sports"};

    /**
     * Inflates the layout, binds every view, starts the balance, news and credit requests, fills
     * the grids and attaches the tile click listeners, then returns the root view. The order
     * matters: the dialog and tvBalance1 must exist before GetBlance runs, because its callback
     * uses both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with the activity's LayoutInflater system service, not the
        // inflater argument. The false flag leaves attaching the view to container up to the
        // fragment manager.
        LayoutInflater activityInflater = (LayoutInflater) getActivity().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = activityInflater.inflate(R.layout.fragment_swipe, container, false);
        // Applies the enter/exit animation pair to the host activity's current transition when
        // this screen is built.
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_right);

        tvBalance1 = (TextView) view.findViewById(R.id.tvBalance1);

        // The dialog is indeterminate and cannot be dismissed by the user, so only a callback or
        // task calling dismiss closes it.
        progressDialog = new ProgressDialog(getContext(), 0);
        progressDialog.setMessage("Please wait......");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        // Offline, ErrorActivity is started here and again in the later network check for the news
        // and credit requests, so that screen is requested twice during the same setup.
        if (isNetworkAvailable()) {
            GetBlance(progressDialog);
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
        viewFlipper = (ViewFlipper) view.findViewById(R.id.flip_view);
        // Stores the preferences handle in ChangColorFragment's static field, so that class and
        // this one read the same "MyPrefs" file. The saved colour is an int under the key "Name".
        ChangColorFragment.colorPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        int themeColor = ChangColorFragment.colorPreferences.getInt("Name", 0);
        // A stored 0 counts as no saved colour, so the default purple is used. Because 0 is also
        // the int for fully transparent black, a saved colour of exactly 0 would be replaced as
        // well.
        if (themeColor == 0) {
            themeColor = Color.parseColor("#7d2890");
        }
        total_credit = (TextView) view.findViewById(R.id.total_credit);
        creditLayout = (LinearLayout) view.findViewById(R.id.ivSearch1);
        balanceBar = (LinearLayout) view.findViewById(R.id.cdlay1);
        // The balance bar and the news bar both take the theme colour, so they always match each
        // other.
        balanceBar.setBackgroundColor(themeColor);

        newsBar = (LinearLayout) view.findViewById(R.id.tvvNews);
        newsBar.setBackgroundColor(themeColor);

        completeKyc = (Button) view.findViewById(R.id.complete_kyc);
        moneyTransfer = (Button) view.findViewById(R.id.money_transfer);
        tvnews = (TextView) view.findViewById(R.id.tvNews);
        slide1 = (ImageView) view.findViewById(R.id.slide1); //ImageView
        slide2 = (ImageView) view.findViewById(R.id.slide2); //ImageView
        slide3 = (ImageView) view.findViewById(R.id.slide3); //ImageView
        refresh = (ImageView) view.findViewById(R.id.refresh);
        // The refresh button sets a new message on the shared dialog, shows it and asks for the
        // balance again. When there is no network it opens ErrorActivity and sends no request.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    progressDialog.setMessage("Please wait for balance refresh......");
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    GetBlance(progressDialog);
                } else {
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });
        // News and total credit are fetched together. Both use the same dialog as the balance call
        // already in flight, and whichever request ends first dismisses it, even if another is
        // still running.
        if (isNetworkAvailable()) {
            NewsMarquee(newsBar, tvnews, progressDialog);
            // The task receives the shared dialog and the total_credit view, which it is given to
            // fill.
            new RetailerTotalCreditReportTask(getActivity(), progressDialog, total_credit).execute();
        } else {
            startActivity(new Intent(getActivity(), ErrorActivity.class));
        }

        GridView gridView = (GridView) view.findViewById(R.id.gridView);

        GridView gridView1 = (GridView) view.findViewById(R.id.gridview1);

        GridView gridView2 = (GridView) view.findViewById(R.id.gridview2);

        GridView gridView3 = (GridView) view.findViewById(R.id.gridview3);

        // Each grid gets its own adapter type, built from one parallel pair of icon and title
        // arrays, eight tiles for the bill grid and the gift grid and four each for the other two.
        CustomGrid customGrid = new CustomGrid(getActivity(), imageId, titleGrid);
        gridView.setAdapter(customGrid);

        CustomGrid1 customGrid1 = new CustomGrid1(getActivity(), imageId1, titleGrid1);
        gridView1.setAdapter(customGrid1);

        CustomGrid3 customGrid3 = new CustomGrid3(getActivity(), imageId2, titleGrid2);
        gridView2.setAdapter(customGrid3);

        CustomGrid4 customGrid4 = new CustomGrid4(getActivity(), imageId3, titleGrid3);
        gridView3.setAdapter(customGrid4);

        slide_in_right = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);

        slide_out_left = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);

        // Each page change in the flipper slides the new view in from the right and the old one
        // out to the left.
        viewFlipper.setInAnimation(slide_in_right);
        viewFlipper.setOutAnimation(slide_out_left);
        creditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Set here, before any request finishes. Retrofit on Android delivers callbacks on the
        // main thread after onCreateView returns, so the failure dialogs in GetBlance and
        // NewsMarquee see this value.
        context = getActivity();

        // Handles the bill-payment grid. Every position from 0 to 7 opens Action_Bar_Activity with
        // currentPosition set to the tapped index and a title, unless the network check fails, in
        // which case ErrorActivity opens. For example, tapping GAS (index 5) sends currentPosition
        // 5 and the title "Select Operator".
        GridView.OnItemClickListener itemClickListener = new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                FragmentManager manager = getFragmentManager();
                manager.beginTransaction().setCustomAnimations(R.anim.enter_from_left, 0);
                // Cases 0 to 7 follow the order of titleGrid, so reordering that array changes
                // which screen each tile opens.
                switch (i) {
                    case 0:
                        if (isNetworkAvailable()) {
                            currentPosition = i;
                            // Only the mobile tile also sends a GridName extra, "Bill Pay"; the
                            // other bill tiles send just currentPosition and title.
                            final String title = "Mobile Recharge";
                            final String GridName = "Bill Pay";
                            Intent intent = new Intent(getActivity(), Action_Bar_Activity.class);
                            intent.putExtra("currentPosition", i);
                            intent.putExtra("GridName", GridName);
                            intent.putExtra("title", title);
                            getActivity().startActivity(intent);
                        }else {
                            startActivity(new Intent(getContext(),ErrorActivity.class));
                        }
                        break;
                    case 1:
                        if (isNetworkAvailable()) {
                            currentPosition = i;
                            // DTH, land line, electricity, insurance and gas (indices 1 to 5) all
                            // send the same title, so Action_Bar_Activity can tell them apart only
                            // by currentPosition.
                            final String title = "Select Operator";
                            Intent intent = new Intent(getActivity(), Action_Bar_Activity.class);
                            intent.putExtra("currentPosition", i);
                            intent.putExtra("title", title);
                            getActivity().startActivity(intent);
                        }else {
                            startActivity(new Intent(getContext(),ErrorActivity.class));
                        }
                        break;
                    case 2:
                        if (isNetworkAvailable()) {
                            currentPosition = i;
                            final String title = "Select Operator";
                            Intent intent = new Intent(getActivity(), Action_Bar_Activity.class);
                            intent.putExtra("currentPosition", i);
                            intent.putExtra("title", title);
                            getActivity().startActivity(intent);
                        }else {
                            startActivity(new Intent(getContext(),ErrorActivity.class));
                        }
                        break;
                    case 3:
                        if (isNetworkAvailable()) {
                            currentPosition = i;
                            final String title = "Select Operator";
                            Intent intent = new Intent(getActivity(), Action_Bar_Activity.class);
                            intent.putExtra("currentPosition", i);
                            intent.putExtra("title", title);
                            getActivity().startActivity(intent);
                        }else {
                            startActivity(new Intent(getContext(),ErrorActivity.class));
                        }
                        break;
                    case 4:
                        if (isNetworkAvailable()) {
                            currentPosition = i;
                            final String title = "Select Operator";
                            Intent intent = new Intent(getActivity(), Action_Bar_Activity.class);
                            intent.putExtra("currentPosition", i);
                            intent.putExtra("title", title);
                            getActivity().startActivity(intent);
                        }else {
                            startActivity(new Intent(getContext(),ErrorActivity.class));
                        }
                        break;
                    case 5:
                        if (isNetworkAvailable()) {
                            currentPosition = i;
                            final String title = "Select Operator";
                            Intent intent = new Intent(getActivity(), Action_Bar_Activity.class);
                            intent.putExtra("currentPosition", i);
                            intent.putExtra("title", title);
                            getActivity().startActivity(intent);
                        }else {
                            startActivity(new Intent(getContext(),ErrorActivity.class));
                        }
                        break;
                    case 6:
                        if (isNetworkAvailable()) {
                            currentPosition = i;
                            // Water and broadband (indices 6 and 7) get their own titles instead
                            // of "Select Operator".
                            final String title = "Water Bill";
                            Intent intent = new Intent(getActivity(), Action_Bar_Activity.class);
                            intent.putExtra("currentPosition", i);
                            intent.putExtra("title", title);
                            getActivity().startActivity(intent);
                        }else {
                            startActivity(new Intent(getContext(),ErrorActivity.class));
                        }
                        break;
                    case 7:
                        if (isNetworkAvailable()) {
                            currentPosition = i;
                            final String title = "BroadBand Bill";
                            Intent intent = new Intent(getActivity(), Action_Bar_Activity.class);
                            intent.putExtra("currentPosition", i);
                            intent.putExtra("title", title);
                            getActivity().startActivity(intent);
                        }else {
                            startActivity(new Intent(getContext(),ErrorActivity.class));
                        }
                        break;
                }
            }
        };
        gridView.setOnItemClickListener(itemClickListener);

        // Handles the financial-services grid, whose taps run tasks instead of opening activities.
        // Index 0 (MPOS) runs ActivationTask, index 1 (AePS) runs AepsActivationTask and index 3
        // (DMT) runs CheckMoneyStatusTask. Each task gets the shared dialog.
        GridView.OnItemClickListener itemClickListener1 = new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                // When this outer check fails, the tap does nothing at all: ErrorActivity is
                // opened only from the inner checks, which run only after the outer one passed.
                if (isNetworkAvailable()) {
                    currentPosition = i;
                    switch (i) {
                        case 0:
                            if (isNetworkAvailable()) {
                                new ActivationTask(getActivity(), progressDialog).execute();
                            }else {
                                startActivity(new Intent(getContext(),ErrorActivity.class));
                            }
                            break;
                        case 1:
                            if (isNetworkAvailable()) {
                                new AepsActivationTask(getActivity(), progressDialog).execute();
                            }else {
                                startActivity(new Intent(getContext(),ErrorActivity.class));
                            }
                            break;
                        // The money-transfer status task receives the context field where the
                        // other two receive getActivity(); both refer to the same host activity
                        // once onCreateView has run.
                        case 3:
                            if (isNetworkAvailable()) {
                                new CheckMoneyStatusTask(context, progressDialog).execute();
                            }else {
                                startActivity(new Intent(getContext(),ErrorActivity.class));
                            }

                            break;
                    }
                }
            }
        };
        gridView1.setOnItemClickListener(itemClickListener1);

        // Handles the gift-card grid. Every position opens AcceseriesActivity with the tapped
        // index, a per-category title and the GridName "E_Gift". For example, tapping Travel
        // (index 3) sends currentPosition 3 and the title "Travels Gift Card".
        GridView.OnItemClickListener itemClickListener3 = new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                // Cases follow the order of titleGrid3. The titles sent differ from the tile
                // labels, for example the Restaurants tile sends "Restaurant Gift Card".
                switch (i) {
                    case 0:
                        if (isNetworkAvailable()) {
                            currentPosition = i;
                            // Index 0 sends the lower-case title "accessories", unlike the "...
                            // Gift Card" titles of the other cases.
                            String title = "accessories";
                            final String GridName = "E_Gift";
                            Intent intent = new Intent(getActivity(), AcceseriesActivity.class);
                            intent.putExtra("currentPosition", i);
                            intent.putExtra("title", title);
                            intent.putExtra("GridName", GridName);
                            getActivity().startActivity(intent);
                        }else {
                            startActivity(new Intent(getContext(),ErrorActivity.class));
                        }
                        break;
                    case 1:
                        if (isNetworkAvailable()) {
                            currentPosition = i;
                            final String title = "Electronic Gift Card";
                            final String GridName = "E_Gift";
                            Intent intent = new Intent(getActivity(), AcceseriesActivity.class);
                            intent.putExtra("currentPosition", i);
                            intent.putExtra("title", title);
                            intent.putExtra("GridName", GridName);
                            getActivity().startActivity(intent);
                        }else {
                            startActivity(new Intent(getContext(),ErrorActivity.class));
                        }
                        break;
                    case 2:
                        if (isNetworkAvailable()) {
                            currentPosition = i;
                            final String title = "Restaurant Gift Card";
                            final String GridName = "E_Gift";
                            Intent intent = new Intent(getActivity(), AcceseriesActivity.class);
                            intent.putExtra("currentPosition", i);
                            intent.putExtra("title", title);
                            intent.putExtra("GridName", GridName);
                            getActivity().startActivity(intent);
                        }else {
                            startActivity(new Intent(getContext(),ErrorActivity.class));
                        }
                        break;
                    case 3:
                        if (isNetworkAvailable()) {
                            currentPosition = i;
                            final String title = "Travels Gift Card";
                            final String GridName = "E_Gift";
                            Intent intent = new Intent(getActivity(), AcceseriesActivity.class);
                            intent.putExtra("currentPosition", i);
                            intent.putExtra("title", title);
                            intent.putExtra("GridName", GridName);
                            getActivity().startActivity(intent);
                        }else {
                            startActivity(new Intent(getContext(),ErrorActivity.class));
                        }
                        break;
                    case 4:
                        if (isNetworkAvailable()) {
                            currentPosition = i;
                            final String title = "Health&Beauty Gift Card";
                            final String GridName = "E_Gift";
                            Intent intent = new Intent(getActivity(), AcceseriesActivity.class);
                            intent.putExtra("currentPosition", i);
                            intent.putExtra("title", title);
                            intent.putExtra("GridName", GridName);
                            getActivity().startActivity(intent);
                        }else {
                            startActivity(new Intent(getContext(),ErrorActivity.class));
                        }
                        break;
                    case 5:
                        if (isNetworkAvailable()) {
                            currentPosition = i;
                            final String title = "Apparel Gift Card";
                            final String GridName = "E_Gift";
                            Intent intent = new Intent(getActivity(), AcceseriesActivity.class);
                            intent.putExtra("currentPosition", i);
                            intent.putExtra("title", title);
                            intent.putExtra("GridName", GridName);
                            getActivity().startActivity(intent);
                        }else {
                            startActivity(new Intent(getContext(),ErrorActivity.class));
                        }
                        break;
                    case 6:
                        if (isNetworkAvailable()) {
                            currentPosition = i;
                            final String title = "Entertainment Gift Card";
                            final String GridName = "E_Gift";
                            Intent intent = new Intent(getActivity(), AcceseriesActivity.class);
                            intent.putExtra("currentPosition", i);
                            intent.putExtra("title", title);
                            intent.putExtra("GridName", GridName);
                            getActivity().startActivity(intent);
                        }else {
                            startActivity(new Intent(getContext(),ErrorActivity.class));
                        }
                        break;
                    case 7:
                        if (isNetworkAvailable()) {
                            currentPosition = i;
                            final String title = "Sports Gift Card";
                            final String GridName = "E_Gift";
                            Intent intent = new Intent(getActivity(), AcceseriesActivity.class);
                            intent.putExtra("currentPosition", i);
                            intent.putExtra("title", title);
                            intent.putExtra("GridName", GridName);
                            getActivity().startActivity(intent);
                        }else {
                            startActivity(new Intent(getContext(),ErrorActivity.class));
                        }
                        break;
                }
            }
        };
        // Returns the fully wired view. The requests started above may still be running, and their
        // callbacks update views inside it later.
        gridView3.setOnItemClickListener(itemClickListener3);
        return view;
    }

    /**
     * Fetches the news text with service.getNews() and shows it as an endlessly scrolling single
     * line in tvnews, or hides the news bar when the text is blank. The views are passed in, so it
     * only works after onCreateView has bound them.
     */
    private void NewsMarquee(final LinearLayout newsBar, final TextView tvnews, final ProgressDialog progressDialog) {
        // Shows the shared dialog; both callbacks dismiss it, so it closes whether the call
        // succeeds, fails or returns an error status.
        progressDialog.show();
        AppControler service = ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call = service.getNews();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                progressDialog.dismiss();
                // For a non-2xx response, only the dialog is dismissed and the bar keeps its
                // layout text.
                if (response.isSuccessful()) {
                    try {
                        // OkHttp's ResponseBody can be read only once, so the body is read into a
                        // string before it is parsed.
                        String myresponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(myresponse);
                        String news = jsonObject.getString("Message");
                        // The news is shown unless "Message" is "", a single space or "null" in
                        // any letter case. For example, "NULL" fails the first test, fails the
                        // second, and reaches the final branch, which hides the bar the same way
                        // the middle branch does.
                        if (!news.equalsIgnoreCase("") && !news.equalsIgnoreCase("null") && !news.equalsIgnoreCase(" ")) {
                            tvnews.setText(news);
                            tvnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            tvnews.setSingleLine(true);
                            // A repeat limit of -1 makes the marquee scroll forever. Selecting the
                            // bar starts the scroll, because a marquee only moves in a selected
                            // view.
                            tvnews.setMarqueeRepeatLimit(-1);
                            newsBar.setSelected(true);
                        } else if (!news.equalsIgnoreCase("null") && !news.equalsIgnoreCase("")) {
                            newsBar.setVisibility(View.GONE);
                        }else {
                            newsBar.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Called when the request could not complete, such as when there is no connection. It
            // closes the dialog and shows a failure message through the context field.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                CommonUtils.showFaliedDialog(context, "Network Problem!!\nPlease Try Again!!");
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Requests the current balance for CommonUtils.userId and writes the "RemainBal" value from
     * the JSON reply into tvBalance1. It shows the dialog it is given, so the refresh button and
     * onCreateView can both call it. tvBalance1 must already be bound when the reply arrives.
     */
    private void GetBlance(final ProgressDialog progressDialog) {
        progressDialog.show();
        AppControler service = ServiceGenerator.getClient().create(AppControler.class);
        // The only argument sent is CommonUtils.userId.
        Call<ResponseBody> call = service.getBal(CommonUtils.userId);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // The dialog closes before the body is parsed, so it also closes when parsing
                // throws.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String myresponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(myresponse);
                        // getString throws JSONException if "RemainBal" is missing; the catch
                        // below then logs the exception, the balance text stays unchanged and the
                        // raw-body log line is skipped.
                        tvBalance1.setText(jsonObject.getString("RemainBal"));
                        Log.d("onResponse", myresponse);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed call leaves the previous balance on screen and shows the same network
            // message that NewsMarquee uses.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                CommonUtils.showFaliedDialog(context, "Network Problem!!\nPlease Try Again!!");
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Forwards the URI to the host's listener, and does nothing when no listener is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Clearing the listener on detach means onButtonPressed stops calling into the old host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Returns true when the connectivity service reports any active network, without checking
     * whether that network is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = null;
        NetworkInfo activeNetworkInfo = null;
        try {
            // getActivity() returns null once the fragment is detached. The resulting
            // NullPointerException is caught, activeNetworkInfo stays null and the method returns
            // false instead of crashing.
            connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (NullPointerException e) {
            e.printStackTrace();
            System.out.print("network" + e);
        }
        return activeNetworkInfo != null;
    }

    /**
     * Callback contract a host can implement to receive a Uri from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
