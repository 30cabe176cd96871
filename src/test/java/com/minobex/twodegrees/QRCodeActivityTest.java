/*
 * Checks both ends of a hangout coupon's QR code. The first test builds a deal through backend
 * calls and walks Ann's app from the alerts tab to the coupon dialog. It then decodes the bitmap
 * that dialog shows, hands the result to the scanner activity and opens the scanned text with the
 * scanner's private decrypt method. The second test drives the scanner through its camera path: it
 * waits for the camera opened off the main thread, starts the preview by hand and feeds NV21
 * frames that frame() draws where the scanner reads.
 */
package com.minobex.twodegrees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.minobex.twodegrees.app.hangouts.activity.ViewHangoutActivity;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.core.CameraWrapper;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/** Scanning a hangout's coupon QR code. */
@Config(qualifiers = "w360dp-h4000dp")
public class QRCodeActivityTest extends AppTest {

    @Test
    public void aCouponCodeShownForADealScansBackToItsHangoutAndGuest() throws Exception {
        Accounts.User ann = Accounts.signUp("Ann");
        BackendSetup.syncContacts(ann);
        Accounts.User dan = Accounts.signUp("Dan");
        // Dan's stored account gets a business, whose pbid is read back from the store and
        // attached to the deal as profile_business.
        TestServers.backend().store().giveBusinessPlan(dan.chatId, "Union Pizza Co", -1);
        JsonObject deal = BackendSetup.hangout(dan, "Slice Coupon Day", "Union Square Pizza", 37.7890, -122.4089, "NONE", 3);
        deal.addProperty("radius", 5.0);
        deal.addProperty("profile_business", TestServers.backend().store().account(dan.chatId).business.get("pbid").getAsString());
        // The check-in call answers with the hangout as stored; its id, start and end are what the
        // coupon is later checked against.
        JsonObject made = BackendSetup.send(dan, "POST", "/profile/place/check_in", deal);
        // Dan invites Ann; she opens the deal from the alert
        JsonObject invite = new JsonObject();
        invite.addProperty("user_chat_id", dan.chatId);
        invite.addProperty("hangout", made.get("id").getAsString());
        invite.addProperty("friend_chat_id", ann.chatId);
        BackendSetup.send(dan, "POST", "/profile/place/check_in/invite", invite);
        Device.setLocation(37.7749, -122.4194);
        MainActivity main = Device.home(ann);
        ((TabLayout) main.findViewById(R.id.bottom_tabLayout)).getTabAt(1).select();
        Host.waitFor("the alert", () -> main.findViewById(R.id.alertsList) != null
                && ((RecyclerView) main.findViewById(R.id.alertsList)).getChildCount() == 1);
        ((RecyclerView) main.findViewById(R.id.alertsList)).getChildAt(0).performClick();
        ViewHangoutActivity view = Host.follow(ViewHangoutActivity.class);
        Host.waitFor("the deal", () -> Host.texts(view).contains("Redeem Now"));
        Device.withText(view, "Redeem Now").performClick();
        // The coupon is the latest AlertDialog, and the wait lasts until it is showing, not just
        // created.
        Host.waitFor("the coupon", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog coupon = ShadowAlertDialog.getLatestAlertDialog();
        // redeeming took Ann in
        assertEquals("IN", TestServers.backend().store().places.get(made.get("id").getAsString()).rsvps.get(ann.chatId));
        ImageView qr = coupon.findViewById(R.id.qr_imageView);

        // the merchant's scanner, pointed at the code
        Result scanned = Device.scanQrCode(((BitmapDrawable) qr.getDrawable()).getBitmap());
        QRCodeActivity scanner = Host.launch(QRCodeActivity.class);
        // handleResult is called directly, without a camera; the raw scanned text must appear
        // under the Scanned_Message log tag.
        scanner.handleResult(scanned);
        assertTrue(ShadowLog.getLogsForTag("Scanned_Message").stream().anyMatch(l -> l.msg.equals(scanned.getText())));
        // what the scanner reads from it (it only logs it, and a release build logs nothing)
        Method decrypt = QRCodeActivity.class.getDeclaredMethod("decrypt", String.class, String.class);
        decrypt.setAccessible(true);
        JsonObject data = new JsonParser().parse((String) decrypt.invoke(scanner, scanned.getText(), "twodegrees")).getAsJsonObject();
        // Each decrypted field is tied to the stored hangout or the guest: hid to the hangout id,
        // cid and eid to Ann's chat id and email, from and till to the start and end the backend
        // returned.
        assertEquals(made.get("id").getAsString(), data.get("hid").getAsString());
        assertEquals(ann.chatId, data.get("cid").getAsString());
        assertEquals(ann.email, data.get("eid").getAsString());
        assertEquals(made.get("start").getAsString(), data.get("from").getAsString());
        assertEquals(made.get("end").getAsString(), data.get("till").getAsString());
    }

    /** On a phone's screen: the scanner looks through a square on it, which the tall one here flattens. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCodeNotMadeByTheAppIsRefusedAndTheScannerReadsTheNextOne() throws Exception {
        // Registers camera info for id 0 so the shadow Camera reports one camera for the scanner
        // to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        QRCodeActivity scanner = Host.launch(QRCodeActivity.class);
        // The scanner opens its camera on a thread of its own, so the camera field is polled until
        // it is set.
        Host.waitFor("the camera", () -> camera(scanner) != null);
        // Android shows the preview once its surface is made (Robolectric makes none)
        preview(scanner.mScannerView).showCameraPreview();
        // The first frame holds a code for a plain URL; after 100 ms of main-looper time the
        // refusal toast must be the latest one.
        shadowOf(camera(scanner)).invokePreviewCallback(frame(scanner, "https://example.com/menu"));
        Host.run(100);
        assertEquals("Invalid QR code", ShadowToast.getTextOfLatestToast());
        // A second frame is then read, showing the scanner keeps taking frames after a refusal and
        // logs the new text as is.
        shadowOf(camera(scanner)).invokePreviewCallback(frame(scanner, "https://example.com/drinks"));
        Host.run(100);
        assertTrue(ShadowLog.getLogsForTag("Scanned_Message").stream().anyMatch(l -> l.msg.equals("https://example.com/drinks")));
    }

    /** The camera's preview on the scanner's screen. */
    private static CameraPreview preview(View view) {
        if (view instanceof CameraPreview) {
            return (CameraPreview) view;
        }
        // The loop condition re-tests instanceof on each pass, so a leaf view ends the search at
        // once; the first CameraPreview in depth-first child order wins, and null comes back when
        // the tree has none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CameraPreview found = preview(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The camera the scanner opened (it opens it on a thread of its own), or null until then. */
    private static Camera camera(QRCodeActivity scanner) {
        try {
            // mCameraWrapper is private in BarcodeScannerView; it stays null until the scanner's
            // camera thread stores the opened camera.
            Field wrapper = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
            wrapper.setAccessible(true);
            Object opened = wrapper.get(scanner.mScannerView);
            return opened == null ? null : ((CameraWrapper) opened).mCamera;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A preview frame (NV21) of the camera showing this text's QR code where the scanner looks. */
    private static byte[] frame(QRCodeActivity scanner, String text) throws Exception {
        // The preview size from the camera's parameters is the size the scanner assumes for each
        // frame.
        Camera.Size size = camera(scanner).getParameters().getPreviewSize();
        // The framing rectangle is mapped into preview pixels, and the code is drawn to fill
        // exactly that rectangle.
        Rect at = scanner.mScannerView.getFramingRectInPreview(size.width, size.height);
        // QRCodeWriter scales the code, quiet zone included, to the rectangle's width and height.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, at.width(), at.height());
        // NV21 holds a full-size luminance plane followed by chroma at a quarter of that, so a
        // 640x480 preview needs 640 * 480 * 3 / 2 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Filling with 255 makes every luminance byte white; dark modules are then set to 0 in the
        // luminance plane only.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Row-major index into the luminance plane, shifted by the rectangle: with
                    // left 100, top 50 and width 640, module (3, 2) lands at (50 + 2) * 640 + 100
                    // + 3 = 33383.
                    frame[(at.top + y) * size.width + at.left + x] = 0;
                }
            }
        }
        return frame;
    }
}
