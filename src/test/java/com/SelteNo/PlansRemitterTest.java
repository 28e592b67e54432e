/*
 * Covers DTH plan listing in DTHActivity, remitter lookup in DMRLogin, and two more
 * HistoryActivity screens reached through HistoryTest's helpers. DTH plans load in a page of 10
 * rows and then 2, start again from the first page when the plan fragment's view is recreated, and
 * depend on the chosen operator and a live network. A remitter lookup sends a mobile number and
 * shows either the details or the server's message.
 */
package com.SelteNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.SelteNo.Activitys.DMRLogin;
import com.SelteNo.Activitys.DTHActivity;
import com.SelteNo.aeps_pan_history.HistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PlansRemitterTest extends AppTest {

    private static RecyclerView plans(DTHActivity dth, int count) {
        // The list is looked up inside the condition on every check, because recreating the plan
        // fragment's view replaces the RecyclerView and a reference taken earlier would never
        // update.
        waitFor(() -> {
            RecyclerView list = dth.findViewById(R.id.recharge_history_list);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        return dth.findViewById(R.id.recharge_history_list);
    }

    @Test
    public void dthPlansPageAndTheChosenOneGivesTheAmount() {
        dashboard("R1001", "pass123");
        DTHActivity dth = Robolectric.buildActivity(DTHActivity.class).setup().get();
        RecyclerView list = plans(dth, 10);
        list.scrollBy(0, 10000);
        plans(dth, 12);
        // A third scroll past the 12 rows brings the no-plans message, so the plan list has no
        // more pages.
        list.scrollBy(0, 10000);
        waitFor(() -> screenText(dth).contains("No plans found"));

        list.scrollToPosition(0);
        waitFor(() -> list.getLayoutManager().findViewByPosition(0) != null);
        // Clicking the first plan row copies its amount into the amount field.
        list.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals("99", ((TextView) dth.findViewById(R.id.txt_amount)).getText().toString());
    }

    @Test
    public void dthPlansStartAgainFromTheFirstPageWhenTheViewIsRecreated() {
        dashboard("R1001", "pass123");
        DTHActivity dth = Robolectric.buildActivity(DTHActivity.class).setup().get();
        plans(dth, 10).scrollBy(0, 10000);
        plans(dth, 12);
        // After the view is recreated the count drops back to 10, so the paging position is not
        // kept.
        recreateView(dth.getSupportFragmentManager().findFragmentById(R.id.plan_container));
        plans(dth, 10);
    }

    @Test
    public void dthOperatorWithNoPlansSaysSoAndTheScreenGoesOn() {
        dashboard("R1001", "pass123");
        DTHActivity dth = Robolectric.buildActivity(DTHActivity.class).setup().get();
        plans(dth, 10);
        Spinner operators = dth.findViewById(R.id.spn_operator);
        // Operator position 2 has no plans and shows the message; switching back to position 1
        // loads a single plan and the screen stays open.
        operators.setSelection(2);
        waitFor(() -> screenText(dth).contains("No plans found"));
        operators.setSelection(1);
        plans(dth, 1);
    }

    @Test
    public void offlinePlansScreenSaysSo() {
        dashboard("R1001", "pass123");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null active network is set before the activity is built, so the very first plan load
        // already sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        DTHActivity dth = Robolectric.buildActivity(DTHActivity.class).setup().get();
        waitFor(() -> screenText(dth).contains("Device Not ! Connected to Internet"));
    }

    private static DMRLogin findRemitter(String mobile) {
        // Uses logIn rather than dashboard, because only the stored session is needed before
        // DMRLogin opens.
        logIn("R1001", "pass123");
        DMRLogin dmr = Robolectric.buildActivity(DMRLogin.class).setup().get();
        ((EditText) dmr.findViewById(R.id.input_mobile)).setText(mobile);
        dmr.findViewById(R.id.btn_search).performClick();
        return dmr;
    }

    @Test
    public void remitterDetailsShowForAKnownMobile() {
        DMRLogin dmr = findRemitter("9000000001");
        waitFor(() -> dmr.findViewById(R.id.remitterDetails) != null);
        String details = ((TextView) dmr.findViewById(R.id.remitterDetails)).getText().toString();
        // The details text is passed as the assertion message so that a mismatch shows what the
        // screen held.
        assertTrue(details, details.startsWith("Name : Suresh Patil\n\nMobile : 9000000001"));
    }

    @Test
    public void unknownRemitterShowsServerMessage() {
        findRemitter("9111111111");
        waitFor(() -> "Remitter not found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void microAtmTransactionsListTheirOwnRows() {
        // Code 6 lists the member's two micro-ATM transactions, one of them carrying the MA1001
        // reference.
        HistoryActivity microAtm = HistoryTest.history("R1001", "pass123", 6);
        HistoryTest.rowsShown(microAtm, 2);
        assertTrue(screenText(microAtm).contains("MA1001"));
    }

    @Test
    public void aepsSettlementShowsInItsReport() {
        HistoryActivity report = HistoryTest.history("R1001", "pass123", 4);
        HistoryTest.rowsShown(report, 1);
        // Code 4 shows one row before the settlement; code 2 then settles 250 to the bank, and a
        // fresh code 4 report shows two rows.
        HistoryActivity settlement = HistoryTest.open(2);
        TextView balance = settlement.findViewById(R.id.txtWalletBal);
        waitFor(() -> balance.getText().length() > 0);
        ((TextView) settlement.findViewById(R.id.input_amount)).setText("250");
        settlement.findViewById(R.id.rb_bank).performClick();
        settlement.findViewById(R.id.mobilerecharge).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Settlement of 250.00 to Bank successful",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        HistoryTest.rowsShown(HistoryTest.open(4), 2);
    }
}
