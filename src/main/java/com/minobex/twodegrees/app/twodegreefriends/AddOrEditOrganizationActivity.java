/*
 * Lets the user pick an organisation type and, by typing at least two characters of a name, search
 * for an organisation to attach to the logged-in user, or delete one identified by an intent
 * extra. Typing is debounced through a Handler: each qualifying edit cancels the pending
 * TRIGGER_SEARCH message and reposts it 2000 ms later, so callApi runs only once the user pauses.
 * Search results fill OrganisationBaseAdapter from the shared list that UserServices exposes
 * through getListOfOrgNames. Tapping a result stores it in organisation, which onClickOrgSave then
 * sends with addGreekOrganisation. A response code of 4 is treated as success throughout, after
 * which the user's cached organisation list is updated and the activity finishes.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.adapters.OrganisationBaseAdapter;
import com.minobex.twodegrees.databinding.ActivityAddEditBinding;
import com.minobex.twodegrees.model.Organisation;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AddOrEditOrganizationActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, TextWatcher, AdapterView.OnItemClickListener {
    private static final int DELAY = 500;
    /**
     * The organisation chosen from the suggestion list, or a new one with id NONE built at save
     * time for the GO type; updateDetails refuses to save while it is null unless the type is GO.
     */
    private Organisation organisation;
    private ActivityAddEditBinding addEditBinding;
    private Bundle bundle;
    /**
     * Type sent with each search. It stays null until the spinner or the any extra sets it, and
     * holds the spinner's label text for positions 1 and 2 but the code GO for position 3; callApi
     * shows an error while it is empty.
     */
    private String orgType = null;
    /**
     * Created on the first successful search and reused afterwards; it is null until then, which
     * is why the text handler checks it before refreshing.
     */
    private OrganisationBaseAdapter organisationBaseAdapter;

    private Timer timer = new Timer();



    protected void initViews() {
        // Must be read before initSpinnerForOrg, which uses it to preselect a type.
        bundle = getIntent().getExtras();
        initSpinnerForOrg();
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        addEditBinding.etOrgName.addTextChangedListener(this);
        ((TextView) findViewById(R.id.headerTitle)).setText(R.string.new_organization);
        addEditBinding.orgListView.setOnItemClickListener(this);
    }

    /**
     * Fills the organization type spinner with its default options
     */
    private void initSpinnerForOrg() {
        Spinner spinner1 = findViewById(R.id.orgTypeSpinner);
        ArrayList<Organisation> greekOrgArray;
        spinner1.setOnItemSelectedListener(this);

        // Index 0 is a placeholder that onItemSelected ignores, indexes 1 and 2 are sorority and
        // fraternity, and the optional index 3 is the no-greek-organisation choice that
        // onItemSelected maps to GO.
        List<String> list = new ArrayList<String>();
        list.add("Select Organization type");
        list.add(getString(R.string.type_sorority));
        list.add(getString(R.string.type_fraternity));
        greekOrgArray = UserServices.getInstance(this).getLoggedInUser().getUserOrganisation();
        // The no-greek option is offered only when the user has no organisations yet or the first
        // one is already of type GO; a user whose first organisation is a sorority gets a
        // three-item list.
        if (greekOrgArray != null && greekOrgArray.size() > 0) {
            if (TextUtils.equals(greekOrgArray.get(0).getOrganisationType(), "GO")) {
                list.add("Not in greek organization");
            }
        } else {
            list.add("Not in greek organization");
        }

        ArrayAdapter<String> dataAdapter1 = new
                ArrayAdapter<String>(this, R.layout.simple_spinner_item, R.id.dropdownItem, list);


        spinner1.setAdapter(dataAdapter1);
        // An any extra of SORORITY, FRATERNITY or GO, compared ignoring case, preselects the
        // matching spinner index and type; any other value leaves the placeholder selected and
        // orgType null.
        if (bundle.containsKey("any")) {
            if (bundle.getString("any").equalsIgnoreCase("SORORITY")) {
                spinner1.setSelection(1);
                orgType = "SORORITY";
            } else if (bundle.getString("any").equalsIgnoreCase("FRATERNITY")) {
                spinner1.setSelection(2);
                orgType = "FRATERNITY";

            } else if (bundle.getString("any").equalsIgnoreCase("GO")) {
                spinner1.setSelection(3);
                orgType = "GO";
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addEditBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_edit);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending debounced search so callApi does not run after the activity is
        // destroyed.
        handler.removeMessages(TRIGGER_SEARCH);
        super.onDestroy();
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Fewer than two characters never searches; the list is just refreshed from the shared
        // cached results.
        if (charSequence.length() >= 2) {
            // When the text equals the chosen organisation's name, as happens when onItemClick
            // writes that name, no search is scheduled; the adapter is refreshed and the method
            // returns.
            if (organisation != null && TextUtils.equals(charSequence.toString(), organisation.getOrganisationResult())) {
                if (organisationBaseAdapter != null) {
                    organisationBaseAdapter.setUpdatedList(UserServices.getInstance(getApplicationContext()).getListOfOrgNames());
                    addEditBinding.orgListView.setAdapter(organisationBaseAdapter);
                }
                return;
            }
            // Typing "ab" and then "abc" within two seconds results in a single search for "abc".
            startHandler();
        } else {
            if (organisationBaseAdapter != null) {
                organisationBaseAdapter.setUpdatedList(UserServices.getInstance(getApplicationContext()).getListOfOrgNames());
                addEditBinding.orgListView.setAdapter(organisationBaseAdapter);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0, the placeholder, keeps the previous orgType.
        if (position > 0) {
            orgType = (parent.getItemAtPosition(position).toString());
        }
        // Position 3 overrides the label with the code GO and hides the name field, since that
        // type is saved without picking an organisation.
        if (position == 3) {
            orgType = "GO";
            addEditBinding.emailTitle.setVisibility(View.GONE);
            addEditBinding.etOrgName.setVisibility(View.GONE);
        } else {
            addEditBinding.emailTitle.setVisibility(View.VISIBLE);
            addEditBinding.etOrgName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void onClickDelOrg(View v) {
        deleteOrganisation();
    }
    public void onClickHeaderBackBtn(View v) {
        finish();
    }
    public void onClickOrgSave(View v) {
        updateDetails();
    }

    private void deleteOrganisation() {
        // Without an orgid extra nothing happens and no progress is shown.
        if (bundle.containsKey("orgid")) {
            friendsTextLoaders = new String[]{getString(R.string.please_wait)};
            loadFriendsProgress();
            String orgid = bundle.getString("orgid");
            UserServices.getInstance(getApplicationContext()).deleteGreekOrganisation(orgid,
                    new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int responseCode, String message, boolean barredUser,
                                       String responsePojo) {

                    cancelFriendsProgress();
                    // On success the deleted id is returned to the caller and removed from the
                    // logged-in user's cached organisations before the activity finishes.
                    if (responseCode == 4) {
                        Intent data = new Intent();
                        data.putExtra("orgid", bundle.getString("orgid"));
                        setResult(RESULT_OK, data);
                        ArrayList<Organisation> organisationArrayList = UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserOrganisation();
                        ArrayList<Organisation> organisations = UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserOrganisation();
                        for (int i = 0; i < organisationArrayList.size(); i++) {
                            // Ids are matched against the orgid extra ignoring case.
                            if (organisationArrayList.get(i).getOrganisationId().equalsIgnoreCase(bundle.getString("orgid"))) {
                                organisations.remove(i);
                            }
                        }
                        UserServices.getInstance(getApplicationContext()).getLoggedInUser().setUserOrganisation(organisations);
                        finish();
                    } else if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean optionSelected) {
                                AddOrEditOrganizationActivity.this.finish();
                            }
                        }, getString(R.string.connection_error));
                    }
                }
            });
        }
    }

    private void updateDetails() {
        // Saving needs a chosen organisation unless the type is GO; otherwise an
        // invalid-organisation alert is shown.
        if (organisation != null || TextUtils.equals(orgType, "GO")) {
            friendsTextLoaders = new String[]{getString(R.string.saving_data)};
            loadFriendsProgress();
            // For GO, a fresh Organisation with id NONE replaces any earlier selection.
            if (TextUtils.equals(orgType, "GO")) {
                organisation = new Organisation();
                organisation.setOrganisationId("NONE");
            }
            UserServices.getInstance(getApplicationContext()).addGreekOrganisation(organisation
                    , new BaseService.DataUpdateCallback() {
                        @Override
                        public void dataLoaded(int responseCode, String message, boolean barredUser,
                                               String responsePojo) {
                            // On code 4 the saved organisation is appended to the logged-in user's
                            // cached list, so that list includes it without a reload.
                            if (responseCode == 4) {
                                //Handle Success object here
                                UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserOrganisation().add(organisation);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // On failure the server's message is shown in an error dialog.
                                dismissProgressDialog();
                                setAlertDialog(message, getString(R.string.ok), null, new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean optionSelected) {
                                        dismissProgressDialog();
                                    }
                                }, getString(R.string.error));
                            }
                        }
                    });
        } else {
            setAlertDialog(getString(R.string.invalid_organization), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean optionSelected) {

                }
            }, getString(R.string.dg_msg_enter_sign_up_error_title));
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Removes the empty view so that clearing the results below does not show the
        // no-organisations message.
        addEditBinding.orgListView.setEmptyView(null);
        organisation = organisationBaseAdapter.getItem(position);
        // setText fires onTextChanged; because the text now equals the chosen name, that call
        // refreshes the list instead of scheduling a search.
        addEditBinding.etOrgName.setText(organisation.getOrganisationResult());
        addEditBinding.etOrgName.clearFocus();
        addEditBinding.etOrgName.setCursorVisible(true);
        addEditBinding.etOrgName.setSelection(organisation.getOrganisationResult().length());
        // Clearing the shared result list after setText hides the suggestions once a choice is
        // made, since the refresh from onTextChanged still showed the old results.
        UserServices.getInstance(getApplicationContext()).getListOfOrgNames().clear();
        organisationBaseAdapter.setUpdatedList(UserServices.getInstance(getApplicationContext()).getListOfOrgNames());
        addEditBinding.orgListView.setAdapter(organisationBaseAdapter);
    }


    /**
     * Created as a field initialiser on the main thread, so its messages run there and callApi can
     * touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TRIGGER_SEARCH) {
                // Reads the current text when the message fires, trimmed, rather than the text
                // from when the search was scheduled.
                callApi(addEditBinding.etOrgName.getText().toString().trim());
            }
        }
    };

    public final int TRIGGER_SEARCH = 1;
    public final long SEARCH_ALARM_TRIGGER_DELAY_IN_MS = 2000;

    public void startHandler() {
        handler.removeMessages(TRIGGER_SEARCH);
        handler.sendEmptyMessageDelayed(TRIGGER_SEARCH, SEARCH_ALARM_TRIGGER_DELAY_IN_MS);
    }

    private void callApi(String orgName) {
        // Searching is refused with an alert while no type is chosen, for instance while the
        // spinner is still on the placeholder.
        if (!TextUtils.isEmpty(orgType)) {
            UserServices.getInstance(getApplicationContext()).searchOrganization(orgName, orgType, new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int resultCode, String message, boolean barredUser, String responsePojo) {
                    if (resultCode == 4) {

                        ArrayList<Organisation> organisations = UserServices.getInstance(getApplicationContext()).getListOfOrgNames();
                        // The no-organisations view is attached only after a successful search, so
                        // an empty list before any search shows nothing.
                        addEditBinding.orgListView.setEmptyView(findViewById(R.id.noOrganizationsFound));
                        // The adapter is built on the first success; later searches swap its data
                        // and reattach it.
                        if (organisationBaseAdapter == null) {
                            organisationBaseAdapter = new OrganisationBaseAdapter(AddOrEditOrganizationActivity.this, organisations);
                            addEditBinding.orgListView.setAdapter(organisationBaseAdapter);
                        } else {
                            organisationBaseAdapter.setUpdatedList(organisations);
                            addEditBinding.orgListView.setAdapter(organisationBaseAdapter);
                        }
                    } else if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        // Offline failures show a dialog whose button closes the activity.
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean optionSelected) {
                                AddOrEditOrganizationActivity.this.finish();
                            }
                        }, getString(R.string.connection_error));
                    } else {
                        // Other failures are passed to handleErrorResponse with the code, message
                        // and raw response.
                        handleErrorResponse(resultCode, message, responsePojo);
                    }
                }
            });
        } else{
            setAlertDialog(getString(R.string.invalid_organization_type), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean optionSelected) {

                }
            }, getString(R.string.dg_msg_enter_sign_up_error_title));

        }
    }
}
