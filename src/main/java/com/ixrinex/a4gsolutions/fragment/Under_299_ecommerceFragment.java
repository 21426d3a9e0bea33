/*
 * Lists a fixed set of low-priced products and opens a full-screen detail dialog when one is
 * tapped. The names and images come from two arrays handed to UnderPriceEcommerceAdapter. The
 * click listener builds the dialog, wires a close image and an add-to-cart button, and fills the
 * percentage field from two prices read out of the dialog's own layout. The cart counter lives on
 * the fragment, so every dialog opened from it shares one counter.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.adapter.UnderPriceEcommerceAdapter;

public class Under_299_ecommerceFragment extends Fragment {
    View view;
    ListView listView;
    UnderPriceEcommerceAdapter underPriceEcommerceAdapter;
    private OnFragmentInteractionListener mListener;
/**
 * Four names, in the same order as the four drawables below, so each index pairs a name with an
 * image.
 */
String[] UnderNameString=new String[]{"Sayee Multicolor Full hat umbrella Umbrella Umbrella",
        "Sayee Multicolor Full hat umbrella Umbrella Umbrella","Sayee Multicolor Full hat umbrella Umbrella Umbrella","Sayee Multicolor Full hat umbrella Umbrella Umbrella"};
    int[] UnderImageid={R.drawable.umb4,R.drawable.umb4,R.drawable.umb4,R.drawable.umb4,};

    public Under_299_ecommerceFragment() {
        // Required empty public constructor
    }
/**
 * This counter belongs to the fragment, not the dialog, so it keeps counting across dialogs and
 * starts at 0 again only in a new fragment instance.
 */
int count=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_under_299_ecommerce, container, false);
        listView=(ListView)view.findViewById(R.id.under_ecomerce);
        underPriceEcommerceAdapter=new UnderPriceEcommerceAdapter(getActivity(),UnderNameString,UnderImageid);
        listView.setAdapter(underPriceEcommerceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Light_NoTitleBar);
                dialog.setTitle("Recharge Detail");
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.ecommerce_product_full_detail);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // Right gravity with vertical centring makes the x and y set below act as offsets
                // from the right edge and from the vertical centre.
                dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                wmlp.x = 10;   //x position
                wmlp.y = 20;   //y position
                dialog.getWindow().setAttributes(wmlp);
                ImageView imageView = (ImageView) dialog.findViewById(R.id.imagerd);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                final TextView cart_item=(TextView)dialog.findViewById(R.id.cart_item);
                Button add_to_cart=(Button)dialog.findViewById(R.id.add_to_cart);
                add_to_cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap adds one and shows the running total, starting from wherever
                        // earlier dialogs left the counter.
                        count++;
                        cart_item.setText(String.valueOf(count));
                    }
                });

                final TextView discount_price=(TextView)dialog.findViewById(R.id.discount_price);
                TextView actule_price=(TextView)dialog.findViewById(R.id.actule_price);
                TextView off=(TextView)dialog.findViewById(R.id.off);



                // Both prices are parsed from whatever text the inflated layout holds. Non-integer
                // text makes Integer.valueOf throw NumberFormatException, and an actual price of 0
                // makes the division below throw ArithmeticException.
                int discounted=Integer.valueOf(discount_price.getText().toString());
                int actual=Integer.valueOf(actule_price.getText().toString());
                // Integer arithmetic gives the discounted price as a whole percentage of the
                // actual price, rounded down: 240 and 300 give 24000 / 300 = 80.
                int percent=discounted*100/actual;

                off.setText(String.valueOf(percent));
                dialog.show();
            }
        });

        return view;
    }

    public void onButtonPressed(Uri uri) {
        // Forwards only when a listener is set; onDetach clears it, so a call after detaching does
        // nothing.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
