package com.brimemex.fatigue.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Starts ZXing's scanner and hands its result to QrCodeManager.
 */
public class QrScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start the scanner only on a fresh create. After a recreation the scan was already
        // started, and starting again would open a second scanner.
        if (savedInstanceState == null) {
            new IntentIntegrator(this)
                    .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                    .setPrompt("将二维码放入框内，即可自动扫描")
                    .setBeepEnabled(true)
                    .initiateScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // ZXing returns null only for a request code that is not its own. A cancelled scan still
        // gets here, with null format and contents.
        if (result != null) {
            QrCodeManager.getInstance().onScanned(result.getFormatName(), result.getContents());
            // Closes this screen whatever the outcome, since it exists only to host the scan.
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
