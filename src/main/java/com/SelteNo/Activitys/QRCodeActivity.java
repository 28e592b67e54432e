/*
 * Shows the member's stored mobile number from the session and draws a 400 by 400 QR code from it
 * next to the text.
 */
package com.SelteNo.Activitys;

import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.SelteNo.R;
import com.SelteNo.Utils.PrefManager;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * The member's own code, in the form the app's scanners read: Base64 of {"ComapyName", "Mobile"}.
 */
public class QRCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        String mobile = new PrefManager(getApplicationContext()).getUserDetails().get("mobile");
        ((TextView) findViewById(R.id.txt_mobile)).setText(mobile);
        try {
            JSONObject payload = new JSONObject();
            payload.put("ComapyName", getString(R.string.app_name));
            payload.put("Mobile", mobile);
            // NO_WRAP keeps the Base64 text on one line, so the code's content carries no newline
            // characters.
            String content = Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            ((ImageView) findViewById(R.id.img_qr)).setImageBitmap(
                    new BarcodeEncoder().encodeBitmap(content, BarcodeFormat.QR_CODE, 400, 400));
        } catch (Exception e) {
            // Any failure while building or encoding is only printed, leaving the image empty
            // while the mobile text still shows.
            e.printStackTrace();
        }
    }
}
