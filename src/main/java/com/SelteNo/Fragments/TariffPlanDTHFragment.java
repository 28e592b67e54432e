/*
 * Shows a paged list of DTH recharge plans for the operator, circle and recharge type passed in
 * through the newInstance arguments. onCreateView resets the list and requests page 0, and an
 * endless-scroll listener requests further pages as the user scrolls. getFullTalktime builds a GET
 * URL and hands it to the base class's execute. onResponseHandler parses each JSON reply into
 * TariffPlanList rows, creating the adapter for the first page and refreshing it for later ones.
 * The host activity must implement OnTariffPlanSelectedListener, which the adapter receives so
 * that a chosen plan can be reported back.
 */
package com.SelteNo.Fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SelteNo.Adapter.TariffPlanDthAdapter;
import com.SelteNo.Controller.AppController;
import com.SelteNo.Models.TariffPlanList;
import com.SelteNo.R;
import com.SelteNo.Services.ConnectivityReceiver;
import com.SelteNo.Utils.BaseFragment;
import com.SelteNo.Utils.EndlessRecyclerOnScrollListener;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TariffPlanDTHFragment extends BaseFragment implements ConnectivityReceiver.ConnectivityReceiverListener{

    private View view;
    private Context context;
    private AVLoadingIndicatorView pdialog;
    private KProgressHUD hud;
    private TextView emptyText;
    private RecyclerView recyclerView;
    private String operator;
    private int circle;
    private String rctype;
    private boolean flag;
    /**
     * Page counter shared by the scroll listener and onResponseHandler. Zero means the next
     * successful reply creates the adapter; any other value means that reply only refreshes it.
     */
    private int pageNo = 0;
    /**
     * Collects the plans from every page. The adapter is given this same list, so new rows show up
     * after notifyDataSetChanged.
     */
    private List<TariffPlanList> tariffPlanList = new ArrayList<>();
    private TariffPlanDthAdapter tariffPlanAdapter;
    /**
     * All query values go into the URL, so this map stays empty and is sent unchanged with each
     * request.
     */
    private HashMap<String, String> params = new HashMap<>();

    public interface OnTariffPlanSelectedListener {
        void onTariffPlanSelected(String param);
    }

    /**
     * The keys "operator", "circle" and "Rctype" must match the ones onCreate reads, including the
     * capital R in "Rctype".
     */
    public static TariffPlanDTHFragment newInstance(String Operator, int circle, String rctype) {
        TariffPlanDTHFragment fragment = new TariffPlanDTHFragment();
        Bundle args = new Bundle();
        args.putString("operator",Operator);
        args.putInt("circle",circle);
        args.putString("Rctype",rctype);
        Log.d("start plans:",Operator+circle+rctype);
        fragment.setArguments(args);
        return fragment;
    }

   public  OnTariffPlanSelectedListener onTariffPlanSelectedListener;
    /**
     * A "Status" of "0" means plans were returned; any other status shows the server's
     * "ErrorDescription". Parsed plans are appended to tariffPlanList, which is cleared only when the
     * view is made, so each page adds to the rows already shown.
     */
    @Override
    public void onResponseHandler(String response, String tag) {

        // Both indicators are hidden before parsing, so they clear even when the reply has an
        // error status or malformed JSON.
        pdialog.setVisibility(View.GONE);
        hud.dismiss();
        Log.d("response",response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("Status").equals("0")) {
                JSONArray jsonArray = jsonObject.getJSONArray("PlanDescription");
                flag = true;

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    TariffPlanList tpl = new TariffPlanList();
                    tpl.setId(jo.getInt("id"));
                    tpl.setOperatorID(jo.getString("operator_id"));
                    tpl.setCircleId(jo.getString("circle_id"));
                    tpl.setRechargeAmount(jo.getString("recharge_amount"));
                    tpl.setRechargeTalktime(jo.getString("recharge_talktime"));
                    tpl.setRechargeValidity(jo.getString("recharge_validity"));
                    tpl.setRechargeShortDesc(jo.getString("recharge_short_desc"));
                    tpl.setRechargeLongDesc(jo.getString("recharge_long_desc"));
                    tpl.setRechargeType(jo.getString("recharge_type"));
                    tariffPlanList.add(tpl);
                }

            } else {
                flag = false;
            }

            // For example, a page-0 reply with Status "0" creates the adapter. A later reply,
            // after onLoadMore has raised pageNo above zero, only notifies it. A non-zero status
            // goes to the Snackbar.
            if (flag && pageNo == 0) {
                tariffPlanAdapter = new TariffPlanDthAdapter(tariffPlanList, recyclerView, onTariffPlanSelectedListener);
                recyclerView.setAdapter(tariffPlanAdapter);
            } else if (flag && pageNo != 0) {
                tariffPlanAdapter.notifyDataSetChanged();
            } else {
                // If the reply has no ErrorDescription, getString throws, and the catch below only
                // logs it, so no message appears.
                Snackbar snackbar = Snackbar.make(view.findViewById(R.id.empty),jsonObject.getString("ErrorDescription"),Snackbar.LENGTH_LONG);
                snackbar.show();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Log.e("Volley Error", error.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created through newInstance. Otherwise getArguments() returns null
        // and these reads throw.
        operator = getArguments().getString("operator", "");
        circle = getArguments().getInt("circle", 0);
        rctype = getArguments().getString("Rctype", "");

    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host does not implement the interface, so
        // attaching fails at once rather than at the first selection.
        onTariffPlanSelectedListener = (OnTariffPlanSelectedListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fulltalktime_layout, container, false);
        context = getActivity();


        emptyText = view.findViewById(R.id.empty);
        recyclerView = view.findViewById(R.id.recharge_history_list);
        recyclerView.setHasFixedSize(true);
        pdialog = view.findViewById(R.id.pbPaginationProgress);

        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // This second manager replaces the one set just above. The scroll listener is given this
        // same instance, so it measures the layout the list actually uses.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);


        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {

                // The field adds up the page numbers the listener reports. From 0, a report of 2
                // gives 2, and a later report of 3 gives 5. The request itself still uses
                // current_page unchanged.
                pageNo = pageNo + current_page;
                pdialog.setVisibility(View.VISIBLE);
                loadNextDataFromApi(current_page);

            }
        });

        // Reset before the first fetch, so a recreated view starts from an empty list and takes
        // the branch that creates the adapter.
        pageNo = 0;
        tariffPlanList.clear();
        getFullTalktime(pageNo);

        return view;

    }

    private void loadNextDataFromApi(int offset) {

        getFullTalktime(offset);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered again on each resume so that connectivity changes reach this fragment while
        // it is visible. The immediate check only reports when the device is offline.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        if (!isConnected) {
            // The message is coloured red by finding the Snackbar's own text view through its
            // snackbar_text id.
            Snackbar snackbar = Snackbar.make(view.findViewById(R.id.empty), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.RED);
            snackbar.show();
        }

    }


    /**
     * The parameter shadows the pageNo field. Only the request for page 0 shows the blocking HUD;
     * later pages rely on the small indicator that the scroll listener makes visible.
     */
    public void getFullTalktime(int pageNo) {

        if (pageNo == 0) {
            hud.show();
        }

        String url = AppController.planURL;

        // Only spaces are percent-encoded, so the other values must already be URL-safe. For
        // example, operator "TS", circle 5, rctype "DTH" and page 0 end in
        // &Operator_Code=TS&Circle_Code=5&rctype=DTH&PageID=0&FORMAT=JSON/XML.
        url = (url + "APIID=" + "YOUR_API_ID" + "&PASSWORD=" + "YOUR_API_PASSWORD" + "&Operator_Code=" + operator + "&Circle_Code=" + circle + "&rctype=" + rctype + "&PageID=" + pageNo + "&FORMAT=JSON/XML").replace(" ", "%20");

        execute(Request.Method.GET, url, params, "Browse Plan Fetch");


    }

}
