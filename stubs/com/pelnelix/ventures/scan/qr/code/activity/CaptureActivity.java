// Stand-in for the camera QR code scanner (a device service, not rebuilt): it only says that no
// scanner is here and closes on a tap.
package com.pelnelix.ventures.scan.qr.code.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("QR scanner stand-in: no camera scanning here. Tap to close.");
        text.setPadding(48, 48, 48, 48);
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }
}
