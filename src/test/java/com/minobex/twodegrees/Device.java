package com.minobex.twodegrees;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minobex.twodegrees.app.twodegreefriends.MainActivity;

import org.robolectric.RuntimeEnvironment;

/**
 * The phone around the app in the tests: where it is, its camera held over a code, the user's
 * finger on a label, and the user starting the app as on any day after the first.
 */
public final class Device {

    private Device() {
    }

    /** The device is at this place: both location providers on, with this last known fix. */
    public static void setLocation(double lat, double lng) {
        android.location.LocationManager lm = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        for (String provider : new String[]{android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
            android.location.Location fix = new android.location.Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).setLastKnownLocation(provider, fix);
        }
    }

    /**
     * A user with a saved login and the app's permissions, who has seen the swipe tutorial, starts
     * the app from the launcher and lands on the home screen (MainActivity), as on every launch
     * after the first (their contacts are synced).
     */
    public static MainActivity home(Accounts.User user) {
        Accounts.saveLogin(user);
        com.minobex.twodegrees.utils.AppPreferences.getInstance(RuntimeEnvironment.getApplication()).savePreference("tutorialScreen", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        Host.bindable(com.minobex.twodegrees.app.chat.XmppConnectionService.class);
        Host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashScreenActivity.class.getName()));
        return Host.follow(MainActivity.class);
    }

    /**
     * A camera held over an image of a QR code: what a barcode scanner reads from it (the zxing
     * Result its callback receives).
     */
    public static com.google.zxing.Result scanQrCode(android.graphics.Bitmap image) {
        int w = image.getWidth(), h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            java.util.Map<com.google.zxing.DecodeHintType, Object> hints = new java.util.EnumMap<>(com.google.zxing.DecodeHintType.class);
            hints.put(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                    new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(w, h, pixels))), hints);
        } catch (com.google.zxing.ReaderException e) {
            throw new AssertionError("no QR code in the image", e);
        }
    }

    /**
     * The shown view whose text is this (a label the user taps), or its nearest clickable parent;
     * the screen draws its pending frame first, as it has before a user can tap it.
     */
    public static View withText(View root, String text) {
        Host.run(50);
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        for (View v = found; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                return v;
            }
        }
        return found;
    }

    public static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** The view showing exactly this text under the root, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
