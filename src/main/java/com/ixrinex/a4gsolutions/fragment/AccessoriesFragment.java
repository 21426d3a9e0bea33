/*
 * Shows one accessory picture and a gift amount field, with the terms label drawn in a bundled
 * bold italic font. The picture's drawable id comes from the "Image" int argument, so the fragment
 * must be created with an arguments Bundle. Without one, getArguments() returns null and
 * onCreateView throws, and without the key getInt yields 0.
 */
package com.ixrinex.a4gsolutions.fragment;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;

public class AccessoriesFragment extends Fragment {
    View view;
    ImageView imageView;
    EditText giftAmount;
    TextInputLayout textInputLayout;
    Typeface typeface;
    TextView term,warningtext;
    int gift_image_view;
    private OnFragmentInteractionListener mListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.fragment_accessories, container, false);
            term = (TextView) view.findViewById(R.id.terml1);
            typeface =  Typeface.createFromAsset(getActivity().getAssets(), "Quicksand-BoldItalic.otf");
            term.setTypeface(typeface);
            textInputLayout = (TextInputLayout) view.findViewById(R.id.amount_wraper_asse);
            warningtext = (TextView)view.findViewById(R.id.text_right);
            giftAmount = (EditText) view.findViewById(R.id.edit_gift_card_amount);
            giftAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    // hasFocus is not checked, so this runs both when the field gains focus and
                    // when it loses it. Nothing hides the warning, so it stays visible once the
                    // field has been focused.
                    warningtext.setVisibility(View.VISIBLE);
                }
            });

            gift_image_view = getArguments().getInt("Image");
            imageView = (ImageView) view.findViewById(R.id.image_accessories);
            imageView.setImageResource(gift_image_view);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference here keeps the fragment from holding on to its former host after
        // it detaches.
        mListener = null;
    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
