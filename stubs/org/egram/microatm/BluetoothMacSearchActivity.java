// Stand-in for the vendor's micro-ATM screen, which drives a Bluetooth card device these machines lack:
// it reads the BC's extras and answers that no device is attached.
package org.egram.microatm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BluetoothMacSearchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("StatusCode", "ERR ");
        result.putExtra("Message", "No micro-ATM device attached for BC " + getIntent().getStringExtra("BcId"));
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
