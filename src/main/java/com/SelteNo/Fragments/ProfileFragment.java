/*
 * Shows a three-column grid of account actions and a switch that changes the app-lock preference
 * only after the device's lock-screen credential is confirmed. handleProfile builds three parallel
 * lists: WalletnameID holds action ids in display order, and Walletname and WalletIcon hold the
 * matching labels and icons. The adapter receives the labels and icons, and the touch listener
 * turns a tapped position back into an action id through WalletnameID. bindView must run first
 * because the other steps use prefManager and appSecurity. onActivityResult finishes both the
 * credential check and the return from the dispute screen.
 */
package com.SelteNo.Fragments;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SelteNo.Activitys.ChangePassword;
import com.SelteNo.Activitys.ChangePin;
import com.SelteNo.Activitys.ContactUs;
import com.SelteNo.Activitys.FaqActivity;
import com.SelteNo.Activitys.LoginActivity;
import com.SelteNo.Activitys.MainActivity;
import com.SelteNo.Activitys.ProfileSetting;
import com.SelteNo.Activitys.RaiseDisputeActivity;
import com.SelteNo.Activitys.RaiseDisputeSummary;
import com.SelteNo.Activitys.SignupActivity;
import com.SelteNo.Adapter.ProfileItemAdapter;
import com.SelteNo.R;
import com.SelteNo.Utils.DialoInterfaceClickListner;
import com.SelteNo.Utils.GridSpacingItemDecoration;
import com.SelteNo.Utils.PrefManager;
import com.SelteNo.Utils.RecyclerTouchListener;
import com.SelteNo.Utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProfileFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private RecyclerView profileRecyclerView;
    private Context context;
    private Intent rechargeIntent;
    /**
     * Action ids as strings in display order. Position i in the grid corresponds to
     * WalletnameID.get(i), Walletname.get(i) and WalletIcon.get(i).
     */
    private ArrayList<String> WalletnameID = new ArrayList<>();
    private ArrayList<String> Walletname = new ArrayList<>();
    private ArrayList<Integer> WalletIcon = new ArrayList<>();
    /**
     * Lookup tables from action id to label and icon. Only handleProfile reads them, and it copies
     * entries into the ordered lists.
     */
    private HashMap<String, String> serviceName = new HashMap<>();
    private HashMap<String, Integer> serviceIcon = new HashMap<>();
    private PrefManager prefManager;
    HashMap<String, String> userDetails;
    private TextView txt_memberID;
    /**
     * Request code for the dispute screen. A result with this code restarts MainActivity.
     */
    private static int CODE = 1;


    private String mParam1;
    private String mParam2;
    private Switch appSecurity;
    /**
     * When false, the next switch change is taken as the fragment's own revert and is ignored
     * once, then the flag resets to true. This stops a cancelled credential check from immediately
     * starting another one.
     */
    private boolean isSecurity = true;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_profile, container, false);
        bindView(view);
        handleProfile();

        profileRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, profileRecyclerView, new MainActivity.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The tapped position is turned into an id through WalletnameID, not used
                // directly. For example, with memberIDtype "5" the ids are 1,2,3,4,6,7,8,9, so
                // position 4 gives id 6 and opens ChangePin.
                if (Integer.parseInt(WalletnameID.get(position))==1){
                    rechargeIntent =new Intent(context, RaiseDisputeActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Only this action waits for a result. Its return, with any result code, is
                    // handled under CODE in onActivityResult.
                    startActivityForResult(rechargeIntent,CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                }  else if (Integer.parseInt(WalletnameID.get(position))==2){
                    Intent intent =new Intent(context, ProfileSetting.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                }else if (Integer.parseInt(WalletnameID.get(position))==3){
                    rechargeIntent =new Intent(context, ChangePassword.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                }  else if (Integer.parseInt(WalletnameID.get(position))==4){
                    rechargeIntent =new Intent(context, RaiseDisputeSummary.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                }  else if (Integer.parseInt(WalletnameID.get(position))==5){
                    rechargeIntent =new Intent(context, SignupActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // SignupActivity receives "regBy" set to "Member" only from this entry.
                    rechargeIntent.putExtra("regBy","Member");
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                }  else if (Integer.parseInt(WalletnameID.get(position))==6){
                    rechargeIntent =new Intent(context, ChangePin.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                }  else if (Integer.parseInt(WalletnameID.get(position))==7){
                    rechargeIntent =new Intent(context, FaqActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                }  else if (Integer.parseInt(WalletnameID.get(position))==8){
                    rechargeIntent =new Intent(context, ContactUs.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                }  else if (Integer.parseInt(WalletnameID.get(position))==9){

                    AlertDialog.Builder builder =new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure? You want to Logout");
                    builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The session is cleared before LoginActivity starts, and the host
                            // activity is finished so that going back does not return to the
                            // logged-in screens.
                            prefManager.clearSession();
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            startActivity(intent);
                            getActivity().finish();
                            Toast.makeText(context, "Yes,Logout!", Toast.LENGTH_LONG).show();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(context, "No,Thanks!", Toast.LENGTH_LONG).show();
                        }
                    });
                    builder.create().show();

                }
                else {
                    // Any id not matched above only shows a toast with the position.
                    Toast.makeText(context, "click " + position, Toast.LENGTH_SHORT).show();
                }
            }
        }));


        // Three columns match the span count of 3 given to the spacing decoration on the next
        // line, which adds 0 spacing.
        profileRecyclerView.setLayoutManager(new GridLayoutManager(context,3));
        profileRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 0, true));

        // The labels and icons were filled in WalletnameID order, so adapter positions line up
        // with the ids the click handler reads.
        ProfileItemAdapter recyclerViewAdapter = new ProfileItemAdapter(Walletname,WalletIcon);
        profileRecyclerView.setAdapter(recyclerViewAdapter);
        tpin();
        return view;
    }

    /**
     * The switch is set from the stored preference before the listener is attached, so opening the
     * screen does not start a credential prompt.
     */
    private void tpin() {

        if (prefManager.getIsSecurity()){
            appSecurity.setChecked(true);
        }else {
            appSecurity.setChecked(false);
        }
        appSecurity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {

                // A user toggle starts a lock-screen confirmation with request code 22121, while
                // the switch already shows the new state. The preference is changed only in
                // onActivityResult.
                if (isSecurity) {
                    KeyguardManager keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (keyguardManager.isKeyguardSecure()) {
                            Intent i = keyguardManager.createConfirmDeviceCredentialIntent("Conform your password",
                                    "password");
                            startActivityForResult(i, 22121);
                        } else {
                            Utility.getInstance().showDialogAlert(context, "Security Not Available..!", "Please set (Pin or pattern)security after using this service", "Ok", new DialoInterfaceClickListner() {
                                @Override
                                public void onclick(boolean isOk, String message) {

                                }
                            });
                            // With no secure lock screen, the switch is set back to the stored
                            // preference and the preference is left unchanged.
                            appSecurity.setChecked(prefManager.getIsSecurity());
                        }

                    }
                }else {
                    isSecurity=true;
                }
            }
        });
    }


    private void handleProfile(){
        serviceName.put("1", "Dispute Settlement");
        serviceName.put("2", "Profile");
        serviceName.put("3", "Change Password");
        serviceName.put("4", "Dispute History");
        serviceName.put("5", "Add Member");
        serviceName.put("6", "Change Pin");
        serviceName.put("7", "FAQ");
        serviceName.put("8", "Contact Us");
        serviceName.put("9", "Logout");

        serviceIcon.put("1", R.drawable.disputsettlement_icon);
        serviceIcon.put("2", R.drawable.profile_icon);
        serviceIcon.put("3", R.drawable.password_icon);
        serviceIcon.put("4", R.drawable.disput_history_icon);
        serviceIcon.put("5", R.drawable.ic_person_add_black_24dp);
        serviceIcon.put("6", R.drawable.change_pin_icon);
        serviceIcon.put("7", R.drawable.faq_icon);
        serviceIcon.put("8", R.drawable.ic_support);
        serviceIcon.put("9", R.drawable.logout_icon);


        // The lists are cleared first so that calling this again rebuilds them instead of adding
        // duplicate actions.
        WalletnameID.clear();
        Walletname.clear();
        WalletIcon.clear();
        WalletnameID.add("1");
        WalletnameID.add("2");
        WalletnameID.add("3");
        WalletnameID.add("4");
        userDetails = prefManager.getUserDetails();
        String memID =userDetails.get("memberIDtype");

        // Member types 5 and 6 cannot add members
        if (!(memID.equals("5")||memID.equals("6"))){

            // Leaving id 5 out shifts every later action one position earlier in the grid, which
            // is why clicks are resolved through WalletnameID.
            WalletnameID.add("5");
        }

        WalletnameID.add("6");
        WalletnameID.add("7");
        WalletnameID.add("8");
        WalletnameID.add("9");

        // For each id in display order, the map is scanned for the same key. The output therefore
        // follows WalletnameID order, not HashMap iteration order, giving 8 or 9 entries.
        for(int i = 0; i< WalletnameID.size(); i++){
            for (Map.Entry<String, String> entry : serviceName.entrySet()) {
                String key = entry.getKey();
                if (key.equals(WalletnameID.get(i))){
                    Walletname.add(serviceName.get(key));
                    WalletIcon.add(serviceIcon.get(key));
                }
            }
        }

    }

    /**
     * Sets context, prefManager and the views that handleProfile, tpin and the click listener rely
     * on. It also fills the member id label from the stored user details.
     */
    private void bindView(View view) {

        context = getActivity();
        prefManager = new PrefManager(context);
        userDetails = prefManager.getUserDetails();
        profileRecyclerView = view.findViewById(R.id.wallet_list_Profile);
        txt_memberID = view.findViewById(R.id.txt_memberID);
        appSecurity = view.findViewById(R.id.switch_id);
        txt_memberID.setText(userDetails.get("memberID"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the dispute screen starts a new MainActivity and finishes the current
        // one, whatever the result code was.
        if (requestCode==CODE){
            startActivity(new Intent(getActivity(), MainActivity.class));
            Objects.requireNonNull(getActivity()).finish();
        }else if (requestCode == 22121) {
            // A confirmed credential flips the stored flag. The switch already shows the new
            // state, so setChecked here does not change it and the listener does not run again.
            if (Activity.RESULT_OK == resultCode) {
                isSecurity = true;
                if (prefManager.getIsSecurity()) {
                    prefManager.setIsSecurity(false);
                    appSecurity.setChecked(false);
                } else {
                    prefManager.setIsSecurity(true);
                    appSecurity.setChecked(true);
                }
            } else {
                // On cancel, isSecurity is set to false before the switch is reverted. The revert
                // fires the listener once, and the listener then only resets the flag to true
                // instead of prompting again.
                isSecurity = false;
                if (prefManager.getIsSecurity()) {
                    appSecurity.setChecked(true);
                } else {
                    appSecurity.setChecked(false);
                }
            }
        }
    }

}
