package com.SelteNo.Fragments;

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
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.egram.aepslib.DashboardActivity;
import org.egram.microatm.BluetoothMacSearchActivity;
import org.json.JSONArray;
import org.json.JSONObject;

public class Payment_recharge_Fragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String Password;
    private String UserID;
    String bcEmail;
    String bcId;
    String bcPhone;
    private Context context;
    String cpID;
    private KProgressHUD hud;
    HashMap<String, String> params;
    private PrefManager prefManager;
    private Intent rechargeIntent;
    private RecyclerView rechargeRecyclerView;
    private String requestURL;
    String saltKey;
    String secretKey;
    private ArrayList<String> serviceTypeId = new ArrayList();
    private ArrayList<String> serviceName = new ArrayList();
    private ArrayList<Integer> serviceIcon = new ArrayList();
    /**
     * Request code for both SDK launches, matched in onActivityResult.
     */
    int INTENT_CODE = 65;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_payment_recharge_, container, false);
        this.context = getActivity();
        this.rechargeRecyclerView = (RecyclerView) inflate.findViewById(R.id.recharge_list_item);
        // These are the AppController lists themselves, not copies, so a change there alters both
        // the grid and the id lookup.
        this.serviceName = AppController.serviceNameFinal;
        this.serviceIcon = AppController.serviceIconFinal;
        this.serviceTypeId = AppController.serviceTypeId;
        RechargeListAdapter myOffersListAdapter = new RechargeListAdapter(this.serviceName, this.serviceIcon);
        this.rechargeRecyclerView.setLayoutManager(new GridLayoutManager(this.context, 4));
        this.rechargeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 5, true));
        this.rechargeRecyclerView.setAdapter(myOffersListAdapter);
        this.rechargeRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this.context, this.rechargeRecyclerView, new MainActivity.ClickListener() {
            @Override
            public void onClick(View view, int i) {
                // Position i indexes serviceTypeId, which must stay parallel to serviceName and
                // serviceIcon shown by the adapter. Each entry must be a decimal integer string,
                // or parseInt throws inside the click handler.
                if (Integer.parseInt((String) Payment_recharge_Fragment.this.serviceTypeId.get(i)) == 1) {
                    Intent intent = new Intent(Payment_recharge_Fragment.this.context, MobileActivity.class);
                    intent.putExtra("plan", "pre");
                    // setFlags replaces every flag already on the intent, while the branches from
                    // id 11 on use addFlags with a different value.
                    intent.setFlags(32768);
                    Payment_recharge_Fragment.this.startActivity(intent);
                    Payment_recharge_Fragment.this.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt((String) Payment_recharge_Fragment.this.serviceTypeId.get(i)) == 2) {
                    Intent intent2 = new Intent(Payment_recharge_Fragment.this.context, MobileActivity.class);
                    intent2.putExtra("plan", "post");
                    intent2.setFlags(32768);
                    Payment_recharge_Fragment.this.startActivity(intent2);
                    Payment_recharge_Fragment.this.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt((String) Payment_recharge_Fragment.this.serviceTypeId.get(i)) == 3) {
                    Payment_recharge_Fragment payment_recharge_Fragment = Payment_recharge_Fragment.this;
                    payment_recharge_Fragment.rechargeIntent = new Intent(payment_recharge_Fragment.context, DatacardActivity.class);
                    payment_recharge_Fragment.rechargeIntent.setFlags(32768);
                    payment_recharge_Fragment.startActivity(payment_recharge_Fragment.rechargeIntent);
                    Payment_recharge_Fragment.this.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt((String) Payment_recharge_Fragment.this.serviceTypeId.get(i)) == 4) {
                    // Id 4 opens the same DatacardActivity as id 3 and passes no extra to tell
                    // them apart.
                    Payment_recharge_Fragment payment_recharge_Fragment2 = Payment_recharge_Fragment.this;
                    payment_recharge_Fragment2.rechargeIntent = new Intent(payment_recharge_Fragment2.context, DatacardActivity.class);
                    payment_recharge_Fragment2.rechargeIntent.setFlags(32768);
                    payment_recharge_Fragment2.startActivity(payment_recharge_Fragment2.rechargeIntent);
                    Payment_recharge_Fragment.this.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt((String) Payment_recharge_Fragment.this.serviceTypeId.get(i)) == 5) {
                    Payment_recharge_Fragment payment_recharge_Fragment3 = Payment_recharge_Fragment.this;
                    payment_recharge_Fragment3.rechargeIntent = new Intent(payment_recharge_Fragment3.context, DTHActivity.class);
                    payment_recharge_Fragment3.rechargeIntent.setFlags(32768);
                    payment_recharge_Fragment3.startActivity(payment_recharge_Fragment3.rechargeIntent);
                    Payment_recharge_Fragment.this.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt((String) Payment_recharge_Fragment.this.serviceTypeId.get(i)) == 6) {
                    Payment_recharge_Fragment payment_recharge_Fragment4 = Payment_recharge_Fragment.this;
                    payment_recharge_Fragment4.rechargeIntent = new Intent(payment_recharge_Fragment4.context, LandlineActivity.class);
                    payment_recharge_Fragment4.rechargeIntent.setFlags(32768);
                    payment_recharge_Fragment4.startActivity(payment_recharge_Fragment4.rechargeIntent);
                    Payment_recharge_Fragment.this.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt((String) Payment_recharge_Fragment.this.serviceTypeId.get(i)) == 7) {
                    Payment_recharge_Fragment payment_recharge_Fragment5 = Payment_recharge_Fragment.this;
                    payment_recharge_Fragment5.rechargeIntent = new Intent(payment_recharge_Fragment5.context, ElectricityActivity.class);
                    payment_recharge_Fragment5.rechargeIntent.setFlags(32768);
                    payment_recharge_Fragment5.startActivity(payment_recharge_Fragment5.rechargeIntent);
                    Payment_recharge_Fragment.this.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt((String) Payment_recharge_Fragment.this.serviceTypeId.get(i)) == 8) {
                    Payment_recharge_Fragment payment_recharge_Fragment6 = Payment_recharge_Fragment.this;
                    payment_recharge_Fragment6.rechargeIntent = new Intent(payment_recharge_Fragment6.context, GASActivity.class);
                    payment_recharge_Fragment6.rechargeIntent.setFlags(32768);
                    payment_recharge_Fragment6.startActivity(payment_recharge_Fragment6.rechargeIntent);
                    Payment_recharge_Fragment.this.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt((String) Payment_recharge_Fragment.this.serviceTypeId.get(i)) == 9) {
                    Payment_recharge_Fragment payment_recharge_Fragment7 = Payment_recharge_Fragment.this;
                    payment_recharge_Fragment7.rechargeIntent = new Intent(payment_recharge_Fragment7.context, InsuranceActivity.class);
                    payment_recharge_Fragment7.rechargeIntent.setFlags(32768);
                    payment_recharge_Fragment7.startActivity(payment_recharge_Fragment7.rechargeIntent);
                    Payment_recharge_Fragment.this.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt((String) Payment_recharge_Fragment.this.serviceTypeId.get(i)) == 10) {
                    // Id 10 only shows a snackbar; no activity starts.
                    Snackbar.make(view, "Coming Soon!", 0).show();
                } else if (Integer.parseInt((String) Payment_recharge_Fragment.this.serviceTypeId.get(i)) == 11) {
                    Payment_recharge_Fragment payment_recharge_Fragment8 = Payment_recharge_Fragment.this;
                    payment_recharge_Fragment8.rechargeIntent = new Intent(payment_recharge_Fragment8.context, DMRLogin.class);
                    payment_recharge_Fragment8.rechargeIntent.addFlags(67141632);
                    payment_recharge_Fragment8.startActivity(payment_recharge_Fragment8.rechargeIntent);
                    Payment_recharge_Fragment.this.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt((String) Payment_recharge_Fragment.this.serviceTypeId.get(i)) == 12) {
                    Payment_recharge_Fragment payment_recharge_Fragment9 = Payment_recharge_Fragment.this;
                    payment_recharge_Fragment9.rechargeIntent = new Intent(payment_recharge_Fragment9.context, WaterActivity.class);
                    payment_recharge_Fragment9.rechargeIntent.addFlags(67141632);
                    payment_recharge_Fragment9.startActivity(payment_recharge_Fragment9.rechargeIntent);
                    Payment_recharge_Fragment.this.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt((String) Payment_recharge_Fragment.this.serviceTypeId.get(i)) == 13) {
                    Payment_recharge_Fragment payment_recharge_Fragment10 = Payment_recharge_Fragment.this;
                    payment_recharge_Fragment10.rechargeIntent = new Intent(payment_recharge_Fragment10.context, PANActivity.class);
                    payment_recharge_Fragment10.rechargeIntent.addFlags(67141632);
                    payment_recharge_Fragment10.startActivity(payment_recharge_Fragment10.rechargeIntent);
                    Payment_recharge_Fragment.this.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (Integer.parseInt((String) Payment_recharge_Fragment.this.serviceTypeId.get(i)) == 18) {
                    // Ids 18 and 19 open nothing directly. Their screens open only after the
                    // server round trips handled in onResponseHandler.
                    Payment_recharge_Fragment.this.CallAPIValidateMarchent();
                } else if (Integer.parseInt((String) Payment_recharge_Fragment.this.serviceTypeId.get(i)) == 19) {
                    Payment_recharge_Fragment.this.CallAPIValidateMarchentAEPS();
                } else if (Integer.parseInt((String) Payment_recharge_Fragment.this.serviceTypeId.get(i)) == 21) {
                    Payment_recharge_Fragment payment_recharge_Fragment11 = Payment_recharge_Fragment.this;
                    payment_recharge_Fragment11.rechargeIntent = new Intent(payment_recharge_Fragment11.context, DmtNewLogin.class);
                    payment_recharge_Fragment11.rechargeIntent.addFlags(67141632);
                    payment_recharge_Fragment11.startActivity(payment_recharge_Fragment11.rechargeIntent);
                    Payment_recharge_Fragment.this.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    // Any id without a branch, such as 14 to 17 or 20, just toasts the grid
                    // position.
                    Toast.makeText(Payment_recharge_Fragment.this.context, "click " + i, 0).show();
                }
            }
        }));
        return inflate;
    }

    private void CallAPIMicroATM() {
        try {
            // The spinner lives in one field. Each request replaces it, and the response and error
            // handlers dismiss whichever was created last.
            this.hud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
            this.hud.setProgress(120);
            this.prefManager = new PrefManager(getActivity());
            HashMap<String, String> userDetails = this.prefManager.getUserDetails();
            this.UserID = userDetails.get("userId");
            this.Password = userDetails.get("password");
            this.params = new HashMap<>();
            JSONObject jSONObject = new JSONObject();
            // This endpoint takes the whole call as a JSON string under the single form key
            // Request, whereas validateuser and the BC calls send flat form fields.
            jSONObject.put("MethodName", "getbcdetailsmicroatm");
            jSONObject.put("UserID", this.UserID);
            jSONObject.put("Password", this.Password);
            jSONObject.put("MerchantID", AppController.merchantID);
            jSONObject.put("MerchantKey", AppController.merchantKeyMicroATM);
            this.params.put("Request", jSONObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.hud.show();
        execute(1, AppController.domainName, this.params, "getbcdetailsmicroatmRQ");
    }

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
            this.params.put("MethodName", "validateuser");
            this.params.put("MerchantID", AppController.merchantID);
            this.params.put("MerchantKey", AppController.merchantKeyMicroATM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.hud.show();
        // The merchant check goes to domainMicroATM, but the BC details call it leads to goes to
        // domainName.
        execute(1, AppController.domainMicroATM, this.params, "validateMerchant");
    }

    @Override
    public void onResponseHandler(String str, String str2) {
        // The spinner is dismissed before parsing, so a malformed body that throws into the catch
        // below still clears it, and the chain then stops without a message.
        this.hud.dismiss();
        try {
            // Each case label is the tag handed to execute by one of the CallAPI methods, so
            // renaming a tag on one side breaks the other. The micro ATM chain runs
            // validateMerchant, getbcdetailsmicroatmRQ, bcidcheckMicroATM and, if the charge is
            // accepted, deductchargesMicroATM. The AEPS chain runs validateMerchantAEPS,
            // bcidcheckviaMobileAEPS and deductcharges_MobileAEPS.
            switch (str2) {
                case "bcidcheckMicroATM":
                    JSONObject jSONObject = new JSONObject(str);
                    // Object-shaped responses succeed on statuscode TXN. Data "1" means the BC is
                    // already active and "0" asks whether to deduct the activation charge; any
                    // other value does nothing.
                    if (jSONObject.getString("statuscode").equalsIgnoreCase("TXN")) {
                        if (jSONObject.getString("data").equalsIgnoreCase("1")) {
                            CallIntentMicroATM();
                        } else if (jSONObject.getString("data").equalsIgnoreCase("0")) {
                            // Yes sends the charge request and No closes the dialog with no
                            // request.
                            Utility.getInstance().showDialogAlert(this.context, "OnBoard Activation Conformation", "Deduct activation charge", "No", "Yes", new DialoInterfaceClickListner() {
                                @Override
                                public void onclick(boolean z, String str) {
                                    if (z) {
                                        Payment_recharge_Fragment.this.CallAPIDeductChargeMicroATM();
                                    }
                                }
                            });
                        }
                    } else {
                        Toast.makeText(this.context, "" + jSONObject.getString("status"), 0).show();
                    }
                    return;
                case "bcidcheckviaMobileAEPS":
                    JSONObject jSONObject2 = new JSONObject(str);
                    if (jSONObject2.getString("statuscode").equalsIgnoreCase("TXN")) {
                        if (jSONObject2.getString("data").equalsIgnoreCase("1")) {
                            CallIntent_AEPS();
                        } else if (jSONObject2.getString("data").equalsIgnoreCase("0")) {
                            Utility.getInstance().showDialogAlert(this.context, "OnBoard Activation Conformation", "Deduct activation charge", "No", "Yes", new DialoInterfaceClickListner() {
                                @Override
                                public void onclick(boolean z, String str) {
                                    if (z) {
                                        Payment_recharge_Fragment.this.CallAPIDeductChargeAEPS();
                                    }
                                }
                            });
                        }
                    } else {
                        Toast.makeText(this.context, "" + jSONObject2.getString("status"), 0).show();
                    }
                    return;
                case "deductcharges_MobileAEPS":
                    JSONObject jSONObject3 = new JSONObject(str);
                    if (jSONObject3.getString("statuscode").equalsIgnoreCase("TXN")) {
                        if (jSONObject3.getString("data").equalsIgnoreCase("000")) {
                            CallIntent_AEPS();
                        }
                    } else {
                        Toast.makeText(this.context, "" + jSONObject3.getString("status"), 0).show();
                    }
                    return;
                case "deductchargesMicroATM":
                    JSONObject jSONObject4 = new JSONObject(str);
                    if (jSONObject4.getString("statuscode").equalsIgnoreCase("TXN")) {
                        // Only data "000" opens the SDK screen; a TXN response with other data
                        // leaves the screen unchanged and silent.
                        if (jSONObject4.getString("data").equalsIgnoreCase("000")) {
                            CallIntentMicroATM();
                        }
                    } else {
                        Toast.makeText(this.context, "" + jSONObject4.getString("status"), 0).show();
                    }
                    return;
                case "getbcdetailsmicroatmRQ":
                    // This endpoint answers with a JSON array, and success is Status "0" rather
                    // than the TXN code the other endpoints use.
                    JSONObject jSONObject5 = new JSONArray(str).getJSONObject(0);
                    if (jSONObject5.getString("Status").equalsIgnoreCase("0")) {
                        // Description is a JSON array whose first element is the BC details as a string
                        JSONObject jSONObject6 = new JSONObject(new JSONArray(jSONObject5.getString("Description")).getString(0));
                        // These fields are what the BC check, the charge call and the SDK launch
                        // send on, so they must be stored before CallAPICheckBCID_MicroATM runs.
                        this.saltKey = jSONObject6.getString("SaltKey");
                        this.bcId = jSONObject6.getString("BCRegistrationId");
                        this.bcEmail = jSONObject6.getString("Email");
                        this.bcPhone = jSONObject6.getString("Mobile");
                        this.secretKey = jSONObject6.getString("SecretKey");
                        this.cpID = jSONObject6.getString("CPId");
                        CallAPICheckBCID_MicroATM();
                    } else {
                        Utility.getInstance().showDialogAlert(getActivity(), "Alert..!", jSONObject5.getString("Error Description"), "Ok", new DialoInterfaceClickListner() {
                            @Override
                            public void onclick(boolean z, String str) {
                            }
                        });
                    }
                    return;
                case "validateMerchant":
                    JSONObject jSONObject7 = new JSONObject(str);
                    if (jSONObject7.getString("statuscode").equalsIgnoreCase("TXN")) {
                        CallAPIMicroATM();
                    } else {
                        Toast.makeText(this.context, "" + jSONObject7.getString("status"), 0).show();
                    }
                    return;
                case "validateMerchantAEPS":
                    JSONObject jSONObject8 = new JSONArray(str).getJSONObject(0);
                    if (jSONObject8.getString("Status").equalsIgnoreCase("0")) {
                        // Description is a JSON array whose first element holds the BC details
                        JSONObject jSONObject9 = new JSONArray(jSONObject8.getString("Description")).getJSONObject(0);
                        // Same fields as the micro ATM details; CallAPICheckBCID_AEPS and
                        // CallIntent_AEPS read them, so they are set before that call.
                        this.saltKey = jSONObject9.getString("SaltKey");
                        this.secretKey = jSONObject9.getString("SecretKey");
                        this.bcId = jSONObject9.getString("BCRegistrationId");
                        this.bcEmail = jSONObject9.getString("Email");
                        this.bcPhone = jSONObject9.getString("Mobile");
                        this.cpID = jSONObject9.getString("CPId");
                        CallAPICheckBCID_AEPS();
                    } else {
                        // The failure text here comes from the key "Error Description", as in the
                        // BC details case, not "status" as in the object-shaped cases.
                        Toast.makeText(this.context, "" + jSONObject8.getString("Error Description"), 0).show();
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void CallAPIDeductChargeMicroATM() {
        HashMap hashMap = new HashMap();
        String str = AppController.domainName;
        try {
            this.hud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
            this.hud.setProgress(120);
            hashMap.put("MethodName", "deductcharges");
            hashMap.put("MerchantID", AppController.merchantID);
            hashMap.put("MerchantKey", AppController.merchantKeyMicroATM);
            // bcId comes from the field set by the BC details response, so this call depends on
            // that response having been handled first.
            hashMap.put("BCRegistrationId", this.bcId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.hud.show();
        execute(1, AppController.domainMicroATM, hashMap, "deductchargesMicroATM");
    }

    private void CallAPICheckBCID_MicroATM() {
        HashMap hashMap = new HashMap();
        String str = AppController.domainName;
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
        execute(1, AppController.domainMicroATM, hashMap, "bcidcheckMicroATM");
    }

    /**
     * Opens the micro ATM device search only when location and Bluetooth are both on; otherwise it
     * toasts and returns.
     */
    private void CallIntentMicroATM() {
        boolean z = false;
        boolean z2 = false;
        try {
            // A provider lookup that throws counts as disabled, since both flags start false.
            z2 = ((LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception unused) {
        }
        try {
            z = ((LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled("network");
        } catch (Exception unused) {
        }
        // Both the GPS and the network provider must be on; either one off stops the launch.
        if (!z2 || !z) {
            Toast.makeText(this.context, "Enable Locaion GPS", 0).show();
            return;
        }
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the device has no Bluetooth, and it gets the same message
        // as a switched-off adapter.
        if (defaultAdapter == null) {
            Toast.makeText(this.context, "Enable Bluetooth", 0).show();
        } else if (!defaultAdapter.isEnabled()) {
            Toast.makeText(this.context, "Enable Bluetooth", 0).show();
        } else {
            Intent intent = new Intent(this.context, BluetoothMacSearchActivity.class);
            intent.putExtra("saltKey", this.saltKey);
            intent.putExtra("secretKey", this.secretKey);
            intent.putExtra("BcId", this.bcId);
            // UserId carries the BC registration id, not the login user id; CallIntent_AEPS sends
            // the same keys.
            intent.putExtra("UserId", this.bcId);
            intent.putExtra("bcEmailId", this.bcEmail);
            intent.putExtra("Phone1", this.bcPhone);
            intent.putExtra("cpid", this.cpID);
            // Both SDK launches use INTENT_CODE, so onActivityResult cannot tell a micro ATM
            // result from an AEPS one.
            startActivityForResult(intent, this.INTENT_CODE);
        }
    }

    private void CallAPIDeductChargeAEPS() {
        HashMap hashMap = new HashMap();
        String str = AppController.domainName;
        try {
            this.hud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
            this.hud.setProgress(120);
            hashMap.put("MethodName", "deductcharges_Mobile");
            hashMap.put("MerchantID", AppController.merchantID);
            // The AEPS calls pair merchantKeyAEPS with domainAEPS, and the micro ATM calls pair
            // merchantKeyMicroATM with domainMicroATM. Mixing them sends a key to the other
            // service.
            hashMap.put("MerchantKey", AppController.merchantKeyAEPS);
            hashMap.put("BCRegistrationId", this.bcId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.hud.show();
        execute(1, AppController.domainAEPS, hashMap, "deductcharges_MobileAEPS");
    }

    @Override
    public void onErrorResponseHandler(VolleyError volleyError) {
        // A failed request ends its chain here; nothing is retried.
        this.hud.dismiss();
        Toast.makeText(this.context, "Server Error", 0).show();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        String str = "";
        super.onActivityResult(i, i2, intent);
        try {
            if (i == this.INTENT_CODE) {
                if (i2 == -1) {
                    // Both this branch and the next build the same text from StatusCode and
                    // Message; a missing extra shows as "null" through string concatenation.
                    str = str + "" + intent.getStringExtra("StatusCode") + intent.getStringExtra("Message");
                } else if (intent != null) {
                    str = str + "" + intent.getStringExtra("StatusCode") + intent.getStringExtra("Message");
                } else {
                    // After this toast an empty one still follows, since str stays empty.
                    Toast.makeText(this.context, "Data is null", 0).show();
                }
                Toast.makeText(this.context, "" + str, 0).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void CallAPIValidateMarchentAEPS() {
        HashMap hashMap = new HashMap();
        String str = AppController.domainName;
        try {
            this.hud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
            this.hud.setProgress(120);
            // The login is read into locals from a new PrefManager, so the UserID and Password
            // fields are left untouched.
            HashMap<String, String> userDetails = new PrefManager(getActivity()).getUserDetails();
            String str2 = userDetails.get("userId");
            String str3 = userDetails.get("password");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("MethodName", "checkbcid");
            jSONObject.put("UserID", str2);
            jSONObject.put("Password", str3);
            hashMap.put("Request", jSONObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.hud.show();
        // str is domainName, so this first AEPS call goes to the main domain, while the BC check
        // and the charge go to domainAEPS.
        execute(1, str, hashMap, "validateMerchantAEPS");
    }

    private void CallAPICheckBCID_AEPS() {
        HashMap hashMap = new HashMap();
        String str = AppController.domainName;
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
        execute(1, AppController.domainAEPS, hashMap, "bcidcheckviaMobileAEPS");
    }

    private void CallIntent_AEPS() {
        Intent intent = new Intent(getActivity(), DashboardActivity.class);
        intent.putExtra("saltKey", this.saltKey);
        intent.putExtra("secretKey", this.secretKey);
        intent.putExtra("BcId", this.bcId);
        intent.putExtra("UserId", this.bcId);
        intent.putExtra("bcEmailId", this.bcEmail);
        intent.putExtra("Phone1", this.bcPhone);
        intent.putExtra("cpid", this.cpID);
        startActivityForResult(intent, this.INTENT_CODE);
    }
}
