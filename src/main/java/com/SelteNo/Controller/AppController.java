/*
 * Holds app-wide static state and the one network path: server settings, service id maps to names
 * and icons filled in the static block, cached operator and circle lists, and the remitter found
 * in DMRLogin. onCreate keeps the instance for getInstance and registers a ConnectivityReceiver
 * for connectivity changes. sendRequest makes one Volley queue on first use and sends every
 * request through it as form fields.
 */
package com.SelteNo.Controller;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.SelteNo.Models.CircleList;
import com.SelteNo.Models.OperatorList;
import com.SelteNo.Models.RemitterDetail;
import com.SelteNo.R;
import com.SelteNo.Services.ConnectivityReceiver;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppController extends Application {

    // Settings: where the server answers. They point at the server stand-in (stubs/server) on this machine.
    public static String domainName = "http://127.0.0.1:8686/api";
    public static String domainMicroATM = "http://127.0.0.1:8686/microatm";
    public static String domainAEPS = "http://127.0.0.1:8686/aeps";
    public static String domainImages = "http://127.0.0.1:8686/";
    /**
     * planURL ends with a question mark, so a caller appends query parameters straight after it.
     */
    public static String planURL = "http://127.0.0.1:8686/plans?";

    public static String merchantID = "SN10045";
    public static String merchantKeyMicroATM = "MATM-7f3c91";
    public static String merchantKeyAEPS = "AEPS-2b8e44";

    /**
     * These ids are the same ones given to PAN Card, Micro ATM and AEPS in the static block.
     */
    public static final String serviceIDPAN = "13";
    public static final String serviceIDMicroATM = "18";
    public static final String serviceIDAEPS = "19";
    /**
     * These flags start false, and nothing in this class ever sets them.
     */
    public static boolean panService;
    public static boolean MicroATMService;
    public static boolean AEPSService;

    /**
     * DTHActivity reads this list and keeps the operators with service id 5; it starts empty.
     */
    public static ArrayList<OperatorList> operatorLists = new ArrayList<>();
    public static ArrayList<CircleList> circleListClass = new ArrayList<>();
    public static ArrayList<String> circleList = new ArrayList<>();

    // Service type id to the home grid's name and icon
    public static HashMap<String, String> serviceName = new HashMap<>();
    public static HashMap<String, Integer> serviceIcon = new HashMap<>();
    public static ArrayList<String> serviceNameFinal = new ArrayList<>();
    public static ArrayList<Integer> serviceIconFinal = new ArrayList<>();
    public static ArrayList<String> serviceTypeId = new ArrayList<>();

    /**
     * DMRLogin sets this from a successful lookup just before showing RemitterFragment; it is null
     * until the first one.
     */
    public static RemitterDetail remitterDetail;

    private static AppController mInstance;
    private RequestQueue requestQueue;

    static {
        // Ids are strings with gaps in their numbering (no 14 to 17 or 20), so entries are looked
        // up by key, not by position.
        addService("1", "Prepaid", R.drawable.ic_prepaid);
        addService("2", "Postpaid", R.drawable.ic_postpaid);
        addService("3", "Datacard Prepaid", R.drawable.ic_datacard);
        addService("4", "Datacard Postpaid", R.drawable.ic_datacard_postpaid);
        addService("5", "DTH", R.drawable.ic_dth);
        addService("6", "Landline", R.drawable.ic_landline);
        addService("7", "Electricity", R.drawable.ic_electricity);
        addService("8", "Gas", R.drawable.ic_gas);
        addService("9", "Insurance", R.drawable.ic_insurance);
        addService("10", "Broadband", R.drawable.ic_broadband);
        addService("11", "Money Transfer", R.drawable.ic_money_transfer);
        addService("12", "Water", R.drawable.ic_water);
        addService("13", "PAN Card", R.drawable.ic_pan);
        addService("18", "Micro ATM", R.drawable.ic_micro_atm);
        addService("19", "AEPS", R.drawable.ic_aeps);
        addService("21", "DMT", R.drawable.ic_dmt);
    }

    /**
     * Writes both maps under the same id, so every name added here has its icon under the same
     * key.
     */
    private static void addService(String id, String name, int icon) {
        serviceName.put(id, name);
        serviceIcon.put(id, icon);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        mInstance = this;
        // Registered in code against the application context, so the receiver lives for as long as
        // the app process does.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // There is one static slot, so a later call replaces the listener set by an earlier one.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    /**
     * Sends params as form fields and hands the answer, or the error, to the listeners on the main thread.
     */
    public void sendRequest(int method, String url, final Map<String, String> params,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The queue is made on the first request and reused for every later one.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        StringRequest request = new StringRequest(method, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley asks getParams for the form body of POST and PUT requests; the caller's
                // map is passed through by reference, so it must not change after sending.
                return params;
            }
        };
        // A payment call is sent once: no retry that could repeat it
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // With a 30000 ms timeout and 0 retries, a slow answer ends in the error listener after 30
        // seconds instead of being sent again.
        requestQueue.add(request);
    }
}
