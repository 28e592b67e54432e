/*
 * Loads news items from the server and shows them in a vertical list, or shows a "no news" label
 * when none come back. When the view is created, bindView reads the stored user id and password,
 * builds a progress spinner and finds the views. It then calls getNews, which wraps a JSON payload
 * in a single "Request" form field and passes it to the inherited execute as a POST. Results
 * arrive in the overridden onResponseHandler or onErrorResponseHandler, and both dismiss the
 * spinner first.
 */
package com.SelteNo.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SelteNo.Adapter.NewsAdapter;
import com.SelteNo.Controller.AppController;
import com.SelteNo.Models.GetNewsResponseBean;
import com.SelteNo.R;
import com.SelteNo.Utils.BaseFragment;
import com.SelteNo.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends BaseFragment {

    private Context context;
    JSONObject balanceParam;
    String UserID, Password;
    HashMap<String, String> userDetails;
    private RecyclerView newRecyclerView;
    private PrefManager prefManager;
    private TextView txtNoNews,title_main,txt_memberID;
    private HashMap<String, String> params;
    private KProgressHUD hud;
    private String requestURL;
    private NewsAdapter newsAdapter;
    /**
     * Reused across responses and cleared on each successful parse, so a repeated response
     * replaces the list rather than adding to it.
     */
    private ArrayList<GetNewsResponseBean> newsResponseBeans=new ArrayList<>();
    private JSONArray arr;
    public NewsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_news, container, false);
        bindView(view);


        return view;
    }

    /**
     * This must run before getNews, because getNews reads UserID, Password, hud and requestURL
     * from here. The response handler also needs txtNoNews and newRecyclerView bound here.
     */
    private void bindView(View view) {
        context=getContext();
        prefManager = new PrefManager(getContext());
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(120);
        userDetails = prefManager.getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");
        requestURL = AppController.domainName;

        prefManager = new PrefManager(context);
        userDetails = prefManager.getUserDetails();

        newRecyclerView = view.findViewById(R.id.newRecyclerView);
        title_main = view.findViewById(R.id.title_main);
        txtNoNews = view.findViewById(R.id.txtNoNews);
        getNews();

    }
    private void getNews() {
        try {

            // The server receives this whole object as one string under the "Request" key, not as
            // separate form fields.
            balanceParam = new JSONObject();
            balanceParam.put("MethodName", "getnews");
            balanceParam.put("UserID", UserID);
            balanceParam.put("Password", Password);
            balanceParam.put("MemberTypeName", "Distributer");
            params = new HashMap<String, String>();
            params.put("Request", balanceParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The spinner shown here is dismissed in both callbacks, so every request leaves it closed
        // whether it succeeds or fails.
        hud.show();
        // The "GetNews" tag comes back as the method argument, but onResponseHandler does not look
        // at it.
        execute(Request.Method.POST, requestURL, params, "GetNews");
    }


    @Override
    public void onResponseHandler(String output, String method) {
        hud.dismiss();
        try {


            // The reply must be a top-level JSON array; any other shape throws JSONException. That
            // exception is caught by the outer handler, so the list and views stay as they were.
            arr= new JSONArray(output);
            newsResponseBeans.clear();
            for (int i=0;i<arr.length();i++){
                JSONObject jsonObject = arr.getJSONObject(i);
                // Only entries with Status "0" are kept. For example,
                // [{"Status":"0",...},{"Status":"1",...}] produces one bean. An entry with no
                // Status key throws, which skips the view update for this response.
                if (jsonObject.getString("Status").equals("0")) {

                    GetNewsResponseBean getNewsResponseBean = new Gson().fromJson(jsonObject.toString(), GetNewsResponseBean.class);
                    newsResponseBeans.add(getNewsResponseBean);
                }
            }
            try {
                // A new layout manager and a new adapter are attached on every non-empty response
                // instead of the old adapter being updated.
                if (newsResponseBeans != null &&newsResponseBeans.size() > 0) {
                    txtNoNews.setVisibility(View.GONE);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                    newRecyclerView.setLayoutManager(mLayoutManager);
                    newRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    newsAdapter = new NewsAdapter(context, newsResponseBeans);
                    newRecyclerView.setAdapter(newsAdapter);

                } else {
                    txtNoNews.setVisibility(View.VISIBLE);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        // On a network or server error the list is left as it was, and only a generic toast is
        // shown.
        hud.dismiss();
        Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
    }

}
