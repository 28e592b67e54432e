/*
 * Tests the dashboard against the server's answers for two accounts: R1001, whose package has
 * every service, and R1002, with fewer. Each test reaches MainActivity through AppTest's dashboard
 * or logIn helpers and waits for the answers. It then checks AppController's static lists and
 * flags, the banner slider, the toolbar balances and the news page. Other tests cover a refused
 * session, a missing network and a stopped server.
 */
package com.SelteNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SelteNo.Activitys.LoginActivity;
import com.SelteNo.Activitys.MainActivity;
import com.SelteNo.Controller.AppController;
import com.SelteNo.Utils.PrefManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ss.com.bannerslider.Slider;

public class DashboardTest extends AppTest {

    @Test
    public void gridHoldsTheActiveServicesAndStatesFollow() {
        MainActivity main = dashboard("R1001", "pass123");
        // These are the grid's names in display order; index 4 is DTH, which is checked against
        // its icon below.
        assertEquals(Arrays.asList("Prepaid", "Postpaid", "Datacard Prepaid", "Datacard Postpaid", "DTH", "Landline",
                "Electricity", "Gas", "Insurance", "Broadband", "Money Transfer", "Water", "PAN Card", "Micro ATM",
                "AEPS", "DMT"), AppController.serviceNameFinal);
        assertEquals(R.drawable.ic_dth, (int) AppController.serviceIconFinal.get(4));
        // All three service flags come on for the full package.
        assertTrue(AppController.panService && AppController.MicroATMService && AppController.AEPSService);
        RecyclerView grid = main.findViewById(R.id.recharge_list_item);
        assertEquals(16, grid.getAdapter().getItemCount());
        // The state list starts with its "Select State" prompt, followed by the states themselves.
        assertEquals("Select State", AppController.circleList.get(0));
        assertTrue(AppController.circleList.contains("Delhi"));
    }

    @Test
    public void smallerPackageGetsFewerTilesAndNoFlags() {
        dashboard("R1002", "pass456");
        // The smaller package gets four service type ids, and the flags stay false as AppTest's
        // setup left them.
        assertEquals(Arrays.asList("1", "2", "5", "10"), AppController.serviceTypeId);
        assertFalse(AppController.panService || AppController.MicroATMService || AppController.AEPSService);
    }

    @Test
    public void bannersFillTheSlider() {
        MainActivity main = dashboard("R1001", "pass123");
        Slider slider = main.findViewById(R.id.banner_slider);
        // Waits until Picasso has put an image into the first page, so that both the banner answer
        // and the image load have finished.
        waitFor(() -> slider.getAdapter() != null && slider.getChildCount() > 0
                && ((ImageView) slider.getChildAt(0)).getDrawable() != null);
        assertEquals(2, slider.getAdapter().getCount());
    }

    @Test
    public void balancesShowInTheToolbar() {
        MainActivity main = dashboard("R1001", "pass123");
        TextView aeps = main.findViewById(R.id.txt_balance_aeps);
        // The balances fill in after the dashboard is ready, so the test waits for the AEPS text
        // before checking both.
        waitFor(() -> aeps.getText().length() > 0);
        assertEquals("Wallet Bal. 5000.00", ((TextView) main.findViewById(R.id.txt_balance)).getText().toString());
        assertEquals("Aeps Bal. 2500.00", aeps.getText().toString());
        assertEquals(View.VISIBLE, aeps.getVisibility());
    }

    @Test
    public void aepsBalanceHiddenWithoutTheService() {
        MainActivity main = dashboard("R1002", "pass456");
        waitFor(() -> ((TextView) main.findViewById(R.id.txt_balance)).getText().length() > 0);
        // Without the AEPS service, the AEPS balance is hidden altogether rather than left empty.
        assertEquals(View.GONE, main.findViewById(R.id.txt_balance_aeps).getVisibility());
    }

    @Test
    public void refusedBalanceEndsTheSession() {
        // A stored session whose password the server refuses; keys left out of the map read as ""
        // from PrefManager.
        HashMap<String, String> stale = new HashMap<>();
        stale.put("userId", "R1001");
        stale.put("password", "changed-elsewhere");
        stale.put("memberIDtype", "4");
        PrefManager prefManager = new PrefManager(RuntimeEnvironment.getApplication());
        prefManager.createLoginSession(stale);
        // The dashboard is built directly, without logIn, so its requests carry this stored
        // session.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(main::isFinishing);
        // The refusal clears the session, shows the server's message as a toast and sends the user
        // to the login screen.
        assertFalse(prefManager.isLoggedIn());
        assertEquals("Invalid UserID or Password", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineDashboardSaysSo() {
        logIn("R1001", "pass123");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityReceiver.isConnected return false, so the
        // dashboard opens offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> screenText(main).contains("Device Not ! Connected to Internet"));
    }

    private static View newsPage(String user, String password) {
        MainActivity main = dashboard(user, password);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.action_news);
        // The news list lives in a fragment that appears after the tab switch, so the test waits
        // for its view.
        waitFor(() -> main.findViewById(R.id.newRecyclerView) != null);
        // The root view lets the tests look up both the list and the no-news text in one tree.
        return main.findViewById(R.id.newRecyclerView).getRootView();
    }

    @Test
    public void newsFillsTheList() {
        View page = newsPage("R1001", "pass123");
        RecyclerView news = page.findViewById(R.id.newRecyclerView);
        waitFor(() -> news.getAdapter() != null);
        // R1001 has two news items, and the no-news text stays gone while the list holds them.
        assertEquals(2, news.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.txtNoNews).getVisibility());
    }

    @Test
    public void noNewsShowsTheNoNewsText() {
        View page = newsPage("R1002", "pass456");
        waitFor(() -> page.findViewById(R.id.txtNoNews).getVisibility() == View.VISIBLE);
        // For R1002 the list never gets an adapter, and the no-news text shows instead.
        assertEquals(null, ((RecyclerView) page.findViewById(R.id.newRecyclerView)).getAdapter());
    }

    @Test
    public void newsAndSettlementRequestsThatFailDismissTheSpinnerAndSaySo() {
        MainActivity main = dashboard("R1001", "pass123");
        // Stopping the server after the dashboard has loaded makes the next requests fail at the
        // network.
        server.stop();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_news);
        waitFor(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the spinner shown for the request, and the failed request must have
        // dismissed it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Resetting the toast record keeps the second wait from passing on the first "Server
        // Error".
        ShadowToast.reset();
        HistoryTest.open(3);
        waitFor(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
