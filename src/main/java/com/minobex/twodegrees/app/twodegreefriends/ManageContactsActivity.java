/*
 * Lists contacts of the type passed in the contact_type intent extra. A tap on a contact un-syncs
 * or re-syncs that one contact, and a popup menu does the same for all loaded contacts. Every
 * change goes through sendContactsToServer, which posts a body built by getContactsObject. Only
 * after the server emits a response is the change mirrored locally: tdids rows are inserted or
 * deleted, and the ADDRESS_BOOK is_deleted flag is set. After the last row update, the list is
 * reloaded from the database into the existing adapter. contactArrayList is read by the request
 * builders, the local update and the reload, so it must be loaded before any sync action runs.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotActivities;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.adapters.ManageContactsAdapter;
import com.minobex.twodegrees.customviews.quickaction.ImageAction;
import com.minobex.twodegrees.databinding.ActivityManageContactsBinding;
import com.minobex.twodegrees.model.Contact;
import com.minobex.twodegrees.model.DatabaseAdapter;
import com.minobex.twodegrees.model.DatabaseConstants;
import com.minobex.twodegrees.model.SynchContactsResponseModel;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;

public class ManageContactsActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    private ActivityManageContactsBinding manageContactsBinding;
    private ArrayList<Contact> contactArrayList;
    private ManageContactsAdapter mAdapter;
    private Filter filter;
    private DatabaseAdapter mDBAdapter;
    /**
     * Holds the in-flight sync request so onDestroy can cancel it; it is cleared when the request
     * completes or fails.
     */
    private Subscription syncContactsSubscription;
    private String eventId;
    /**
     * onCreate replaces this default with the intent extra, which is null when the caller supplies
     * none.
     */
    private String contactType = "PHONE_BOOK";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manageContactsBinding = DataBindingUtil.setContentView(this, R.layout.activity_manage_contacts);
        // Opens the local database that receives the tdids and ADDRESS_BOOK changes after a
        // successful sync.
        mDBAdapter = new DatabaseAdapter(this, "TwoDegressChatDB", 3, DatabaseConstants.DATABASE_TABLES, false);
        contactType = getIntent().getStringExtra("contact_type");
        initViews();
        UpshotActivities.showActivity(this,"ManageContacts");
        UpshotActivities.getAds(this,"ManageContacts");
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventId = UpshotEvents.createPageEvent("ManageContactsView");
        FlurryEvents.createFlurryPageEvent("ManageContactsView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("ManageContactsView");
    }

    /**
     * initialize the views in this class, and fetch the contacts from db
     */
    protected void initViews() {
        manageContactsBinding.contactsSearchView.setVisibility(View.VISIBLE);
        UserServices.getInstance(getApplicationContext()).getContactsBasedOnTypeFromDb(contactType, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int updateId, String updateMsg, boolean isSuccess, String stringData) {
                // The callback does not check isSuccess; the adapter is built from whatever
                // display array the service currently holds.
                contactArrayList = UserServices.getInstance(getApplicationContext()).getContactsDisplayArray();
                ListView contactsListView = findViewById(R.id.contact_list_view);
                mAdapter = new ManageContactsAdapter(ManageContactsActivity.this, contactArrayList);
                // The click callback is set before the list is shown, so taps on rows reach
                // manageContactsCallback.
                mAdapter.setCallback(manageContactsCallback);
                filter = mAdapter.getFilter();
                contactsListView.setAdapter(mAdapter);
            }
        });
        setupSearchView();
    }

    /**
     * A tap flips the contact's sync state: a contact not marked deleted is sent with isDelete
     * true, and one marked deleted is sent back as added.
     */
    private ManageContactsCallback manageContactsCallback = new ManageContactsCallback() {
        @Override
        public void onClickContact(int position) {
            Contact contact = mAdapter.getItem(position);
            sendContactsToServer(contact, !contact.isDeleted());
        }
    };

    /**
     * Lets the adapter report a row tap by position, which is resolved through mAdapter.getItem.
     */
    public interface ManageContactsCallback {
        void onClickContact(int position);
    }

    /************************************************Button Click Actions****************************************************/
    public void onClickSyncOptions(View view) {
        showOptions();
    }

    private void showOptions() {
        View linearView = LayoutInflater.from(this).inflate(R.layout.manage_contacts_options_list, null);
        // Both menu entries dismiss the popup first, then act on every contact in contactArrayList
        // by passing a null contact.
        final ImageAction quickAction = new ImageAction(this, linearView, R.layout.delete_account_options_popup);
        linearView.findViewById(R.id.re_sync_textView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickAction.dismiss();
                // Re-sync: every loaded contact goes into added_contacts.
                sendContactsToServer(null, false);
            }
        });
        linearView.findViewById(R.id.un_sync_textView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickAction.dismiss();
                // Un-sync: every loaded contact's td_id goes into deleted_contacts.
                sendContactsToServer(null, true);
            }
        });
        quickAction.show(manageContactsBinding.syncOptionsImageView);
    }

    public void onClickInviteContactsBack(View view) {
        finish();
    }

    /***********************************************************
     * Setup the search view
     *********************************************/
    private void setupSearchView() {
        manageContactsBinding.contactsSearchView.setIconifiedByDefault(false);
        manageContactsBinding.contactsSearchView.setOnQueryTextListener(this);
        manageContactsBinding.contactsSearchView.setSubmitButtonEnabled(false);
        manageContactsBinding.contactsSearchView.setQueryHint(getResources().getString(R.string.search_frnds));
    }

    /****************************************************SearchView Callbacks***************************************************/
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Requires filter and mAdapter to have been set by the contact-load callback before the
        // first text change.
        filter.filter(newText);
        mAdapter.notifyDataSetChanged();
        return true;
    }

    private void sendContactsToServer(final Contact contact, final boolean isDelete) {
        // The progress indicator is hidden again in onCompleted or onError.
        loadFriendsProgress();
        // The body is built at this point from contactArrayList, so a later reload does not change
        // what this request sends.
        syncContactsSubscription = TwoDegreeService.getService(this).updateContactsToServer(getContactsObject(contact, isDelete)).subscribe(new Subscriber<SynchContactsResponseModel>() {
            @Override
            public void onCompleted() {
                cancelFriendsProgress();
                syncContactsSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                syncContactsSubscription = null;
                cancelFriendsProgress();
                // Only an HTTP 400 can produce a message; any other failure just hides the
                // progress indicator. The error body is parsed with the same response model to
                // read its message.
                if (e instanceof HttpException) {
                    HttpException httpException = ((HttpException) e);
                    if (httpException.code() == 400) {
                        try {
                            SynchContactsResponseModel errorResponse = new Gson().fromJson(httpException.response().errorBody().string(), SynchContactsResponseModel.class);
                            if (errorResponse != null)
                                if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                    setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                        @Override
                                        public void alertAction(boolean isPositiveAction) {
                                            finish();
                                        }
                                    }, getString(R.string.connection_error));
                                } else if (!TextUtils.isEmpty(errorResponse.getMessage()))
                                    handleErrorResponse(3, errorResponse.getMessage(), getString(R.string.exception_occured));
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onNext(SynchContactsResponseModel synchContactsResponseModel) {
                // The local database changes only after the server emits a response, using the
                // same contact and direction that were sent.
                updateContact(contact, isDelete);
            }
        });
    }

    private void updateContact(Contact contact, boolean isDelete) {
        if (contact == null) {
            // In a bulk action only the last index passes allItemsUpdated as true, so the list
            // reloads once; with 3 contacts the flags are false, false, true. An empty list
            // updates nothing and never reloads.
            for (int i = 0; i < contactArrayList.size(); i++) {
                Contact mansContact = contactArrayList.get(i);
                if (isDelete)
                    deleteTdId(mansContact);
                else insertTdId(mansContact);
                updateContactInDb(mansContact, isDelete, i == (contactArrayList.size() - 1));
            }
        } else {
            if (isDelete)
                deleteTdId(contact);
            else insertTdId(contact);
            updateContactInDb(contact, isDelete, true);
        }
    }

    private void updateContactInDb(Contact contact, boolean isDelete, final boolean allItemsUpdated) {
        ContentValues contentValues = new ContentValues();
        // The flag is stored as the string 1 or 0, and sqlEscapeString quotes the td_id so it is
        // matched as a string literal.
        contentValues.put("is_deleted", isDelete ? "1" : "0");
        mDBAdapter.insertUpdateOnCondition("ADDRESS_BOOK", "td_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(contact.getTdId())), contentValues, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> results, byte taskType) {
                // Only the call flagged as last, and only with taskType 0, triggers the reload.
                if (taskType == 0 && allItemsUpdated) setDataToAdapter();
            }
        });
    }

    private void insertTdId(Contact contact) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("tdid", contact.getTdId());
        // The type is always written as PHONE_BOOK with status NO, whatever contactType this
        // screen was opened with.
        contentValues.put("tdid_type", "PHONE_BOOK");
        contentValues.put("tdid_status", "NO");
        contentValues.put("c_email", UserServices.getInstance(this).getLoggedInUser().getMailId());
        mDBAdapter.insert("tdids", null, contentValues, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> results, byte taskType) {
            }
        });
    }

    private void deleteTdId(Contact contact) {
        // Removes every tdids row whose tdid equals this contact's id.
        mDBAdapter.deleteData("tdids", "tdid = " + DatabaseUtils.sqlEscapeString(String.valueOf(contact.getTdId())), null, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> results, byte taskType) {

            }
        });
    }

    private void setDataToAdapter() {
        UserServices.getInstance(getApplicationContext()).getContactsBasedOnTypeFromDb(contactType, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int updateId, String updateMsg, boolean isSuccess, String stringData) {
                contactArrayList = UserServices.getInstance(getApplicationContext()).getContactsDisplayArray();
                // The existing adapter keeps its click callback and only its list is replaced; the
                // filter is fetched again from it so search runs over the new list.
                mAdapter.setContactArrayList(contactArrayList);
                filter = mAdapter.getFilter();
            }
        });
    }

    /**
     * Builds the request body, in which one of added_contacts and deleted_contacts is always an
     * empty array. Both are JSON text stored as string properties. For example, un-syncing one
     * contact with td_id ab12 sends added_contacts as [] and deleted_contacts as ["AB12"].
     */
    public JsonObject getContactsObject(Contact contact, boolean isDelete) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", UserServices.getInstance(this).getLoggedInUser().getUserChatId());
        jsonObject.addProperty("added_contacts", isDelete ? new JSONArray().toString() : getContact(contact));
        jsonObject.addProperty("deleted_contacts", isDelete ? getDeleteContact(contact) : new JSONArray().toString());
        // The device key hash is sent upper-cased.
        jsonObject.addProperty("device_id", AppUtils.getKeyHash(this).toUpperCase());
        // 1 = phone number login, 2 = facebook login
        switch (AppPreferences.getInstance(this).getPreference("userLogintype", 0)) {
            // A login type other than 1 or 2, including the default 0 when the preference is
            // missing, adds neither account_id nor account_type.
            case 1:
                jsonObject.addProperty("account_id", "");
                jsonObject.addProperty("account_type", "PHONE_BOOK");
                break;
            case 2:
                jsonObject.addProperty("account_id", UserServices.getInstance(this).getLoggedInUser().getFacebookId());
                jsonObject.addProperty("account_type", "FACE_BOOK");
                break;
        }
        // These two flags are sent as the strings FALSE and TRUE on every request, for single and
        // bulk changes alike.
        jsonObject.addProperty("delete_existing", "FALSE");
        jsonObject.addProperty("is_un_sync_contact", "TRUE");
        return jsonObject;
    }

    private String getDeleteContact(Contact contact) {
        JSONArray deleteContactArray = new JSONArray();
        // A null contact stands for every loaded contact; ids are upper-cased, matching the td_id
        // values that contactObject sends.
        if (contact != null) deleteContactArray.put(contact.getTdId().toUpperCase());
        else for (Contact mcontact : contactArrayList) deleteContactArray.put(mcontact.getTdId().toUpperCase());
        return deleteContactArray.toString();
    }

    private String getContact(Contact contact) {
        JSONArray contactsArray = new JSONArray();
        // A null contact expands to one object per loaded contact.
        if (contact != null) contactsArray.put(contactObject(contact));
        else for (Contact mcontact : contactArrayList) contactsArray.put(contactObject(mcontact));
        return contactsArray.toString();
    }

    private JSONObject contactObject(Contact contact) {
        JSONObject contactObject = new JSONObject();
        try {
            // Fields are added in order, so if phone_numbers or emails is missing from the
            // contact's JSON, the exception stops there and a partial object is returned and still
            // sent; a missing phone_numbers leaves only td_id.
            contactObject.put("td_id", contact.getTdId().toUpperCase());
            contactObject.put("phone_numbers", contact.getContactObj().getJSONArray("phone_numbers"));
            contactObject.put("emails", contact.getContactObj().getJSONArray("emails"));
            contactObject.put("first_name", contact.getContactName());
            contactObject.put("last_name", "");
            contactObject.put("type", "PHONE_BOOK");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contactObject;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the request's callbacks from reaching this activity after it is
        // destroyed.
        if (syncContactsSubscription != null) syncContactsSubscription.unsubscribe();
    }
}
