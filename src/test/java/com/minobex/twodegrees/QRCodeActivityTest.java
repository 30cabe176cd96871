package com.minobex.twodegrees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.Result;
import com.minobex.twodegrees.app.hangouts.activity.ViewHangoutActivity;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/** J38: scanning a hangout's coupon QR code. */
@Config(qualifiers = "w360dp-h4000dp")
public class QRCodeActivityTest extends AppTest {

    @Test
    public void aCouponCodeShownForADealScansBackToItsHangoutAndGuest() throws Exception {
        Accounts.User ann = Accounts.signUp("Ann");
        BackendSetup.syncContacts(ann);
        Accounts.User dan = Accounts.signUp("Dan");
        TestServers.backend().store().giveBusinessPlan(dan.chatId, "Union Pizza Co", -1);
        JsonObject deal = BackendSetup.hangout(dan, "Slice Coupon Day", "Union Square Pizza", 37.7890, -122.4089, "NONE", 3);
        deal.addProperty("radius", 5.0);
        deal.addProperty("profile_business", TestServers.backend().store().account(dan.chatId).business.get("pbid").getAsString());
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
        Host.waitFor("the coupon", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog coupon = ShadowAlertDialog.getLatestAlertDialog();
        // redeeming took Ann in
        assertEquals("IN", TestServers.backend().store().places.get(made.get("id").getAsString()).rsvps.get(ann.chatId));
        ImageView qr = coupon.findViewById(R.id.qr_imageView);

        // the merchant's scanner, pointed at the code
        Result scanned = Device.scanQrCode(((BitmapDrawable) qr.getDrawable()).getBitmap());
        QRCodeActivity scanner = Host.launch(QRCodeActivity.class);
        scanner.handleResult(scanned);
        assertTrue(ShadowLog.getLogsForTag("Scanned_Message").stream().anyMatch(l -> l.msg.equals(scanned.getText())));
        // what the scanner reads from it (it only logs it, and a release build logs nothing)
        Method decrypt = QRCodeActivity.class.getDeclaredMethod("decrypt", String.class, String.class);
        decrypt.setAccessible(true);
        JsonObject data = new JsonParser().parse((String) decrypt.invoke(scanner, scanned.getText(), "twodegrees")).getAsJsonObject();
        assertEquals(made.get("id").getAsString(), data.get("hid").getAsString());
        assertEquals(ann.chatId, data.get("cid").getAsString());
        assertEquals(ann.email, data.get("eid").getAsString());
        assertEquals(made.get("start").getAsString(), data.get("from").getAsString());
        assertEquals(made.get("end").getAsString(), data.get("till").getAsString());
    }
}
