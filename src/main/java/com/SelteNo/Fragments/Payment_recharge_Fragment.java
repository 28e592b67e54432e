/*
 * Hosts the grid of payment and recharge services and sends each tap either to a service activity
 * or to a chain of server calls. Types 18 and 19 start the same kind of chain, one for the
 * Bluetooth micro ATM library and one for the AEPS dashboard library: validate the user, fetch the
 * BC details, check the BC id, optionally deduct an activation charge after the user confirms,
 * then launch the library activity. Each step calls execute with a tag, and onResponseHandler
 * matches that tag to pick the next step. The BC detail fields saved in one response are read by
 * the later requests and by the launch intents, so the steps must run in that order.
 */
package com.SelteNo.Fragments;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SelteNo.Activitys.DMRLogin;
import com.SelteNo.Activitys.DTHActivity;
import com.SelteNo.Activitys.DatacardActivity;
import com.SelteNo.Activitys.ElectricityActivity;
import com.SelteNo.Activitys.GASActivity;
import com.SelteNo.Activitys.InsuranceActivity;
import com.SelteNo.Activitys.LandlineActivity;
import com.SelteNo.Activitys.MainActivity;
import com.SelteNo.Activitys.MobileActivity;
import com.SelteNo.Activitys.WaterActivity;
import com.SelteNo.Adapter.RechargeListAdapter;
import com.SelteNo.Controller.AppController;
import com.SelteNo.R;
import com.SelteNo.Utils.BaseFragment;
import com.SelteNo.Utils.DialoInterfaceClickListner;
import com.SelteNo.Utils.GridSpacingItemDecoration;
import com.SelteNo.Utils.PrefManager;
import com.SelteNo.Utils.RecyclerTouchListener;
import com.SelteNo.Utils.Utility;
import com.SelteNo.dmtNew.Activity.DmtNewLogin;
import com.SelteNo.pan.PANActivity;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.egram.aepslib.DashboardActivity;
import org.egram.microatm.BluetoothMacSearchActivity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment whose fields carry state between the asynchronous steps of the two chains. The hud, the
 * BC details and the request maps are replaced or filled as each step runs, instead of being
 * passed along.
 */
public class Payment_recharge_Fragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String Password;
    private String UserID;
    /**
     * bcEmail, bcId, bcPhone, cpID, saltKey and secretKey are set only in the
     * "getbcdetailsmicroatmRQ" and "validateMerchantAEPS" cases of onResponseHandler. They stay
     * null until one of those cases succeeds, and the second chain to succeed overwrites the
     * values from the first.
     */
    String bcEmail;
    String bcId;
    String bcPhone;
    private Context context;
    String cpID;
    /**
     * A new hud is created on every request, and both response handlers dismiss whichever one this
     * field holds. Each request is therefore sent from the response to the previous one, so only
     * one spinner is shown at a time.
     */
    private KProgressHUD hud;
    /**
     * Request map shared by CallAPIMicroATM and CallAPIValidateMarchent. Each of them replaces it
     * with a new map before filling it. The other request builders use local maps instead.
     */
    HashMap<String, String> params;
    private PrefManager prefManager;
    private Intent rechargeIntent;
    private RecyclerView rechargeRecyclerView;
    private String requestURL;
    String saltKey;
    String secretKey;
    /**
     * These three empty lists are replaced in onCreateView by the lists held in AppController. The
     * fragment then reads the same list objects, so any change made through AppController shows up
     * here.
     */
    private ArrayList<String> serviceTypeId = new ArrayList<>();
    private ArrayList<String> serviceName = new ArrayList<>();
    private ArrayList<Integer> serviceIcon = new ArrayList<>();
    /**
     * One request code is used for both the micro ATM launch and the AEPS launch. onActivityResult
     * therefore handles results from both activities the same way.
     */
    int INTENT_CODE = 65;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the grid from the three parallel lists and installs a single touch listener. That
        // listener maps each tapped position to a service type id.
        View view = inflater.inflate(R.layout.fragment_payment_recharge_, container, false);
        this.context = getActivity();
        this.rechargeRecyclerView = view.findViewById(R.id.recharge_list_item);
        // The adapter receives only the names and icons. The ids in serviceTypeId are read at
        // click time by position, so the three lists must have the same length and order.
        this.serviceName = AppController.serviceNameFinal;
        this.serviceIcon = AppController.serviceIconFinal;
        this.serviceTypeId = AppController.serviceTypeId;
        RechargeListAdapter rechargeListAdapter = new RechargeListAdapter(this.serviceName, this.serviceIcon);
        // The grid has four columns, and the span count of 4 given to the spacing decoration
        // matches it.
        this.rechargeRecyclerView.setLayoutManager(new GridLayoutManager(this.context, 4));
        this.rechargeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 5, true));
        this.rechargeRecyclerView.setAdapter(rechargeListAdapter);
        // Each branch parses the id again. For example, with serviceTypeId holding "5" at position
        // 2, tapping the third cell fails the checks for 1 to 4, matches 5 and opens DTHActivity.
        this.rechargeRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this.context, this.rechargeRecyclerView, new MainActivity.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes serviceTypeId, which must stay parallel to serviceName and
                // serviceIcon shown by the adapter. Each entry must be a decimal integer string,
                // or parseInt throws inside the click handler.
                if (Integer.parseInt(serviceTypeId.get(position)) == 1) {
                    // Ids 1 and 2 open the same mobile screen, and only the "plan" extra differs:
                    // "pre" for 1 and "post" for 2.
                    Intent intent = new Intent(context, MobileActivity.class);
                    intent.putExtra("plan", "pre");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt(serviceTypeId.get(position)) == 2) {
                    Intent intent = new Intent(context, MobileActivity.class);
                    intent.putExtra("plan", "post");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt(serviceTypeId.get(position)) == 3) {
                    // Ids 3 and 4 both open DatacardActivity with identical intents.
                    rechargeIntent = new Intent(context, DatacardActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt(serviceTypeId.get(position)) == 4) {
                    rechargeIntent = new Intent(context, DatacardActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt(serviceTypeId.get(position)) == 5) {
                    rechargeIntent = new Intent(context, DTHActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt(serviceTypeId.get(position)) == 6) {
                    rechargeIntent = new Intent(context, LandlineActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt(serviceTypeId.get(position)) == 7) {
                    rechargeIntent = new Intent(context, ElectricityActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt(serviceTypeId.get(position)) == 8) {
                    rechargeIntent = new Intent(context, GASActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt(serviceTypeId.get(position)) == 9) {
                    rechargeIntent = new Intent(context, InsuranceActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt(serviceTypeId.get(position)) == 10) {
                    // Id 10 opens no screen. The snackbar is anchored to the tapped grid cell
                    // view.
                    Snackbar.make(view, "Coming Soon!", Snackbar.LENGTH_LONG).show();
                } else if (Integer.parseInt(serviceTypeId.get(position)) == 11) {
                    rechargeIntent = new Intent(context, DMRLogin.class);
                    rechargeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt(serviceTypeId.get(position)) == 12) {
                    rechargeIntent = new Intent(context, WaterActivity.class);
                    rechargeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt(serviceTypeId.get(position)) == 13) {
                    rechargeIntent = new Intent(context, PANActivity.class);
                    rechargeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt(serviceTypeId.get(position)) == 18) {
                    // Id 18 starts the micro ATM chain. Its next step happens in onResponseHandler
                    // under the tag "validateMerchant".
                    CallAPIValidateMarchent();
                } else if (Integer.parseInt(serviceTypeId.get(position)) == 19) {
                    // Id 19 starts the AEPS chain. Its next step happens in onResponseHandler
                    // under the tag "validateMerchantAEPS".
                    CallAPIValidateMarchentAEPS();
                } else if (Integer.parseInt(serviceTypeId.get(position)) == 21) {
                    rechargeIntent = new Intent(context, DmtNewLogin.class);
                    rechargeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    // Reached for any id without a branch, such as 14 to 17 or 20. The toast shows
                    // the grid position, not the id: an id of 15 at position 6 shows "click 6".
                    Toast.makeText(context, "click " + position, Toast.LENGTH_SHORT).show();
                }
            }
        }));
        return view;
    }

    /**
     * Third micro ATM step, called after "validateMerchant" succeeds. It fetches the BC details
     * for the logged-in user from the main domain, and the reply is handled under
     * "getbcdetailsmicroatmRQ".
     */
    private void CallAPIMicroATM() {
        try {
            // The hud is built here but shown only after the try block, just before execute sends
            // the request.
            this.hud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
            this.hud.setProgress(120);
            this.prefManager = new PrefManager(getActivity());
            HashMap<String, String> userDetails = this.prefManager.getUserDetails();
            this.UserID = userDetails.get("userId");
            this.Password = userDetails.get("password");
            this.params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "getbcdetailsmicroatm");
            jsonObject.put("UserID", this.UserID);
            jsonObject.put("Password", this.Password);
            jsonObject.put("MerchantID", AppController.merchantID);
            jsonObject.put("MerchantKey", AppController.merchantKeyMicroATM);
            // The server reads a single form field, "Request", which holds the whole JSON object
            // as a string. Credentials and merchant values therefore travel inside that string,
            // not as separate fields.
            this.params.put("Request", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.hud.show();
        execute(Request.Method.POST, AppController.domainName, this.params, "getbcdetailsmicroatmRQ");
    }

    /**
     * First micro ATM step. It asks the micro ATM domain to validate the merchant, and the reply
     * is handled under "validateMerchant".
     */
    private void CallAPIValidateMarchent() {
        try {
            this.hud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
            this.hud.setProgress(120);
            this.requestURL = AppController.domainName;
            this.prefManager = new PrefManager(getActivity());
            HashMap<String, String> userDetails = this.prefManager.getUserDetails();
            this.UserID = userDetails.get("userId");
            this.Password = userDetails.get("password");
            this.params = new HashMap<>();
            // Unlike the BC details request, these values are sent as separate flat form fields
            // with no wrapping "Request" JSON.
            this.params.put("MethodName", "validateuser");
            this.params.put("MerchantID", AppController.merchantID);
            this.params.put("MerchantKey", AppController.merchantKeyMicroATM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.hud.show();
        execute(Request.Method.POST, AppController.domainMicroATM, this.params, "validateMerchant");
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        // The hud is dismissed before parsing, so it closes even when the reply cannot be parsed.
        this.hud.dismiss();
        try {
            // Each case matches the tag given by one request builder. Cases whose reply is a JSON
            // object check "statuscode" and show "status" on failure. Cases whose reply is a JSON
            // array check "Status" on the first element.
            switch (tag) {
                case "bcidcheckMicroATM":
                    JSONObject bcCheck = new JSONObject(response);
                    // Only "TXN", compared without regard to case, counts as success. Any other
                    // code shows the server's "status" text.
                    if (bcCheck.getString("statuscode").equalsIgnoreCase("TXN")) {
                        // "1" means the BC id is already active, so the activity opens at once.
                        // "0" asks the user to confirm the activation charge. Any other value does
                        // nothing.
                        if (bcCheck.getString("data").equalsIgnoreCase("1")) {
                            CallIntentMicroATM();
                        } else if (bcCheck.getString("data").equalsIgnoreCase("0")) {
                            // The charge request is sent only when the listener reports isOk.
                            // Otherwise the chain ends here without any further message.
                            Utility.getInstance().showDialogAlert(this.context, "OnBoard Activation Conformation", "Deduct activation charge", "No", "Yes", new DialoInterfaceClickListner() {
                                @Override
                                public void onclick(boolean isOk, String message) {
                                    if (isOk) {
                                        Payment_recharge_Fragment.this.CallAPIDeductChargeMicroATM();
                                    }
                                }
                            });
                        }
                    } else {
                        Toast.makeText(this.context, "" + bcCheck.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                    return;
                case "bcidcheckviaMobileAEPS":
                    JSONObject bcCheckAEPS = new JSONObject(response);
                    if (bcCheckAEPS.getString("statuscode").equalsIgnoreCase("TXN")) {
                        if (bcCheckAEPS.getString("data").equalsIgnoreCase("1")) {
                            CallIntent_AEPS();
                        } else if (bcCheckAEPS.getString("data").equalsIgnoreCase("0")) {
                            Utility.getInstance().showDialogAlert(this.context, "OnBoard Activation Conformation", "Deduct activation charge", "No", "Yes", new DialoInterfaceClickListner() {
                                @Override
                                public void onclick(boolean isOk, String message) {
                                    if (isOk) {
                                        Payment_recharge_Fragment.this.CallAPIDeductChargeAEPS();
                                    }
                                }
                            });
                        }
                    } else {
                        Toast.makeText(this.context, "" + bcCheckAEPS.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                    return;
                // After a charge, the activity opens only when "data" is "000". A TXN reply with
                // any other data value ends the chain without any message.
                case "deductcharges_MobileAEPS":
                    JSONObject chargeAEPS = new JSONObject(response);
                    if (chargeAEPS.getString("statuscode").equalsIgnoreCase("TXN")) {
                        if (chargeAEPS.getString("data").equalsIgnoreCase("000")) {
                            CallIntent_AEPS();
                        }
                    } else {
                        Toast.makeText(this.context, "" + chargeAEPS.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                    return;
                case "deductchargesMicroATM":
                    JSONObject chargeMicroATM = new JSONObject(response);
                    if (chargeMicroATM.getString("statuscode").equalsIgnoreCase("TXN")) {
                        if (chargeMicroATM.getString("data").equalsIgnoreCase("000")) {
                            CallIntentMicroATM();
                        }
                    } else {
                        Toast.makeText(this.context, "" + chargeMicroATM.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                    return;
                case "getbcdetailsmicroatmRQ":
                    // The reply is a JSON array, and only its first element is read. "Status"
                    // equal to "0" is the success case, and any other value shows "Error
                    // Description".
                    JSONObject bcDetailsRow = new JSONArray(response).getJSONObject(0);
                    if (bcDetailsRow.getString("Status").equalsIgnoreCase("0")) {
                        // Description is a JSON array whose first element is the BC details as a string
                        JSONObject bcDetails = new JSONObject(new JSONArray(bcDetailsRow.getString("Description")).getString(0));
                        // These fields must be set before CallAPICheckBCID_MicroATM runs, because
                        // that call sends bcId. The launch intent later reads every field set
                        // here.
                        this.saltKey = bcDetails.getString("SaltKey");
                        this.bcId = bcDetails.getString("BCRegistrationId");
                        this.bcEmail = bcDetails.getString("Email");
                        this.bcPhone = bcDetails.getString("Mobile");
                        this.secretKey = bcDetails.getString("SecretKey");
                        this.cpID = bcDetails.getString("CPId");
                        CallAPICheckBCID_MicroATM();
                    } else {
                        // The alert has a single "Ok" button, and its listener does nothing, so
                        // the chain ends when the alert is closed.
                        Utility.getInstance().showDialogAlert(getActivity(), "Alert..!", bcDetailsRow.getString("Error Description"), "Ok", new DialoInterfaceClickListner() {
                            @Override
                            public void onclick(boolean isOk, String message) {
                            }
                        });
                    }
                    return;
                // Second micro ATM step. Only a TXN reply moves on to fetching the BC details.
                case "validateMerchant":
                    JSONObject validation = new JSONObject(response);
                    if (validation.getString("statuscode").equalsIgnoreCase("TXN")) {
                        CallAPIMicroATM();
                    } else {
                        Toast.makeText(this.context, "" + validation.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                    return;
                case "validateMerchantAEPS":
                    // Same array shape as the BC details case. Here, though, the first element of
                    // Description is read directly as an object and not parsed again from a
                    // string.
                    JSONObject bcDetailsRowAEPS = new JSONArray(response).getJSONObject(0);
                    if (bcDetailsRowAEPS.getString("Status").equalsIgnoreCase("0")) {
                        // Description is a JSON array whose first element holds the BC details
                        JSONObject bcDetailsAEPS = new JSONArray(bcDetailsRowAEPS.getString("Description")).getJSONObject(0);
                        this.saltKey = bcDetailsAEPS.getString("SaltKey");
                        this.secretKey = bcDetailsAEPS.getString("SecretKey");
                        this.bcId = bcDetailsAEPS.getString("BCRegistrationId");
                        this.bcEmail = bcDetailsAEPS.getString("Email");
                        this.bcPhone = bcDetailsAEPS.getString("Mobile");
                        this.cpID = bcDetailsAEPS.getString("CPId");
                        CallAPICheckBCID_AEPS();
                    } else {
                        // The failure text here comes from the key "Error Description", as in the
                        // BC details case, not "status" as in the object-shaped cases.
                        Toast.makeText(this.context, "" + bcDetailsRowAEPS.getString("Error Description"), Toast.LENGTH_SHORT).show();
                    }
                    return;
                // Tags that match no case are ignored. The hud has already been dismissed above.
                default:
                    return;
            }
        } catch (Exception e) {
            // A missing key, a reply that is not JSON, or an empty array lands here. The user then
            // sees no message, and the chain stops.
            e.printStackTrace();
        }
    }

    /**
     * Sends the micro ATM activation charge for the current BC id. The reply is handled under
     * "deductchargesMicroATM".
     */
    private void CallAPIDeductChargeMicroATM() {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            this.hud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
            this.hud.setProgress(120);
            hashMap.put("MethodName", "deductcharges");
            hashMap.put("MerchantID", AppController.merchantID);
            hashMap.put("MerchantKey", AppController.merchantKeyMicroATM);
            // bcId comes from the BC details reply, so this request is only meaningful after that
            // reply has succeeded.
            hashMap.put("BCRegistrationId", this.bcId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.hud.show();
        execute(Request.Method.POST, AppController.domainMicroATM, hashMap, "deductchargesMicroATM");
    }

    /**
     * Fourth micro ATM step. It asks whether the stored BC id is active, and the reply is handled
     * under "bcidcheckMicroATM".
     */
    private void CallAPICheckBCID_MicroATM() {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            this.hud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
            this.hud.setProgress(120);
            hashMap.put("MethodName", "bcidcheck");
            hashMap.put("MerchantID", AppController.merchantID);
            hashMap.put("MerchantKey", AppController.merchantKeyMicroATM);
            hashMap.put("BCRegistrationId", this.bcId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.hud.show();
        execute(Request.Method.POST, AppController.domainMicroATM, hashMap, "bcidcheckMicroATM");
    }

    /**
     * Opens the micro ATM Bluetooth search screen. It first checks location and Bluetooth, and if
     * either check fails it shows a toast and returns without launching anything.
     */
    private void CallIntentMicroATM() {
        boolean networkEnabled = false;
        boolean gpsEnabled = false;
        try {
            // If the location service call throws, the flag stays false. That counts the same as a
            // disabled provider.
            gpsEnabled = ((LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception unused) {
        }
        try {
            networkEnabled = ((LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception unused) {
        }
        // Both the GPS provider and the network provider must be enabled. For example, GPS on with
        // network off still shows the toast and returns.
        if (!gpsEnabled || !networkEnabled) {
            Toast.makeText(this.context, "Enable Locaion GPS", Toast.LENGTH_SHORT).show();
            return;
        }
        // The default adapter is null when the device has no Bluetooth. That case and a disabled
        // adapter show the same toast.
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter == null) {
            Toast.makeText(this.context, "Enable Bluetooth", Toast.LENGTH_SHORT).show();
        } else if (!defaultAdapter.isEnabled()) {
            Toast.makeText(this.context, "Enable Bluetooth", Toast.LENGTH_SHORT).show();
        } else {
            // The extras carry the BC details saved by the BC details reply. "UserId" is given the
            // same value as "BcId".
            Intent intent = new Intent(this.context, BluetoothMacSearchActivity.class);
            intent.putExtra("saltKey", this.saltKey);
            intent.putExtra("secretKey", this.secretKey);
            intent.putExtra("BcId", this.bcId);
            intent.putExtra("UserId", this.bcId);
            intent.putExtra("bcEmailId", this.bcEmail);
            intent.putExtra("Phone1", this.bcPhone);
            intent.putExtra("cpid", this.cpID);
            // The result comes back to onActivityResult with INTENT_CODE.
            startActivityForResult(intent, this.INTENT_CODE);
        }
    }

    /**
     * Sends the AEPS activation charge for the current BC id. Unlike the micro ATM version, it
     * uses the AEPS merchant key and the AEPS domain, and the reply is handled under
     * "deductcharges_MobileAEPS".
     */
    private void CallAPIDeductChargeAEPS() {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            this.hud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
            this.hud.setProgress(120);
            hashMap.put("MethodName", "deductcharges_Mobile");
            hashMap.put("MerchantID", AppController.merchantID);
            hashMap.put("MerchantKey", AppController.merchantKeyAEPS);
            hashMap.put("BCRegistrationId", this.bcId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.hud.show();
        execute(Request.Method.POST, AppController.domainAEPS, hashMap, "deductcharges_MobileAEPS");
    }

    /**
     * Any network or server error closes the current hud and shows one generic toast. The chain
     * stops at whatever step was waiting.
     */
    @Override
    public void onErrorResponseHandler(VolleyError volleyError) {
        this.hud.dismiss();
        Toast.makeText(this.context, "Server Error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The toast text is the status code followed directly by the message, with no separator.
        // For example, a StatusCode of "S" and a Message of "done" give "Sdone". A missing extra
        // is added as the text "null".
        String message = "";
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == this.INTENT_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    message = message + "" + data.getStringExtra("StatusCode") + data.getStringExtra("Message");
                } else if (data != null) {
                    message = message + "" + data.getStringExtra("StatusCode") + data.getStringExtra("Message");
                } else {
                    // After this toast an empty one still follows, since message stays empty.
                    Toast.makeText(this.context, "Data is null", Toast.LENGTH_SHORT).show();
                }
                Toast.makeText(this.context, "" + message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First AEPS step. It sends the user's credentials wrapped in a "Request" JSON string, and the
     * reply is handled under "validateMerchantAEPS", which also carries the BC details.
     */
    private void CallAPIValidateMarchentAEPS() {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            this.hud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
            this.hud.setProgress(120);
            HashMap<String, String> userDetails = new PrefManager(getActivity()).getUserDetails();
            String userId = userDetails.get("userId");
            String password = userDetails.get("password");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "checkbcid");
            jsonObject.put("UserID", userId);
            jsonObject.put("Password", password);
            hashMap.put("Request", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.hud.show();
        // This first AEPS call goes to the main domain (domainName), while the BC check
        // and the charge go to domainAEPS.
        execute(Request.Method.POST, AppController.domainName, hashMap, "validateMerchantAEPS");
    }

    /**
     * Second AEPS step. It asks the AEPS domain whether the stored BC id is active, and the reply
     * is handled under "bcidcheckviaMobileAEPS".
     */
    private void CallAPICheckBCID_AEPS() {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            this.hud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
            this.hud.setProgress(120);
            hashMap.put("MethodName", "bcidcheckviaMobile");
            hashMap.put("MerchantID", AppController.merchantID);
            hashMap.put("MerchantKey", AppController.merchantKeyAEPS);
            hashMap.put("BCRegistrationId", this.bcId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.hud.show();
        execute(Request.Method.POST, AppController.domainAEPS, hashMap, "bcidcheckviaMobileAEPS");
    }

    /**
     * Opens the AEPS dashboard with the same extras as the micro ATM launch. Unlike
     * CallIntentMicroATM, it makes no location or Bluetooth check first.
     */
    private void CallIntent_AEPS() {
        Intent intent = new Intent(getActivity(), DashboardActivity.class);
        intent.putExtra("saltKey", this.saltKey);
        intent.putExtra("secretKey", this.secretKey);
        intent.putExtra("BcId", this.bcId);
        intent.putExtra("UserId", this.bcId);
        intent.putExtra("bcEmailId", this.bcEmail);
        intent.putExtra("Phone1", this.bcPhone);
        intent.putExtra("cpid", this.cpID);
        // Shares INTENT_CODE with the micro ATM launch, so onActivityResult cannot tell which
        // activity returned.
        startActivityForResult(intent, this.INTENT_CODE);
    }
}
