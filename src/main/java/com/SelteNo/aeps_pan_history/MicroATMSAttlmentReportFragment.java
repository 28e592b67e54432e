/*
 * Shows a Micro ATM settlement report for a user-chosen date range, one page at a time. When the
 * view is created, bindView wires the views and loads stored credentials, and getInstruction posts
 * a lookup whose reply supplies bcId and triggers the first report request. The history button and
 * the endless-scroll listener both go through loadNextDataFromApi, and every reply comes back
 * through onResponseHandler by its command tag. Parsed rows build up in the shared transList, and
 * the adapter is created on page 0 and only notified on later pages.
 */
package com.SelteNo.aeps_pan_history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SelteNo.Controller.AppController;
import com.SelteNo.R;
import com.SelteNo.Utils.BaseFragment;
import com.SelteNo.Utils.DialoInterfaceClickListner;
import com.SelteNo.Utils.EndlessRecyclerOnScrollListener;
import com.SelteNo.Utils.PrefManager;
import com.SelteNo.Utils.Utility;
import com.SelteNo.aeps_pan_history.Adapter.MicroATMSettlementReportAdapter;
import com.SelteNo.aeps_pan_history.model.MicroATMSettlementReportResponseBean;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wang.avi.AVLoadingIndicatorView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements its own click and date-set listeners, so the two date fields and both pickers report
 * back to this one instance.
 */
public class MicroATMSAttlmentReportFragment extends BaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private TextInputEditText fromDateEtxt, toDateEtxt;
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    LinearLayoutManager linearLayoutManager;
    /**
     * bcId stays unset until the BC details reply arrives, so a report request sent before then
     * carries no registration id.
     */
    private String requestURL, toDate, fromDate, UserID, Password, bcId;
    private HashMap<String, String> params;
    private JSONObject historyParameter, obj;

    private RecyclerView recyclerView;
    private MicroATMSettlementReportAdapter transSummaryAdapter;
    /**
     * The adapter is built on this same list object, so rows added here appear after
     * notifyDataSetChanged without a new adapter.
     */
    public ArrayList<MicroATMSettlementReportResponseBean> transList = new ArrayList<MicroATMSettlementReportResponseBean>();
    /**
     * Holds the status of the last array element parsed, not of the whole reply.
     */
    private boolean flag;
    private Context context;
    /**
     * Zero means the first page, and onResponseHandler then builds a new adapter; any other value
     * means a later page, which only notifies the existing one.
     */
    private int pageNo = 0;
    private Button btnHistory;
    public static final String DATEPICKER_TAG = "datepicker";
    private KProgressHUD hud;
    private JSONArray arr;
    private AVLoadingIndicatorView pdialog;
    String bcMethod = "getbcdetailsmicroatm", reportMethod = "microatmsettlementreport";


    public MicroATMSAttlmentReportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_panhistory, container, false);

        // bindView must run first because it sets context, the views and the credentials that
        // getInstruction and the scroll listener use.
        bindView(view);
        getInstruction();

        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                             @Override
                                             public void onLoadMore(int current_page) {
                                                 // Stores the page before the request so
                                                 // onResponseHandler can tell a first page from a
                                                 // later one when the reply arrives.
                                                 pageNo = current_page;
                                                 pdialog.setVisibility(View.VISIBLE);
                                                 loadNextDataFromApi(current_page);
                                             }
                                         }

        );

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empties the list before the dates are checked, so earlier rows are gone even
                // when validation then fails.
                transList.clear();
                fromDate = fromDateEtxt.getText().toString();
                toDate = toDateEtxt.getText().toString();

                if (fromDate.trim().length() == 0) {
                    showToast("Select From Date");
                } else if (toDate.trim().length() == 0) {
                    showToast("Select To Date");

                } else {

                    // Accepts a range of 0 to 30 whole days with the To date not before the From
                    // date; a span of 31 days or a reversed range is refused.
                    if (calculateDays(fromDate, toDate) >= 0 && calculateDays(fromDate, toDate) <= 30) {
                        hud.show();
                        loadNextDataFromApi(0);
                    } else {
                        showToast("Select Date difference 30 days ");
                    }

                }

                // Swaps in a fresh layout manager and scroll listener so the endless-scroll
                // counter starts again from its first page for the new search.
                linearLayoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.getRecycledViewPool().clear();
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                                     @Override
                                                     public void onLoadMore(int current_page) {
                                                         pageNo = current_page;
                                                         pdialog.setVisibility(View.VISIBLE);
                                                         loadNextDataFromApi(current_page);
                                                     }
                                                 }

                );

            }
        });

        return view;
    }


    private void bindView(View view) {

        context = getActivity();
        PrefManager pref = new PrefManager(context);
        fromDateEtxt = view.findViewById(R.id.from_date);
        toDateEtxt = view.findViewById(R.id.to_date);
        requestURL = AppController.domainName;
        btnHistory = view.findViewById(R.id.done);
        recyclerView = view.findViewById(R.id.recharge_history_list);
        recyclerView.setHasFixedSize(true);
        pdialog = view.findViewById(R.id.pbPaginationProgress);
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        HashMap<String, String> userDetails = pref.getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");

        // Matches the format calculateDays parses, so until a date is picked both report dates
        // default to today.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String currentDate = sdf.format(Calendar.getInstance().getTime());

        fromDate = toDate = currentDate;

        setDateTimeField();

    }


    public void setDateTimeField() {

        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Both pickers open on today and share this fragment as listener; onDateSet tells them
        // apart by reference.
        fromDatePickerDialog = DatePickerDialog.newInstance(this, year, month, day);
        toDatePickerDialog = DatePickerDialog.newInstance(this, year, month, day);

    }

    private void loadNextDataFromApi(int offset) {

        try {

            historyParameter = new JSONObject();
            historyParameter.put("MethodName", reportMethod);
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("fromDate", fromDate);
            historyParameter.put("BC_Id", bcId);
            historyParameter.put("toDate", toDate);
            // The page number from the scroll listener is sent as NoofRecords, so page 0 asks for
            // the first block.
            historyParameter.put("NoofRecords", offset);

            params = new HashMap<>();
            // The whole JSON is sent as one string under the single form field Request, which is
            // how both requests in this class are built.
            params.put("Request", historyParameter.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The tag passed here is the label onResponseHandler switches on when the reply comes
        // back.
        execute(Request.Method.POST, requestURL, params, "transactionSummarry");
    }

    @Override
    public void onResponseHandler(String response, String cmd) {

        switch (cmd) {
            case "transactionSummarry":
                try {
                    // The reply is a JSON array; each element with Status "0" becomes one bean,
                    // and any other element only clears flag.
                    arr = new JSONArray(response);
                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {
                            flag = true;
                            Gson gson = new Gson();
                            MicroATMSettlementReportResponseBean result = gson.fromJson(obj.toString(), MicroATMSettlementReportResponseBean.class);
                            transList.add(result);
                        } else {
                            flag = false;
                        }
                    }
                    // With flag true and page 0 a new adapter is attached; with flag true on a
                    // later page the existing adapter is refreshed; otherwise the error text of
                    // the last element is shown.
                    if (flag && pageNo == 0) {
                        transSummaryAdapter = new MicroATMSettlementReportAdapter(context, transList, recyclerView);
                        recyclerView.setAdapter(transSummaryAdapter);

                    } else {

                        if (flag && pageNo != 0) {
                            transSummaryAdapter.notifyDataSetChanged();
                        } else {
                            // obj is the last element of the array, so an empty array reaches this
                            // line with obj left over from an earlier reply, or still null.
                            showToast(obj.getString("Error Description"));
                        }
                    }

                } catch (Exception e) {
                    e.getMessage();
                }

                break;

            case "getbcdetailsmicroatmRQ":

                try {
                    arr = new JSONArray(response);
                    // Only the first element of the BC lookup reply is read.
                    JSONObject data = arr.getJSONObject(0);

                    if (data.getString("Status").equalsIgnoreCase("0")) {

                        String Description = data.getString("Description");
                        // Description holds a JSON array encoded as a string, whose first entry is
                        // itself a JSON object string, so it is parsed twice to reach
                        // BCRegistrationId.
                        JSONArray jsonArray1 = new JSONArray(Description);
                        String jsonObject = jsonArray1.getString(0);
                        JSONObject object = new JSONObject(jsonObject);
                        bcId = object.getString("BCRegistrationId");
                        // The first report is requested only once bcId is known, using the dates
                        // bindView set to today.
                        loadNextDataFromApi(0);
                    } else {
                        Utility.getInstance().showDialogAlert(getActivity(), "Alert..!", data.getString("Error Description"), "Ok", new DialoInterfaceClickListner() {
                            @Override
                            public void onclick(boolean isPaymentComplted, String txnStatusCode) {

                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

        }

        // Runs after either command, success or failure, so both progress indicators are always
        // cleared once a reply is handled.
        pdialog.setVisibility(View.GONE);
        hud.dismiss();
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        showToast(error.getMessage());
    }

    private void showToast(String message) {
        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Posts the BC details lookup using the stored credentials and the merchant values from
     * AppController; its reply carries the tag getbcdetailsmicroatmRQ.
     */
    private void getInstruction() {
        try {
            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setMaxProgress(100);

            hud.setProgress(120);

            PrefManager pref = new PrefManager(getActivity());
            HashMap<String, String> userDetails = pref.getUserDetails();
            UserID = userDetails.get("userId");
            Password = userDetails.get("password");
            params = new HashMap<>();
            JSONObject json = new JSONObject();
            json.put("MethodName", bcMethod);
            json.put("UserID", UserID);
            json.put("Password", Password);
            json.put("MerchantID", AppController.merchantID);
            json.put("MerchantKey", AppController.merchantKeyMicroATM);

            params.put("Request", json.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        hud.show();
        execute(Request.Method.POST, AppController.domainName, params, "getbcdetailsmicroatmRQ");


    }

    /**
     * Parses both strings as day/month/year and converts the millisecond gap to whole days,
     * truncating toward zero: 2,592,000,000 ms gives 30, while 2,591,999,999 ms gives 29. If
     * either string fails to parse, the exception is caught and 0 is returned.
     */
    public long calculateDays(String dateEarly, String dateLater) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        long difference = 0;
        try {
            Date mDate = sdf.parse(dateEarly);
            Date mDate2 = sdf.parse(dateLater);
            long timeDifference = mDate2.getTime() - mDate.getTime();
            difference = TimeUnit.DAYS.convert(timeDifference, TimeUnit.MILLISECONDS);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return difference;
    }

    @Override
    public void onClick(View v) {

        // Each date field opens its own picker, limited to the years 1985 to 2028.
        if (v == fromDateEtxt) {
            fromDatePickerDialog.setYearRange(1985, 2028);
            fromDatePickerDialog.show(getActivity().getSupportFragmentManager(), DATEPICKER_TAG);
        } else if (v == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getActivity().getSupportFragmentManager(), DATEPICKER_TAG);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // monthOfYear is zero-based, so 1 is added; picking the 5th day of the third month gives
        // "5/3/" followed by the year, without zero padding.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if (view == toDatePickerDialog) {
            toDateEtxt.setText(date);
        }
    }
}
