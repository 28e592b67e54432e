/*
 * Exercises the dashboard's home grid, its bottom navigation, and the micro-ATM and AEPS launches
 * for several logged-in members. Tiles are tapped by their position in
 * AppController.serviceTypeId, so the grid order is assumed to match that list. Launches that end
 * at a device screen are run by runDeviceScreen, which builds the started screen and hands its
 * result back to MainActivity. Member R1001 has active BCs, R1003 has inactive ones that need the
 * activation charge, and R1004 meets refusals.
 */
package com.SelteNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.SelteNo.Activitys.DMRLogin;
import com.SelteNo.Activitys.DTHActivity;
import com.SelteNo.Activitys.DatacardActivity;
import com.SelteNo.Activitys.ElectricityActivity;
import com.SelteNo.Activitys.GASActivity;
import com.SelteNo.Activitys.InsuranceActivity;
import com.SelteNo.Activitys.LandlineActivity;
import com.SelteNo.Activitys.MainActivity;
import com.SelteNo.Activitys.MobileActivity;
import com.SelteNo.Activitys.WaterActivity;
import com.SelteNo.Controller.AppController;
import com.SelteNo.dmtNew.Activity.DmtNewLogin;
import com.SelteNo.pan.PANActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.egram.aepslib.DashboardActivity;
import org.egram.microatm.BluetoothMacSearchActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    /**
     * The position is the index of the service id in AppController.serviceTypeId; an id missing
     * from that list gives index -1.
     */
    private static void tapTile(MainActivity main, String serviceId) {
        tap(main.findViewById(R.id.recharge_list_item), AppController.serviceTypeId.indexOf(serviceId));
    }

    /** Taps a tile whose chain ends at a device screen, runs that screen and hands its result back. */
    private static Intent runDeviceScreen(MainActivity main, Class<? extends Activity> device) {
        // Waits until an activity start is queued before taking it, because the launch does not
        // follow the tap at once.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        assertEquals(device.getName(), intent.getComponent().getClassName());
        // The device screen is built from the same intent, so it sees the extras MainActivity
        // sent. Its result code and data are then delivered to MainActivity as if it had returned,
        // and MainActivity's handling of that result produces the toasts asserted later.
        Activity screen = Robolectric.buildActivity(device, intent).setup().get();
        shadowOf(main).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return intent;
    }

    /**
     * Both location providers and the default Bluetooth adapter are set on shadows, so each test
     * chooses exactly which of the three preconditions holds.
     */
    private static void locationAndBluetooth(Activity main, boolean gps, boolean network, boolean bluetooth) {
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth);
    }

    private static void answerActivationDialog(boolean yes) {
        // Waits for the dialog to be showing, not just created, so the button tap lands on a live
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Deduct activation charge", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the button click posts, so the next step sees the
        // effect of the answer.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void navigationAndPagesKeepInStepAndBackStepsBack() {
        MainActivity main = dashboard("R1001", "pass123");
        ViewPager pager = main.findViewById(R.id.fragment_container);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // Selecting the profile item moves the pager to page 2, and paging to 3 selects the news
        // item, which shows that the two stay linked both ways.
        navigation.setSelectedItemId(R.id.action_profile);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertEquals(R.id.action_news, navigation.getSelectedItemId());
        // Back first returns to the previous page and re-selects its item instead of leaving.
        main.onBackPressed();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.id.action_profile, navigation.getSelectedItemId());
        pager.setCurrentItem(0);
        // On page 0 the first back only warns with a toast, and a second back finishes the
        // activity.
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachHomeTileOpensItsScreen() {
        MainActivity main = dashboard("R1001", "pass123");
        // Each row gives a service id, the expected screen class and the expected title; ids 1 and
        // 2 both open MobileActivity and differ only in the "plan" extra, pre for 1 and post for
        // 2.
        Object[][] tiles = {{"1", MobileActivity.class, "Mobile Recharge"}, {"2", MobileActivity.class, "Mobile Recharge"},
                {"3", DatacardActivity.class, "Datacard Recharge"}, {"4", DatacardActivity.class, "Datacard Recharge"},
                {"5", DTHActivity.class, "DTH Recharge"}, {"6", LandlineActivity.class, "Landline Bill"},
                {"7", ElectricityActivity.class, "Electricity Bill"}, {"8", GASActivity.class, "Gas Bill"},
                {"9", InsuranceActivity.class, "Insurance Premium"}, {"11", DMRLogin.class, "Money Transfer"},
                {"12", WaterActivity.class, "Water Bill"}, {"13", PANActivity.class, "PAN Card"},
                {"21", DmtNewLogin.class, "DMT Login"}};
        for (Object[] tile : tiles) {
            tapTile(main, (String) tile[0]);
            Intent intent = nextStarted();
            assertEquals(((Class<?>) tile[1]).getName(), intent.getComponent().getClassName());
            // Building each screen from the started intent checks that it starts with the extras
            // the tile sent and shows the expected title.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) tile[1], intent).setup().get();
            assertEquals(tile[2], screen.getTitle().toString());
            if (tile[0].equals("1") || tile[0].equals("2")) {
                assertEquals(tile[0].equals("1") ? "pre" : "post", intent.getStringExtra("plan"));
            }
        }
        // Service 10 starts nothing and shows a coming-soon notice on the dashboard instead.
        tapTile(main, "10");
        assertNull(nextStarted());
        assertTrue(screenText(main).contains("Coming Soon!"));
    }

    @Test
    public void microAtmWithActiveBcOpensDeviceScreenAndShowsItsResult() {
        MainActivity main = dashboard("R1001", "pass123");
        locationAndBluetooth(main, true, true, true);
        tapTile(main, "18");
        Intent intent = runDeviceScreen(main, BluetoothMacSearchActivity.class);
        // The started intent carries the BC, user, cp and phone values of R1001's micro-ATM BC;
        // the toast comes from MainActivity handling the device screen's error result.
        assertEquals("BC1001M", intent.getStringExtra("BcId"));
        assertEquals("BC1001M", intent.getStringExtra("UserId"));
        assertEquals("salt-m1001", intent.getStringExtra("saltKey"));
        assertEquals("CP1001M", intent.getStringExtra("cpid"));
        assertEquals("9876543210", intent.getStringExtra("Phone1"));
        assertEquals("ERR No micro-ATM device attached for BC BC1001M", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void microAtmNeedsGpsNetworkLocationAndBluetooth() {
        MainActivity main = dashboard("R1001", "pass123");
        // Each row turns off one of GPS, network location and Bluetooth; either missing location
        // provider gives the same GPS message.
        boolean[][] settings = {{false, true, true}, {true, false, true}, {true, true, false}};
        String[] messages = {"Enable Locaion GPS", "Enable Locaion GPS", "Enable Bluetooth"};
        for (int i = 0; i < settings.length; i++) {
            locationAndBluetooth(main, settings[i][0], settings[i][1], settings[i][2]);
            // Clearing old toasts makes the wait below see only the toast from this tap.
            ShadowToast.reset();
            tapTile(main, "18");
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted());
        }
    }

    @Test
    public void inactiveBcsAskToDeductTheChargeFirst() {
        MainActivity main = dashboard("R1003", "pass789");
        locationAndBluetooth(main, true, true, true);
        tapTile(main, "18");
        // Declining the activation charge starts nothing, while accepting on the next tap goes on
        // to the device screen with R1003's micro-ATM BC.
        answerActivationDialog(false);
        assertNull(nextStarted());
        tapTile(main, "18");
        answerActivationDialog(true);
        assertEquals("BC1003M", runDeviceScreen(main, BluetoothMacSearchActivity.class).getStringExtra("BcId"));

        // Service 19 asks for the charge separately from micro-ATM and opens its own device screen
        // with the AEPS BC id.
        tapTile(main, "19");
        answerActivationDialog(true);
        assertEquals("BC1003A", runDeviceScreen(main, DashboardActivity.class).getStringExtra("BcId"));
        assertEquals("ERR No fingerprint device attached for BC BC1003A", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aepsWithActiveBcOpensDeviceScreen() {
        MainActivity main = dashboard("R1001", "pass123");
        tapTile(main, "19");
        // The AEPS launch passes the secret key and the BC email extras to its device screen.
        Intent intent = runDeviceScreen(main, DashboardActivity.class);
        assertEquals("sec-a1001", intent.getStringExtra("secretKey"));
        assertEquals("ravi@example.com", intent.getStringExtra("bcEmailId"));
    }

    @Test
    public void refusalsShowTheirMessage() {
        MainActivity main = dashboard("R1004", "pass000");
        // R1004 meets three refusals in turn: an unregistered BC gets a dialog, accepting the AEPS
        // charge without enough balance gets a toast, and a wrong merchant key gets a credentials
        // toast.
        tapTile(main, "18");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("BC not registered", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());

        tapTile(main, "19");
        answerActivationDialog(true);
        waitFor(() -> "Insufficient wallet balance".equals(ShadowToast.getTextOfLatestToast()));

        String key = AppController.merchantKeyMicroATM;
        // merchantKeyMicroATM is a static field, so the finally block restores it; otherwise later
        // tests in the same run would keep the wrong key.
        AppController.merchantKeyMicroATM = "wrong";
        try {
            tapTile(main, "18");
            waitFor(() -> "Invalid merchant credentials".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppController.merchantKeyMicroATM = key;
        }
        // None of the three refusals started an activity.
        assertNull(nextStarted());
    }
}
