/*
 * Covers the wallet and profile grids on MainActivity's bottom pages, the member QR code round
 * trip, logout and the security switch. page() switches the bottom navigation and waits for that
 * page's list to exist. tilesOpen() taps the tiles in order and checks each started intent. scan()
 * starts the scanner so that a chosen scan result can be delivered back with receiveResult. Tile
 * counts depend on the member: R1001 gets 15 wallet tiles and 9 profile tiles, while R1002 and
 * R1003 get fewer.
 */
package com.SelteNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.SelteNo.Activitys.AddFundRequest;
import com.SelteNo.Activitys.AddFundRequestHistory;
import com.SelteNo.Activitys.ChangePassword;
import com.SelteNo.Activitys.ChangePin;
import com.SelteNo.Activitys.ContactUs;
import com.SelteNo.Activitys.FaqActivity;
import com.SelteNo.Activitys.FundTransferActivity;
import com.SelteNo.Activitys.LoginActivity;
import com.SelteNo.Activitys.MainActivity;
import com.SelteNo.Activitys.MemberDownlineActivity;
import com.SelteNo.Activitys.MyCommissonActivity;
import com.SelteNo.Activitys.ProfileSetting;
import com.SelteNo.Activitys.QRCodeActivity;
import com.SelteNo.Activitys.RaiseDisputeActivity;
import com.SelteNo.Activitys.RaiseDisputeSummary;
import com.SelteNo.Activitys.RechargeHistory;
import com.SelteNo.Activitys.SignupActivity;
import com.SelteNo.Activitys.TransactionHistory;
import com.SelteNo.Utils.PrefManager;
import com.SelteNo.aeps_pan_history.HistoryActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WalletProfileTest extends AppTest {

    private static RecyclerView page(MainActivity main, int item, int list) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        // A page's views exist only after the pager shows that page, so the lookup waits instead
        // of returning null.
        waitFor(() -> main.findViewById(list) != null);
        return main.findViewById(list);
    }

    /** Taps each tile in turn: a class, or a HistoryActivity screen code, is what each must open. */
    private static void tilesOpen(RecyclerView tiles, Object... screens) {
        for (int i = 0; i < screens.length; i++) {
            tap(tiles, i);
            Intent intent = nextStarted();
            // An Integer entry means the tile opens HistoryActivity, and the value must equal its
            // "FragmentType" extra; a missing extra reads as 0, which matches no code used here.
            if (screens[i] instanceof Integer) {
                assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(screens[i], intent.getIntExtra("FragmentType", 0));
            } else {
                assertEquals(((Class<?>) screens[i]).getName(), intent.getComponent().getClassName());
            }
        }
    }

    private static Intent scan(MainActivity main) {
        tap(page(main, R.id.action_wallet, R.id.wallet_list_item), 1);
        // The scanner is started for a result, so it is read from the for-result queue, and its
        // intent is returned so that tests can answer it.
        Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        return scanner;
    }

    @Test
    public void walletTilesFollowServicesAndOpenTheirScreens() {
        MainActivity main = dashboard("R1001", "pass123");
        RecyclerView tiles = page(main, R.id.action_wallet, R.id.wallet_list_item);
        assertEquals(15, tiles.getAdapter().getItemCount());
        // The seven class tiles come first, then the HistoryActivity codes in the order 1, 2, 7,
        // 4, 3, 5, 6, then the downline tile, 15 in all.
        tilesOpen(tiles, FundTransferActivity.class,
                CaptureActivity.class, AddFundRequest.class, TransactionHistory.class, RechargeHistory.class,
                AddFundRequestHistory.class, MyCommissonActivity.class, 1, 2, 7, 4, 3, 5, 6, MemberDownlineActivity.class);
    }

    @Test
    public void panHistoryTileListsTheMembersPanRows() {
        MainActivity main = dashboard("R1001", "pass123");
        // Wallet tile 7 is the first code tile, code 1, and its screen is titled PAN History.
        tap(page(main, R.id.action_wallet, R.id.wallet_list_item), 7);
        HistoryActivity pan = Robolectric.buildActivity(HistoryActivity.class, nextStarted()).setup().get();
        assertEquals("PAN History", ((TextView) pan.findViewById(R.id.toolbar_title)).getText().toString());
        HistoryTest.rowsShown(pan, 2);
        assertTrue(screenText(pan).contains("PN1001"));
    }

    @Test
    public void walletAndProfileGridsKeepTheirTilesWhenTheirViewsAreRecreated() {
        MainActivity main = dashboard("R1001", "pass123");
        page(main, R.id.action_profile, R.id.wallet_list_Profile);
        // Every fragment of the activity has its view recreated, and both grids must come back
        // with the same tile counts.
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            recreateView(fragment);
        }
        assertEquals(15, ((RecyclerView) main.findViewById(R.id.wallet_list_item)).getAdapter().getItemCount());
        assertEquals(9, ((RecyclerView) main.findViewById(R.id.wallet_list_Profile)).getAdapter().getItemCount());
    }

    @Test
    public void walletOfSmallPackageAndMemberTypeFiveHasNoServiceOrDownlineTiles() {
        MainActivity main = dashboard("R1002", "pass456");
        // R1002 gets only 7 wallet tiles, because the eight service report and downline tiles are
        // left out for this member.
        assertEquals(7, page(main, R.id.action_wallet, R.id.wallet_list_item).getAdapter().getItemCount());
    }

    @Test
    public void ownQrCodeScansIntoFundTransfer() throws Exception {
        MainActivity main = dashboard("R1001", "pass123");
        main.findViewById(R.id.img_get_qr).performClick();
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, nextStarted()).setup().get();
        // The QR image is read back from the ImageView's bitmap, its pixels are copied into a
        // luminance source, and ZXing decodes it, so the test uses exactly the code the screen
        // drew.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();

        // Feeding that text back as the scan result makes MainActivity start FundTransferActivity
        // with the member's mobile number as "content".
        shadowOf(main).receiveResult(scan(main), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        Intent transfer = nextStarted();
        assertEquals(FundTransferActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("9876543210", transfer.getStringExtra("content"));
    }

    @Test
    public void otherCodesAndCancelledScansAreRefused() {
        MainActivity main = dashboard("R1001", "pass123");
        // A Base64 JSON payload naming a different company and plain text that is not Base64 JSON
        // are both refused with the same toast.
        String otherCompany = Base64.encodeToString("{\"ComapyName\":\"Other\",\"Mobile\":\"1\"}"
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        for (String code : new String[]{otherCompany, "not a code of ours"}) {
            // Resetting the toast record makes each assertion see the toast from its own scan.
            ShadowToast.reset();
            shadowOf(main).receiveResult(scan(main), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
            assertEquals("Invalid QR Code", ShadowToast.getTextOfLatestToast());
        }
        // A cancelled scan with no data gives its own message.
        shadowOf(main).receiveResult(scan(main), Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsMemberIdAndTilesOpenTheirScreens() {
        MainActivity main = dashboard("R1001", "pass123");
        RecyclerView tiles = page(main, R.id.action_profile, R.id.wallet_list_Profile);
        assertEquals("SN-R1001", ((TextView) main.findViewById(R.id.txt_memberID)).getText().toString());
        assertEquals(9, tiles.getAdapter().getItemCount());
        // Only the first eight profile tiles are checked for screens; the ninth is logout, which
        // opens a dialog instead.
        tilesOpen(tiles, RaiseDisputeActivity.class, ProfileSetting.class, ChangePassword.class,
                RaiseDisputeSummary.class, SignupActivity.class, ChangePin.class, FaqActivity.class, ContactUs.class);
    }

    @Test
    public void addMemberTileHasRegByAndIsHiddenForMemberTypesFiveAndSix() {
        MainActivity main = dashboard("R1001", "pass123");
        // Tile 4 opens its screen with "regBy" set to Member.
        tap(page(main, R.id.action_profile, R.id.wallet_list_Profile), 4);
        assertEquals("Member", nextStarted().getStringExtra("regBy"));
        for (String[] user : new String[][]{{"R1002", "pass456"}, {"R1003", "pass789"}}) {
            // The session is cleared before each other member logs in, so the count reflects only
            // that member; R1002 and R1003 see 8 profile tiles, without the add-member tile.
            new PrefManager(main).clearSession();
            MainActivity other = dashboard(user[0], user[1]);
            assertEquals(8, page(other, R.id.action_profile, R.id.wallet_list_Profile).getAdapter().getItemCount());
        }
    }

    private static AlertDialog logoutDialog(MainActivity main) {
        // Tile 8 is logout, which shows a confirmation dialog instead of starting an activity.
        tap(page(main, R.id.action_profile, R.id.wallet_list_Profile), 8);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure? You want to Logout",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void logoutAsksThenClearsSessionAndOpensLogin() {
        MainActivity main = dashboard("R1001", "pass123");
        // Refusing only shows a toast and keeps the session.
        logoutDialog(main).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> "No,Thanks!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new PrefManager(main).isLoggedIn());

        // Confirming finishes MainActivity, clears the session and starts LoginActivity.
        logoutDialog(main).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(main::isFinishing);
        assertFalse(new PrefManager(main).isLoggedIn());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void nextMemberAfterLogoutSeesOnlyTheirOwnServices() {
        MainActivity main = dashboard("R1001", "pass123");
        logoutDialog(main).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(main::isFinishing);
        MainActivity other = dashboard("R1002", "pass456");
        // After R1001 logs out, R1002's dashboard hides the AEPS balance and shows 7 wallet tiles,
        // so none of the previous member's services carry over.
        assertEquals(View.GONE, other.findViewById(R.id.txt_balance_aeps).getVisibility());
        assertEquals(7, page(other, R.id.action_wallet, R.id.wallet_list_item).getAdapter().getItemCount());
    }

    @Test
    public void securitySwitchConfirmsTheDeviceCredential() {
        MainActivity main = dashboard("R1001", "pass123");
        page(main, R.id.action_profile, R.id.wallet_list_Profile);
        Switch security = main.findViewById(R.id.switch_id);
        KeyguardManager keyguard = (KeyguardManager) main.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        // With a secure keyguard, tapping the switch starts the device credential confirmation for
        // a result instead of changing the setting directly.
        shadowOf(keyguard).setIsDeviceSecure(true);

        security.performClick();
        Intent confirm = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(confirm, Activity.RESULT_OK, null);
        // A confirmed result turns security on and checks the switch.
        assertTrue(new PrefManager(main).getIsSecurity());
        assertTrue(security.isChecked());

        security.performClick();
        confirm = shadowOf(main).getNextStartedActivityForResult().intent;
        // A second tap asks again, and a cancelled confirmation leaves security on and the switch
        // checked.
        shadowOf(main).receiveResult(confirm, Activity.RESULT_CANCELED, null);
        assertTrue(new PrefManager(main).getIsSecurity());
        assertTrue(security.isChecked());
    }

    @Test
    public void securitySwitchWithoutLockScreenSaysSo() {
        MainActivity main = dashboard("R1001", "pass123");
        page(main, R.id.action_profile, R.id.wallet_list_Profile);
        Switch security = main.findViewById(R.id.switch_id);
        // Without a secure keyguard, the tap shows a dialog asking for a PIN or pattern and leaves
        // security off.
        security.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please set (Pin or pattern)security after using this service",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(new PrefManager(main).getIsSecurity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        security.performClick();
        // After the first dialog is dismissed, another tap shows a new dialog, and both the switch
        // and the stored setting stay off.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(security.isChecked());
        assertFalse(new PrefManager(main).getIsSecurity());
    }
}
