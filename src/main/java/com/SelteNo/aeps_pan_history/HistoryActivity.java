/*
 * Hosts one history or settlement screen chosen by the integer extra "FragmentType". onCreate sets
 * up the toolbar first, because handleFragment writes the chosen screen's title into the toolbar's
 * title view, and then swaps the matching fragment into the frame.
 */
package com.SelteNo.aeps_pan_history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.SelteNo.Controller.AppController;
import com.SelteNo.R;
import com.SelteNo.Utils.PrefManager;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

public class HistoryActivity extends AppCompatActivity {

    private PrefManager prefManager;
    private String UserID;
    private String Password;
    private KProgressHUD hud;
    private String requestURL;
    private String customerName;
    private String mobile;
    private String promo;
    private String ipAddress;
    private String imeiNo;
    private Toolbar toolbar;
    private TextView txtTitle;

    /**
     * Codes accepted in FragmentType; each selects one fragment and one title in handleFragment.
     */
    int panHistory = 1;
    int aepsSatelemtn = 2;
    int microATMsatelment = 3;
    int aepsSatelmentReport = 4;
    int microATMSettlementReport = 5;
    int microAtmTransaction = 6;
    int aepsTransaction = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // Bind view to access UI components
        bindView();

        // Setting up respective fragments
        handleFragment();

    }

    private void handleFragment() {

        // Declaring intents
        Intent intent;

        // Getting the type of fragment from previous intent
        intent = getIntent();
        // A missing extra yields 0, which matches no code, so the frame stays empty and the title
        // is unset. The same happens for any value outside 1 to 7.
        int Type = intent.getIntExtra("FragmentType", 0);

        if (Type == panHistory) {
            replaceFragment(new PANHistoryFragment(), "PAN History");
        } else if (Type == aepsSatelemtn) {
            replaceFragment(new AEPSSAttlmentFragment(), "AEPS Settlement");
        } else if (Type == microATMsatelment) {
            replaceFragment(new MicroATMSAttlmentFragment(), "MicroATM Settlement");
        } else if (Type == aepsSatelmentReport) {
            replaceFragment(new AEPSSAttlmentReportFragment(), "AEPS Settlement Report");
        } else if (Type == microATMSettlementReport) {
            replaceFragment(new MicroATMSAttlmentReportFragment(), "MicroATM Settlement Report");
        } else if (Type == microAtmTransaction) {
            replaceFragment(new MicroATMTransactionsFragment(), "MicroATM Transactions");
        } else if (Type == aepsTransaction) {
            replaceFragment(new AEPSTransactionsFragment(), "AEPS Transactions");
        }
    }

    /**
     * Replaces whatever occupies layoutFrame, so only one screen shows at a time, then sets the
     * toolbar text to the given title.
     */
    private void replaceFragment(Fragment fragment, String text) {

        // Replace the fragment with title
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutFrame, fragment).commit();
        txtTitle.setText(text);
    }

    private void bindView() {

        // Setup Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation arrow closes this activity rather than navigating to a parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The built-in title is hidden; txtTitle shows the title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txtTitle = findViewById(R.id.toolbar_title);

        // Initialize Progress Dialog
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        // Getting data from Preference Manager
        prefManager = new PrefManager(getApplicationContext());
        requestURL = AppController.domainName;
        HashMap<String, String> user_detail = prefManager.getUserDetails();
        UserID = user_detail.get("userId");
        Password = user_detail.get("password");
        customerName = user_detail.get("firstName");
        mobile = user_detail.get("mobile");
        ipAddress = user_detail.get("ipAddress");
        imeiNo = user_detail.get("imeiNo");
    }
}
