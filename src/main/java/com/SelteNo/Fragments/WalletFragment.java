/*
 * Builds a three-column grid of wallet shortcut tiles and opens the matching screen when one is
 * tapped. handleWallList fills three parallel lists (tile IDs, labels and icons), choosing which
 * IDs appear from service switches on AppController and the saved member type. onCreateView then
 * hands the labels and icons to WalletItemAdapter. A tap reads the ID at the same position and
 * either starts an activity, sends a history code to HistoryActivity, or launches a barcode scan.
 * onActivityResult reads a scanned code as a Base64 JSON payload and, when it names this app,
 * opens FundTransferActivity with the mobile number it carries.
 */
package com.SelteNo.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SelteNo.Activitys.AddFundRequest;
import com.SelteNo.Activitys.AddFundRequestHistory;
import com.SelteNo.Activitys.FundTransferActivity;
import com.SelteNo.Activitys.MainActivity;
import com.SelteNo.Activitys.MemberDownlineActivity;
import com.SelteNo.Activitys.MicroAtmHistory;
import com.SelteNo.Activitys.MyCommissonActivity;
import com.SelteNo.Activitys.RechargeHistory;
import com.SelteNo.Activitys.TransactionHistory;
import com.SelteNo.Adapter.WalletItemAdapter;
import com.SelteNo.Controller.AppController;
import com.SelteNo.R;
import com.SelteNo.Utils.BaseFragment;
import com.SelteNo.Utils.GridSpacingItemDecoration;
import com.SelteNo.Utils.PrefManager;
import com.SelteNo.Utils.RecyclerTouchListener;
import com.SelteNo.aeps_pan_history.HistoryActivity;
import com.android.volley.VolleyError;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WalletFragment extends BaseFragment {




    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RecyclerView walletRecyclerView;
    /**
     * Tile IDs in display order. Index i here, in Walletname and in WalletIcon all describe the
     * same tile, and the click handler relies on that alignment.
     */
    private ArrayList<String> WalletnameID = new ArrayList<>();
    private ArrayList<String> Walletname = new ArrayList<>();
    private ArrayList<Integer> WalletIcon = new ArrayList<>();
    private Intent rechargeIntent;
    private Context context;
    /**
     * Labels keyed by tile ID string, with serviceIcon using the same keys. An ID gets a tile only
     * if it is in serviceName, and it gets a null icon if it is missing from serviceIcon.
     */
    private HashMap<String,String> serviceName = new HashMap<>();
    private HashMap<String,Integer> serviceIcon = new HashMap<>();
    /**
     * Request code used when the Transfer Fund tile launches FundTransferActivity for a result.
     */
    private static int CODE = 1;
    PrefManager prefManager;
     /**
      * History codes sent to HistoryActivity as the "FragmentType" extra. Tile IDs map to them out
      * of numeric order: for example, tile 13 sends aepsTransaction (7) and tile 14 sends
      * microATMsatelment (3).
      */
     int  panHistory = 1,  aepsSatelemtn = 2,  microATMsatelment = 3,
       aepsSatelmentReport = 4,  microATMSettlementReport = 5
     ,  microAtmTransaction = 6,  aepsTransaction = 7;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        context = getActivity();


    }

    @Override
    public void onResponseHandler(String response, String tag) {

    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        // Must be created before handleWallList, which reads the member type from it.
        prefManager = new PrefManager(context);
        // The lists are built before the adapter is created. handleWallList clears them first, so
        // a recreated view does not duplicate tiles.
        handleWallList();


        // Inflate the layout for this fragment

        View view =  inflater.inflate(R.layout.fragment_wallet, container, false);

        walletRecyclerView = view.findViewById(R.id.wallet_list_item);

        // The adapter gets only the labels and icons; the IDs stay in this class for dispatching
        // clicks.
        WalletItemAdapter walletItemAdapter = new WalletItemAdapter(Walletname,WalletIcon);
        walletRecyclerView.setLayoutManager(new GridLayoutManager(context,3));
        walletRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3,0,true));
        walletRecyclerView.setAdapter(walletItemAdapter);

        walletRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(context,
                walletRecyclerView, new MainActivity.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Each branch parses the ID at the tapped position. For example, with no optional
                // services the IDs are 1, 2, 4, 5, 6, 7, 8, so position 3 holds "5" and opens
                // TransactionHistory.
                if(Integer.parseInt(WalletnameID.get((position)))==1){
                    rechargeIntent = new Intent(context,FundTransferActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // This is the only tile started for a result, using request code CODE.
                    startActivityForResult(rechargeIntent,CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_up,R.anim.slide_in_down);
                }else if(Integer.parseInt(WalletnameID.get((position)))==2){
                    // Starts the barcode scan; the scanned content is handled in onActivityResult.
                    callScanFragment();
                   getActivity().overridePendingTransition(R.anim.slide_in_up,R.anim.slide_in_down);

                }else if(Integer.parseInt(WalletnameID.get((position)))==4){
                    rechargeIntent = new Intent(context, AddFundRequest.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up,R.anim.slide_in_down);


                }else if(Integer.parseInt(WalletnameID.get((position)))==10){
                    rechargeIntent = new Intent(context, MicroAtmHistory.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up,R.anim.slide_in_down);

                }else if(Integer.parseInt(WalletnameID.get((position)))==5){
                    rechargeIntent = new Intent(context, TransactionHistory.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up,R.anim.slide_in_down);



                }else if(Integer.parseInt(WalletnameID.get((position)))==6){
                    rechargeIntent = new Intent(context, RechargeHistory.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up,R.anim.slide_in_down);

                }else if(Integer.parseInt(WalletnameID.get((position)))==7){
                    rechargeIntent = new Intent(context, AddFundRequestHistory.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up,R.anim.slide_in_down);



                }else if(Integer.parseInt(WalletnameID.get((position)))==8){

                    rechargeIntent = new Intent(context, MyCommissonActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up,R.anim.slide_in_down);

                }else if(Integer.parseInt(WalletnameID.get((position)))==9){

                    rechargeIntent = new Intent(context, MemberDownlineActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up,R.anim.slide_in_down);

                }


                else if(Integer.parseInt(WalletnameID.get((position)))==11){
                    // Tiles 11 to 17 all open HistoryActivity and differ only in the code they
                    // pass.
                    callIntent(panHistory);

                }else if(Integer.parseInt(WalletnameID.get((position)))==12){
                    callIntent(aepsSatelemtn);

                }

                else if(Integer.parseInt(WalletnameID.get((position)))==13){
                    callIntent(aepsTransaction);

                }else if(Integer.parseInt(WalletnameID.get((position)))==14){
                    callIntent(microATMsatelment);


                }else if(Integer.parseInt(WalletnameID.get((position)))==15) {
                    callIntent(aepsSatelmentReport);

                }else if(Integer.parseInt(WalletnameID.get((position)))==16){
                    callIntent(microATMSettlementReport);

                }
                else if (Integer.parseInt(WalletnameID.get((position)))==17){
                    callIntent(microAtmTransaction);

                }


                else{
                    // Reached for any ID without a branch above, and shows the tapped position.
                    Toast.makeText(context,"click "+position,Toast.LENGTH_SHORT).show();
                }

            }
        }));


        return view;
    }

    /**
     * Shared launcher for the history tiles; page becomes the "FragmentType" extra.
     */
    private void callIntent(int page) {
        rechargeIntent = new Intent(context, HistoryActivity.class);
        rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        rechargeIntent.putExtra("FragmentType",page);
        startActivity(rechargeIntent);
        getActivity().overridePendingTransition(R.anim.slide_in_up,R.anim.slide_in_down);
    }

    /**
     * Rebuilds the tile lists from scratch on each call. The two maps are simply overwritten with
     * the same entries each time.
     */
    private void handleWallList(){
        serviceName.put("1","Transfer Fund");
        serviceName.put("2","Scan QR");
        serviceName.put("4","Fund Request");
        serviceName.put("5","Transaction Summary");
        serviceName.put("6","Recharge History");
        serviceName.put("7","Fund Request History");
        serviceName.put("8","My Commission");
        serviceName.put("9","My DownLine");

        serviceName.put("11","PAN History");
        serviceName.put("12","AEPS Settlement");
        serviceName.put("13","AEPS Transaction");
        serviceName.put("14","MicroATM Settlement");
        serviceName.put("15","AEPS Settlement Report");
        serviceName.put("16","MicroATM Settlement Report");
        serviceName.put("17","MicroATM Transaction");




        serviceIcon.put("1",R.drawable.fund_transfer_icon);
        serviceIcon.put("2",R.drawable.scan_qr_code);
        serviceIcon.put("4",R.drawable.fund_request_icon);
        serviceIcon.put("5",R.drawable.transaction_history_icon);
        serviceIcon.put("6",R.drawable.recharge_history_icon);
        serviceIcon.put("7",R.drawable.fund_request_history_icon);
        serviceIcon.put("8",R.drawable.commision_icon);
        serviceIcon.put("9",R.drawable.member_downline_icon);

        serviceIcon.put("11",R.drawable.icon_pan_history);
        serviceIcon.put("12",R.drawable.icon_aepssettlement);
        serviceIcon.put("13",R.drawable.icon_aepstransaction);
        serviceIcon.put("14",R.drawable.icon_microamt_ettlement);
        serviceIcon.put("15",R.drawable.icon_aepsettlement_report);
        serviceIcon.put("16",R.drawable.icon_microamt_settlement_report);
        serviceIcon.put("17",R.drawable.icon_microamt_transactionhistory);


        // Tiles appear in the order IDs are added here: 1, 2, 4 to 8, then 11, 12, 13, 15, then 14,
        // 16, 17, with 9 last.
        WalletnameID.clear();
        Walletname.clear();
        WalletIcon.clear();
        WalletnameID.add("1");
        WalletnameID.add("2");
        WalletnameID.add("4");
        WalletnameID.add("5");
        WalletnameID.add("6");
        WalletnameID.add("7");
        WalletnameID.add("8");
        // The PAN and AEPS tiles need both panService and AEPSService to be set.
        if (AppController.panService&&AppController.AEPSService){
            WalletnameID.add("11");
            WalletnameID.add("12");
            WalletnameID.add("13");
            WalletnameID.add("15");
        }
        // The MicroATM tiles depend only on MicroATMService, separately from the PAN and AEPS
        // pair.
        if (AppController.MicroATMService){
            WalletnameID.add("14");
            WalletnameID.add("16");
            WalletnameID.add("17");
        }

        // memberIDtype must be present in the saved user details, because a null value makes the
        // equals calls below throw.
        String memberTYpe = prefManager.getUserDetails().get("memberIDtype");

        // Member types 5 and 6 do not get the My DownLine tile. For every other type it is
        // appended last.
        if (!memberTYpe.equals("5")&&!memberTYpe.equals("6")){
            WalletnameID.add("9");

        }

        // Walks the IDs in order and scans serviceName for the matching key, so the grid follows
        // WalletnameID order rather than HashMap iteration order. Keys are unique, so each ID adds
        // at most one label and one icon. For example, with all services on and member type 1
        // there are 15 tiles, ending with My DownLine.
        for(int i=0;i<WalletnameID.size();i++) {

            for (Map.Entry<String, String> entry : serviceName.entrySet()) {
                String key = entry.getKey();

                if(key.equals(WalletnameID.get(i))){
                    Walletname.add(serviceName.get(key));
                    WalletIcon.add(serviceIcon.get(key));
                }

            }

        }

    }




    /**
     * Sets up the scan to accept every barcode format, use camera 0, stay silent, allow any
     * orientation and save no barcode image. Any exception while starting it is only logged.
     */
    private void callScanFragment(){
        try{
            IntentIntegrator integrator = new IntentIntegrator(getActivity());
            integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
            integrator.setPrompt("Scan a barcode");
            integrator.setCameraId(0);
            integrator.setBeepEnabled(false);
            integrator.setOrientationLocked(false);
            integrator.setBarcodeImageEnabled(false);
            integrator.initiateScan();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for a request code that is not the scanner's. That case
        // shows "Failure" and is passed on to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the scan ended without reading a code.
            if (result.getContents() == null) {
                Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                try{

                    // The code must be Base64 of UTF-8 JSON. Bad Base64 throws
                    // IllegalArgumentException and bad JSON throws JSONException; both reach the
                    // catch below and show "Invalid QR Code".
                    byte[] bytes = Base64.decode(result.getContents(),Base64.DEFAULT);
                    String decoded = new String(bytes,StandardCharsets.UTF_8);
                    JSONObject jsonObject = new JSONObject(decoded);

                    // "ComapyName" must exactly equal the app_name string, so a well-formed code
                    // that names anything else is rejected. A missing key throws and is also
                    // reported as invalid.
                    if(jsonObject.getString("ComapyName").equals(getString(R.string.app_name))){
                        Toast.makeText(getActivity(), "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
                        Intent contentIntent = new Intent(getActivity(),FundTransferActivity.class);
                        // The "Mobile" value is passed as the "content" extra; if it is missing,
                        // getString throws and the catch reports the code as invalid.
                        contentIntent.putExtra("content",jsonObject.getString("Mobile"));
                        startActivity(contentIntent);
                        getActivity().overridePendingTransition(R.anim.slide_in_up,R.anim.slide_in_up);
                    }else{
                        Toast.makeText(context,"Invalid QR Code",Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){
                    Toast.makeText(context,"Invalid QR Code",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(getActivity(), "Failure", Toast.LENGTH_LONG).show();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
}
