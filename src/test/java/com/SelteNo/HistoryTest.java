/*
 * Drives HistoryActivity, which opens one screen per integer "FragmentType" extra, through its
 * listing, paging, date search and settlement paths after a login. history() and open() build the
 * activity. rowsShown() waits until the list adapter holds an exact row count, and search() fills
 * both date fields before tapping done. Tests chain these steps, so each step expects the row
 * counts the earlier step left behind. Going by the titles and outcomes asserted below, code 7 is
 * AEPS transactions, 3 is the micro-ATM settlement form and 5 is its report.
 */
package com.SelteNo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.SelteNo.aeps_pan_history.HistoryActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HistoryTest extends AppTest {

    /** Logs in and opens HistoryActivity on a screen code, as the wallet tiles do. */
    static HistoryActivity history(String user, String password, int fragmentType) {
        logIn(user, password);
        return open(fragmentType);
    }

    static HistoryActivity open(int fragmentType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)
                .putExtra("FragmentType", fragmentType);
        return Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
    }

    /**
     * Waits for an exact count, not a minimum, so passing 10 and then 12 confirms one extra page
     * of two rows and no more; the RecyclerView is returned so callers can scroll it.
     */
    static RecyclerView rowsShown(HistoryActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recharge_history_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /**
     * The dates go straight into the text views and skip the picker, so tests can feed empty or
     * out-of-range values that the picker would never produce.
     */
    static void search(HistoryActivity activity, String from, String to) {
        ((TextView) activity.findViewById(R.id.from_date)).setText(from);
        ((TextView) activity.findViewById(R.id.to_date)).setText(to);
        activity.findViewById(R.id.done).performClick();
    }

    /**
     * Counts back from the current clock so the expected rows keep their age relative to the run;
     * Locale.US keeps the digits ASCII whatever the default locale is.
     */
    static String today(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime());
    }

    @Test
    public void aepsTransactionsOfTodayPageOnScroll() {
        HistoryActivity activity = history("R1001", "pass123", 7);
        assertEquals("AEPS Transactions", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = rowsShown(activity, 10);
        // Scrolling far past the end loads the next page, and the count moving from 10 to 12 shows
        // that the second page added two rows.
        list.scrollBy(0, 10000);
        rowsShown(activity, 12);
    }

    @Test
    public void searchingAgainStillPagesOnce() {
        HistoryActivity activity = history("R1001", "pass123", 7);
        rowsShown(activity, 10);
        // Two searches for today in a row each reset the list to the first page of 10 before any
        // scroll.
        for (int i = 0; i < 2; i++) {
            search(activity, today(0), today(0));
            rowsShown(activity, 10);
        }
        rowsShown(activity, 10).scrollBy(0, 10000);
        rowsShown(activity, 12);
        // After the list reaches 12 rows, a one-second wait lets any duplicate page load from the
        // repeated searches arrive, so the final count proves that only one extra page was added.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(12, rowsShown(activity, 12).getAdapter().getItemCount());
    }

    @Test
    public void pickedDatesFindOlderTransactions() {
        HistoryActivity activity = history("R1001", "pass123", 7);
        rowsShown(activity, 10);
        activity.findViewById(R.id.from_date).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("datepicker") != null);
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("datepicker");
        Calendar day = Calendar.getInstance();
        // The picker is given a day 41 days back and told to notify its listener, so the from
        // field gets the activity's own formatting; searching up to 39 days back spans two days
        // and finds the two older rows.
        day.add(Calendar.DAY_OF_MONTH, -41);
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.notifyOnDateListener();
        String from = ((TextView) activity.findViewById(R.id.from_date)).getText().toString();
        search(activity, from, today(39));
        rowsShown(activity, 2);
    }

    @Test
    public void transactionSearchRefusesEmptyDatesAndLongRanges() {
        HistoryActivity activity = history("R1001", "pass123", 7);
        search(activity, "", today(0));
        assertEquals("Select From Date", ShadowToast.getTextOfLatestToast());
        search(activity, today(0), "");
        assertEquals("Select To Date", ShadowToast.getTextOfLatestToast());
        // A range from 31 days back to today is one day over the 30-day limit, so the third toast
        // names the range rule.
        search(activity, today(31), today(0));
        assertEquals("Select Date difference 30 days ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void microAtmSettlementLowersBalanceAndShowsInReport() {
        HistoryActivity activity = history("R1001", "pass123", 3);
        TextView balance = activity.findViewById(R.id.txtWalletBal);
        waitFor(() -> balance.getText().length() > 0);
        assertEquals("2500.00", balance.getText().toString());
        ((TextView) activity.findViewById(R.id.input_amount)).setText("100");
        activity.findViewById(R.id.rb_eWallet).performClick();
        activity.findViewById(R.id.mobilerecharge).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Settlement of 100.00 to E-Wallet successful",
                ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        // Confirming the result dialog finishes the form; a fresh code 5 report then lists two
        // rows, one more than settlementReportRefusesEmptyDatesAndLongRanges sees before any
        // settlement.
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);

        HistoryActivity report = open(5);
        rowsShown(report, 2);
    }

    @Test
    public void settlementNeedsTypeAndAmount() {
        HistoryActivity activity = history("R1001", "pass123", 3);
        ((TextView) activity.findViewById(R.id.input_amount)).setText("100");
        // Each of the two taps leaves exactly one field wrong: first no wallet type with a valid
        // amount, then a blank amount with the bank type chosen.
        activity.findViewById(R.id.mobilerecharge).performClick();
        assertEquals("Select Wallet Type", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.input_amount)).setText(" ");
        activity.findViewById(R.id.rb_bank).performClick();
        activity.findViewById(R.id.mobilerecharge).performClick();
        assertEquals("Enter valid Amount", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settlementReportRefusesEmptyDatesAndLongRanges() {
        HistoryActivity activity = history("R1001", "pass123", 5);
        rowsShown(activity, 1);
        search(activity, "", today(0));
        assertEquals("Select From Date", ShadowToast.getTextOfLatestToast());
        // A start 40 days back exceeds the 30-day limit and gets the same message as the
        // transaction search.
        search(activity, today(40), today(0));
        assertEquals("Select Date difference 30 days ", ShadowToast.getTextOfLatestToast());
    }
}
