/*
 * Shows one category of gift cards as a list, chosen by the hosting activity's intent, together
 * with the user's remaining balance fetched from the server. onCreateView reads the "title",
 * "GridName" and "currentPosition" extras and picks a name array and an image array by category 0
 * to 7. It hands those arrays, plus the shared code array, to a HardCodeAdapter. Tapping a row
 * writes the row text and the matching image id into one shared Bundle and swaps in an
 * AccessoriesFragment on the back stack. The back button pops that fragment and restores the
 * category title, while GetBlance loads the balance asynchronously behind a progress dialog.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.AppControler;
import com.ixrinex.a4gsolutions.adapter.HardCodeAdapter;
import com.ixrinex.a4gsolutions.helper.ServiceGenerator;
import com.ixrinex.a4gsolutions.utils.CommonUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EGiftCardFragment extends Fragment {

    public ImageButton imageButton;
    public TextView title_text,tvBalance1;
    ListView androidGridView,listView;
    RelativeLayout relativeLayout;
    /**
     * category holds the "currentPosition" extra and decides both which arrays the adapter is
     * built from and which image array the click handler indexes, so the two uses stay in step
     * only while it is left unchanged after onCreateView.
     */
    int category, position2;
    /**
     * title keeps the intent's title so the back button can put it back after a row click has
     * replaced the action bar text with the card name.
     */
    String title,adptype;
    ProgressDialog progressDialog;
    HardCodeAdapter hardCodeAdapter;

    /**
     * Names are paired by index with E_gift_ImageId, because a click on row i sends
     * E_gift_ImageId[i] along with the row text; inserting or reordering an entry here needs the
     * same change in the image array.
     */
    String[] E_Gift_String = {"Fastrack Gift Card", "World Of Titan Gift Card", "Titan Eye+ E-Gift (Instant Voucher)",
            "Woohoo E-Gift (E-01) ", "Nykaa E-Gift (Instant Voucher)", "Helios Gift Card","Hidesign E-Gift (Instant Voucher)"};
    /**
     * This one code array is passed to the adapter for every category, while the name and image
     * arrays change with the category.
     */
    String[] E_gift_code_String={"AD","DD","RD","SD","TD","VD"};
    int[] E_gift_ImageId = {R.drawable.fasttrack, R.drawable.titan, R.drawable.titaneye,
            R.drawable.productseg, R.drawable.nykaa,
            R.drawable.helios,R.drawable.hidesign
    };
    /**
     * Category 1 list, paired by index with Electronic_ImageId in the same way as the category 0
     * arrays.
     */
    String[] Electronic_string = {"Woohoo Birthday E-Gift (B-01)", "Woohoo Anniversary E-Gift (A-02)",
            "Woohoo Best Wishes E-Gift (BW-01)", "Amazon.In E-Gift (Instant Voucher)"};
    int[] Electronic_ImageId = {R.drawable.woohoo_birthday_egift_b, R.drawable.woohoo_anniversary_egift_a,
            R.drawable.woohoo_best_wishes_egift_bw, R.drawable.amazon};
    /**
     * Each remaining category, from 2 (restaurant) to 7 (sport), keeps a name array and an image
     * array that must line up entry for entry, since the click handler indexes the image array
     * with the tapped row's position.
     */
    String[] Restaurant_E_Gift={"Sss Restaurant","DD Restaurant","CLB Restaurant"};
    int[] Rastaurant_E_GiftImage={R.drawable.restaurant_gift_card,R.drawable.restaurant_gift_card1,R.drawable.restaurant_gift_card2};
    String[] Travel_E_Gift={"Happy Travels","RK Travels","CLB Travels"};
    int[] Travel_E_GiftImage={
        R.drawable.travel_gift, R.drawable.travel_gift1, R.drawable.travel_gift2
    };
    String[] Health_E_Gift={"Happy Health","RK Health"};
    int[] Health_E_GiftImage={
          R.drawable.healthbeauty_gift, R.drawable.healthbeauty_gift1
    };
    String[] Apparel_E_Gift={"Happy Apparel","RK Apparel"};
    int[] Apparel_E_GiftImage={
            R.drawable.apparel_gift, R.drawable.apparel_gift1
    };
    String[] Entertainment_E_Gift={"Allen entertainment","Killer entertainment"};
    int[] Entertainment_E_GiftImage={
            R.drawable.entertainment_gift, R.drawable.entertainment_gift1
    };
    String[] Sport_E_Gift={ "Amazone Sports ","flipcart Sport Gift"};
    int[] Sport_E_GiftImage={
            R.drawable.sport_gift, R.drawable.allensolly
    };
    private OnFragmentInteractionListener mListener;
    View view;

    public EGiftCardFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         view =  inflater.inflate(R.layout.fragment_egift_card, container, false);
        androidGridView = (ListView) view.findViewById(R.id.list_e_gift);
        title_text = (TextView) view.findViewById(R.id.action_bar_title);
        tvBalance1 = (TextView) view.findViewById(R.id.tvBalance);

        // The dialog is created here and handed to GetBlance, which shows it and dismisses it when
        // the request ends.
        progressDialog = new ProgressDialog(getActivity(), 0);
        // tvBalance1 is looked up just above this call, so the asynchronous callback already has a
        // view to write the balance into.
        GetBlance(progressDialog);

        imageButton = (ImageButton) view.findViewById(R.id.action_bar_back);
        imageButton.setImageResource(R.drawable.ic_launcher_back_white);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.Action_bar_layout);
        // The preferences are stored in ChangColorFragment's static field, so the colour comes
        // from the int saved under "Name" in "MyPrefs" and other code reading that field sees the
        // same object.
        ChangColorFragment.colorPreferences= getActivity().getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        int actionbarColor=ChangColorFragment.colorPreferences.getInt("Name",0);
        // A stored 0 means no colour was saved, since 0 is also what getInt returns for a missing
        // key. In that case the colour falls back to the fixed purple value.
        if (actionbarColor==0){
            actionbarColor=Color.parseColor("#7d2890");
        }
        relativeLayout.setBackgroundColor(actionbarColor);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back first goes through the activity's own back handling, which pops the
                // AccessoriesFragment added with addToBackStack; the title and back icon are then
                // reset from the detail state that a row click set.
                getActivity().onBackPressed();
                title_text.setText(title);
                imageButton.setImageResource(R.drawable.ic_launcher_back_white);
            }
        });
        // One Bundle is created per view and reused by every click, with each click overwriting
        // "Name" and "Image" before passing it to the new fragment; it is final so the anonymous
        // listener can reach it.
        final Bundle bundle= new Bundle();
        title = getActivity().getIntent().getStringExtra("title");
        adptype = getActivity().getIntent().getStringExtra("GridName");
        // Bundle.getInt returns 0 for a missing key, so an intent without "currentPosition" shows
        // category 0.
        category = getActivity().getIntent().getExtras().getInt("currentPosition");
        title_text.setText(title);

        // A category outside 0 to 7 matches no case, so no adapter is set and the list stays
        // empty.
        switch (category){
            case 0:
                // For example, category 0 gives the adapter seven names and seven images, and the
                // click branch for 0 indexes E_gift_ImageId.
                hardCodeAdapter = new HardCodeAdapter(getContext(), E_Gift_String,E_gift_code_String, E_gift_ImageId);
                androidGridView.setAdapter(hardCodeAdapter);
                break;
            case 1:
                hardCodeAdapter = new HardCodeAdapter(getContext(), Electronic_string,E_gift_code_String, Electronic_ImageId);
                androidGridView.setAdapter(hardCodeAdapter);
                break;
            case 2:
                hardCodeAdapter = new HardCodeAdapter(getContext(), Restaurant_E_Gift,E_gift_code_String, Rastaurant_E_GiftImage);
                androidGridView.setAdapter(hardCodeAdapter);
                break;
            case 3:
                hardCodeAdapter = new HardCodeAdapter(getContext(), Travel_E_Gift,E_gift_code_String, Travel_E_GiftImage);
                androidGridView.setAdapter(hardCodeAdapter);
                break;
            case 4:
                hardCodeAdapter = new HardCodeAdapter(getContext(), Health_E_Gift,E_gift_code_String, Health_E_GiftImage);
                androidGridView.setAdapter(hardCodeAdapter);
                break;
            case 5:
                hardCodeAdapter = new HardCodeAdapter(getContext(), Apparel_E_Gift,E_gift_code_String, Apparel_E_GiftImage);
                androidGridView.setAdapter(hardCodeAdapter);
                break;
            case 6:
                hardCodeAdapter = new HardCodeAdapter(getContext(), Entertainment_E_Gift,E_gift_code_String, Entertainment_E_GiftImage);
                androidGridView.setAdapter(hardCodeAdapter);
                break;
            case 7:
                hardCodeAdapter = new HardCodeAdapter(getContext(), Sport_E_Gift,E_gift_code_String, Sport_E_GiftImage);
                androidGridView.setAdapter(hardCodeAdapter);
                break;
        }

        // The category branch must match the switch above. The image must come from the same
        // category's array the adapter was built from, or the picture won't match the name.
        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // The row text comes from the adapter item's toString and is used both as the
                // action bar title and as the "Name" argument.
                String SelectedItem = adapterView.getItemAtPosition(position).toString();
                title_text.setText(SelectedItem);
                // The cross icon marks the detail state; the back button's listener turns it into
                // the back arrow again.
                imageButton.setImageResource(R.drawable.ic_launcher_cross_white);
                if (category==0){
                    // Worked case: tapping row 4 in category 0 shows "Nykaa E-Gift (Instant
                    // Voucher)" and sends R.drawable.nykaa as "Image".
                    int image = E_gift_ImageId[position];
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    AccessoriesFragment accessoriesFragment = new AccessoriesFragment();
                    bundle.putString("Name",SelectedItem);
                    bundle.putInt("Image",image);
                    accessoriesFragment.setArguments(bundle);
                    // The detail fragment replaces whatever sits in the egiftcard container under
                    // the tag "accessoriesFragment", and addToBackStack(null) lets back return to
                    // this list.
                    fragmentTransaction.replace(R.id.egiftcard,accessoriesFragment,"accessoriesFragment").addToBackStack(null);
                    fragmentTransaction.commit();
                }else if (category==1){
                    // Worked case: tapping row 3 in category 1 sends R.drawable.amazon with the
                    // Amazon card name.
                    int image = Electronic_ImageId[position];
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    AccessoriesFragment accessoriesFragment = new AccessoriesFragment();
                    bundle.putString("Name",SelectedItem);
                    bundle.putInt("Image",image);
                    accessoriesFragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.egiftcard,accessoriesFragment,"accessoriesFragment").addToBackStack(null);
                    fragmentTransaction.commit();
                }else if(category==2){
                    int image = Rastaurant_E_GiftImage[position];
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    AccessoriesFragment accessoriesFragment = new AccessoriesFragment();
                    bundle.putString("Name",SelectedItem);
                    bundle.putInt("Image",image);
                    accessoriesFragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.egiftcard,accessoriesFragment,"accessoriesFragment").addToBackStack(null);
                    fragmentTransaction.commit();
                }else if(category==3){
                    int image = Travel_E_GiftImage[position];
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    AccessoriesFragment accessoriesFragment = new AccessoriesFragment();
                    bundle.putString("Name",SelectedItem);
                    bundle.putInt("Image",image);
                    accessoriesFragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.egiftcard,accessoriesFragment,"accessoriesFragment").addToBackStack(null);
                    fragmentTransaction.commit();
                }else if (category==4){
                    int image = Health_E_GiftImage[position];
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    AccessoriesFragment accessoriesFragment = new AccessoriesFragment();
                    bundle.putString("Name",SelectedItem);
                    bundle.putInt("Image",image);
                    accessoriesFragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.egiftcard,accessoriesFragment,"accessoriesFragment").addToBackStack(null);
                    fragmentTransaction.commit();
                }else if (category==5){
                    int image = Apparel_E_GiftImage[position];
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    AccessoriesFragment accessoriesFragment = new AccessoriesFragment();
                    bundle.putString("Name",SelectedItem);
                    bundle.putInt("Image",image);
                    accessoriesFragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.egiftcard,accessoriesFragment,"accessoriesFragment").addToBackStack(null);
                    fragmentTransaction.commit();
                }else if(category==6){
                    int image = Entertainment_E_GiftImage[position];
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    AccessoriesFragment accessoriesFragment = new AccessoriesFragment();
                    bundle.putString("Name",SelectedItem);
                    bundle.putInt("Image",image);
                    accessoriesFragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.egiftcard,accessoriesFragment,"accessoriesFragment").addToBackStack(null);
                    fragmentTransaction.commit();
                }else if (category==7){
                    // Worked case: tapping row 1 in category 7 sends R.drawable.allensolly with
                    // the text "flipcart Sport Gift".
                    int image = Sport_E_GiftImage[position];
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    AccessoriesFragment accessoriesFragment = new AccessoriesFragment();
                    bundle.putString("Name",SelectedItem);
                    bundle.putInt("Image",image);
                    accessoriesFragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.egiftcard,accessoriesFragment,"accessoriesFragment").addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });
        return view;
    }

    /**
     * Sends CommonUtils.userId to getBal and shows the "RemainBal" field of the JSON reply in
     * tvBalance.
     */
    private void GetBlance(final ProgressDialog progressDialog) {
        // The dialog is dismissed on all three endings of the request: a success status, an error
        // status and a transport failure.
        progressDialog.show();

        AppControler service = ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call = service.getBal(CommonUtils.userId);
        // enqueue returns at once and Retrofit delivers the callback on the main thread, which is
        // why the callback can update tvBalance1 and show dialogs directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful covers HTTP 2xx only; any other status gets the same network
                // problem dialog as a failed connection.
                if (response.isSuccessful()){
                    progressDialog.dismiss();
                    try {
                        // The body can be read only once, so the string is kept for both parsing
                        // and logging.
                        String myresponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(myresponse);
                        // A reply like {"RemainBal":"150.00"} shows 150.00; a missing key throws
                        // JSONException, which is only printed, leaving the balance text as it
                        // was.
                        tvBalance1.setText(jsonObject.getString("RemainBal"));
                        Log.d("onResponse", myresponse);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    progressDialog.dismiss();
                    CommonUtils.showFaliedDialog(getActivity(),"Network Problem!!\nPlease Try Again!!");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                CommonUtils.showFaliedDialog(getActivity(),"Network Problem!!\nPlease Try Again!!");
                Log.d("onFailure",t.toString());
            }
        });
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    /**
     * Returns true whenever getActiveNetworkInfo yields an entry, without checking whether that
     * network is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

}
