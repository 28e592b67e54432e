/*
 * Shows a paged list of AEPS transactions for a chosen date range. bindView runs first: it loads
 * the credentials and sets both dates to today. Page 0 is then requested at once. Each request is
 * a POST whose JSON body travels as the single "Request" form field, and its reply returns through
 * onResponseHandler under the key "transactionSummarry". Parsed rows accumulate in the shared
 * transList; the adapter is built on that list for page 0 and only refreshed for later pages.
 * Scrolling to the end asks for the next page, while the history button validates the typed dates,
 * clears the list and starts again from page 0.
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
import com.SelteNo.aeps_pan_history.Adapter.AEPSTrasactionAdapter;
import com.SelteNo.aeps_pan_history.model.AEPSTransactionResponseBean;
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
 * Also acts as the click listener for both date fields and as the callback for both date pickers,
 * telling them apart by object identity.
 */
public class AEPSTransactionsFragment extends BaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {


    /**
     * Fragment tag under which either picker is shown; both pickers share it.
     */
    public static final String DATEPICKER_TAG = "datepicker";
    private JSONObject historyParameter;
    private HashMap<String, String> params;
    private JSONArray arr;
    private String fromDate;
    private String toDate;
    private Button btnHistory;
    private JSONObject obj;
    private RecyclerView recyclerView;
    private AEPSTrasactionAdapter aepsTrasactionAdapter;
    private TextInputEditText fromDateEtxt;
    private TextInputEditText toDateEtxt;
    private AVLoadingIndicatorView pdialog;
    private String requestURL;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    LinearLayoutManager linearLayoutManager;
    private Context context;
    /**
     * Holds every row received since the last search; the adapter displays this same list, so new
     * rows appear once notifyDataSetChanged is called.
     */
    public ArrayList<AEPSTransactionResponseBean> transList = new ArrayList<>();
    private String UserID;
    private String Password;
    /**
     * Page last requested by the scroll listener; 0 makes the next successful reply build a new
     * adapter instead of refreshing the existing one.
     */
    private int pageNo = 0;
    /**
     * Set per row while parsing a reply; after the loop it reflects only the last row's Status.
     */
    private boolean flag;
    private String bcId;
    private KProgressHUD hud;
    /**
     * MethodName sent with every history request.
     */
    String historyMethod = "getaeps2history";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_panhistory, container, false);
        bindView(view);
        // bindView must run before this call, because it fills the credentials, the default dates
        // and requestURL that the request reads.
        loadNextDataFromApi(0);

        // Setup The Scroll Listener
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The page number handed over at the end of the list is stored so the reply handler
        // appends rather than rebuilds, and it is sent as NoOfRecord.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                pageNo = page;
                pdialog.setVisibility(View.VISIBLE);
                loadNextDataFromApi(page);// load more data when the end of page is reached
            }
        });

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is cleared before validation, so even a rejected search empties the
                // data behind the adapter.
                transList.clear();
                fromDate = fromDateEtxt.getText().toString();
                toDate = toDateEtxt.getText().toString();
                if (fromDate.trim().length() == 0) {
                    showToast("Select From Date");
                } else if (toDate.trim().length() == 0) {
                    showToast("Select To Date");
                } else if (calculateDays(fromDate, toDate) >= 0 && calculateDays(fromDate, toDate) <= 30) {
                    // The HUD is shown only for button searches; the reply and error handlers
                    // dismiss it.
                    hud.show();
                    loadNextDataFromApi(0);
                } else {
                    showToast("Select Date difference 30 days ");
                }
                // Whatever the validation outcome, a new layout manager and scroll listener
                // replace the old ones and recycled views are dropped, so paging now tracks the
                // new manager.
                linearLayoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.getRecycledViewPool().clear();
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int page) {
                        pageNo = page;
                        pdialog.setVisibility(View.VISIBLE);
                        loadNextDataFromApi(page);// load more data when the end of page is reached
                    }
                });
            }
        });
        return view;
    }

    private void bindView(View view) {
        // The hosting activity serves as the context for toasts, PrefManager and the HUD.
        context = getActivity();
        PrefManager prefManager = new PrefManager(context);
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
        HashMap<String, String> userDetails = prefManager.getUserDetails();
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");

        // Get Current date & time
        fromDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(
                Calendar.getInstance().getTime());
        toDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(
                Calendar.getInstance().getTime());
        setDateTimeField();
    }

    // add listener
    public void setDateTimeField() {


        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();

        // Both pickers open on the current date and report back to onDateSet.
        fromDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }


    /**
     * Builds the history request for the current fromDate and toDate; noOfRecord carries the page
     * number, 0 for the first page.
     */
    private void loadNextDataFromApi(int noOfRecord) {

        try {

            // Create JSON Object to set Parameters.
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", historyMethod);
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            historyParameter.put("NoOfRecord", noOfRecord);
            params = new HashMap<>();
            params.put("Request", historyParameter.toString());

        } catch (JSONException e) {

            e.printStackTrace();
        }
        // Call AEPS transaction history API
        execute(Request.Method.POST, requestURL, params, "transactionSummarry");

    }


    @Override
    public void onResponseHandler(String response, String networkKey) {

        try {

            switch (networkKey) {

                case "transactionSummarry":

                    try {

                        // The reply is a JSON array of row objects; each row whose Status is "0"
                        // is mapped by Gson to a bean and appended.
                        JSONArray arr = new JSONArray(response);

                        for (int i = 0; i < arr.length(); i++) {

                            obj = arr.getJSONObject(i);
                            if (obj.getString("Status").equals("0")) {

                                flag = true;
                                AEPSTransactionResponseBean aepsTransactionResponseBean = new Gson()
                                        .fromJson(obj.toString()
                                                , AEPSTransactionResponseBean.class);

                                transList.add(aepsTransactionResponseBean);
                            } else {
                                flag = false;
                            }
                        }

                        // Example: page 0 with good rows sets a new adapter over transList, and
                        // page 2 only refreshes it. If the last row's Status is not "0", that
                        // row's Error Description is toasted, even when earlier rows were added.
                        if (flag && pageNo == 0) {

                            aepsTrasactionAdapter = new AEPSTrasactionAdapter(getContext(), transList, recyclerView);
                            recyclerView.setAdapter(aepsTrasactionAdapter);

                        } else if (flag && pageNo != 0) {

                            aepsTrasactionAdapter.notifyDataSetChanged();

                        } else {

                            // Display a message if transaction not found.
                            showToast(obj.getString("Error Description"));
                        }
                    } catch (Exception e) {
                        // Parse errors are swallowed here; the progress indicators are still
                        // hidden below.
                        e.getMessage();
                    }

                    break;


                // Description holds a JSON array encoded as text; the BCRegistrationId from its
                // first object is stored, and page 0 is requested again.
                case "getbcdetailsmicroatmRQ":

                    try {
                        JSONArray array = new JSONArray(response);

                        JSONObject jsonObject2 = array.getJSONObject(0);

                        if (jsonObject2.getString("Status").equalsIgnoreCase("0")) {

                            String message = jsonObject2.getString("Description");

                            JSONArray jsonArray = new JSONArray(message);

                            String block = jsonArray.getString(0);

                            JSONObject jsonObject = new JSONObject(block);
                            bcId = jsonObject.getString("BCRegistrationId");

                            loadNextDataFromApi(0);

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
        } catch (Exception re) {

            re.printStackTrace();

        }

        //Dismiss the progress bar
        pdialog.setVisibility(View.GONE);

        // Reached for every key and after any caught exception, so the pagination spinner and the
        // HUD always close.
        hud.dismiss();
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {

        //Dismiss the progress bar
        hud.dismiss();
        pdialog.setVisibility(View.GONE);

        showToast(error.getMessage());
    }

    // Method used to display toast
    private void showToast(String str) {

        // Concatenating with "" turns a null message into the text "null" instead of throwing.
        Toast.makeText(context, "" + str, Toast.LENGTH_SHORT).show();
    }


    /**
     * Parses both strings as dd/MM/yyyy and converts the millisecond gap to whole days,
     * truncating. Example: the 1st to the 31st of a month gives 30 and is accepted, while the 1st
     * of a 31-day month to the 1st of the next gives 31. If either string fails to parse, the
     * result stays 0.
     */
    public long calculateDays(String fromDate, String todate) {

        // No of days to be calculated
        long noOfDays = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        try {
            // Parse both dates in the common format.
            Date date1 = sdf.parse(fromDate);
            Date date2 = sdf.parse(todate);

            long difference = date2.getTime() - date1.getTime();
            noOfDays = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return noOfDays;
    }

    @Override
    public void onClick(View v) {

        if (v == fromDateEtxt) {
            // Picker years are limited to this range.
            fromDatePickerDialog.setYearRange(
                    1985, 2028);
            fromDatePickerDialog.show(getActivity().getSupportFragmentManager(), DATEPICKER_TAG);
        } else if (v == toDateEtxt) {
            toDatePickerDialog.setYearRange(1985, 2028);
            toDatePickerDialog.show(getActivity().getSupportFragmentManager(), DATEPICKER_TAG);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // monthOfYear is 0-based, hence the +1. Day and month are not zero-padded (the 5th of
        // March gives 5/3/ then the year), which the non-strict dd/MM/yyyy parser in calculateDays
        // still accepts.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
        } else if (view == toDatePickerDialog) {
            toDateEtxt.setText(date);
        }
    }

}
