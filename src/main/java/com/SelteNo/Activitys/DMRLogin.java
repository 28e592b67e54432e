/*
 * Looks up a money-transfer remitter by the mobile number typed in. The search button calls
 * getRemitter, which posts through BaseActivity.execute, and the answer comes back in
 * onResponseHandler or onErrorHandler. On a Status of "0" the answer becomes
 * AppController.remitterDetail and RemitterFragment fills the container. Any other status shows
 * the server's error text.
 */
package com.SelteNo.Activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.SelteNo.Controller.AppController;
import com.SelteNo.Fragments.RemitterFragment;
import com.SelteNo.Models.RemitterDetail;
import com.SelteNo.R;
import com.SelteNo.Utils.BaseActivity;
import com.SelteNo.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Money transfer: finds a remitter by mobile and shows the details.
 */
public class DMRLogin extends BaseActivity {

    private EditText input_mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmr_login);
        input_mobile = findViewById(R.id.input_mobile);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRemitter();
            }
        });
    }

    private void getRemitter() {
        try {
            // The userId and password keys are the ones LoginActivity stores in the session after
            // a successful login.
            HashMap<String, String> user = new PrefManager(getApplicationContext()).getUserDetails();
            JSONObject object = new JSONObject();
            object.put("MethodName", "GetRemitter");
            object.put("UserID", user.get("userId"));
            object.put("Password", user.get("password"));
            object.put("RemitterMobile", input_mobile.getText().toString().trim());
            HashMap<String, String> params = new HashMap<>();
            // The server reads the whole JSON from a single form field named Request, the same
            // shape LoginActivity sends.
            params.put("Request", object.toString());
            execute(Request.Method.POST, AppController.domainName, params, "getRemitter");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        try {
            // The answer must be a JSON array whose first element is an object; anything else
            // throws JSONException, which is only printed, so the screen shows nothing.
            JSONObject obj = new JSONArray(response).getJSONObject(0);
            if (obj.getString("Status").equals("0")) {
                AppController.remitterDetail = new Gson().fromJson(obj.toString(), RemitterDetail.class);
                // The shared field is set before the fragment is put in, and replace swaps out the
                // fragment from an earlier search instead of stacking another.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.remitter_container, new RemitterFragment()).commit();
            } else {
                Toast.makeText(this, obj.getString("Error Description"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        Toast.makeText(this, "Server Error", Toast.LENGTH_LONG).show();
    }
}
