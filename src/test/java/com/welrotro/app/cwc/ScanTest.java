/*
 * Generates a QR code for a link, has the browser page's imScan bridge open the zxing-lite scanner
 * on it, and checks the javascript call the page then loads. The helper scan writes the code as a
 * PNG and names that file in the camera.picture property. It triggers imScan, runs the
 * CaptureActivity it starts until that activity finishes, and feeds the result back to
 * BrowserActivity. Native graphics mode gives real Bitmap pixels and PNG encoding, so the picture
 * can be decoded.
 */
package com.welrotro.app.cwc;

import static com.welrotro.app.cwc.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.king.zxing.CaptureActivity;
import com.welrotro.app.cwc.app.AppApplication;
import com.welrotro.app.cwc.ui.activity.BrowserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** The browser page's QR scan: zxing-lite's scanner reads a picture through the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    @After
    public void clearPicture() {
        // Cleared after each test so that no later test scans a leftover picture.
        System.clearProperty("camera.picture");
    }

    @Test
    public void imScanHandsANumericGroupIdOfTheScannedLinkToThePage() throws Exception {
        // The camera permission is granted before imScan starts the scanner.
        shadowOf(AppApplication.instance).grantPermissions(Manifest.permission.CAMERA);
        // launchWithType only starts the activity; the started intent is then taken from the
        // application and used to build the BrowserActivity under test.
        BrowserActivity.launchWithType(AppApplication.instance, "<p>扫码进群</p>", "扫码进群", 1);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                shadowOf(AppApplication.instance).getNextStartedActivity()).setup().get();
        WebView page = browser.findViewById(R.id.wv_browser_view);

        scan(browser, page, "https://example.com/im/join?groupId=4711");
        assertEquals("javascript:getImScanResult(4711)", shadowOf(page).getLastLoadedUrl());
        // Characters after the group number are not passed on: the page still receives only 4711.
        scan(browser, page, "https://example.com/im/join?groupId=4711);alert(1");
        assertEquals("javascript:getImScanResult(4711)", shadowOf(page).getLastLoadedUrl());
    }

    /** Points the camera at a QR picture of the link, calls the page's imScan and hands the scanner's result back. */
    private static void scan(BrowserActivity browser, WebView page, String link) throws Exception {
        // A 300 by 300 module matrix, drawn pixel by pixel as black for set modules and white for
        // clear ones.
        BitMatrix code = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // Written as a PNG at quality 100 to a temporary file, which is deleted when the JVM
        // exits.
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("camera.picture", file.getPath());

        ((BrowserActivity) shadowOf(page).getJavascriptInterface("android")).imScan();
        // imScan must have started CaptureActivity for a result; that request is what the result
        // is later delivered against.
        ShadowActivity.IntentForResult started = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup();
        // The capture activity finishes itself once it has decoded the picture; waitFor polls
        // until then.
        waitFor(() -> capture.get().isFinishing());
        // The capture's result code and data are delivered to the browser as the answer to its
        // request; the capture activity is then torn down.
        shadowOf(browser).receiveResult(started.intent, shadowOf(capture.get()).getResultCode(), shadowOf(capture.get()).getResultIntent());
        capture.pause().stop().destroy();
    }
}
