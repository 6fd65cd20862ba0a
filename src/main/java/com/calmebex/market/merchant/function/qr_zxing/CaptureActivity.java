/*
 * Stand-in for the QR code scanner screen. The camera is a device and is not rebuilt here: this
 * screen shows a text field and a button instead, and returns the entered code the way a scan is
 * returned (RESULT_OK, extras "result" = the code, "callback" = the JS callback it was opened with;
 * see MerWebViewActivity.openScanner / onActivityResult).
 */
package com.calmebex.market.merchant.function.qr_zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.calmebex.FNMerchant.R;

public class CaptureActivity extends Activity implements View.OnClickListener {

    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_activity);
        codeInput = (EditText) findViewById(R.id.capture_code_et);
        findViewById(R.id.capture_confirm_bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("callback", getIntent().getStringExtra("callback"));
        data.putExtra("result", codeInput.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }
}
