/*
 * Scans QR codes with a ZXing camera view and tries to decrypt each scanned text with a fixed
 * password and key through EncryptUtil. The scanner view is built once in onCreate, and its camera
 * runs only between onResume and onPause. A failed decryption shows a toast and re-arms the
 * scanner for another try.
 */
package com.minobex.twodegrees;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.zxing.Result;
import com.minobex.twodegrees.utils.EncryptUtil;
import com.minobex.twodegrees.utils.LogUtil;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRCodeActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    /**
     * Created in initScanView and reused across resume/pause cycles; null until onCreate has run.
     */
    ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_qrcode);
        initScanView();
    }

    private void initScanView() {
        ViewGroup contentFrame = findViewById(R.id.content_frame);
        mScannerView = new ZXingScannerView(this);
        contentFrame.addView(mScannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set before the camera starts so that any result delivered after start
        // reaches handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        String result = rawResult.getText();
        Log.i("Scanned_Message", result);
        try {
            decrypt(result, "twodegrees");
        }  catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Invalid QR code", Toast.LENGTH_SHORT).show();
            // The scanner stops delivering results after each scan, so it must be resumed here for
            // the user to retry.
            mScannerView.resumeCameraPreview(this);
        }
    }

    private String decrypt(String decryptMessage, String password) throws Exception{
        // the vector the codes are made with (QRCodeEncryptionUtils)
        String secretKey = "7539514268248695";

        EncryptUtil decryptUtil = new EncryptUtil();
        String decryptText = decryptUtil.decryptSimple(decryptMessage, password, secretKey);
        LogUtil.info("Decrypted Message : " + decryptText);
        return decryptText;
    }
}
