/*
 * Builds one bill-payment or recharge screen: a colored header with a title and the account
 * balance, plus a body chosen by the launching intent's "currentPosition" extra. Positions 0, 6
 * and 7 swap a separate child fragment into the R.id.blank container, and positions 1 to 5 fill
 * the list with operators from one of five groups of parallel arrays. Tapping an operator passes
 * its display name, operator code and image to a detail fragment that goes on the back stack, and
 * switches the header's back icon to a cross. The header back button and onBackPressed both
 * restore the original title and back icon. The balance is fetched once per view creation by an
 * asynchronous call whose callbacks write into tvBalance1.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.AppControler;
import com.ixrinex.a4gsolutions.activity.ErrorActivity;
import com.ixrinex.a4gsolutions.adapter.HardCodeAdapter;
import com.ixrinex.a4gsolutions.helper.ServiceGenerator;
import com.ixrinex.a4gsolutions.utils.CommonUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Recharge_Bill_Fragment extends Fragment implements BackPress{
/**
 * Not assigned in this class; the operator list uses hardCodeAdapter instead.
 */
ArrayAdapter<String> adapter;
    ListView androidGridView,listView;
    /**
     * The dth arrays are parallel: index i in the names, codes and images describes one operator,
     * so all three must keep the same length (6) and order. An edit to one array must be made at
     * the same index in the other two.
     */
    String[] dthString ={"Airtel Digital TV","DishTv","Big Tv","SunTv","TataSky"

           ,"Videocon Dth"};
    /**
     * The code at the tapped row's index is sent to DTHFragment under the "Opcode" key.
     */
    String[] dthcodeString ={"AD","DD","RD","SD","TD","VD"};
    int[] dthImageId = {R.drawable.airtel,R.drawable.dish,R.drawable.big_tv,R.drawable.sun_tv
            ,R.drawable.tata_sky,R.drawable.videodth};

    /**
     * Landline group of 5 entries, parallel to landlinecodeString and landlineImageId; index 2
     * maps to code "LA".
     */
    String[] landlineString ={"Bsnl    LandLine","MTNL Delhi Landline","Airtel LandLine"
            ,"Reliance LandLine","Tata Docomo LandLine"};
    String[] landlinecodeString ={"LBS","LMT","LA","LR","LT"};
    int[] landlineImageId = {R.drawable.bsnl,R.drawable.mtnl_delhi,R.drawable.airtel
            ,R.drawable.reliance,R.drawable.docomo};

   /**
    * Electricity group with 44 names, matched one-to-one by index with the 44 codes and 44
    * drawables below. For example, tapping row 2 sends "ETPD" and the third drawable.
    */
   String[] electricityString ={"BSES Rajdhani","BSES Yamuna","Tata Power","Reliance Energy",
           "North Bihar","South Bihar","BEST","Ajmer Vidyut","BESCOM","CESC","CSEB",
           "Jaipur Vidyut","Jodhpur Vidyut","Madhya Kshetra","MSEDC","NPCL","Paschim Kshetra",
           "Southern Power AP","Southern Power TA","Torrent Power","APDCL - ASSAM",
           "APEPDCL - ANDHRA PRADESH","APSPDCL - ANDHRA PRADESH","BESL - BHARATPUR",
           "BkESL - BIKANER","CSPDCL - CHHATTISGARH","Daman and Diu Electricity",
           "DGVCL - GUJARAT","India Power - WEST BENGAL","JUSCO - JAMSHEDPUR",
           "KEDL - KOTA","MEPDCL - MEGHALAYA","MGVCL - GUJARAT","Muzaffarpur Vidyut Vitran",
           "NESCO - ODISHA","PGVCL - GUJARAT","SNDL Power - NAGPUR","SOUTHCO - ODISHA",
           "Tata Power - MUMBAI","TPADL - AJMER","TSECL - TRIPURA","UGVCL - GUJARAT",
           "UPCL - UTTARAKHAND","UPPCL - UTTAR PRADESH"};

    /**
     * Codes differ in length ("EBR" versus "ETPD"), so nothing may assume a fixed width.
     */
    String[] electricitycodeString = {"EBR","EBY","ETPD","ERE","ENB","ESB","EBT",
            "EAV","EBB","ECW","ECC","EJV","EJO","EMK","EMM","ENP","EPK","ESP","ESPT",
            "ETP","AAE","AEE","ASE","BPE","BKE","CCE","DDE","DGE","IPE","JUE","KRE",
            "MEE","MGE","MBE","NOE","PGE","SNE","SOE","TME","AJE","TTE","UGE","UKE","UPE"};
    int[] electricityImageId = {R.drawable.bses_rajdhani_power_limited,
            R.drawable.bses_yamuna_power_limited,
            R.drawable.tata_power_ddl,R.drawable.reliance_energy,
            R.drawable.north_bihar,R.drawable.south_bihar,
            R.drawable.brihan_mumbai_electric_supply_and_transport_undertaking,
            R.drawable.ajmer_vidyut_vitran_nigam_limited,
            R.drawable.bangalore_electricity_supply_company,
            R.drawable.cesc,R.drawable.cseb,
            R.drawable.jaipur,
            R.drawable.jodhpur_vidyut_vitran_nigam_limited,
            R.drawable.madhya_pradesh_madhya_kshetra_vidyut_vitaran_company_limited_bhopal,
            R.drawable.msede_limited,R.drawable.noida,
            R.drawable.madhya_pradesh_paschim_kshetra_vidyut_vitaran,
            R.drawable.south_ap,R.drawable.south_ta,R.drawable.torrent_power,
            R.drawable.apdcl_assam,R.drawable.apepdcl_andhrapradesh,
            R.drawable.apspdcl_andhrapradesh,R.drawable.besl_bharatpur,
            R.drawable.bkesl_bikaner,R.drawable.cspdcl_chattisgarh,
            R.drawable.daman_and_diu_electricity,R.drawable.dgvcl_gujarat,
            R.drawable.india_power_west_bengal,R.drawable.jusco_jamshedpur,
            R.drawable.kedl_kota,R.drawable.mepdcl_meghalaya,R.drawable.mgvcl_gujarat,
            R.drawable.muzaffarpur_vidyut_vitran,R.drawable.nesco_odisha,R.drawable.pgvcl_gujarat,
            R.drawable.sndl_power_nagpur,R.drawable.southco_odisha,R.drawable.tata_power_mumbai,
            R.drawable.tpadl_ajmer,R.drawable.tsecl_tripura,R.drawable.ugvcl_gujarat,
            R.drawable.upcl_uttarakhand,R.drawable.uppcl_uttar_pradesh};

    /**
     * Insurance group of 3 entries, parallel by index with insurancecodeString and
     * insuranceImageId.
     */
    String[] insuranceString ={"ICICI Prudential Insurance","Tata AIA Insurance",
            "Tata AIG General Insurance"};
    String[] insurancecodeString = {"IIC","ITA","TAI"};
    int[] insuranceImageId = {R.drawable.icici_prudential_life_insurance_ltd,
            R.drawable.tata_aia_life_nsurance_company,
            R.drawable.tata_aig_general_insurance};

    /**
     * Gas group of 8 entries, parallel by index with gascodeString and gasImageId; for example,
     * row 1 sends "GA".
     */
    String[] gasString ={"Mahanagar Gas","Adani Gas","Gujarat Gas","Indraprastha Gas",
            "Haryana City Gas","Sabarmati Gas","Siti Energy - Uttar Pradesh","Tripura Natural Gas"};
    String[] gascodeString ={"GMN","GA","GG","GI","HCG","SGG","SUG","TNG"};
    int[] gasImageId = {R.drawable.mahanagar_gas_limited,
            R.drawable.adani_gas,
            R.drawable.gujarat_gas_company_limited,
            R.drawable.indraprasth_gas,
            R.drawable.haryana_city_gas,
            R.drawable.sabarmati_gas,
            R.drawable.siti_energy_uttar_pradesh,
            R.drawable.tripura_natural_gas};
    /**
     * Rebuilt in onCreateView for whichever group menuPosition selects; left null for positions 0,
     * 6 and 7.
     */
    HardCodeAdapter hardCodeAdapter;
ArrayList<String> list;
    public TextView title_text;
   public ImageButton imageButton;
    /**
     * Read from the intent's "currentPosition" extra. It picks the body in onCreateView and the
     * detail fragment in the item-click handler, so both switches must keep the same numbering.
     */
    int menuPosition;
   /**
    * title holds the intent's "title" extra and is restored to the header whenever a detail screen
    * is left; adptype is read but not used afterwards in this class.
    */
   String title,adptype;
    public TextView tvBalance1;
    /**
     * Created in onCreateView and handed to GetBlance, which shows it before the request and
     * dismisses it in both callbacks.
     */
    ProgressDialog progressDialog;
    RelativeLayout relativeLayout;

    View view;
    public Recharge_Bill_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // Views come from the fragment's own layout, so header widgets must be found on this view
         // rather than on the activity.
         view =  inflater.inflate(R.layout.fragment_blank2, container, false);
        androidGridView = (ListView)view.findViewById(R.id.gridView_op);
        title_text = (TextView)view.findViewById(R.id.action_bar_title);
        tvBalance1 = (TextView)view.findViewById(R.id.tvBalance);
        imageButton =(ImageButton)view.findViewById(R.id.action_bar_back);
        imageButton.setImageResource(R.drawable.ic_launcher_back_white);
        relativeLayout = (RelativeLayout)view.findViewById(R.id.Action_bar_layout);


        // Assigns a static field of ChangColorFragment, so that class and this fragment share one
        // preferences handle for "MyPrefs".
        ChangColorFragment.colorPreferences=getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The header color is stored as an int under "Name"; a missing key reads back as 0.
        int savedColor=ChangColorFragment.colorPreferences.getInt("Name",0);
        // 0 is treated as "never chosen" and replaced with a fixed purple. A stored color whose
        // int value is exactly 0 is therefore also shown as purple.
        if(savedColor==0){
           savedColor=Color.parseColor("#7d2890");//OR PUT Default Color that you want
        }
        relativeLayout.setBackgroundColor(savedColor);


        // Non-cancelable and indeterminate, so the user cannot dismiss it; it goes away only when
        // a Retrofit callback runs.
        progressDialog=new ProgressDialog(getContext(), 0);
        progressDialog.setMessage("Please wait......");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);


        // With no active network the balance request is skipped and ErrorActivity is opened
        // instead. The rest of onCreateView still runs, so the list is still filled.
        if (isNetworkAvailable()){
          GetBlance(progressDialog);
        }else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }



        // The header back button delegates to the activity's back handling. It then resets the
        // header, undoing the name and cross icon set by an item click.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Recharge_Bill_Fragment.super.getActivity().onBackPressed();
                title_text.setText(title);
                imageButton.setImageResource(R.drawable.ic_launcher_back_white);

            }
        });
        // One Bundle is created per view and reused by every item click. Each click overwrites the
        // "Name", "Opcode" and "Image" keys before attaching it to a new detail fragment.
        final Bundle bundle = new Bundle();

        title = getActivity().getIntent().getStringExtra("title");

        adptype = getActivity().getIntent().getStringExtra("GridName");


        // getInt returns 0 when the key is absent, which selects the case 0 child fragment.
        menuPosition= this.getActivity().getIntent().getExtras().getInt("currentPosition");


        title_text.setText(title);



        // Values outside 0 to 7 match no case, leaving the list without an adapter and the
        // container untouched.
        switch (menuPosition){
            case 0:
                // The child fragment replaces R.id.blank without addToBackStack, so back does not
                // return to an empty container.
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction =fragmentManager.beginTransaction();
                PrepaidFragment prepaidFragment=new PrepaidFragment();
                fragmentTransaction.replace(R.id.blank,prepaidFragment,"prepaidFragment");
                fragmentTransaction.commit();

                break;
            case 1:

                // HardCodeAdapter receives the three parallel dth arrays; the list's rows are
                // indexed by the same positions the click handler uses.
                hardCodeAdapter=new HardCodeAdapter(getContext(),dthString,dthcodeString,dthImageId);
                androidGridView.setAdapter(hardCodeAdapter);

                break;

            case 2:
                hardCodeAdapter=new HardCodeAdapter(getContext(),landlineString,landlinecodeString,landlineImageId);
                androidGridView.setAdapter(hardCodeAdapter);

                break;
            case 3:
                hardCodeAdapter=new HardCodeAdapter(getContext(),electricityString,electricitycodeString,electricityImageId);
                androidGridView.setAdapter(hardCodeAdapter);

                break;
            case 4:
                hardCodeAdapter=new HardCodeAdapter(getContext(),insuranceString,insurancecodeString,insuranceImageId);
                androidGridView.setAdapter(hardCodeAdapter);

                break;
            case 5:
                hardCodeAdapter=new HardCodeAdapter(getContext(),gasString,gascodeString,gasImageId);
                androidGridView.setAdapter(hardCodeAdapter);

                break;
            case 6:

               // Same pattern as case 0, committing Water_Bill_Fragment into R.id.blank with no
               // back-stack entry.
               FragmentManager fragmentManager1 = getFragmentManager();
                FragmentTransaction fragmentTransaction1 =fragmentManager1.beginTransaction();
                Water_Bill_Fragment water_bill_fragment=new Water_Bill_Fragment();
                fragmentTransaction1.replace(R.id.blank,water_bill_fragment,"water_bill_fragment");
                fragmentTransaction1.commit();



                break;


            case 7:
                // Same pattern for Broad_Band_Fragment.
                FragmentManager fragmentManager2 = getFragmentManager();
                FragmentTransaction fragmentTransaction2 =fragmentManager2.beginTransaction();
               Broad_Band_Fragment broad_band_fragment=new Broad_Band_Fragment();
                fragmentTransaction2.replace(R.id.blank,broad_band_fragment,"broad_band_fragment");
                fragmentTransaction2.commit();

                break;

        }
        // Only menu positions 1 to 5 get an adapter, so only those can produce clicks. The
        // handler's branches cover exactly those five groups.
        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The header shows the tapped row's item as text, and the icon becomes a cross.
                // onKeyDown and the back button reverse both changes.
                String selectedItem = parent.getItemAtPosition(position).toString();
                title_text.setText(selectedItem);
                imageButton.setImageResource(R.drawable.ic_launcher_cross_white);


               if(menuPosition==1) {

                   // position indexes the code and image arrays directly, so row i must show entry
                   // i of these arrays. The dth branch is the only one without a final local for
                   // the image; the value is copied into the bundle either way.
                   String opcode=dthcodeString[position];
                   int image=dthImageId[position];

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    DTHFragment dthFragment = new DTHFragment();
                    bundle.putString("Name",selectedItem);
                    bundle.putString("Opcode",opcode);
                    bundle.putInt("Image",image);

                    dthFragment.setArguments(bundle);
                    // addToBackStack(null) lets back pop the detail fragment and reveal the
                    // operator list again.
                    fragmentTransaction.replace(R.id.blank, dthFragment, "dthFragment").addToBackStack(null);
                    fragmentTransaction.commit();
                }

                else if(menuPosition==2) {
                   // Landline detail: the same three keys go to LandLineFragment under the tag
                   // "landLineFragment".
                   String opcode=landlinecodeString[position];
                  final int image=landlineImageId[position];
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    LandLineFragment landLineFragment= new LandLineFragment();
                    bundle.putString("Name",selectedItem);
                    bundle.putString("Opcode",opcode);
                    bundle.putInt("Image",image);
                    landLineFragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.blank, landLineFragment, "landLineFragment").addToBackStack(null);
                    fragmentTransaction.commit();
                }

                else if(menuPosition==3) {
                    // Electricity detail; for example, position 0 sends code "EBR" with the first
                    // electricity drawable.
                    String opcode=electricitycodeString[position];
                    final int image=electricityImageId[position];
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    ElectricityFragment electricityFragment= new ElectricityFragment();
                    bundle.putString("Name",selectedItem);
                    bundle.putString("Opcode",opcode);
                    bundle.putInt("Image",image);
                    electricityFragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.blank, electricityFragment, "electricityFragment").addToBackStack(null);
                    fragmentTransaction.commit();
                }
                else if(menuPosition==4) {

                    // Insurance detail for one of the 3 insurance entries.
                    String opcode=insurancecodeString[position];
                    final int image=insuranceImageId[position];
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    InsuranceFragment insuranceFragment= new InsuranceFragment();
                    bundle.putString("Name",selectedItem);
                    bundle.putString("Opcode",opcode);
                    bundle.putInt("Image",image);
                    insuranceFragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.blank, insuranceFragment, "insuranceFragment").addToBackStack(null);
                    fragmentTransaction.commit();
                }
                else if(menuPosition==5) {

                    // Gas detail; this branch alone uses a tag containing a space, "Gas Fragment",
                    // which matters to any lookup by tag.
                    String opcode=gascodeString[position];
                    final int image=gasImageId[position];
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    GasFragment gasFragment= new GasFragment();
                    bundle.putString("Name",selectedItem);
                    bundle.putString("Opcode",opcode);
                    bundle.putInt("Image",image);
                    gasFragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.blank, gasFragment, "Gas Fragment").addToBackStack(null);
                    fragmentTransaction.commit();
                }




            }
        });

        return view;
    }
    /**
     * Shows the dialog and requests the balance for CommonUtils.userId via AppControler.getBal.
     * Retrofit's enqueue runs the request off the main thread and delivers the callbacks back to
     * it, so onResponse can touch views directly.
     */
    private void GetBlance(final ProgressDialog progressDialog) {


        progressDialog.show();
        final AppControler service =
                ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call = service.getBal(
                CommonUtils.userId
        );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {

                // The dialog is dismissed first so it closes on every response, including non-2xx
                // ones.
                progressDialog.dismiss();
                // A non-2xx response leaves tvBalance1 unchanged and shows no message.
                if (response.isSuccessful()) {


                    try {

                        // The body is read as one string so it can be both parsed and logged. The
                        // body can be read only once, so it is stored before either use.
                        String myresponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(myresponse);

                        // The balance is displayed exactly as the JSON "RemainBal" value. If the
                        // key is missing, getString throws JSONException, which is caught below,
                        // and the text stays as it was.
                        tvBalance1.setText(jsonObject.getString("RemainBal"));

                        Log.d("onResponse", myresponse);

                    } catch (JSONException e) {
                        e.printStackTrace();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call,
                                  Throwable t) {

                // Reached on transport errors such as timeouts or no connection, not on HTTP error
                // codes; the dialog is closed and a failure dialog is shown.
                progressDialog.dismiss();
                CommonUtils.showFaliedDialog(getActivity(), "Network Problem!!\nPlease Try Again!!");
                Log.d("onFailure", t.toString());
            }
        });
    }


    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
    private OnFragmentInteractionListener mListener;
    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach prevents a reference to the old host from outliving the
        // attachment.
        mListener = null;
    }


    @Override
    public void onBackPressed() {
        onKeyDown(KeyEvent.KEYCODE_BACK, 0);
       super.getActivity().onBackPressed();
    }


    /**
     * Returns true only for KEYCODE_BACK, after restoring the original title and back icon; every
     * other key code returns false and changes nothing. The event argument is not read.
     */
    @Override
    public boolean onKeyDown(int keyCode, int event) {
        boolean result = true;

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                title_text.setText(title);
                imageButton.setImageResource(R.drawable.ic_launcher_back_white);
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Reports true whenever the system has any active network, without checking whether it is
     * actually connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null;

    }

    }
