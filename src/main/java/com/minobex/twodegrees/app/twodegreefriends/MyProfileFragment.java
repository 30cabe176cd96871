/*
 * Shows and edits the logged-in user's profile screen inside MainActivity. The screen covers name,
 * age and gender, hometown and current city, organisations, education, industries, cover photos,
 * the profile picture, the profile score and the recent check-in. On activity creation it binds
 * the views and asks UserServices for fresh user data. After a successful reply, and on every
 * resume, setData re-reads the cached logged-in user and rebuilds each section. switchToEditMode
 * and switchToNormalMode toggle edit controls and row click listeners, and inEditMode is kept so
 * adapters rebuilt later start in the current mode. Edits happen in activities started for a
 * result, and onActivityResult routes each request code back, setting atleaseOneFieldEdited so
 * that leaving edit mode refetches the profile.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.AppConstants;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.BaseFragment;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.adapters.EducationRecyclerAdapter;
import com.minobex.twodegrees.adapters.IndustriesRecyclerAdapter;
import com.minobex.twodegrees.adapters.OrganizationsRecyclerAdapter;
import com.minobex.twodegrees.app.hangouts.adapter.CoverPhotosAdapter;
import com.minobex.twodegrees.app.login.ChoosePictureActivity;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.listeners.IndustryItemClickListener;
import com.minobex.twodegrees.listeners.OrganizationItemClickListener;
import com.minobex.twodegrees.model.City;
import com.minobex.twodegrees.model.Education;
import com.minobex.twodegrees.model.Industry;
import com.minobex.twodegrees.model.Organisation;
import com.minobex.twodegrees.model.SynchContactsResponseModel;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.LogUtil;
import com.minobex.twodegrees.utils.NetworkUtil;
import com.minobex.twodegrees.utils.ProfileScoreUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import rx.Subscriber;
import rx.Subscription;

/**
 * Acts as the click listener for every layout it registers itself on, so onClick switches on the
 * view id. onItemSelected reacts only to a spinner whose id is genderSpinner.
 */
public class MyProfileFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * REQUEST_CODE_HOMETOWN_PICKER serves both the hometown row and the current-city row, because
     * both rows launch PlaceEditActivity with the same code.
     */
    private static final int REQUEST_CODE_HOMETOWN_PICKER = 2;
    private static final int REQUEST_CODE_ORG_PICKER = 3;
    private static final int REQUEST_CODE_ORG_EDIT_DELETE_PICKER = 4;
    private static final int REQUEST_CODE_EDUCATION_PICKER = 5;
    private static final int REQUEST_CODE_PROFILE_SCORE = 6;
    private static final int REQUEST_CODE_CHECK_IN = 10002;
    private static final int REQUEST_CODE_INDUSTRIES = 10003;
    /**
     * Zero is a legal request code here. It tags the cover photo picker, whose result carries the
     * whole new list of photo paths under the coverPhotos extra.
     */
    private static final int REQUEST_CODE_IMAGES_SELECTED = 0;

    /**
     * Looked up again on each call to updateCoverPhotosPager rather than in initViews.
     */
    private ViewPager photosPager;

    /**
     * One indicator per cover photo page. These fields are assigned only when
     * updateCoverPhotosPager sees a non-empty list, and setHoverCircle has one case for each of
     * them, positions 0 to 5.
     */
    private ImageView bottomNavigationCircle1;
    private ImageView bottomNavigationCircle2;
    private ImageView bottomNavigationCircle3;
    private ImageView bottomNavigationCircle4;
    private ImageView bottomNavigationCircle5;
    private ImageView bottomNavigationCircle6;
    private RecyclerView orgRecyclerView;
    private RecyclerView eduRecyclerView;
    private RecyclerView industryRecyclerView;
    private TextView addCheckinText, recentCheckinTxt, editEducation, editOrganization;
    private CircleImageView profilePic;
    private LinearLayout activitiesLyt;
    private RelativeLayout recentActivityLyt;
    private RelativeLayout  addOrg, addEducation, addIndustry;
    /**
     * Display strings in the form "City, State", filled by updatePlaceInfo and handed to
     * PlaceEditActivity. Each keeps its previous value when the new city or state is missing.
     */
    private String hometown;
    private String currentcity;
    /**
     * Current cover photo list. displayCoverPhotos replaces it with the cached user's list, the
     * picker result replaces it too, and it is sent back to the picker as the starting list.
     */
    private ArrayList<String> coverPhotos;
    private CoverPhotosAdapter coverPhotosAdapter;
    private ImageView editEducationImgView, editOrgImgView;
    private CustomTextView profilescore;
    private EducationRecyclerAdapter educationRecyclerAdapter;

    public boolean isInEditMode;
    /**
     * Moves the highlighted indicator to the page that became selected. The two scroll callbacks
     * need no work.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setHoverCircle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private String gender;
    /**
     * Any confirmed edit sets atleaseOneFieldEdited, and entering edit mode clears it; when it is
     * true, leaving edit mode refetches. isFirstTimeApiCallDone is set by the first fetch reply so
     * onResume refetches only after that. hasImage is set once a picture comes back from the
     * chooser.
     */
    private boolean atleaseOneFieldEdited = false, inEditMode = false, isFirstTimeApiCallDone = false, hasImage = false;

    private OrganizationsRecyclerAdapter organizationsRecyclerAdapter;
    private IndustriesRecyclerAdapter industriesRecyclerAdapter;
    private MainActivity mainActivity;
    private View rootView;
    private UserInfo loggedInUser;
    private ProgressBar profileProgressBar;
    /**
     * Non-null only while an industry deletion request is in flight. It is cleared when the
     * request completes or fails, and onDestroyView unsubscribes it.
     */
    private Subscription saveIndustriesSubscription;

    /**
     * Given to every EducationRecyclerAdapter that updateEducation builds. The position it
     * receives is used by deleteUserEducation as an index into loggedInUser's education list.
     */
    private final OnDeleteEducationListener deleteEducationListener = new OnDeleteEducationListener() {
        @Override
        public void deleteEducation(int position) {
            deleteUserEducation(position);
        }
    };
    private Resources resources;

    /**
     * Reads the score from ProfileScoreUtils. Below 100 it shows, for example, "Profile 70%
     * Complete" in pink with a pink arrow. At 100 or more it shows the completed string in blue
     * with a tick. It is skipped while the fragment has no activity.
     */
    public void setProfileScoreResult() {
        if (getActivity() != null) {
            if (ProfileScoreUtils.getProfileScore(mainActivity) < 100) {
                profilescore.setTextColor(ContextCompat.getColor(mainActivity, R.color.text_color_pink));
                profilescore.setText("Profile " + ProfileScoreUtils.getProfileScore(mainActivity) + "% Complete");
                profilescore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow_pink, 0);
            } else {
                profilescore.setText(R.string.profile_completed);
                profilescore.setTextColor(ContextCompat.getColor(mainActivity, R.color.text_color_blue));
                profilescore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick_mark, 0);
            }

        }
    }

    /**
     * Needs rootView from onCreateView, so it runs from onActivityCreated. With no activity it
     * does nothing and every view field stays null. It also caches the logged-in user and
     * registers this fragment as the click listener of the add rows, the check-in text, the recent
     * activity row and the profile score row.
     */
    protected void initViews() {
        if (getActivity() != null) {
            mainActivity = (MainActivity) getActivity();
            resources = getResources();
            this.orgRecyclerView = rootView.findViewById(R.id
                    .organisationsRecyclerView);
            this.industryRecyclerView = rootView.findViewById(R.id
                    .industryRecyclerView);
            this.eduRecyclerView = rootView.findViewById(R.id
                    .educationRecyclerView);
            addOrg = rootView.findViewById(R.id.addOrganisationLayout);
            addEducation = rootView.findViewById(R.id.addEducationLayout);
            addCheckinText = rootView.findViewById(R.id.add_check_in_textView);
            addCheckinText.setOnClickListener(this);
            rootView.findViewById(R.id.profileScoreLayout).setOnClickListener(this);
            profilescore = rootView.findViewById(R.id.profileScoreText);
            recentActivityLyt = rootView.findViewById(R.id.recentActivityLayout);
            activitiesLyt = rootView.findViewById(R.id.activitiesLyt);
            recentCheckinTxt = rootView.findViewById(R.id.recent_checkin_txt);
            editEducation = rootView.findViewById(R.id.edit_education);
            editOrganization = rootView.findViewById(R.id.edit_org);
            editEducationImgView = rootView.findViewById(R.id.editEducationImage);
            editOrgImgView = rootView.findViewById(R.id.editOrganizationImage);
            loggedInUser = UserServices.getInstance(getContext()).getLoggedInUser();
            recentActivityLyt.setOnClickListener(this);
            addOrg.setOnClickListener(this);
            addEducation.setOnClickListener(this);
            addIndustry = rootView.findViewById(R.id.addIndustryLayout);

            addIndustry.setOnClickListener(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.my_profile_fragment_new_view, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come first, since displayUserProfile needs mainActivity and loggedInUser.
        // Passing true shows the loading progress for this first fetch.
        initViews();
        displayUserProfile(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // No refetch happens until the first request has replied, so the fetch started in
        // onActivityCreated is not duplicated on the first resume. setData below still redraws
        // from the cached user at once.
        if (isFirstTimeApiCallDone) {
            displayUserProfile(false);
        }
        setData();
        displayCoverPhotos();
    }

    private void displayCoverPhotos() {
        // Overwrites the coverPhotos field with the cached user's list before rebuilding the
        // pager.
        coverPhotos = loggedInUser.getCoverPhotos();
        updateCoverPhotosPager(coverPhotos);
    }

    private void updateCoverPhotosPager(ArrayList<String> coverPhotos) {

        // Any exception thrown while building the cover section, including one from a null
        // activity, is logged and stops the update at that point.
        try {
            photosPager = rootView.findViewById(R.id.coverPhotosPager);
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The height is 8/15 of the screen width in integer arithmetic; a 1080 px wide screen
            // gives 1080 * 8 / 15 = 576 px. The edit overlay gets the same params so it lies
            // exactly over the pager.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, metrics.widthPixels * 8 / 15);
            photosPager.setLayoutParams(layoutParams);
            rootView.findViewById(R.id.editCoverLayout).setLayoutParams(layoutParams);

            coverPhotosAdapter = null;
            // A null list and an empty list both show the placeholder, which opens the picker on
            // tap. Only a non-empty list shows the pager and its indicators.
            if(coverPhotos != null && coverPhotos.size()==0) {
                rootView.findViewById(R.id.navigation_circle_ll).setVisibility(View.GONE);
                rootView.findViewById(R.id.coverPhotosPager).setVisibility(View.GONE);
                rootView.findViewById(R.id.noCoverPhotosLayout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.editCoverLayout).setVisibility(View.GONE);
                rootView.findViewById(R.id.noCoverPhotosLayout).setOnClickListener(this);
            } else if (coverPhotos != null && coverPhotos.size() != 0) {
                rootView.findViewById(R.id.navigation_circle_ll).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.noCoverPhotosLayout).setVisibility(View.GONE);
                // Shows one indicator per photo before the pager gets its adapter.
                updateCircles(coverPhotos);
                photosPager.setVisibility(View.VISIBLE);
                bottomNavigationCircle1 = rootView.findViewById(R.id.bottom_circle_1);
                bottomNavigationCircle2 = rootView.findViewById(R.id.bottom_circle_2);
                bottomNavigationCircle3 = rootView.findViewById(R.id.bottom_circle_3);
                bottomNavigationCircle4 = rootView.findViewById(R.id.bottom_circle_4);
                bottomNavigationCircle5 = rootView.findViewById(R.id.bottom_circle_5);
                bottomNavigationCircle6 = rootView.findViewById(R.id.bottom_circle_6);

                coverPhotosAdapter = new CoverPhotosAdapter(coverPhotos, mainActivity);
                photosPager.setAdapter(coverPhotosAdapter);
                photosPager.addOnPageChangeListener(onPageChangeListener);
                // Keeps every page alive. With 4 photos the limit is 4 pages on each side of the
                // current page, which covers the whole pager, so swiping back never rebuilds a
                // page.
                photosPager.setOffscreenPageLimit(coverPhotos.size());
                // The new adapter starts on page 0, and the first circle is highlighted here
                // directly instead of waiting for a page-selected callback.
                setHoverCircle(0);
            } else {
                rootView.findViewById(R.id.navigation_circle_ll).setVisibility(View.GONE);
                rootView.findViewById(R.id.coverPhotosPager).setVisibility(View.GONE);
                rootView.findViewById(R.id.noCoverPhotosLayout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.editCoverLayout).setVisibility(View.GONE);
                rootView.findViewById(R.id.noCoverPhotosLayout).setOnClickListener(this);
            }

        } catch (Exception e) {
            LogUtil.error(e);
        }
    }

    /**
     * Highlights the circle at the given position and resets the other five to the plain drawable.
     * A position outside 0 to 5 changes nothing. It needs the circle fields that
     * updateCoverPhotosPager assigns.
     */
    private void setHoverCircle(int position) {
        switch (position) {
            case 0:
                bottomNavigationCircle1.setBackgroundResource(R.drawable.bottom_circle_hover);
                bottomNavigationCircle2.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle3.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle4.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle5.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle6.setBackgroundResource(R.drawable.bottom_circle);
                break;

            case 1:
                bottomNavigationCircle1.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle2.setBackgroundResource(R.drawable.bottom_circle_hover);
                bottomNavigationCircle3.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle4.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle5.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle6.setBackgroundResource(R.drawable.bottom_circle);
                break;

            case 2:
                bottomNavigationCircle1.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle2.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle3.setBackgroundResource(R.drawable.bottom_circle_hover);
                bottomNavigationCircle4.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle5.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle6.setBackgroundResource(R.drawable.bottom_circle);
                break;

            case 3:
                bottomNavigationCircle1.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle2.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle3.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle4.setBackgroundResource(R.drawable.bottom_circle_hover);
                bottomNavigationCircle5.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle6.setBackgroundResource(R.drawable.bottom_circle);
                break;

            case 4:
                bottomNavigationCircle1.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle2.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle3.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle4.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle5.setBackgroundResource(R.drawable.bottom_circle_hover);
                bottomNavigationCircle6.setBackgroundResource(R.drawable.bottom_circle);
                break;

            case 5:
                bottomNavigationCircle1.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle2.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle3.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle4.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle5.setBackgroundResource(R.drawable.bottom_circle);
                bottomNavigationCircle6.setBackgroundResource(R.drawable.bottom_circle_hover);
                break;
        }
    }

    /**
     * Hides every child of the indicator row, then shows the first coverPhotos.size() children;
     * with 3 photos, children 0 to 2 become visible. The row must have at least as many children
     * as there are photos.
     */
    private void updateCircles(ArrayList<String> coverPhotos) {
        LinearLayout navigationCircleLayout = rootView.findViewById(R.id.navigation_circle_ll);

        for (int i = 0; i < navigationCircleLayout.getChildCount(); i++) {
            navigationCircleLayout.getChildAt(i).setVisibility(View.GONE);
        }

        for (int j = 0; j < coverPhotos.size(); j++) {
            navigationCircleLayout.getChildAt(j).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Display user profile details
     *
     * @param isCallFromOnActivityCreate whether to show the loading progress while the profile is fetched
     */
    public void displayUserProfile(final boolean isCallFromOnActivityCreate) {
        // Does nothing before initViews has set mainActivity. The loader text is set on every
        // call, but the progress is shown only when requested, and the callback cancels it on
        // every reply.
        if (mainActivity != null) {

            mainActivity.friendsTextLoaders = new String[]{getString(R.string.loading_profile)};
            if (isCallFromOnActivityCreate)
                mainActivity.loadFriendsProgress();
            // Fetches by the cached user's mail id. The callback carries only a status, so setData
            // reads the refreshed user back from UserServices.
            UserServices.getInstance(getActivity().getApplicationContext()).getUserData(loggedInUser.getMailId
                    (), new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int statusCode, String message, boolean success, String userName) {
                    // Set on any reply, successful or not, which enables refetching on later
                    // resumes.
                    isFirstTimeApiCallDone = true;
                    mainActivity.cancelFriendsProgress();
                    //Refresh the user data on recieving success status code
                    if (statusCode == 4) {
                        setData();
                        displayCoverPhotos();
                    } else if (statusCode == 2) {
                        // Status 2 only informs the user; OK does nothing, and the page stays as
                        // it is. Statuses other than 2, 3 and 4 show no dialog and trigger no
                        // redraw.
                        mainActivity.setAlertDialog(getString(R.string.connection_timeout), getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                            @Override
                            public void alertAction(boolean positiveAction) {
                                //nothing to do on ok action
                            }
                        }, getString(R.string.error));
                    } else if (statusCode == 3) {
                        // For status 3 the wording depends on whether the device is offline right
                        // now. In both cases OK moves MainActivity to pager item 0.
                        if (!AppUtils.getInstance().isNetworkAvailable(mainActivity)) {
                            mainActivity.setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                                @Override
                                public void alertAction(boolean positiveAction) {
                                    mainActivity.setFirstPagerItem(0);
                                }
                            }, getString(R.string.connection_error));
                        } else {
                            mainActivity.setAlertDialog(getString(R.string.error_loading_profile), getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                                @Override
                                public void alertAction(boolean positiveAction) {
                                    mainActivity.setFirstPagerItem(0);
                                }
                            }, getString(R.string.error));
                        }
                    }
                }
            });
        }
    }

    /**
     * Passes isServerTime through to AppUtils.getDate to turn dob into milliseconds, loads that
     * into a Calendar, and reveals the birthday row.
     */
    private void parseDob(String dob, boolean isServerTime) {
        Calendar date = Calendar.getInstance();
        long timeInMillis = AppUtils.getDate(dob, isServerTime);
        date.setTimeInMillis(timeInMillis);
        rootView.findViewById(R.id.birthdayLayout).setVisibility(View.VISIBLE);
    }

    /**
     * Switch view to normal mode
     */
    public void switchToNormalMode(boolean isSwitchInvokedInElseBlock) {
        // Cleared first so that any adapter rebuilt by the refetch below starts in normal mode,
        // because updateOrganisation and updateIndustries read this flag.
        inEditMode = false;
        // As in setData, a null or non-numeric count hides the recent check-in block.
        try {
            if (loggedInUser.getUserCheckInCount() != null && Integer.parseInt(loggedInUser.getUserCheckInCount()) > 0) {
                activitiesLyt.setVisibility(View.VISIBLE);
                recentCheckinTxt.setText(loggedInUser.getUserCheckInPlace());
            } else {
                activitiesLyt.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            activitiesLyt.setVisibility(View.GONE);
        }
        // Plays the same slide-in animation as switchToEditMode to mark the mode change.
        startAnimationForRootLayout();

            // Hides the hometown and current-city edit icons and removes those rows' click
            // listeners, so the rows stop opening PlaceEditActivity.
            disableEditClickListeners();
            addCheckinText.setVisibility(View.VISIBLE);

            // With photos the placeholder stays hidden. Without them it reappears, so the picker
            // can still be opened from normal mode.
            if (coverPhotos != null && coverPhotos.size() > 0) {
        rootView.findViewById(R.id.noCoverPhotosLayout).setVisibility(View.GONE);
    }
            else
    {
        rootView.findViewById(R.id.noCoverPhotosLayout).setVisibility(View.VISIBLE);
    }
            rootView.findViewById(R.id.edit_profile_image).setVisibility(View.GONE);
            rootView.findViewById(R.id.editCoverLayout).setVisibility(View.GONE);
            // Removing this listener stops the cover overlay from opening the picker outside edit
            // mode.
            rootView.findViewById(R.id.editCoverLayout).setOnClickListener(null);
        // When true, the refetch and the adapter resets below are skipped, and only the visual
        // switch is done.
        if (isSwitchInvokedInElseBlock) {
            return;
        }
        // Refetches, with the progress shown, only when some confirmed edit happened since edit
        // mode began.
        if (atleaseOneFieldEdited) {
            displayUserProfile(true);
        }
        // The industries adapter leaves edit mode here because disableEditClickListeners only
        // resets the organisation and education adapters.
        if (industriesRecyclerAdapter != null) {
            industriesRecyclerAdapter.setEditMode(false);
        }
        // Clearing the item listeners means a tap on an industry or organisation row no longer
        // deletes it.
        if (industriesRecyclerAdapter != null) {
            industriesRecyclerAdapter.setOnItemClickListener(null);
        }

        if (organizationsRecyclerAdapter != null) {
            organizationsRecyclerAdapter.setOnItemClickListener(null);
        }
    }

    /**
     * Shows the hometown and current-city edit icons, makes those rows open PlaceEditActivity, and
     * switches all three list adapters to edit mode. The education and organisation edit images
     * stay hidden here, as they do in disableEditClickListeners.
     */
    private void enableEditClickListeners() {

            editEducationImgView.setVisibility(View.GONE);
            editOrgImgView.setVisibility(View.GONE);
            rootView.findViewById(R.id.profileScoreLayout).setOnClickListener(this);
            ((ImageView) rootView.findViewById(R.id.editHometownImage)).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.homeTownLayout).setOnClickListener(this);
            ((ImageView) rootView.findViewById(R.id.editCurrentHometownImage)).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.currenthomeTownLayout).setOnClickListener(this);

            // Each null check is needed because an adapter exists only after its list has had at
            // least one entry.
            if (organizationsRecyclerAdapter != null) {
                organizationsRecyclerAdapter.setEditMode(true);
            }

            if (industriesRecyclerAdapter != null) {
                industriesRecyclerAdapter.setEditMode(true);
            }

            if (educationRecyclerAdapter != null) {
                educationRecyclerAdapter.setEditMode(true);
            }

    }

    /**
     * Looks up the education at the position before the call and sends its edid. Only on status 4
     * does it remove that same index locally and refresh the adapter. The score is redrawn on
     * every reply, before any removal. For other statuses, a dialog appears only when the device
     * is offline, and its OK jumps to pager item 0.
     */
    private void deleteUserEducation(final int position) {
        mainActivity.friendsTextLoaders = new String[]{getString(R.string.please_wait)};
        mainActivity.loadFriendsProgress();
        Education currentEducation = loggedInUser.getEducationList().get(position);
        UserServices.getInstance(getActivity().getApplicationContext()).deleteEducation(currentEducation
                .getEdid(), new BaseService.DataUpdateCallback() {

            @Override
            public void dataLoaded(int statusCode, String message, boolean success, String userName) {
                mainActivity.cancelFriendsProgress();
                setProfileScoreResult();
                if (statusCode == 4) {
                    // Removal is by index, so the list must not have changed between the tap and
                    // this reply; a removal shifts every later position down by one.
                    loggedInUser.getEducationList().remove(position);
                    educationRecyclerAdapter.notifyDataSetChanged();
                } else if (!AppUtils.getInstance().isNetworkAvailable(mainActivity)) {
                    mainActivity.setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                        @Override
                        public void alertAction(boolean positiveAction) {
                            mainActivity.setFirstPagerItem(0);
                        }
                    }, getString(R.string.connection_error));
                }
            }
        });
    }

    /**
     * Counterpart of enableEditClickListeners. It hides the place edit icons, clears their row
     * listeners, and turns off edit mode on the organisation and education adapters. The profile
     * score row stays clickable in both modes.
     */
    private void disableEditClickListeners() {

            editEducationImgView.setVisibility(View.GONE);
            editOrgImgView.setVisibility(View.GONE);
            rootView.findViewById(R.id.profileScoreLayout).setOnClickListener(this);
            ((ImageView) rootView.findViewById(R.id.editHometownImage)).setVisibility(View.GONE);
            rootView.findViewById(R.id.homeTownLayout).setOnClickListener(null);
            ((ImageView)rootView.findViewById(R.id.editCurrentHometownImage)).setVisibility(View.GONE);
            rootView.findViewById(R.id.currenthomeTownLayout).setOnClickListener(null);

            if (organizationsRecyclerAdapter != null) {
                organizationsRecyclerAdapter.setEditMode(false);
            }

            if (educationRecyclerAdapter != null) {
                educationRecyclerAdapter.setEditMode(false);
            }

    }

    /**
     * Hides the recent check-in block and resets atleaseOneFieldEdited, so only edits made in this
     * edit session cause a refetch when edit mode ends.
     */
    public void switchToEditMode() {
        inEditMode = true;
        if (activitiesLyt != null) {
            activitiesLyt.setVisibility(View.GONE);
        }
        startAnimationForRootLayout();
        atleaseOneFieldEdited = false;
        enableEditClickListeners();
        addCheckinText.setVisibility(View.GONE);
            rootView.findViewById(R.id.noCoverPhotosLayout).setVisibility(View.GONE);
            // Shows the profile image edit control and the cover overlay; both open pickers
            // through onClick.
            rootView.findViewById(R.id.edit_profile_image).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.edit_profile_image).setOnClickListener(this);
            rootView.findViewById(R.id.editCoverLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.editCoverLayout).setOnClickListener(this);
        // Attaching these item listeners is what makes a row tap delete that organisation or
        // industry. Education deletion instead goes through deleteEducationListener, which the
        // adapter receives when it is built.
        if (organizationsRecyclerAdapter != null) {
            organizationsRecyclerAdapter.setOnItemClickListener(organizationClickListener);
        }

        if (industriesRecyclerAdapter != null) {
            industriesRecyclerAdapter.setOnItemClickListener(industryItemClickListener);
        }
    }

    /**
     * Builds the request body for removing one industry. user holds the chat id.
     * deleted_industries holds a one-element JSON array with industry_id, serialised to a string
     * rather than nested as an array; for id 7 it is the text of an array whose only object has
     * industry_id 7.
     */
    private JsonObject getIndustriesObject(Industry industry) {
        JsonArray array = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("industry_id", industry.getId());
        array.add(jsonObject);
        JsonObject object = new JsonObject();
        object.addProperty("user", UserServices.getInstance(mainActivity).getLoggedInUser().getUserChatId());
        object.addProperty("deleted_industries", array.toString());
        return object;
    }

    /**
     * Checks connectivity first; when offline it shows a dialog with no action and sends nothing.
     * When online it posts the deletion list to the save-industries endpoint. Each response
     * removes the item at the position from the UserServices cached user's industries, not from
     * the loggedInUser field, and rebuilds the section.
     */
    private void deleteIndustry(final Industry industry, final int position) {
        if (NetworkUtil.isNetworkAvailable()) {
            mainActivity.friendsTextLoaders = new String[]{getString(R.string.please_wait)};
            mainActivity.loadFriendsProgress();
            // Kept so that onDestroyView can cancel the request.
            saveIndustriesSubscription = TwoDegreeService.getService(mainActivity)
                    .saveIndustries(getIndustriesObject(industry))
                    .subscribe(new Subscriber<SynchContactsResponseModel>() {
                        @Override
                        public void onCompleted() {
                            // Cleared on completion and on error so that onDestroyView neither
                            // cancels a finished request nor hides the progress a second time.
                            saveIndustriesSubscription = null;
                            mainActivity.cancelFriendsProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error only hides the progress. The list is left unchanged and no
                            // message is shown.
                            saveIndustriesSubscription = null;
                            mainActivity.cancelFriendsProgress();

                        }

                        @Override
                        public void onNext(SynchContactsResponseModel serverResponse) {
                            mainActivity.cancelFriendsProgress();
                            // Removes by position. updateIndustries then builds a new adapter, so
                            // the add row comes back once fewer than three industries remain.
                            UserServices.getInstance(mainActivity).getLoggedInUser().getIndustries().remove(position);
                            industriesRecyclerAdapter.notifyDataSetChanged();
                            updateIndustries(UserServices.getInstance(mainActivity).getLoggedInUser());
                        }
                    });
        } else {
            mainActivity.setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                @Override
                public void alertAction(boolean positiveAction) {
                }
            }, getString(R.string.connection_error));
        }
    }

    /**
     * Attached to the organisations adapter only in edit mode; a row tap deletes that
     * organisation.
     */
    OrganizationItemClickListener organizationClickListener = new OrganizationItemClickListener() {
        @Override
        public void onItemClick(Organisation organisation, int position) {
            deleteOrganisation(organisation, position);
        }
    };


    /**
     * Attached to the industries adapter only in edit mode; a row tap deletes that industry at
     * once, with no confirmation.
     */
    IndustryItemClickListener industryItemClickListener = new IndustryItemClickListener() {
        @Override
        public void onItemClick(Industry industry, int position) {
            deleteIndustry(industry, position);
        }
    };


    /**
     * Uses the Facebook SDK's application context for UserServices and for the network check. On
     * status 4 it removes the entry locally, marks the profile edited so leaving edit mode
     * refetches, and calls updateOrganisation, which builds a new adapter and sets the add row.
     * For any other status a dialog appears only when offline.
     */
    private void deleteOrganisation(Organisation organisation, final int position) {
        mainActivity.friendsTextLoaders = new String[]{getString(R.string.please_wait)};
        mainActivity.loadFriendsProgress();
        UserServices.getInstance(FacebookSdk.getApplicationContext()).deleteGreekOrganisation(organisation
                .getOrganisationId(), new BaseService.DataUpdateCallback() {

            @Override
            public void dataLoaded(int statusCode, String message, boolean success, String userName) {
                mainActivity.cancelFriendsProgress();
                if (statusCode == 4) {
                    loggedInUser.getUserOrganisation().remove(position);
                    atleaseOneFieldEdited = true;
                    organizationsRecyclerAdapter.setUpdatedList(loggedInUser.getUserOrganisation());
                    organizationsRecyclerAdapter.setEditMode(inEditMode);
                    updateOrganisation(loggedInUser);
                } else if (!AppUtils.getInstance().isNetworkAvailable(FacebookSdk.getApplicationContext())) {
                    mainActivity.setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                        @Override
                        public void alertAction(boolean positiveAction) {
                        }
                    }, getString(R.string.connection_error));
                }
            }
        });
    }

    /**
     * Skipped before onCreateView has set rootView.
     */
    private void startAnimationForRootLayout() {
        if (rootView != null) {
            CoordinatorLayout coordinatorLayout = rootView.findViewById(R.id.coordinatorlayout);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_profile);
            coordinatorLayout.startAnimation(animation);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Cancels an industry deletion still in flight before the view goes away, and hides the
     * progress that its callbacks would have hidden.
     */
    @Override
    public void onDestroyView() {
        if (saveIndustriesSubscription != null) {
            saveIndustriesSubscription.unsubscribe();
            saveIndustriesSubscription = null;
            mainActivity.cancelFriendsProgress();
        }
        super.onDestroyView();
    }

    /**
     * Adds the profilePic flag only once hasImage is set, which happens after a picture has come
     * back in onActivityResult.
     */
    private void selectPic() {
        Intent intent = new Intent(getActivity(), ChoosePictureActivity.class);
        if (hasImage) {
            intent.putExtra("profilePic", true);
        }
        startActivityForResult(intent, AppConstants.REQUEST_CODE_CHOOSE_PICTURE);
    }


    /**
     * Every request code used in this fragment, including REQUEST_CODE_CHOOSE_PICTURE (4444) and
     * the literal 666, must stay distinct, because one switch dispatches them all.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // On OK the place rows are redrawn from the loggedInUser field without a refetch, and
            // the edit flag makes leaving edit mode refetch.
            case REQUEST_CODE_HOMETOWN_PICKER:
                if (resultCode == Activity.RESULT_OK) {
                    updatePlaceInfo(loggedInUser);
                    atleaseOneFieldEdited = true;
                }
                break;
            // An added organisation only sets the flag. It appears after the refetch on leaving
            // edit mode, or when setData runs on the next resume.
            case REQUEST_CODE_ORG_PICKER:
                if (resultCode == Activity.RESULT_OK) {
                    atleaseOneFieldEdited = true;
                }
                break;
            case REQUEST_CODE_ORG_EDIT_DELETE_PICKER:
                if (resultCode == Activity.RESULT_OK) {
                    atleaseOneFieldEdited = true;
                    if (data != null) {
                        // Redraws from the list held by loggedInUser only when the result carries
                        // an intent.
                        organizationsRecyclerAdapter.setUpdatedList(loggedInUser.getUserOrganisation());
                        organizationsRecyclerAdapter.setEditMode(inEditMode);
                    }
                }
                break;
            case REQUEST_CODE_EDUCATION_PICKER:
                if (resultCode == Activity.RESULT_OK) {
                    atleaseOneFieldEdited = true;
                }
                break;
            case REQUEST_CODE_CHECK_IN:
                // Shows the check-in screen's message as a success strip whenever that screen
                // returns an intent, whatever the result code.
                if (data != null) {
                    mainActivity.showSuccessStrip(data.getStringExtra("pink_stripe_message"));
                }
                break;
            case REQUEST_CODE_PROFILE_SCORE:
                // Redraws the age and gender line after the score screen closes, regardless of the
                // result code.
                setGenderOnUI();
                break;
            case REQUEST_CODE_INDUSTRIES:
                // A saved industry list is picked up by refetching the whole profile with the
                // progress shown.
                if (resultCode == Activity.RESULT_OK) {
                    displayUserProfile(true);
                }
                break;

            case AppConstants.REQUEST_CODE_CHOOSE_PICTURE:
                // The cropped image path arrives in the profilePic extra. The bitmap is decoded
                // straight from that file for immediate display and the path is handed to
                // MainActivity. If the file is missing, nothing changes.
                if (data != null && data.hasExtra("profilePic")) {
                    hasImage = true;
                    File croppedImg = new File(data.getStringExtra("profilePic"));
                    if (croppedImg.exists()) {
                        Bitmap imgBitmap = BitmapFactory.decodeFile(croppedImg.getAbsolutePath());
                        profilePic.setImageBitmap(imgBitmap);
                        setProfileScoreResult();
                        mainActivity.updatePic(croppedImg.getAbsolutePath());
                    }
                }
                break;

            // 666 is the request code that checkLocationStatus uses for the settings resolution.
            // On that result the settings are checked again, which opens the check-in list once
            // they are satisfied.
            case 666:
                checkLocationStatus();
                break;

            case REQUEST_CODE_IMAGES_SELECTED:
                // A null list in the result leaves the current photos in place, while an empty
                // list leads to the placeholder.
                if (getActivity() != null && data != null) {
                    coverPhotos = data.getStringArrayListExtra("coverPhotos");
                    if (coverPhotos != null) {
                        updateCoverPhotosPager(coverPhotos);
                        setProfileScoreResult();
                    }
                }
                break;
        }
    }

    /**
     * Opens on today's date; monthOfYear is zero-based, which matches GregorianCalendar. A date is
     * accepted only if it is at least 16 years before now. A birthday 15 years and 11 months back
     * is after validateDateCal, so the age-limit snackbar shows. An accepted date sets the edit
     * flag.
     */
    private void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int yearVal, int monthOfYear, int dayOfMonth) {
                GregorianCalendar selectedDate = new GregorianCalendar(yearVal, monthOfYear, dayOfMonth);
                Calendar validateDateCal = new GregorianCalendar();
                validateDateCal.add(Calendar.YEAR, -16);
                if ((validateDateCal.before(selectedDate))) {
                    Snackbar.make(((CoordinatorLayout) rootView.findViewById(R.id.coordinatorlayout)), R.string.age_limit, Snackbar.LENGTH_LONG).show();
                } else {
                    atleaseOneFieldEdited = true;
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, yearVal);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    calendar.set(Calendar.MONTH, monthOfYear);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Hometown shows "City, State", for example "Austin, Texas", only when both parts are present;
     * otherwise its text is hidden. A null hometown instead shows the edit icon and makes the row
     * clickable, even outside edit mode. The current city text also goes to the header location
     * line, and a missing city or part hides only the row text.
     */
    private void updatePlaceInfo(UserInfo data) {
        String cityName;
        String stateName;
        City homeTownLocation = data.getHomeTown();
        ImageView hometownImg = rootView.findViewById(R.id.editHometownImage);
        CustomTextView cityText = rootView.findViewById(R.id.userHomeTownText);
        if (homeTownLocation != null) {
            if (homeTownLocation.getCityName() != null && homeTownLocation.getState() != null) {
                cityText.setVisibility(View.VISIBLE);
                cityName = homeTownLocation.getCityName();
                stateName = homeTownLocation.getState();
                cityText.setText(cityName + ", " + stateName);
                hometown = cityName + ", " + stateName;
            } else {
                cityText.setVisibility(View.GONE);
            }
        } else {
            hometownImg.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.homeTownLayout).setOnClickListener(this);
        }

        City currentLivingCity = data.getCurrentLivingCity();
        ImageView currenthometownImg = rootView.findViewById(R.id.editCurrentHometownImage);
        CustomTextView currentCityText = rootView.findViewById(R.id.userCurrentHomeTownText);
        if (currentLivingCity != null) {
            CustomTextView locationText = rootView.findViewById(R.id.user_place);
            if (currentLivingCity.getCityName() != null && currentLivingCity.getState() != null) {
                currentCityText.setVisibility(View.VISIBLE);
                cityName = currentLivingCity.getCityName();
                stateName = currentLivingCity.getState();
                currentCityText.setText(cityName + ", " + stateName);
                locationText.setVisibility(View.VISIBLE);
                locationText.setText(cityName + ", " + stateName);
                currentcity = cityName + ", " + stateName;
            } else {
                currentCityText.setVisibility(View.GONE);
            }
        } else {
            currentCityText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh adapter from the user's list on each call, so it reflects the current
     * inEditMode. The add row is hidden when the first organisation's type is "GO" and shown
     * otherwise. With no organisations, the add row is shown.
     */
    private void updateOrganisation(UserInfo data) {
        if (data.getUserOrganisation() != null && data.getUserOrganisation().size() > 0) {
            organizationsRecyclerAdapter = new OrganizationsRecyclerAdapter(data.getUserOrganisation());
            orgRecyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
            organizationsRecyclerAdapter.setEditMode(inEditMode);
            orgRecyclerView.setAdapter(organizationsRecyclerAdapter);
            if (TextUtils.equals(data.getUserOrganisation().get(0).getOrganisationType(), "GO")) {
                addOrg.setVisibility(View.GONE);
            } else {
                addOrg.setVisibility(View.VISIBLE);
            }
            // Row taps delete only in edit mode; otherwise the adapter gets no listener.
            organizationsRecyclerAdapter.setOnItemClickListener(inEditMode ? organizationClickListener : null);
        } else {
            addOrg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same pattern as updateOrganisation. The add row hides when exactly three
     * industries are listed; after deleting one of three, two remain and the row returns. With
     * none, the add row is shown.
     */
    private void updateIndustries(UserInfo data) {
        if (data.getIndustries() != null && data.getIndustries().size() > 0) {
            industriesRecyclerAdapter = new IndustriesRecyclerAdapter(data.getIndustries());
            industryRecyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
            industriesRecyclerAdapter.setEditMode(inEditMode);
            industryRecyclerView.setAdapter(industriesRecyclerAdapter);
            if (data.getIndustries().size() == 3) {
                addIndustry.setVisibility(View.GONE);
            } else {
                addIndustry.setVisibility(View.VISIBLE);
            }

            industriesRecyclerAdapter.setOnItemClickListener(inEditMode ? industryItemClickListener : null);

        } else {
            addIndustry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Age is the difference in years, minus one while this year's birthday is still ahead. That
     * covers a later birth month, or the same month with a later day; a difference of 34 then
     * becomes 33. With no dob, age stays empty.
     */
    private void setGenderOnUI() {
        String age = "";
        if (!TextUtils.isEmpty(loggedInUser.getDob())) {
            Calendar c = Calendar.getInstance();
            Calendar dob = Calendar.getInstance();
            dob.setTimeInMillis(AppUtils.getDate(loggedInUser.getDob(), true));
            int year = c.get(Calendar.YEAR);
            int dobYear = dob.get(Calendar.YEAR);

            age = (year - dobYear) + ", ";
            if ((dob.get(Calendar.MONTH) == c.get(Calendar.MONTH) && dob.get
                    (Calendar.DAY_OF_MONTH) > c.get(Calendar.DAY_OF_MONTH)) || (dob.get
                    (Calendar.MONTH) > c.get(Calendar.MONTH))) {
                age = (year - dobYear - 1) + ", ";
            }
        }

        // Female and Male are matched ignoring case. Any other value drops the trailing ", ", so
        // "33, " becomes "33" and only the age shows. With no dob the line is empty.
        String gender = loggedInUser.getGender();
        if (!TextUtils.isEmpty(gender) && gender.equalsIgnoreCase("Female")) {
            ((TextView) rootView.findViewById(R.id.user_gender)).setText(age + "Female");
        } else if (!TextUtils.isEmpty(gender) && gender.equalsIgnoreCase("Male")) {
            ((TextView) rootView.findViewById(R.id.user_gender)).setText(age + "Male");
        } else {
            ((TextView) rootView.findViewById(R.id.user_gender)).setText(age.length() > 0 ? age.substring(0, age.length() - 2) : "");
        }
    }

    /**
     * Re-reads the logged-in user from UserServices, so it shows whatever the last fetch or edit
     * stored, then redraws every section and the score. It runs on each resume and after a
     * successful fetch.
     */
    private void setData() {

        loggedInUser = UserServices.getInstance(getContext()).getLoggedInUser();

        updatePlaceInfo(loggedInUser);

        updateOrganisation(loggedInUser);

        updateEducation(loggedInUser);

        updateIndustries(loggedInUser);

        if (loggedInUser.getTags() != null && loggedInUser.getTags().size() > 0) {
            ((TextView) rootView.findViewById(R.id.user_tag)).setText(loggedInUser.getTags().get(0).getId());
        }
        ((TextView) rootView.findViewById(R.id.user_name)).setText(loggedInUser.getName() + (TextUtils.isEmpty(loggedInUser.getLastName()) ? "" : (" " + loggedInUser.getLastName())));

        setGenderOnUI();

        // The picture view is looked up here rather than in initViews. The chooser result in
        // onActivityResult uses this field, so setData must have run at least once before then.
        profilePic = rootView.findViewById(R.id.user_profile_image);
        profilePic.setOnClickListener(this);
        profilePic.setBorderColor(ContextCompat.getColor(getActivity(), R.color.color_blue_text));
        profilePic.setBorderWidth(8);

        profileProgressBar = rootView.findViewById(R.id.profileProgressBar);
        String profileImageName = loggedInUser.getProfileImage();
        // A profile image name of NO means there is no picture: the default icon shows and
        // MainActivity gets an empty path. Otherwise the URL is the stored IMAGE_BASE_URL
        // preference plus the name. Picasso loads it with the default icon as placeholder and on
        // error, and both callbacks hide the spinner.
        if (!profileImageName.equalsIgnoreCase("NO")) {
            String mainImageUrl = AppPreferences.getInstance(mainActivity).getPreference("IMAGE_BASE_URL", "") + profileImageName;
            Picasso.with(mainActivity).load(mainImageUrl).placeholder(R.drawable.dp_icon).error(R.drawable.dp_icon)
                    .into(profilePic, new Callback() {
                        @Override
                        public void onSuccess() {
                            profilePic.setVisibility(View.VISIBLE);
                            profileProgressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            profileProgressBar.setVisibility(View.GONE);
                        }
                    });
        } else {
            profilePic.setImageResource(R.drawable.dp_icon);
            profilePic.setBackgroundResource(R.drawable.dp_icon);
            profileProgressBar.setVisibility(View.GONE);
            mainActivity.updatePic("");
        }

        try {
            // Unlike switchToNormalMode, this also needs a non-empty place name before showing the
            // block. Any exception here, such as a non-numeric count, hides the block.
            if (loggedInUser.getUserCheckInCount()!=null && Integer.parseInt(loggedInUser.getUserCheckInCount()) > 0
                    && !TextUtils.isEmpty(loggedInUser.getUserCheckInPlace())) {
                activitiesLyt.setVisibility(View.VISIBLE);
                recentCheckinTxt.setText(loggedInUser.getUserCheckInPlace());
            } else {
                activitiesLyt.setVisibility(View.GONE);
            }
        }
        catch(Exception e){
            activitiesLyt.setVisibility(View.GONE);
        }
        setProfileScoreResult();
    }


    /**
     * Rebuilt only when the list has entries. The adapter receives deleteEducationListener, so its
     * deletions go to deleteUserEducation. No add-row visibility is changed here.
     */
    private void updateEducation(UserInfo data) {
        if (data.getEducationList() != null && data.getEducationList().size() > 0) {
            educationRecyclerAdapter = new EducationRecyclerAdapter(data.getEducationList(), deleteEducationListener);
            eduRecyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
            eduRecyclerView.setAdapter(educationRecyclerAdapter);
        }
    }

    /**
     * Builds a Play services client for this one call and asks whether the current location
     * settings allow high-accuracy location. SUCCESS opens the check-in list for a result.
     * RESOLUTION_REQUIRED starts the system resolution on mainActivity with request code 666.
     * Other status codes do nothing.
     */
    private void checkLocationStatus() {
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(mainActivity)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                // Disconnects as soon as the answer arrives, since the client exists only for this
                // check.
                googleApiClient.disconnect();
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Intent checkInIntent = new Intent(mainActivity, CheckInListActivity.class);
                        startActivityForResult(checkInIntent, REQUEST_CODE_CHECK_IN);
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(mainActivity, 666);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

        });

    }

    /**
     * Dispatches on the view id. homeTownLayout falls through to currenthomeTownLayout, so both
     * rows open the same editor with both current strings.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.edit_profile_image:
                selectPic();
                break;
            case R.id.profileScoreLayout:
                startActivityForResult(new Intent(getActivity(), ProfileScoreActivity.class), REQUEST_CODE_PROFILE_SCORE);
                break;
            // The placeholder and the edit overlay both open the picker with the current list,
            // which may be null.
            case R.id.noCoverPhotosLayout:
            case R.id.editCoverLayout:
                if (getActivity() != null) {

                    Intent photosIntent = new Intent(getActivity(), CoverPhotosPickerActivity.class);
                    photosIntent.putStringArrayListExtra("coverPhotos", coverPhotos);
                    startActivityForResult(photosIntent, REQUEST_CODE_IMAGES_SELECTED);
                }
                break;
            case R.id.homeTownLayout:

            case R.id.currenthomeTownLayout:
                Bundle bundle = new Bundle();
                bundle.putString("hometown", hometown);
                bundle.putString("currentcity",currentcity);
                Intent intent = new Intent(mainActivity, PlaceEditActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_HOMETOWN_PICKER);
                break;
            case R.id.birthdayCommonText:
                showDatePickerDialog();
                break;
            // Opens a full view of the picture only when one exists. A null name or NO does
            // nothing.
            case R.id.user_profile_image:
                Bundle b_d = new Bundle();
                if (loggedInUser.getProfileImage() != null && !loggedInUser.getProfileImage().equalsIgnoreCase("NO")) {
                    b_d.putString("profilePic", loggedInUser.getProfileImage());
                    b_d.putString("emailId", loggedInUser.getMailId());
                    b_d.putBoolean("is_profile_pic", true);
                    launchActivity(ProfileImageViewActivity.class, b_d);
                }

                break;

            case R.id.addEducationLayout:
                Intent mainActivityIntent1 = new Intent(mainActivity, AddOrDeleteEducationActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("mode", "any");
                mainActivityIntent1.putExtras(bundle1);
                startActivityForResult(mainActivityIntent1, REQUEST_CODE_EDUCATION_PICKER);
                break;

            case R.id.addIndustryLayout:
                // Started with the Facebook SDK application context instead of the activity. The
                // result still comes to this fragment because the fragment's
                // startActivityForResult is used.
                Intent industriesIntent = new Intent(FacebookSdk.getApplicationContext(), ProfileOptionSelectionActivity.class);
                industriesIntent.putExtra("TYPE", AppConstants.TYPE_INDUSTRY);
                startActivityForResult(industriesIntent, REQUEST_CODE_INDUSTRIES);
                break;

            case R.id.addOrganisationLayout:
                Intent mainActivityIntent = new Intent(mainActivity, AddOrEditOrganizationActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("mode", "addmode");
                bundle2.putString("any", "any");
                mainActivityIntent.putExtras(bundle2);
                startActivityForResult(mainActivityIntent, REQUEST_CODE_ORG_PICKER);
                break;

            case R.id.add_check_in_textView:
                // Check-in first passes the location-settings check; the check-in list opens only
                // once the settings are satisfied.
                checkLocationStatus();
                break;

            case R.id.recentActivityLayout:
                Bundle bundle_d = new Bundle();
                bundle_d.putString("emailId", loggedInUser.getMailId());
                bundle_d.putString("checkinfrom","myprofile");
                // The history screen receives the count exactly as the stored string.
                bundle_d.putString("count", loggedInUser.getUserCheckInCount());
                launchActivity(CheckInHistoryActivity.class, bundle_d);
                break;
        }
    }

    /**
     * Stores the selected text as the new gender and marks an edit only when it differs from the
     * stored gender, ignoring case. Re-selecting the stored value changes nothing, and a null
     * stored gender counts as different.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.genderSpinner) {
            String genderText = parent.getItemAtPosition(position).toString();
            if (!genderText.equalsIgnoreCase(loggedInUser.getGender())) {
                atleaseOneFieldEdited = true;
                gender = genderText;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Called with a row position, which deleteUserEducation uses as an index into loggedInUser's
     * education list.
     */
    public interface OnDeleteEducationListener {
        void deleteEducation(int position);
    }

    /**
     * Callback shape carrying a resolved address together with its place id.
     */
    public interface GetPlaceComponents {
        void placeComponents(String address, String placeId);
    }
}
