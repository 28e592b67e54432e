/*
 * Sends a request through AppController and routes its outcome back to the subclass. execute wraps
 * the two Volley callbacks and passes the same tag to whichever one fires, so one activity can
 * issue several calls and tell their answers apart. At most one of onResponseHandler and
 * onErrorHandler runs for a request.
 */
package com.SelteNo.Utils;

import androidx.appcompat.app.AppCompatActivity;

import com.SelteNo.Controller.AppController;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

/**
 * An activity that talks to the server: execute sends the call and the answer comes back tagged.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public void execute(int method, String url, HashMap<String, String> params, final String tag) {
        AppController.getInstance().sendRequest(method, url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onResponseHandler(response, tag);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onErrorHandler(error, tag);
            }
        });
    }

    public abstract void onResponseHandler(String response, String tag);

    public abstract void onErrorHandler(VolleyError error, String tag);
}
