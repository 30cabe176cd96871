/*
 * Shows one of three steps of a sign-up form from a single shared layout. When a button is
 * clicked, it copies that step's entered values into the hosting RegistrationActivity's userInfo
 * and then passes the click on to the listener it was given. The step number given at construction
 * decides which of the three detail sections is visible, and whether the gender spinner and role
 * checkboxes get wired up. Focus changes on the text fields move a selection marker to the focused
 * field. Tapping the country code opens CountryPickerActivity with request code 1, and the code it
 * returns is kept and sent with step 1's data.
 */
package com.minobex.twodegrees.app.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.BaseFragment;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.adapters.TextWatcherAdapter;
import com.minobex.twodegrees.databinding.FragmetRegistrationNewBinding;
import com.minobex.twodegrees.model.Tag;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class RegistrationFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Step 1 shows name, phone, gender and role; 2 shows email and password; any other value shows
     * the zip code section. The no-arg constructor leaves it at 1.
     */
    private int registrationStep = 1;
    private FragmetRegistrationNewBinding registrationBinding;
    /**
     * Stays null when the no-arg constructor is used; onClick then handles only the country code
     * tap and saves nothing.
     */
    private RegistrationActivity.OnFragmentClickListener onFragmentClickListener;
    private RegistrationActivity registrationActivity;
    /**
     * Holds "ENTREPRENEUR", "INVESTOR" or empty, kept in step by the checkbox listeners; it is
     * sent as a single Tag only when non-empty.
     */
    private String tagType = "";
    /**
     * Region code stored into userInfo on step 1; it is replaced by the country picker result in
     * onActivityResult.
     */
    private String selectedCountryCode = "US";

    public RegistrationFragment() {
    }

    @SuppressLint("ValidFragment")
    public RegistrationFragment(int registrationStep, RegistrationActivity.OnFragmentClickListener onFragmentClickListener) {
        this.registrationStep = registrationStep;
        this.onFragmentClickListener = onFragmentClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Takes its context from container, so this needs a non-null container; the view is
        // inflated without a parent and then bound.
        LayoutInflater inflater1 = LayoutInflater.from(container.getContext());
        View view = inflater1.inflate(R.layout.fragmet_registration_new, null);
        registrationBinding = DataBindingUtil.bind(view);
        if (registrationStep == 1) {
            setVisibilityToLayouts(registrationBinding.nameDetailsLayout);
            initSpinnerForGender();
            initCheckBoxes();
        } else if (registrationStep == 2) {
            setVisibilityToLayouts(registrationBinding.mailDetailsLayout);
        } else {
            setVisibilityToLayouts(registrationBinding.zipCodeDetailsLayout);
        }
        registrationBinding.cancelImageView.setOnClickListener(this);
        registrationBinding.nextButton.setOnClickListener(this);
        registrationBinding.createAccountButton.setOnClickListener(this);
        registrationBinding.submitButton.setOnClickListener(this);
        registrationBinding.countryCodeTv.setOnClickListener(this);

        registrationBinding.etFirstName.setOnFocusChangeListener(onFocusChangeListener);
        registrationBinding.etLastName.setOnFocusChangeListener(onFocusChangeListener);
        registrationBinding.etPhoneNumber.setOnFocusChangeListener(onFocusChangeListener);
        registrationBinding.etMailId.setOnFocusChangeListener(onFocusChangeListener);
        registrationBinding.etPassword.setOnFocusChangeListener(onFocusChangeListener);
        registrationBinding.etZipcode.setOnFocusChangeListener(onFocusChangeListener);

        // When the text grows past 64 characters an alert is shown, and confirming it drops the
        // last character and moves the cursor to the end. For example, typing a 65th character
        // alerts once, and OK leaves 64 characters, which does not alert again.
        registrationBinding.etPassword.addTextChangedListener(new TextWatcherAdapter(getActivity(), registrationBinding.etPassword,
                new TextWatcherAdapter.AfterTextChange() {
                    @Override
                    public void afterTextChanged(final String text) {
                        if (text.length() > 64) {
                            Resources res = getResources();
                            ((RegistrationActivity) getActivity()).setAlertDialog(res.getString(R.string.dg_msg_password_max_limit), res.getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                                @Override
                                public void alertAction(boolean ok_done) {
                                    if (ok_done) {
                                        registrationBinding.etPassword.setText(text.subSequence(0, text.length() - 1));
                                        registrationBinding.etPassword.setSelection(registrationBinding.etPassword.length());
                                    }
                                }
                            }, res.getString(R.string.app_name));
                        }
                    }
                }));
        // The region-taking constructor of PhoneNumberFormattingTextWatcher exists only from API
        // 21; older devices format by the default locale.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            registrationBinding.etPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher("US"));
        } else{
            registrationBinding.etPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }
        // Cached for onClick, which writes into its userInfo; the cast needs the host activity to
        // be a RegistrationActivity.
        registrationActivity = (RegistrationActivity) getActivity();
        return view;
    }

    /**
     * Keeps the two roles mutually exclusive. Checking entrepreneur sets tagType and unchecks
     * investor, whose listener then fires with false. Because tagType no longer equals "INVESTOR",
     * it is left as "ENTREPRENEUR". Unchecking the selected box clears tagType.
     */
    private void initCheckBoxes() {
        registrationBinding.entrepreneurCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tagType = "ENTREPRENEUR";
                    registrationBinding.investorCheckbox.setChecked(false);
                } else if (TextUtils.equals(tagType, "ENTREPRENEUR")) {
                    tagType = "";
                }
            }
        });

        registrationBinding.investorCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tagType = "INVESTOR";
                    registrationBinding.entrepreneurCheckbox.setChecked(false);
                } else if (TextUtils.equals(tagType, "INVESTOR")) {
                    tagType = "";
                }
            }
        });
    }

    /**
     * Hides all three sections before showing the given one, so exactly one is visible when layout
     * is one of the three.
     */
    private void setVisibilityToLayouts(View layout) {
        registrationBinding.nameDetailsLayout.setVisibility(View.GONE);
        registrationBinding.mailDetailsLayout.setVisibility(View.GONE);
        registrationBinding.zipCodeDetailsLayout.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
    }


    /***
     * Shows the selection image of the focused field and hides the others
     * @param viewToBeFocused to show image for selected field. If null sets all of them to gone
     */
    private void viewSelectedEditField(View viewToBeFocused) {
        registrationBinding.firstNameSelectionImageView.setVisibility(View.GONE);
        registrationBinding.lastNameSelectionImageView.setVisibility(View.GONE);
        registrationBinding.phoneNumberSelectionImageView.setVisibility(View.GONE);
        registrationBinding.emailSelectionImageView.setVisibility(View.GONE);
        registrationBinding.passwordSelectionImageView.setVisibility(View.GONE);
        registrationBinding.zipSelectionImageView.setVisibility(View.GONE);
        if (viewToBeFocused != null) {
            viewToBeFocused.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on both focus gain and focus loss, since hasFocus is not checked, so the marker follows
     * whichever field's event fires last. Ids not listed hide every marker.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.et_first_name:
                    viewSelectedEditField(registrationBinding.firstNameSelectionImageView);
                    break;
                case R.id.et_last_name:
                    viewSelectedEditField(registrationBinding.lastNameSelectionImageView);
                    break;
                case R.id.et_phone_number:
                    viewSelectedEditField(registrationBinding.phoneNumberSelectionImageView);
                    break;
                case R.id.et_mail_id:
                    viewSelectedEditField(registrationBinding.emailSelectionImageView);
                    break;
                case R.id.et_password:
                    viewSelectedEditField(registrationBinding.passwordSelectionImageView);
                    break;
                case R.id.et_zipcode:
                    viewSelectedEditField(registrationBinding.zipSelectionImageView);
                    break;
                default:
                    viewSelectedEditField(null);

            }
        }
    };


    @Override
    public void onClick(View view) {
        // The country code tap is checked first, whatever the step, and saves no field values.
        if (view.getId() == R.id.country_code_tv ) {
           startActivityForResult(new Intent(getActivity(), CountryPickerActivity.class), 1);
        } else if (onFragmentClickListener != null) {
            // Every other click saves the current step's fields before forwarding, so userInfo
            // builds up across steps and the listener receives the shared object.
            if (registrationStep == 1) {
                registrationActivity.userInfo.setName(registrationBinding.etFirstName.getText().toString().trim());
                registrationActivity.userInfo.setLastName(registrationBinding.etLastName.getText().toString().trim());
                // Keeps digits only, e.g. "(555) 123-4567" becomes "5551234567".
                registrationActivity.userInfo.setPhoneNo(registrationBinding.etPhoneNumber.getText().toString().trim().replaceAll("[^\\d]", ""));
                // Stored as shown, so the "Select" placeholder at position 0 is saved if the user
                // never picks a gender.
                registrationActivity.userInfo.setGender((String) registrationBinding.genderSpinner.getSelectedItem());
                // With no role chosen, setTags is not called, so any tags already in userInfo stay
                // as they were.
                if (!TextUtils.isEmpty(tagType)) {
                    ArrayList<Tag> tags = new ArrayList<>();
                    Tag tag = new Tag();
                    tag.setId(this.tagType);
                    tags.add(tag);
                    registrationActivity.userInfo.setTags(tags);
                }
                registrationActivity.userInfo.setCountryCode(selectedCountryCode);
            } else if (registrationStep == 2) {
                registrationActivity.userInfo.setMailId(registrationBinding.etMailId.getText().toString().trim());
                registrationActivity.userInfo.setPassword(registrationBinding.etPassword.getText().toString().trim());
            } else {
                registrationActivity.userInfo.setZipCode(registrationBinding.etZipcode.getText().toString().trim());
            }
            onFragmentClickListener.onClick(view, registrationActivity.userInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the picker launch in onClick. A null intent leaves the stored
        // code and label unchanged; otherwise the label shows "+" before the calling code.
        if (requestCode == 1 && data != null) {
            selectedCountryCode = data.getStringExtra("countryCode");
            registrationBinding.countryCodeTv.setText(String.format("+%s", data.getStringExtra("countryCallingCode")));
        }
    }

    /**
     * "Select" sits at position 0 as the initial placeholder, followed by the three real choices.
     */
    private void initSpinnerForGender() {
        final List<String> genderList = new ArrayList<>();
        genderList.add("Select");
        genderList.add("Male");
        genderList.add("Female");
        genderList.add("N/A");
        ArrayAdapter<String> clusterSpinnerAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, R.id.dropdownItem,  genderList);
        registrationBinding.genderSpinner.setAdapter(clusterSpinnerAdapter);
        registrationBinding.genderSpinner.setSelection(0);
    }

}
