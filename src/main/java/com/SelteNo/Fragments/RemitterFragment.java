/*
 * Shows the current remitter's details as one multi-line text block. It reads nine values from the
 * static AppController.remitterDetail, so that object must be set before this view is created;
 * this fragment does not load it. Each "Label : value" pair is separated by a blank line. A null
 * value appears as the text "null" through string concatenation.
 */
package com.SelteNo.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.SelteNo.Controller.AppController;
import com.SelteNo.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class RemitterFragment extends Fragment {

    String remitterDetails;
    String name, mobile, address, city, state, pincode, kycstatus, consumeLimit, remainingLimit;
    public RemitterFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_remitter, container, false);

        final TextView remitterText = view.findViewById(R.id.remitterDetails);

        // All values are read once when the view is created, so later changes to remitterDetail
        // show only if the view is created again.
        name = AppController.remitterDetail.getName();
        mobile = AppController.remitterDetail.getMobile();
        address = AppController.remitterDetail.getAddress();
        city = AppController.remitterDetail.getCity();
        state = AppController.remitterDetail.getState();
        pincode = AppController.remitterDetail.getPincode();
        kycstatus = AppController.remitterDetail.getKycstatus();
        consumeLimit = AppController.remitterDetail.getConsumedlimit();
        remainingLimit = AppController.remitterDetail.getRemaininglimit();

        // The display order is Name, Mobile, Address, Pincode, City, State, Kycstatus, Consume
        // Limit and Remaining Limit, so Pincode comes before City here.
        remitterDetails = "Name : " + name + "\n\nMobile : " + mobile + "\n\nAddress : " + address + "\n\nPincode : " + pincode + "\n\nCity : " + city
                + "\n\nState : " + state + "\n\nKycstatus : " + kycstatus + "\n\nConsume Limit : " + consumeLimit + "\n\nRemaining Limit : " + remainingLimit;

        remitterText.setText(remitterDetails);


        return view;
    }

}
