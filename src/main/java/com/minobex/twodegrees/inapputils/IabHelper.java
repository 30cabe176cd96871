/*
 * Sells one-time items through the store's billing service by sending raw Binder transactions.
 * startSetup binds the service and checks for support. After that, queryInventoryAsync,
 * launchPurchaseFlow followed by handleActivityResult, and consumeAsync may run. The fields
 * service and setupDone are shared with the connection callbacks and gate these operations, and
 * asyncOperation lets only one of them run at a time, from flagStartAsync to flagEndAsync. Each
 * request goes through callForInt or callForBundle, which build the parcel in transact, and each
 * reply is judged by getResponseCode. Purchase data reaches an Inventory or a listener only after
 * verifyPurchase has accepted its signature.
 */
package com.minobex.twodegrees.inapputils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store's in-app billing service (version 3) for one-time items ("inapp"): sets the
 * connection up, reads what the user owns and what items cost, buys an item and consumes it so it
 * can be bought again. Purchases count only when signed with the app's public key. Where no
 * billing service answers, setup reports billing unavailable and nothing is ever owned.
 * Queries and consumption run off the UI thread; every listener is called on the UI thread.
 */
public class IabHelper {

    /**
     * Called synchronously from inside startSetup when no service can be bound, and otherwise from
     * the connection's onServiceConnected callback.
     */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /**
     * inventory is null whenever result is not a success.
     */
    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    /**
     * purchase is non-null only when result is a success; every failure path passes null.
     */
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * Posted to the UI thread with the same Purchase that was given to consumeAsync.
     */
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Thrown when an operation is started while another one is still running.
     */
    public static class IabAsyncInProgressException extends Exception {
        IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /**
     * The negative codes are produced by the helper itself and are reported through IabResult
     * alongside the service's own response codes.
     */
    private static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    private static final int IABHELPER_BAD_RESPONSE = -1002;
    private static final int IABHELPER_VERIFICATION_FAILED = -1003;
    private static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    private static final int IABHELPER_USER_CANCELLED = -1005;
    private static final int IABHELPER_MISSING_TOKEN = -1007;

    private static final String TAG = "IabHelper";
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String STORE_PACKAGE = "com.android.vending";
    private static final String SERVICE_DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    // Calls of the billing service interface, in its order.
    private static final int CALL_IS_BILLING_SUPPORTED = IBinder.FIRST_CALL_TRANSACTION;
    private static final int CALL_GET_SKU_DETAILS = IBinder.FIRST_CALL_TRANSACTION + 1;
    private static final int CALL_GET_BUY_INTENT = IBinder.FIRST_CALL_TRANSACTION + 2;
    private static final int CALL_GET_PURCHASES = IBinder.FIRST_CALL_TRANSACTION + 3;
    private static final int CALL_CONSUME_PURCHASE = IBinder.FIRST_CALL_TRANSACTION + 4;

    private final Context context;
    private final String base64PublicKey;
    /**
     * Used to post listener calls from the worker threads back to the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debugLogging;
    /**
     * True only after the service has answered OK to the support check. It is cleared on
     * disconnect and tested by checkSetupDone.
     */
    private boolean setupDone;
    /**
     * Null before the service connects and after it disconnects. transact reads it once into a
     * local so that the null check and the call use the same value.
     */
    private IBinder service;
    private ServiceConnection serviceConnection;
    /**
     * Name of the running operation, or null when idle. It is read and written only inside the two
     * synchronized flag methods.
     */
    private String asyncOperation;
    /**
     * Set only once the store screen has been launched. handleActivityResult matches the request
     * code and takes the listener, so a second result for the same code is ignored.
     */
    private int purchaseRequestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    /**
     * @param base64PublicKey the app's licence key from the store, which signs its purchases
     */
    public IabHelper(Context context, String base64PublicKey) {
        // Keeping the application context means the helper holds no reference to a short-lived
        // activity.
        this.context = context.getApplicationContext();
        this.base64PublicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    /**
     * Connects to the billing service; the listener hears whether one-time items can be sold.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Binding to a service needs an explicit intent, so this one is limited to the store's
        // package.
        Intent serviceIntent = new Intent(BIND_ACTION).setPackage(STORE_PACKAGE);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Stored before the support check, because that check itself goes through
                // transact, which needs the binder.
                service = binder;
                IabResult result;
                try {
                    // Arguments after the API version are the package name and the item type. Any
                    // reply other than 0 leaves setupDone false and is passed on as the result
                    // code.
                    int response = callForInt(CALL_IS_BILLING_SUPPORTED, context.getPackageName(), ITEM_TYPE_INAPP);
                    setupDone = response == BILLING_RESPONSE_RESULT_OK;
                    result = new IabResult(response, setupDone ? "Setup successful." : "Billing v3 not supported.");
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up billing.");
                }
                logDebug("Setup finished: " + result);
                listener.onIabSetupFinished(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After a disconnect, calls already in flight fail in transact with a
                // RemoteException, and new operations fail checkSetupDone.
                service = null;
                setupDone = false;
            }
        };
        // queryIntentServices is checked first, so bindService is attempted only when some service
        // answers the intent. If either step fails, the listener hears code 3 before startSetup
        // returns.
        boolean bound = !context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()
                && context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            logDebug("No billing service on this device.");
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    /**
     * Reads the items the user owns and, when querySkuDetails is set, the details (price) of the
     * items in moreItemSkus. The app sells no subscriptions, so moreSubsSkus is not read.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus,
                                    List<String> moreSubsSkus, final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        // The setup check throws before the busy flag is taken, so a failed check leaves no
        // operation marked as running.
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        // Binder calls block until the service replies, so the queries run on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                IabResult result;
                try {
                    // SKU details are fetched only after the owned items have loaded, and a
                    // failure there replaces the successful result.
                    result = queryPurchases(inventory);
                    if (result.isSuccess() && querySkuDetails) {
                        result = querySkuDetails(inventory, moreItemSkus);
                    }
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
                }
                final IabResult finalResult = result;
                // A failed query hands the listener null rather than a partly filled inventory.
                final Inventory finalInventory = result.isSuccess() ? inventory : null;
                // The flag is released before the listener is posted, so the listener may start
                // the next operation from inside its callback.
                flagEndAsync();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, finalInventory);
                    }
                });
            }
        }).start();
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        // Reads owned items only, with no price lookup.
        queryInventoryAsync(false, null, null, listener);
    }

    /**
     * Opens the store's purchase screen for the item. Its result comes back through the
     * activity's onActivityResult, which must hand it to handleActivityResult.
     *
     * @throws IllegalStateException when setup has not succeeded
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        IabResult failure;
        try {
            // Arguments after the API version are the package name, sku, item type and extraData,
            // each written as a string.
            Bundle buyIntentBundle = callForBundle(CALL_GET_BUY_INTENT, context.getPackageName(), sku,
                    ITEM_TYPE_INAPP, extraData);
            int response = getResponseCode(buyIntentBundle);
            if (response == BILLING_RESPONSE_RESULT_OK) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                // On success the flag stays set and is released only in handleActivityResult, so
                // no other operation can start while the store screen is open.
                purchaseRequestCode = requestCode;
                purchaseListener = listener;
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                return;
            }
            failure = new IabResult(response, "Unable to buy item");
        } catch (IntentSender.SendIntentException e) {
            failure = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
        } catch (RemoteException e) {
            failure = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow");
        }
        // Any failure releases the flag and reports the result synchronously on the caller's
        // thread.
        flagEndAsync();
        listener.onIabPurchaseFinished(failure, null);
    }

    /**
     * Takes the result of the purchase screen opened by launchPurchaseFlow.
     *
     * @return false when the result is not for a purchase
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or results that arrive when no purchase is pending,
        // return false so the caller can handle them.
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        // The flag is released before any outcome is reported, so each branch below ends the
        // purchase.
        flagEndAsync();
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // Both the activity result and RESPONSE_CODE must be OK. For example, RESULT_OK with code
        // 1 falls to the last branch and reports code 1, and extras with no code at all count as
        // OK.
        int response = getResponseCode(data.getExtras());
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (purchaseData == null || signature == null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "IAB returned null purchase data"), null);
            } else if (!verifyPurchase(purchaseData, signature)) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed"), null);
            } else {
                try {
                    // Purchase parses the JSON, and a parse error is reported as a bad response
                    // instead of a success.
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(purchaseData));
                } catch (JSONException e) {
                    listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
        }
        return true;
    }

    /**
     * Uses up an owned item, so the user can buy it again.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        checkSetupDone("consume");
        flagStartAsync("consume");
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                // A missing or empty token is rejected without calling the service.
                if (purchase.getToken() == null || purchase.getToken().isEmpty()) {
                    result = new IabResult(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku());
                } else {
                    try {
                        // Arguments after the API version are the package name and the purchase
                        // token.
                        int response = callForInt(CALL_CONSUME_PURCHASE, context.getPackageName(), purchase.getToken());
                        result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                                ? "Successful consume of sku " + purchase.getSku()
                                : "Error consuming sku " + purchase.getSku());
                    } catch (RemoteException e) {
                        result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase.getSku());
                    }
                }
                final IabResult finalResult = result;
                // Released before the listener is posted, so the listener can start another
                // operation.
                flagEndAsync();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, finalResult);
                    }
                });
            }
        }).start();
    }

    /**
     * Fetches owned items one page at a time. The first request sends a null token, and each reply
     * may carry a continuation token that is sent back to get the next page; a null or empty token
     * ends the loop. An error on any page ends the query, and the caller then drops the partly
     * filled inventory.
     */
    private IabResult queryPurchases(Inventory inventory) throws RemoteException, JSONException {
        String continuationToken = null;
        do {
            Bundle owned = callForBundle(CALL_GET_PURCHASES, context.getPackageName(), ITEM_TYPE_INAPP, continuationToken);
            int response = getResponseCode(owned);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error refreshing inventory (querying owned items).");
            }
            ArrayList<String> purchaseDataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            if (purchaseDataList == null || signatureList == null) {
                return new IabResult(IABHELPER_BAD_RESPONSE, "Bundle returned from getPurchases() doesn't contain required fields.");
            }
            // The two lists are parallel: the signature at an index belongs to the purchase data
            // at the same index.
            for (int index = 0; index < purchaseDataList.size(); index++) {
                // A purchase not signed with the app's key is not counted as owned.
                if (verifyPurchase(purchaseDataList.get(index), signatureList.get(index))) {
                    inventory.addPurchase(new Purchase(purchaseDataList.get(index)));
                } else {
                    logDebug("Purchase signature verification failed; not added.");
                }
            }
            continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (continuationToken != null && !continuationToken.isEmpty());
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    private IabResult querySkuDetails(Inventory inventory, List<String> moreSkus) throws RemoteException, JSONException {
        // With nothing to look up, the service call is skipped and the query still succeeds.
        if (moreSkus == null || moreSkus.isEmpty()) {
            return new IabResult(BILLING_RESPONSE_RESULT_OK, "No items to query.");
        }
        Bundle query = new Bundle();
        // The service takes the SKUs inside a Bundle under ITEM_ID_LIST, sent as the last
        // argument.
        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(moreSkus));
        Bundle details = callForBundle(CALL_GET_SKU_DETAILS, context.getPackageName(), ITEM_TYPE_INAPP, query);
        int response = getResponseCode(details);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            return new IabResult(response, "Error refreshing inventory (querying prices of items).");
        }
        ArrayList<String> detailsList = details.getStringArrayList("DETAILS_LIST");
        if (detailsList == null) {
            return new IabResult(IABHELPER_BAD_RESPONSE, "getSkuDetails() returned a bundle with neither an error nor a detail list.");
        }
        for (String json : detailsList) {
            inventory.addSkuDetails(new SkuDetails(json));
        }
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    /**
     * Calls the billing service with the API version followed by the given arguments (strings,
     * or a Bundle), and reads back an int.
     */
    private int callForInt(int call, Object... arguments) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(call, data, reply, arguments);
            // transact has already consumed the reply's exception header, so the next value in the
            // reply is the int result.
            return reply.readInt();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * As callForInt, reading back a Bundle (null when the service sends none).
     */
    private Bundle callForBundle(int call, Object... arguments) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            transact(call, data, reply, arguments);
            // A leading 0 in the reply means no Bundle follows, so null is returned, and
            // getResponseCode turns that null into a bad-response code.
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    private void transact(int call, Parcel data, Parcel reply, Object... arguments) throws RemoteException {
        IBinder binder = service;
        if (binder == null) {
            throw new RemoteException("Billing service disconnected");
        }
        // The parcel holds the interface token, then the API version 3, then each argument in
        // order.
        data.writeInterfaceToken(SERVICE_DESCRIPTOR);
        data.writeInt(API_VERSION);
        for (Object argument : arguments) {
            if (argument instanceof Bundle) {
                // A Bundle is preceded by 1, the marker for a non-null parcelable, and
                // callForBundle reads replies back the same way.
                data.writeInt(1);
                ((Bundle) argument).writeToParcel(data, 0);
            } else {
                // Every argument that is not a Bundle must be a String or null; any other type
                // fails this cast.
                data.writeString((String) argument);
            }
        }
        binder.transact(call, data, reply, 0);
        // Rethrows any exception the service wrote into the reply, before the caller reads a
        // result.
        reply.readException();
    }

    /**
     * The RESPONSE_CODE of a service reply; a reply without one means success.
     */
    private static int getResponseCode(Bundle bundle) {
        if (bundle == null) {
            return IABHELPER_BAD_RESPONSE;
        }
        // Both Integer and Long codes come out as an int, while a value that is not a number
        // counts as a bad response.
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        return code instanceof Number ? ((Number) code).intValue() : IABHELPER_BAD_RESPONSE;
    }

    /**
     * Whether the purchase data was signed (SHA1 with RSA) with the key matching the app's
     * public key.
     */
    private boolean verifyPurchase(String purchaseData, String signature) {
        try {
            // The key is decoded from Base64 and parsed as an X.509-encoded RSA public key on
            // every check.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signature covers the UTF-8 bytes of the purchase JSON exactly as received, so
            // the string must not be altered before it is checked.
            verifier.update(purchaseData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * Synchronized because worker threads release the flag while the UI thread may be trying to
     * take it. A second start while an operation runs throws, naming both operations.
     */
    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
    }

    private synchronized void flagEndAsync() {
        asyncOperation = null;
    }

    private void logDebug(String message) {
        if (debugLogging) {
            Log.d(TAG, message);
        }
    }
}
