/*
 * Routes requests the same way as BaseActivity, but for fragments. execute hands the caller's tag
 * to onResponseHandler on success. A failure reaches onErrorResponseHandler with only the
 * VolleyError, so a fragment with several calls in flight gets no tag on the error path.
 */
package com.SelteNo.Utils;

import androidx.fragment.app.Fragment;

import com.SelteNo.Controller.AppController;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

/**
 * A fragment that talks to the server: execute sends the call and the answer comes back tagged.
 */
public abstract class BaseFragment extends Fragment {

    public void execute(int method, String url, HashMap<String, String> params, final String tag) {
        AppController.getInstance().sendRequest(method, url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onResponseHandler(response, tag);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onErrorResponseHandler(error);
            }
        });
    }

    public abstract void onResponseHandler(String response, String tag);

    public abstract void onErrorResponseHandler(VolleyError error);
}
