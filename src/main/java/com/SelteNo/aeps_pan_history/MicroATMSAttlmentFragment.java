/*
 * Requests a MicroATM settlement for an entered amount and wallet type. On creation it first asks
 * for the BC details, sending the merchant ID and key. A successful reply stores the
 * BCRegistrationId and then asks for the balance, which is shown on screen. Submitting checks the
 * radio selection and amount and sends the settlement with the stored BC id. All replies arrive in
 * onResponseHandler, told apart by the key passed to execute, and the shared HUD is dismissed at
 * the top of each.
 */
package com.SelteNo.aeps_pan_history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.SelteNo.Controller.AppController;
import com.SelteNo.R;
import com.SelteNo.Utils.BaseFragment;
import com.SelteNo.Utils.DialoInterfaceClickListner;
import com.SelteNo.Utils.PrefManager;
import com.SelteNo.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicroATMSAttlmentFragment extends BaseFragment implements View.OnClickListener {


    private TextInputEditText input_amount;
    private TextView txtWalletBal;
    private Button btn_cancel, btn_Submit;
    private Context context;
    private String amount;
    private String requestURL;
    private String UserID, Password;
    private JSONObject historyParameter;
    private JSONArray arr;
    private JSONObject obj;
    private RadioGroup rg_seletd;
    private String settlementType;
    private HashMap<String, String> params;
    private HashMap<String, String> userDetails;
    private KProgressHUD hud;
    /**
     * Null until the BC-details reply succeeds; org.json's put drops a null value, so a submit
     * before then sends no BC_Id.
     */
    private String bcId;
    /**
     * bcMethod is sent first to fetch the BC id; settlementMethod is the MethodName of the submit
     * request.
     */
    String bcMethod = "getbcdetailsmicroatm", settlementMethod = "microatmsettlement";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_sattlement, container, false);

        bindView(view);

        // Starts the chain: BC details first, then the balance on success.
        getInstruction();

        return view;
    }

    /**
     * Asks for the balance with getaeps2balance. It is called only after bcId is stored, and its
     * reply fills txtWalletBal.
     */
    private void getBalence() {
        try {

            JSONObject jsonObject = new JSONObject();

            //Adding values to the json object

            jsonObject.put("MethodName", "getaeps2balance");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);
            params = new HashMap<>();
            params.put("Request", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        hud.show();
        execute(Request.Method.POST, requestURL, params, "getWalletBalance");
    }

    private void bindView(View view) {

        txtWalletBal = view.findViewById(R.id.txtWalletBal);

        input_amount = view.findViewById(R.id.input_amount);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_Submit = view.findViewById(R.id.mobilerecharge);
        context = getActivity();
        PrefManager prefManager = new PrefManager(context);
        requestURL = AppController.domainName;
        userDetails = prefManager.getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");

        rg_seletd = view.findViewById(R.id.rg_transferType);

        // This HUD is replaced by getInstruction right after bindView returns.
        setHod();

        btn_cancel.setOnClickListener(this);
        btn_Submit.setOnClickListener(this);

    }

    private void setHod() {

        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

    }

    @Override
    public void onResponseHandler(String response, String networkKey) {

        // Dismissed before any handling, for every key, so a failing parse never leaves the HUD
        // up.
        hud.dismiss();

        switch (networkKey) {

            case "aeps2settlementreportR": {
                try {

                    JSONArray arr = new JSONArray(response);
                    JSONObject obj = arr.getJSONObject(0);

                    // On success, Description is itself a JSON object string whose Result text is
                    // shown; pressing Done finishes the hosting activity.
                    if (obj.getString("Status").equalsIgnoreCase("0")) {

                        String description = obj.getString("Description");

                        JSONObject jsonObject = new JSONObject(description);

                        Utility.getInstance().showDialogAlert(getActivity(), "Alert..!",
                                jsonObject.getString("Result"), "Done", new DialoInterfaceClickListner() {
                                    @Override
                                    public void onclick(boolean istrue, String value) {

                                        getActivity().finish();
                                    }
                                });

                    } else {

                        Toast.makeText(context, "" + obj.getString("Error Description"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            break;

            case "getWalletBalance":

                try {

                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject obj = jsonArray.getJSONObject(0);

                    if (obj.getString("Status").equalsIgnoreCase("0")) {

                        txtWalletBal.setText(obj.getString("Balance"));

                    } else {

                        // A non-zero Status shows 0 instead of keeping an old value; parse errors
                        // leave the text as it was.
                        txtWalletBal.setText("0");
                    }

                } catch (Exception e) {
                    e.getMessage();
                }

                break;

            case "getbcdetailsmicroatmRQ":

                try {
                    JSONArray array = new JSONArray(response);

                    JSONObject jsonObject2 = array.getJSONObject(0);

                    if (jsonObject2.getString("Status").equalsIgnoreCase("0")) {

                        // Description holds a JSON array encoded as text, and its first element is
                        // again an object string carrying BCRegistrationId.
                        String message = jsonObject2.getString("Description");

                        JSONArray jsonArray = new JSONArray(message);

                        String block = jsonArray.getString(0);

                        JSONObject jsonObject = new JSONObject(block);
                        bcId = jsonObject.getString("BCRegistrationId");

                        // The balance fetch is chained here so it runs only once the BC id exists.
                        getBalence();

                    } else {
                        Utility.getInstance().showDialogAlert(getActivity(), "Alert..!",
                                jsonObject2.getString("Error Description"), "Ok", new DialoInterfaceClickListner() {
                                    @Override
                                    public void onclick(boolean istrue, String value) {

                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            default:

        }
    }


    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
        showToast("Server Error");
    }

    @Override
    public void onClick(View v) {

        // Two separate checks; each button id is handled on its own.
        if (v.getId() == R.id.btn_cancel) {

            getActivity().finish();

        }

        if (v.getId() == R.id.mobilerecharge) {

            // Order matters: checkSelected sets settlementType as a side effect, and CallAPISubmit
            // then sends it.
            if (checkSelected()) {

                if (checkEmpty()) {
                    CallAPISubmit();
                } else {

                    showToast("Enter valid Amount");
                }
            } else {

                showToast("Select Wallet Type");
            }
        }
    }

    // Method used for calling MicroATM settlement service through API
    private void CallAPISubmit() {

        try {

            //Set Amount
            amount = input_amount.getText().toString().trim();

            // Create JSON Object to set Parameters.
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", settlementMethod);
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("BC_Id", bcId);
            historyParameter.put("Amount", amount);
            historyParameter.put("SettlementType", settlementType);
            params = new HashMap<>();
            params.put("Request", historyParameter.toString());

        } catch (JSONException e) {

            e.printStackTrace();
        }
        // Calling MicroATM settlement API
        execute(Request.Method.POST, requestURL, params, "aeps2settlementreportR");
    }

    // Method used to verify empty field
    private boolean checkEmpty() {

        boolean isTrue = false;
        // Only blankness is tested: "   " fails, while any non-blank text such as "abc" passes and
        // is sent trimmed.
        if (!input_amount.getText().toString().isEmpty() && input_amount.getText().toString().trim().length() > 0) {

            isTrue = true;
        }

        return isTrue;
    }


    private void showToast(String string) {
        Toast.makeText(context, "" + string, Toast.LENGTH_SHORT).show();
    }

    // MEthod used to check selected radiobutton from radioGroup
    private boolean checkSelected() {

        // getCheckedRadioButtonId returns -1 when nothing is checked, which fails the > 0 test.
        // Any checked button other than rb_eWallet maps to type "1".
        int selectedId = rg_seletd.getCheckedRadioButtonId();
        boolean isTrue = false;
        if (selectedId > 0) {

            if (selectedId == R.id.rb_eWallet) {
                settlementType = "0";
            } else {
                settlementType = "1";
            }
            isTrue = true;

        } else {
            isTrue = false;
        }
        return isTrue;
    }

    private void getInstruction() {

        try {

            // Replaces the HUD made in bindView with a fresh one, so all later show and dismiss
            // calls use this instance.
            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setMaxProgress(100);
            hud.setProgress(120);


            // Credentials are read from preferences again, giving the same values bindView stored.
            PrefManager prf_manager = new PrefManager(getActivity());

            HashMap<String, String> hs = prf_manager.getUserDetails();

            UserID = hs.get("userId");
            Password = hs.get("password");

            params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();

            //Adding values to the json object
            jsonObject.put("MethodName", bcMethod);
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);
            // The BC-details request also carries the merchant ID and the MicroATM key from
            // AppController.
            jsonObject.put("MerchantID", AppController.merchantID);
            jsonObject.put("MerchantKey", AppController.merchantKeyMicroATM);

            params.put("Request", jsonObject.toString());
        } catch (Exception execption) {


            execption.printStackTrace();
        }
        // Shown before the request and dismissed at the top of either handler.
        hud.show();

        // Calling API
        execute(Request.Method.POST, AppController.domainName, params, "getbcdetailsmicroatmRQ");
    }

}
