package com.minobex.twodegrees.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.minobex.twodegrees.model.MutualFriend;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small helpers shared by the screens: network state, screen size, dates, the device id, marker
 * bitmaps and picture files.
 */
public class AppUtils {

    private static AppUtils instance;

    public static synchronized AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Width and height of the display in pixels, in that order.
     */
    public int[] getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * The id this install gives the server for its device: the SHA-1 of the device's ANDROID_ID
     * and the package name, as 40 lower-case hex digits. It stays the same for the install, and
     * hex keeps it safe inside URL paths.
     */
    public static String getKeyHash(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = androidId + ":" + context.getPackageName();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(source.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(e);
            return "";
        }
    }

    /**
     * Parses a date as stored on a profile ("yyyy-M-d", optionally followed by " HH:mm:ss" or
     * "'T'HH:mm:ss") into epoch milliseconds. Server times are read as UTC, others in the device's
     * zone. Text that is not such a date gives 0.
     */
    public static long getDate(String date, boolean isServerTime) {
        if (TextUtils.isEmpty(date)) return 0;
        String text = date.trim().replace('T', ' ');
        TimeZone zone = isServerTime ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault();
        for (String pattern : new String[]{"yyyy-M-d HH:mm:ss", "yyyy-M-d"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(zone);
            try {
                return format.parse(text).getTime();
            } catch (ParseException ignored) {
                // try the shorter pattern
            }
        }
        return 0;
    }

    /**
     * Turns a Facebook birthday ("MM/dd/yyyy") into the profile's date form "yyyy-MM-dd". A
     * birthday without a full date gives "".
     */
    public static String getDate(String facebookBirthday) {
        try {
            Date date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(facebookBirthday);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        } catch (ParseException e) {
            LogUtil.error(e);
            return "";
        }
    }

    /**
     * A referral campaign date ("yyyy-MM-dd'T'HH:mm:ss", UTC) shown as a local date such as
     * "March 5, 2024". Unreadable text is returned as it is.
     */
    public static String getDateForReferral(String date) {
        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        serverFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(serverFormat.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * A moment shown in the device's zone, for example "Mar 5, 7:30 PM"; "" for null.
     */
    public static String convertDateToLocalTime(Date date) {
        if (date == null) return "";
        return new SimpleDateFormat("MMM d, h:mm a", Locale.getDefault()).format(date);
    }

    /**
     * The month's full name for a zero-based month as Calendar.MONTH gives it (0 is January).
     */
    public static String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month];
    }

    /**
     * The part of an email address before the "@".
     */
    public static String getFirstPartFromEmail(String email) {
        int at = email.indexOf('@');
        return at >= 0 ? email.substring(0, at) : email;
    }

    /**
     * Returns a new list with the friends on the app first and the contacts not on the app after
     * them, each group in its original order. The first contact not on the app is typed
     * MutualFriend.HEADER, so its row carries the header above the contacts; every other entry is
     * reset to type 0.
     */
    public static ArrayList<MutualFriend> addFriendsHeader(ArrayList<MutualFriend> friends) {
        ArrayList<MutualFriend> inApp = new ArrayList<>();
        ArrayList<MutualFriend> notInApp = new ArrayList<>();
        for (MutualFriend friend : friends) {
            friend.setType(0);
            if (friend.isInApp()) inApp.add(friend);
            else notInApp.add(friend);
        }
        if (!notInApp.isEmpty()) {
            notInApp.get(0).setType(MutualFriend.HEADER);
        }
        ArrayList<MutualFriend> result = new ArrayList<>(inApp);
        result.addAll(notInApp);
        return result;
    }

    /**
     * Draws a view (a map marker layout) into a bitmap at its wrap-content size. A view that
     * measures empty still gives a 1 x 1 bitmap, since a bitmap cannot be empty.
     */
    public static Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A content Uri in the media store for the file, so the camera can write the picture into it.
     * An existing media store entry for the same path is reused.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Copies everything from input to output. Neither stream is closed.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
        output.flush();
    }

    /**
     * Closes the stream if there is one; a failure to close is only logged.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a JPEG into the app's files directory and returns the file's path.
     * Each call overwrites the previous thumbnail.
     */
    public static String saveThumbnail(Bitmap bitmap, Context context) throws IOException {
        File file = new File(context.getFilesDir(), "thumbnail.jpg");
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } finally {
            outputStream.close();
        }
        return file.getAbsolutePath();
    }
}
