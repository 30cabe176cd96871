/*
 * Shows the user's stored contacts in a searchable list and lets the user invite all of them at
 * once. onCreate loads the layout, and initViews starts a contact load through UserServices whose
 * callback builds the adapter and its filter; the search view then filters that adapter as the
 * query changes. Invite-all first checks the network and asks for confirmation, then posts the
 * invite payload. On success it records analytics events and marks every loaded contact as
 * invited. onResume and onPause open and close a page event as a pair, sharing the id kept in
 * eventId.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.SearchView;

import com.flurry.android.FlurryAgent;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotActivities;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.adapters.ContactsAdapter;
import com.minobex.twodegrees.databinding.ActivityInviteContactsBinding;
import com.minobex.twodegrees.model.Contact;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * InviteContactsActivity is used to invite the contacts
 */

public class InviteContactsActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    private ActivityInviteContactsBinding inviteContactsBinding;
    /**
     * Set only inside the contact-load callback, so it stays null until contacts arrive.
     */
    private ArrayList<Contact> contactArrayList;
    private ContactsAdapter mAdapter;
    /**
     * Taken from mAdapter once contacts load; onQueryTextChange skips filtering while this is
     * null.
     */
    private Filter filter;
    private String eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inviteContactsBinding = DataBindingUtil.setContentView(this, R.layout.activity_invite_contacts);
        // A stored false value for invite_contacts is removed, while a true value or a missing
        // entry is left as it is.
        if (AppPreferences.getInstance(this).contains("invite_contacts") && !AppPreferences.getInstance(this).getPreference("invite_contacts", false))
            AppPreferences.getInstance(this).remove("invite_contacts");
        initViews();
        UpshotActivities.showActivity(this,"InviteContacts");
        UpshotActivities.getAds(this,"InviteContacts");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The returned id must be kept so onPause can close this same event; each resume opens a
        // fresh one.
        eventId = UpshotEvents.createPageEvent("InviteContactsView");
        FlurryEvents.createFlurryPageEvent("InviteContactsView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("InviteContactsView");
    }


    /**
     * initialize the views in this class, and fetch the contacts from db
     */
    protected void initViews() {
        inviteContactsBinding.contactsSearchView.setVisibility(View.VISIBLE);
        // The callback does not check isSuccess; it builds the adapter from whatever display array
        // the service holds at that point.
        UserServices.getInstance(getApplicationContext()).getContactsFromDb(new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int updateId, String updateMsg, boolean isSuccess, String stringData) {
                contactArrayList = UserServices.getInstance(getApplicationContext()).getContactsDisplayArray();
                ListView contactsListView = findViewById(R.id.contact_list_view);
                mAdapter = new ContactsAdapter(InviteContactsActivity.this, contactArrayList, true);
                filter = mAdapter.getFilter();
                contactsListView.setAdapter(mAdapter);
            }
        });
        // The search listener is attached before the contacts may have arrived, which is why
        // onQueryTextChange guards against a null adapter and filter.
        setupSearchView();
    }

    /************************************************Button Click Actions****************************************************/

    public void onClickInviteContactsBack(View view) {
        finish();
    }

    public void onClickInviteAll(View view) {
        // Without a network, no confirmation is asked; only an informational alert is shown, with
        // no negative button and an empty callback.
        if (AppUtils.getInstance().isNetworkAvailable(this)) {
            setAlertDialog(getString(R.string.want_to_invite_all), getString(R.string.ok), getString(R.string.dg_msg_cancel), new AlertCallback() {
                @Override
                public void alertAction(boolean isPositiveAction) {
                    if (isPositiveAction)
                        UserServices.getInstance(getApplicationContext()).sendInviteContactsString(UserServices.getInstance(getApplicationContext()).getInviteAllJsonObj().toString(), new BaseService.DataUpdateCallback() {
                            @Override
                            public void dataLoaded(int updateId, String updateMsg, boolean isSuccess, String stringData) {
                                // Only updateId 4 is treated as success; any other value goes to
                                // handleErrorResponse, and no contact is marked as invited.
                                if (updateId != 4) {
                                    handleErrorResponse(updateId, updateMsg, getString(R.string.invite_all));
                                    return;
                                }
                                HashMap<String, Object> attributes = new HashMap<>();
                                // The reported count is the size of contactArrayList at the moment
                                // the response arrives.
                                attributes.put("InviteAllCount", contactArrayList.size());
                                UpshotEvents.createCustomEvent(attributes, "Invite_All");
                                HashMap<String, String> flurryParameters = new HashMap<String, String>();
                                flurryParameters.put("InviteAllCount",String.valueOf(contactArrayList.size()));
                                FlurryAgent.logEvent("invite_all_count",flurryParameters);
                                /**
                                 * Report the completed invite-all action to Branch
                                 */
                                Branch branch = Branch.getInstance(InviteContactsActivity.this);
                                JSONObject branchObject = new JSONObject();
                                // If adding the chat id throws, the action is still reported to
                                // Branch with an empty object.
                                try {
                                    branchObject.put("User_Chat_Id", UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                branch.userCompletedAction("Invite_All", branchObject);
                                // Marks each loaded contact as invited in memory so the list
                                // redraws them as sent; nothing here writes that state to storage.
                                for(int item=0; item<contactArrayList.size(); item++){
                                    contactArrayList.get(item).setIsInvitationSent(true);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                }
            }, getString(R.string.invite_all));
        } else {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean isPositiveAction) {

                }
            }, getString(R.string.connection_error));
        }
    }

    /***********************************************************
     * Setup the search view
     *********************************************/
    private void setupSearchView() {
        inviteContactsBinding.contactsSearchView.setIconifiedByDefault(false);
        inviteContactsBinding.contactsSearchView.setOnQueryTextListener(this);
        inviteContactsBinding.contactsSearchView.setSubmitButtonEnabled(false);
        inviteContactsBinding.contactsSearchView.setQueryHint(getResources().getString(R.string.search_frnds));
    }

    /****************************************************SearchView Callbacks***************************************************/

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Text typed before the contacts load is ignored rather than filtered.
        if (filter == null || mAdapter == null)
            return true;
        filter.filter(newText);
        mAdapter.notifyDataSetChanged();
        return true;
    }


}
