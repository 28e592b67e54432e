/*
 * Main home screen for a logged-in user: it reads the stored credentials, then loads banners and a
 * chain of server lookups (operators, then active services, then circles) and fills shared lists
 * in AppController. Every request wraps a JSON object under the "Request" key and is passed to
 * execute with a tag string. onResponseHandler switches on that same tag to parse the reply. The
 * active-services reply builds the service grid data, sets the AEPS flag and installs the
 * four-page ViewPager, which is kept in step with the bottom navigation. onResume refreshes the
 * wallet and AEPS balances, and onActivityResult handles scanned QR payloads.
 */
package com.SelteNo.Activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.SelteNo.Controller.AppController;
import com.SelteNo.Dialogs.DialogUtils;
import com.SelteNo.Fragments.NewsFragment;
import com.SelteNo.Fragments.Payment_recharge_Fragment;
import com.SelteNo.Fragments.ProfileFragment;
import com.SelteNo.Fragments.WalletFragment;
import com.SelteNo.Models.BannerModel;
import com.SelteNo.Models.CircleList;
import com.SelteNo.Models.OperatorList;
import com.SelteNo.Models.ServiceTypeList;
import com.SelteNo.R;
import com.SelteNo.Services.ConnectivityReceiver;
import com.SelteNo.Utils.BaseActivity;
import com.SelteNo.Utils.PrefManager;
import com.SelteNo.Utils.Utility;
import com.SelteNo.slider_new.MainSliderAdapter;
import com.SelteNo.slider_new.PicassoImageLoadingService;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ss.com.bannerslider.Slider;

/**
 * Implements the connectivity callback so onResume can register this activity with AppController
 * and get notified when the network drops.
 */
public class MainActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    public static final String PREFS_NAME = "LoginPrefs";
    /**
     * Bottom-nav item the page listener checked last; it stays null until the first page change,
     * so the listener unchecks item 0 instead.
     */
    MenuItem prevMenuItem;
    boolean hasAnimationStarted;
    /**
     * Set by the first back press on page 0 and cleared 2000 ms later; a second press inside that
     * window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    private ProgressDialog dialog;
    /**
     * Credentials and profile values loaded in bindViews; UserID and Password go into every
     * request body built below.
     */
    private String UserID;
    private String Password;
    private String userName;
    private String userMobile;
    private String balanceAmt;

    private String packageId;
    private String requestURL;
    private PrefManager prefManager;

    //-----------data param
    private JSONObject serviceParams;
    private JSONObject balanceParam;
    private JSONObject circleParameter;
    /**
     * Shared request map that each builder reassigns just before calling execute, so a request
     * must be built and sent in that order, not interleaved with another builder.
     */
    private HashMap<String, String> params;
    /**
     * Filled with one entry per successful row of the active-services reply.
     */
    private ArrayList<ServiceTypeList> serviceList = new ArrayList<ServiceTypeList>();
    private ArrayList<String> serviceTypeName = new ArrayList<String>();
    private ArrayList<String> serviceTypeId = new ArrayList<String>();
    /**
     * Scratch parse state reused by several response cases; it holds only the last array and row
     * read.
     */
    private JSONArray arr;
    private JSONObject obj;


    //new dashBoard
    private ArrayList<String> serviceName = new ArrayList<String>();
    private ArrayList<Integer> serviceIcon = new ArrayList<Integer>();


    private Menu menu;

    //---------------------WIdgets-------------------------
    private TextView txt_balance;
    private TextView txt_balance_aeps;
    private TextView txtToolbar;
    private TextView headerCusName;
    private TextView headerCusMobile;
    private ImageView img_qrCode;
    private KProgressHUD hud;
    /**
     * Request code compared in onActivityResult; a result with this code restarts the activity.
     */
    private static int CODE = 1;
    //---------------
    private Toolbar toolbar;
    ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private FloatingActionButton fb_help_support;
    FragmentManager fragmentManager;

    Slider bannerSlider;
    /**
     * Image URLs for the banner slider, rebuilt on each banner reply.
     */
    ArrayList<String> banners;

    private BottomNavigationView navigation;

    //   =============================Bottom Navigation====================
    public interface ClickListener {
        void onClick(View view, int position);
    }


    /**
     * Maps the four menu items to pager pages 0 to 3; returning false for any other id leaves the
     * selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            fragmentManager.beginTransaction();

            switch (item.getItemId()) {
                case R.id.action_home:
                    viewPager.setCurrentItem(0);
                    return true;
                case R.id.action_wallet:
                    viewPager.setCurrentItem(1);

                    return true;
                case R.id.action_profile:
                    viewPager.setCurrentItem(2);
                    return true;
                case R.id.action_news:
                    viewPager.setCurrentItem(3);
                    return true;
            }
            return false;
        }
    };


    //=============================bottom bavigation end===========================


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // The image loading service is registered with Slider before bindViews looks up the slider
        // and getBanner later gives it an adapter.
        Slider.init(new PicassoImageLoadingService(this));
        // bindViews must run before getOperatory because it loads the credentials and creates the
        // hud that the operator request uses.
        bindViews();
        getOperatory();


        img_qrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, QRCodeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
            }
        });


        // Keeps the bottom navigation's checked item in step with swipes between pages.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Unchecks the item selected before, or item 0 when nothing has been recorded yet,
                // so that only one item shows as checked.
                if (prevMenuItem != null) {
                    prevMenuItem.setChecked(false);
                } else {
                    navigation.getMenu().getItem(0).setChecked(false);
                }

                Log.d("page", "onPageSelected: " + position);
                // The page position is used directly as a menu index, so the pager's page order
                // must match the menu's item order.
                navigation.getMenu().getItem(position).setChecked(true);
                prevMenuItem = navigation.getMenu().getItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        GetCheckBCID();

    }


    /**
     * Configures the toolbar with no title or home button, builds the progress dialog and hud,
     * loads the user details, starts the banner request and wires the bottom navigation to the
     * listener above.
     */
    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txtToolbar = toolbar.findViewById(R.id.toolbar_title);
        dialog = DialogUtils.progressDialog(this, "Loading.....");
        img_qrCode = toolbar.findViewById(R.id.img_get_qr);
        prefManager = new PrefManager(getApplicationContext());
        requestURL = AppController.domainName;

        // Indeterminate spinner shown while each request is running; onResponseHandler and
        // onErrorHandler dismiss it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(120);


        // The keys read here must match the ones PrefManager stores; a missing key gives null.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        userName = user.get("firstName");
        userMobile = user.get("mobile");
        packageId = user.get("packageId");
        // A null first name is concatenated as the text "null", giving "Hi,null".
        txtToolbar.setText("Hi," + userName);
        txt_balance = toolbar.findViewById(R.id.txt_balance);
        txt_balance_aeps = toolbar.findViewById(R.id.txt_balance_aeps);
        bannerSlider = findViewById(R.id.banner_slider);
        getBanner();

        fragmentManager = getSupportFragmentManager();
        // initializing navigation menu
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        viewPager = findViewById(R.id.fragment_container);

    }

    /**
     * Posts a GetBanner request of Type "recharge" tagged "getBanner". It uses a local map, so it
     * does not overwrite the shared params field.
     */
    private void getBanner() {
        try {

            JSONObject object = new JSONObject();
            object.put("MethodName", "GetBanner");
            object.put("UserID", UserID);
            object.put("Password", Password);
            object.put("Type", "recharge");
            HashMap<String, String> params = new HashMap<>();
            params.put("Request", object.toString());
            hud.show();
            execute(Request.Method.POST, AppController.domainName, params, "getBanner");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On page 0 a single press only arms the double-press exit; on any other page, back moves the
     * pager one page to the left instead of leaving.
     */
    @Override
    public void onBackPressed() {

        if (viewPager.getCurrentItem() == 0) {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // The Handler posts to the main thread and clears the flag after 2000 ms, so presses
            // farther apart than that never exit.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } else {

            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            navigation.setSelectedItemId((viewPager.getCurrentItem() - 1));
        }
    }


    /**
     * Writes the balance into the toolbar label; any exception while setting the text is printed
     * and otherwise ignored.
     */
    private void updateMenuTitles(String balance) {
        try {

            txt_balance.setText("Wallet Bal. " + balance);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //-----------------------------get the response--------------------------------------

    @Override
    public void onResponseHandler(String response, String apiname) {
        // Both progress indicators are dismissed first for every tag, even when several requests
        // are in flight. Each case then parses a JSON array of rows in which Status "0" means
        // success.
        dialog.dismiss();
        hud.dismiss();
        Log.d("Response String balance", response);
        switch (apiname) {
            // Each row with Status "0" overwrites the label, so the last such row wins. Any other
            // status clears the session and opens LoginActivity with NEW_TASK and CLEAR_TASK, so
            // back cannot return here.
            case "getBalance": {
                try {
                    arr = new JSONArray(response);
                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {
                            //////GetBalance
                            balanceAmt = obj.getString("Balance");
                            updateMenuTitles(balanceAmt);

                        } else {
                            prefManager.clearSession();
                            Toast.makeText(MainActivity.this, obj.getString("Error Description"), Toast.LENGTH_SHORT).show();
                            Intent intent1 = new Intent(MainActivity.this, LoginActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent1);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            }
            // Rebuilds both circle lists. circleList starts with a "Select State" placeholder, so
            // circleList position k matches circleListClass position k−1: the first circle row
            // becomes circleListClass[0] and circleList[1].
            case "getCircles": {
                //////GetCircles
                try {
                    arr = new JSONArray(response);
                    AppController.circleListClass.clear();
                    AppController.circleList.clear();
                    AppController.circleList.add("Select State");

                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {

                            CircleList circleList = new CircleList();
                            circleList.setCircleID(obj.getInt("CircleID"));
                            circleList.setCircleName(obj.getString("CircleName"));
                            circleList.setCircleCode(obj.getString("CircleCode"));
                            AppController.circleListClass.add(circleList);
                            AppController.circleList.add(obj.getString("CircleName"));

                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            }
            // Replaces the operator list, then asks for active services whether parsing succeeded
            // or threw. The active-services step reads operatorLists, so the two requests must run
            // in this order.
            case "getOperators": {
                try {
                    arr = new JSONArray(response);
                    Log.d("LogRequestOpt", response);
                    AppController.operatorLists.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {

                            OperatorList operatorList = new OperatorList();
                            operatorList.setOperatorID(obj.getInt("OperatorID"));
                            operatorList.setOeratorCode(obj.getString("OperatorCode"));
                            operatorList.setOperatorName(obj.getString("OperatorName"));
                            operatorList.setOperatorDesc(obj.getString("Description"));
                            operatorList.setServiceID(obj.getInt("SeviceTypeID"));
                            AppController.operatorLists.add(operatorList);

                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                    getServices();

                } catch (JSONException e) {
                    getServices();
                    e.printStackTrace();
                }

                break;
            }
            // Clears this activity's lists, the AppController final lists and the three service
            // flags before rebuilding them, so services missing from this reply do not carry over.
            case "getActiveService": {
                try {
                    arr = new JSONArray(response);
                    serviceName.clear();
                    serviceIcon.clear();
                    serviceTypeId.clear();
                    AppController.serviceNameFinal.clear();
                    AppController.serviceIconFinal.clear();
                    AppController.serviceTypeId.clear();
                    AppController.panService = AppController.MicroATMService = AppController.AEPSService = false;

                    Log.d("LogRequestResponseSer", response);
                    // IDs of the rows with Status "0", as strings and in reply order, used for
                    // matching below.
                    ArrayList<String> serviceListTemp = new ArrayList<String>();

                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {
                            ServiceTypeList serviceTypeList = new ServiceTypeList();
                            serviceTypeList.setServiceTypeID(obj.getInt("ServiceTypeID"));
                            serviceTypeList.setServiceTypeName(obj.getString("ServiceTypeName"));
                            serviceList.add(serviceTypeList);

                            serviceTypeName.add(obj.getString("ServiceTypeName"));
                            serviceListTemp.add(obj.getString("ServiceTypeID"));

                        } else {
                            Snackbar.make(findViewById(R.id.fragment_container), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                    // An active ID is kept only when it is a key of AppController.serviceName and
                    // some operator qualifies. An operator qualifies when its service ID equals
                    // the active ID, or when the ID is the PAN, MicroATM or AEPS ID or "21". With
                    // an empty operator list the inner loop never runs, so nothing is added, not
                    // even those IDs. For example, active IDs "5" and "21" with one operator of
                    // service 5 add both services, each once.
                    for (int i = 0; i < serviceListTemp.size(); i++) {

                        for (Map.Entry<String, String> name : AppController.serviceName.entrySet()) {
                            String key = name.getKey();

                            if (key.equals(serviceListTemp.get(i))) {

                                for (int j = 0; j < AppController.operatorLists.size(); j++) {
                                    if (serviceListTemp.get(i).equals(String.valueOf(AppController.operatorLists.get(j).getServiceID())) ||
                                            serviceListTemp.get(i).equals(AppController.serviceIDPAN) ||
                                            serviceListTemp.get(i).equals(AppController.serviceIDMicroATM) ||
                                            serviceListTemp.get(i).equals(AppController.serviceIDAEPS) ||
                                            serviceListTemp.get(i).equals("21")) {


                                        // Skips an operator whose name already appears among the
                                        // added service names and moves to the next operator; the
                                        // first operator that passes adds the service's name, icon
                                        // and ID once.
                                        if (!serviceName.contains(AppController.operatorLists.get(j).getOperatorName())) {


                                            serviceName.add(AppController.serviceName.get(key));
                                            serviceIcon.add(AppController.serviceIcon.get(key));
                                            serviceTypeId.add(serviceListTemp.get(i));

                                            if (serviceListTemp.get(i).equals(AppController.serviceIDPAN)) {
                                                AppController.panService = true;
                                            }
                                            if (serviceListTemp.get(i).equals(AppController.serviceIDMicroATM)) {
                                                AppController.MicroATMService = true;
                                            }
                                            if (serviceListTemp.get(i).equals(AppController.serviceIDAEPS)) {
                                                AppController.AEPSService = true;
                                            }

                                            // Stops scanning operators after the service is added,
                                            // so each active ID yields at most one entry.
                                            break;
                                        }
                                    }
                                }
                                // A key has matched, so the scan of the serviceName map stops for
                                // this active ID.
                                break;
                            }
                        }
                    }


                    // The final lists were cleared above, so an empty result leaves them empty
                    // instead of keeping older data.
                    if (serviceName != null && serviceIcon != null && serviceName.size() > 0 && serviceIcon.size() > 0) {
                        AppController.serviceNameFinal.addAll(serviceName);
                        AppController.serviceIconFinal.addAll(serviceIcon);
                        AppController.serviceTypeId.addAll(serviceTypeId);
                    }

                    // Runs after the AEPS flag is set above, so the AEPS balance label is shown
                    // and refreshed only when that service is active.
                    callAEPSButton();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Placed outside the try, so the pager is installed even when the services reply
                // fails to parse.
                setPagerView();

                // The circle request is chained here, so circles load only after active services
                // have been handled.
                try {
                    circleParameter = new JSONObject();
                    circleParameter.put("MethodName", "GetCircles");
                    circleParameter.put("UserID", UserID);
                    circleParameter.put("Password", Password);
                    params = new HashMap<String, String>();
                    params.put("Request", circleParameter.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                hud.show();
                execute(Request.Method.POST, requestURL, params, "getCircles");
                break;
            }
            // Collects banner image URLs in reply order through Utility.getURL. The first row
            // whose Status is not "0" shows its error and stops the loop, keeping the URLs
            // gathered before it. The adapter is set even when the list is empty.
            case "getBanner": {
                Log.d("GetBanner", response);
                try {
                    banners = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectSimple = jsonArray.getJSONObject(i);
                        if (jsonObjectSimple.getString("Status").equals("0")) {
                            BannerModel bannerModel = new BannerModel();
                            bannerModel.setBannerDescription(jsonObjectSimple.getString("BannerDescription"));
                            bannerModel.setBannerName(jsonObjectSimple.getString("BannerName"));
                            bannerModel.setNavigateURL(jsonObjectSimple.getString("NavigateURL"));
                            bannerModel.setBannerDescriptionAlignment(jsonObjectSimple.getString("BannerDescriptionAlignment"));
                            bannerModel.setBannerImageURL(jsonObjectSimple.getString("BannerImageURL"));
                            banners.add(Utility.getInstance().getURL(jsonObjectSimple.getString("BannerImageURL")));
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), jsonObjectSimple.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                            break;
                        }
                    }


                    MainSliderAdapter mainSliderAdapter = new MainSliderAdapter(banners);
                    bannerSlider.setAdapter(mainSliderAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            // Reads only the first row: Status "0" shows its balance, and any other status shows
            // 0. An empty array or a missing key throws and leaves the label unchanged.
            case "getWalletBalance": {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject.getString("Status").equalsIgnoreCase("0")) {
                        txt_balance_aeps.setText("Aeps Bal. " + jsonObject.getString("Balance"));
                    } else {
                        txt_balance_aeps.setText("Aeps Bal. 0");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;

            }

        }

    }

    /**
     * Starts the operators, then services, then circles chain. The reply comes back under the tag
     * "getOperators".
     */
    private void getOperatory() {
        try {
            serviceParams = new JSONObject();
            serviceParams.put("UserID", UserID);
            serviceParams.put("Password", Password);
            serviceParams.put("ServiceTypeID", 0);
            serviceParams.put("MethodName", "GetOperators");
            params = new HashMap<String, String>();
            params.put("Request", serviceParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        execute(Request.Method.POST, requestURL, params, "getOperators");
    }

    /**
     * Sends the stored PackageID with the credentials. The reply comes back under the tag
     * "getActiveService".
     */
    private void getServices() {

        try {
            serviceParams = new JSONObject();
            serviceParams.put("MethodName", "GetActiveServices");
            serviceParams.put("UserID", UserID);
            serviceParams.put("Password", Password);
            serviceParams.put("PackageID", packageId);
            params = new HashMap<String, String>();
            params.put("Request", serviceParams.toString());
            hud.show();
            execute(Request.Method.POST, requestURL, params, "getActiveService");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onErrorHandler(VolleyError error, String apiName) {
        // Shows the failing request's tag, not the Volley error, as the snackbar text.
        dialog.dismiss();
        hud.dismiss();
        Snackbar.make(findViewById(R.id.ll_main), apiName, Snackbar.LENGTH_LONG).show();

    }


    //called on resume of the activity to get the updated balance information from the server
    @Override
    public void onResume() {
        // Registers for connectivity changes on every resume; when already offline, the callback
        // is called by hand so the offline snackbar appears at once.
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        // The balance is requested only while Utility reports a valid session; the AEPS label uses
        // whatever AEPSService currently holds.
        if (Utility.getInstance().checkValidSesscion(MainActivity.this)) {
            getBalance();
        }
        callAEPSButton();
    }

    /**
     * Shows the AEPS label and requests its balance when the AEPS flag is set; otherwise the label
     * is removed from the layout.
     */
    private void callAEPSButton() {
        if (AppController.AEPSService) {
            txt_balance_aeps.setVisibility(View.VISIBLE);
            getAepsBalence();
        } else {
            txt_balance_aeps.setVisibility(View.GONE);
        }
    }

    /**
     * The reply is handled under the tag "getWalletBalance", not under a separate AEPS tag.
     */
    private void getAepsBalence() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "getaeps2balance");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);
            params = new HashMap<String, String>();
            params.put("Request", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        execute(Request.Method.POST, requestURL, params, "getWalletBalance");
    }

    private void getBalance() {
        try {
            balanceParam = new JSONObject();
            balanceParam.put("MethodName", "GetBalance");
            balanceParam.put("UserID", UserID);
            balanceParam.put("Password", Password);
            params = new HashMap<String, String>();
            params.put("Request", balanceParam.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        execute(Request.Method.POST, requestURL, params, "getBalance");

    }


    /**
     * Only a lost connection is reported; the snackbar text is set to white through its
     * snackbar_text view.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * A result with request code CODE starts a fresh MainActivity and finishes this one. Any other
     * result is treated as a ZXing scan.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE) {

            Intent intent = new Intent(MainActivity.this, MainActivity.class);
            startActivity(intent);
            finish();

        } else {
            if (result != null) {
                if (result.getContents() == null) {
                    Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // The scanned text must be Base64 of a UTF-8 JSON object whose
                        // "ComapyName" equals the app_name string. Bad Base64, bad JSON or a
                        // missing key all end in the catch and show "Invalid QR Code".
                        byte[] value = Base64.decode(result.getContents(), Base64.DEFAULT);
                        String str = new String(value, StandardCharsets.UTF_8);
                        JSONObject jsonObject = new JSONObject(str);
                        if (jsonObject.getString("ComapyName").equals(getString(R.string.app_name))) {
                            Toast.makeText(getApplicationContext(), "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
                            // A matching code opens FundTransferActivity with the payload's
                            // "Mobile" value in the "content" extra.
                            Intent intent = new Intent(getApplicationContext(), FundTransferActivity.class);
                            intent.putExtra("content", jsonObject.getString("Mobile"));
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_up);
                        } else {
                            Toast.makeText(getApplicationContext(), "Invalid QR Code", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Invalid QR Code", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }

        }
    }


    /**
     * Called after each active-services reply. It installs a new adapter, adds another page
     * listener with the same syncing body and returns to page 0, so the pages are rebuilt from the
     * current AppController data.
     */
    private void setPagerView() {
        try {
            pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (prevMenuItem != null) {
                        prevMenuItem.setChecked(false);
                    } else {
                        navigation.getMenu().getItem(0).setChecked(false);
                    }

                    Log.d("page", "onPageSelected: " + position);
                    navigation.getMenu().getItem(position).setChecked(true);
                    prevMenuItem = navigation.getMenu().getItem(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            viewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fixed four pages in bottom-navigation order. As a FragmentStatePagerAdapter it asks getItem
     * for a fresh fragment whenever a page has to be recreated.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount caps positions at 0 to 3, so the null return is not reached through the
            // pager.
            if (position == 0) {
                return new Payment_recharge_Fragment();
            } else if (position == 1) {
                return new WalletFragment();
            } else if (position == 2) {
                return new ProfileFragment();
            } else if (position == 3) {
                return new NewsFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }


    private void GetCheckBCID() {
    }
}
