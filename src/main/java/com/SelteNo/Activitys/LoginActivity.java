/*
 * Starts the app. A stored session skips the form and opens MainActivity, first asking for the
 * device lock credential when the session's security setting is on. Without a session, the form
 * posts a Login request through BaseActivity.execute while a progress spinner shows. A Status of
 * "0" saves the typed user id and password with the profile fields from the answer as the session,
 * which DMRLogin and QRCodeActivity later read, then opens the dashboard. Any other status shows
 * the server's error text.
 */
package com.SelteNo.Activitys;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.SelteNo.Controller.AppController;
import com.SelteNo.R;
import com.SelteNo.Utils.BaseActivity;
import com.SelteNo.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start: a stored session goes to the dashboard (after the device credential when App Security is on),
 * else the member logs in.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Request code that lets onActivityResult pick out the credential screen's result.
     */
    private static final int CONFIRM_CREDENTIAL = 22121;

    private PrefManager prefManager;
    private EditText input_userId;
    private EditText input_password;
    private KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(getApplicationContext());
        if (prefManager.isLoggedIn()) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            Intent confirm = prefManager.getIsSecurity()
                    ? keyguardManager.createConfirmDeviceCredentialIntent("Conform your password", "password") : null;
            // createConfirmDeviceCredentialIntent gives null when the device has no secure lock
            // screen, so the dashboard then opens with no check.
            if (confirm != null) {
                startActivityForResult(confirm, CONFIRM_CREDENTIAL);
            } else {
                openDashboard();
            }
            // Returning here skips the layout, so the input fields and hud stay null on this path
            // and the activity only hands off.
            return;
        }
        setContentView(R.layout.activity_login);
        input_userId = findViewById(R.id.input_userId);
        input_password = findViewById(R.id.input_password);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        try {
            JSONObject object = new JSONObject();
            object.put("MethodName", "Login");
            object.put("UserID", input_userId.getText().toString().trim());
            // The user id is trimmed but the password is sent exactly as typed; the response
            // handler stores them by the same rule.
            object.put("Password", input_password.getText().toString());
            HashMap<String, String> params = new HashMap<>();
            params.put("Request", object.toString());
            // The spinner is shown just before sending and dismissed in both the response and the
            // error handler.
            hud.show();
            execute(Request.Method.POST, AppController.domainName, params, "login");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        hud.dismiss();
        try {
            JSONObject obj = new JSONArray(response).getJSONObject(0);
            if (obj.getString("Status").equals("0")) {
                // The credentials are read from the input fields again when the answer arrives,
                // not kept from the request.
                HashMap<String, String> user = new HashMap<>();
                user.put("userId", input_userId.getText().toString().trim());
                user.put("password", input_password.getText().toString());
                user.put("firstName", obj.getString("FirstName"));
                user.put("mobile", obj.getString("Mobile"));
                user.put("packageId", obj.getString("PackageID"));
                user.put("memberIDtype", obj.getString("MemberTypeID"));
                user.put("memberID", obj.getString("MemberID"));
                // These keys are the ones other screens read back through
                // PrefManager.getUserDetails, such as userId, password and mobile.
                prefManager.createLoginSession(user);
                openDashboard();
            } else {
                Toast.makeText(this, obj.getString("Error Description"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        hud.dismiss();
        Toast.makeText(this, "Server Error", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CONFIRM_CREDENTIAL) {
            if (resultCode == RESULT_OK) {
                openDashboard();
            } else {
                // Cancelling or failing the credential check closes the start screen rather than
                // showing the login form.
                finish();
            }
        }
    }

    private void openDashboard() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen, so Back from the dashboard does not return to it.
        finish();
    }
}
