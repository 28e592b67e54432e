// Stand-in for the vendor's AEPS screen, which drives a fingerprint reader these machines lack:
// it reads the BC's extras and answers that no device is attached.
package org.egram.aepslib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DashboardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("StatusCode", "ERR ");
        result.putExtra("Message", "No fingerprint device attached for BC " + getIntent().getStringExtra("BcId"));
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
