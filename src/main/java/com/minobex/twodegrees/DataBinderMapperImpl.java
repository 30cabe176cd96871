/*
 * Maps Android layout resource ids to their binding classes and back. A static table turns each
 * known R.layout id into a small internal number from 1 to 71. getDataBinder checks that the root
 * view's tag equals the literal "layout/<name>_0" for that layout, then builds a new binding
 * object through one of two dispatch methods, chosen by the group of 50 the number falls in.
 * getLayoutId runs the other way, from that tag string back to the resource id, and
 * convertBrIdToString names a binding-variable number. All lookup tables are static and are filled
 * during class initialization, so every instance of the mapper shares them.
 */
package com.minobex.twodegrees;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.minobex.twodegrees.databinding.ActitvityMapViewBindingImpl;
import com.minobex.twodegrees.databinding.ActivityAccountNewBindingImpl;
import com.minobex.twodegrees.databinding.ActivityAddEditBindingImpl;
import com.minobex.twodegrees.databinding.ActivityAddordeleteEducationBindingImpl;
import com.minobex.twodegrees.databinding.ActivityAlertsFilterBindingImpl;
import com.minobex.twodegrees.databinding.ActivityBlockPickerBindingImpl;
import com.minobex.twodegrees.databinding.ActivityBlockedUsersBindingImpl;
import com.minobex.twodegrees.databinding.ActivityChangeNumberBindingImpl;
import com.minobex.twodegrees.databinding.ActivityChatBindingImpl;
import com.minobex.twodegrees.databinding.ActivityCheckInHistoryBindingImpl;
import com.minobex.twodegrees.databinding.ActivityCheckInListBindingImpl;
import com.minobex.twodegrees.databinding.ActivityChoosePictureBindingImpl;
import com.minobex.twodegrees.databinding.ActivityCityPickerBindingImpl;
import com.minobex.twodegrees.databinding.ActivityCompaniesListBindingImpl;
import com.minobex.twodegrees.databinding.ActivityConnectFacebookBindingImpl;
import com.minobex.twodegrees.databinding.ActivityContactsSyncedBindingImpl;
import com.minobex.twodegrees.databinding.ActivityCountryCodesBindingImpl;
import com.minobex.twodegrees.databinding.ActivityCoverPhotosPickerBindingImpl;
import com.minobex.twodegrees.databinding.ActivityCreateHangoutBindingImpl;
import com.minobex.twodegrees.databinding.ActivityCustomizeReferalLinkBindingImpl;
import com.minobex.twodegrees.databinding.ActivityDynamicEventBindingImpl;
import com.minobex.twodegrees.databinding.ActivityEarnCashBindingImpl;
import com.minobex.twodegrees.databinding.ActivityEditProfileBindingImpl;
import com.minobex.twodegrees.databinding.ActivityEngageBindingImpl;
import com.minobex.twodegrees.databinding.ActivityEngageTutorialBindingImpl;
import com.minobex.twodegrees.databinding.ActivityEngagedFriendsBindingImpl;
import com.minobex.twodegrees.databinding.ActivityEnterEmailPinBindingImpl;
import com.minobex.twodegrees.databinding.ActivityEnterPhonePinBindingImpl;
import com.minobex.twodegrees.databinding.ActivityFiltersBindingImpl;
import com.minobex.twodegrees.databinding.ActivityFiltersNewBindingImpl;
import com.minobex.twodegrees.databinding.ActivityGenderSelectorBindingImpl;
import com.minobex.twodegrees.databinding.ActivityGuestListBindingImpl;
import com.minobex.twodegrees.databinding.ActivityHangoutLocationBindingImpl;
import com.minobex.twodegrees.databinding.ActivityHangoutsLocationsListBindingImpl;
import com.minobex.twodegrees.databinding.ActivityHowItWorksBindingImpl;
import com.minobex.twodegrees.databinding.ActivityImagePickerBindingImpl;
import com.minobex.twodegrees.databinding.ActivityInfoScreenNewBindingImpl;
import com.minobex.twodegrees.databinding.ActivityInviteContactsBindingImpl;
import com.minobex.twodegrees.databinding.ActivityInviteFriendsToHangoutBindingImpl;
import com.minobex.twodegrees.databinding.ActivityLoginBindingImpl;
import com.minobex.twodegrees.databinding.ActivityManageContactsBindingImpl;
import com.minobex.twodegrees.databinding.ActivityMutualFriendsListBindingImpl;
import com.minobex.twodegrees.databinding.ActivityPermissionCheckBindingImpl;
import com.minobex.twodegrees.databinding.ActivityPlaceEditBindingImpl;
import com.minobex.twodegrees.databinding.ActivityProfileImageViewBindingImpl;
import com.minobex.twodegrees.databinding.ActivityProfileScoreBindingImpl;
import com.minobex.twodegrees.databinding.ActivityPushNotificationsBindingImpl;
import com.minobex.twodegrees.databinding.ActivityRegisterNewBindingImpl;
import com.minobex.twodegrees.databinding.ActivityResetPwdBindingImpl;
import com.minobex.twodegrees.databinding.ActivityShowHideLocationPickerBindingImpl;
import com.minobex.twodegrees.databinding.ActivitySignupBindingImpl;
import com.minobex.twodegrees.databinding.ActivitySimpleCropBindingImpl;
import com.minobex.twodegrees.databinding.ActivityStockImagesBindingImpl;
import com.minobex.twodegrees.databinding.ActivitySyncContactsNewBindingImpl;
import com.minobex.twodegrees.databinding.ActivityTutorialBindingImpl;
import com.minobex.twodegrees.databinding.ActivityTutorialSwipeBindingImpl;
import com.minobex.twodegrees.databinding.ActivityTwitterBindingImpl;
import com.minobex.twodegrees.databinding.ActivityViewHangoutBindingImpl;
import com.minobex.twodegrees.databinding.ActivityWebviewBindingImpl;
import com.minobex.twodegrees.databinding.CompaniesAdapterItemBindingImpl;
import com.minobex.twodegrees.databinding.EngageMatchPopupBindingImpl;
import com.minobex.twodegrees.databinding.FragmentDegreeFriendsBindingImpl;
import com.minobex.twodegrees.databinding.FragmentHangoutsBindingImpl;
import com.minobex.twodegrees.databinding.FragmetRegistrationNewBindingImpl;
import com.minobex.twodegrees.databinding.HangoutUserItemBindingImpl;
import com.minobex.twodegrees.databinding.InviteFriendsToHangoutItemBindingImpl;
import com.minobex.twodegrees.databinding.OtherFriendProfileBindingImpl;
import com.minobex.twodegrees.databinding.QrCodeDailogBindingImpl;
import com.minobex.twodegrees.databinding.TabFragmentBindingImpl;
import com.minobex.twodegrees.databinding.UcropActivityPhotoboxBindingImpl;
import com.minobex.twodegrees.databinding.ViewManageContactsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no per-instance fields, so its public methods act only on their arguments and the static
 * tables. Only getDataBinder allocates anything per call: one new binding object on success.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers must stay unique and greater than 0. getDataBinder treats 0 as "unknown
   * layout" and picks a dispatch method with (number - 1) / 50, so a number above 100 would give
   * group 2, which matches no case and yields null. Adding a layout takes four matching edits: a
   * constant here, a put in the static block, a case in the dispatch method for its group, and a
   * tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTITVITYMAPVIEW = 1;

  /**
   * Each of these constants is used in exactly two places, its put in the static block and its
   * case label in a dispatch method. The tag literal and binding class in that case carry the rest
   * of the layout's identity.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTNEW = 2;

  private static final int LAYOUT_ACTIVITYADDEDIT = 3;

  private static final int LAYOUT_ACTIVITYADDORDELETEEDUCATION = 4;

  private static final int LAYOUT_ACTIVITYALERTSFILTER = 5;

  /**
   * The numbers follow the sorted order of the layout names, not the order of declaration.
   * activity_block_picker gets 6 and activity_blocked_users gets 7, because '_' sorts before 'e',
   * even though the constant for 7 is declared first.
   */
  private static final int LAYOUT_ACTIVITYBLOCKEDUSERS = 7;

  private static final int LAYOUT_ACTIVITYBLOCKPICKER = 6;

  private static final int LAYOUT_ACTIVITYCHANGENUMBER = 8;

  private static final int LAYOUT_ACTIVITYCHAT = 9;

  private static final int LAYOUT_ACTIVITYCHECKINHISTORY = 10;

  private static final int LAYOUT_ACTIVITYCHECKINLIST = 11;

  private static final int LAYOUT_ACTIVITYCHOOSEPICTURE = 12;

  private static final int LAYOUT_ACTIVITYCITYPICKER = 13;

  private static final int LAYOUT_ACTIVITYCOMPANIESLIST = 14;

  private static final int LAYOUT_ACTIVITYCONNECTFACEBOOK = 15;

  private static final int LAYOUT_ACTIVITYCONTACTSSYNCED = 16;

  private static final int LAYOUT_ACTIVITYCOUNTRYCODES = 17;

  private static final int LAYOUT_ACTIVITYCOVERPHOTOSPICKER = 18;

  private static final int LAYOUT_ACTIVITYCREATEHANGOUT = 19;

  private static final int LAYOUT_ACTIVITYCUSTOMIZEREFERALLINK = 20;

  private static final int LAYOUT_ACTIVITYDYNAMICEVENT = 21;

  private static final int LAYOUT_ACTIVITYEARNCASH = 22;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 23;

  private static final int LAYOUT_ACTIVITYENGAGE = 24;

  /**
   * The same ordering applies here: activity_engage_tutorial is 25 and activity_engaged_friends is
   * 26, although the constant for 26 comes first.
   */
  private static final int LAYOUT_ACTIVITYENGAGEDFRIENDS = 26;

  private static final int LAYOUT_ACTIVITYENGAGETUTORIAL = 25;

  private static final int LAYOUT_ACTIVITYENTEREMAILPIN = 27;

  private static final int LAYOUT_ACTIVITYENTERPHONEPIN = 28;

  private static final int LAYOUT_ACTIVITYFILTERS = 29;

  private static final int LAYOUT_ACTIVITYFILTERSNEW = 30;

  private static final int LAYOUT_ACTIVITYGENDERSELECTOR = 31;

  private static final int LAYOUT_ACTIVITYGUESTLIST = 32;

  private static final int LAYOUT_ACTIVITYHANGOUTLOCATION = 33;

  private static final int LAYOUT_ACTIVITYHANGOUTSLOCATIONSLIST = 34;

  private static final int LAYOUT_ACTIVITYHOWITWORKS = 35;

  private static final int LAYOUT_ACTIVITYIMAGEPICKER = 36;

  private static final int LAYOUT_ACTIVITYINFOSCREENNEW = 37;

  private static final int LAYOUT_ACTIVITYINVITECONTACTS = 38;

  private static final int LAYOUT_ACTIVITYINVITEFRIENDSTOHANGOUT = 39;

  private static final int LAYOUT_ACTIVITYLOGIN = 40;

  private static final int LAYOUT_ACTIVITYMANAGECONTACTS = 41;

  private static final int LAYOUT_ACTIVITYMUTUALFRIENDSLIST = 42;

  private static final int LAYOUT_ACTIVITYPERMISSIONCHECK = 43;

  private static final int LAYOUT_ACTIVITYPLACEEDIT = 44;

  private static final int LAYOUT_ACTIVITYPROFILEIMAGEVIEW = 45;

  private static final int LAYOUT_ACTIVITYPROFILESCORE = 46;

  private static final int LAYOUT_ACTIVITYPUSHNOTIFICATIONS = 47;

  private static final int LAYOUT_ACTIVITYREGISTERNEW = 48;

  private static final int LAYOUT_ACTIVITYRESETPWD = 49;

  /**
   * 50 is the last number in the first group, since (50 - 1) / 50 = 0, so this layout is handled
   * by internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYSHOWHIDELOCATIONPICKER = 50;

  /**
   * 51 starts the second group, since (51 - 1) / 50 = 1, so this layout and every later one is
   * handled by internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYSIGNUP = 51;

  private static final int LAYOUT_ACTIVITYSIMPLECROP = 52;

  private static final int LAYOUT_ACTIVITYSTOCKIMAGES = 53;

  private static final int LAYOUT_ACTIVITYSYNCCONTACTSNEW = 54;

  private static final int LAYOUT_ACTIVITYTUTORIAL = 55;

  private static final int LAYOUT_ACTIVITYTUTORIALSWIPE = 56;

  private static final int LAYOUT_ACTIVITYTWITTER = 57;

  private static final int LAYOUT_ACTIVITYVIEWHANGOUT = 58;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 59;

  private static final int LAYOUT_COMPANIESADAPTERITEM = 60;

  private static final int LAYOUT_ENGAGEMATCHPOPUP = 61;

  private static final int LAYOUT_FRAGMENTDEGREEFRIENDS = 62;

  private static final int LAYOUT_FRAGMENTHANGOUTS = 63;

  private static final int LAYOUT_FRAGMETREGISTRATIONNEW = 64;

  private static final int LAYOUT_HANGOUTUSERITEM = 65;

  private static final int LAYOUT_INVITEFRIENDSTOHANGOUTITEM = 66;

  private static final int LAYOUT_OTHERFRIENDPROFILE = 67;

  private static final int LAYOUT_QRCODEDAILOG = 68;

  private static final int LAYOUT_TABFRAGMENT = 69;

  private static final int LAYOUT_UCROPACTIVITYPHOTOBOX = 70;

  /**
   * 71 is the highest number, and (71 - 1) / 50 = 1 keeps it in the second group. The count of 71
   * matches the capacities given to INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.
   */
  private static final int LAYOUT_VIEWMANAGECONTACTS = 71;

  /**
   * Keys are R.layout resource ids and values are the internal numbers above. SparseIntArray.get
   * returns 0 for an absent key, so no internal number may be 0. Any resource id not put here then
   * reads as 0, and getDataBinder returns null for it instead of throwing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(71);

  static {
    // This static block runs once, when the class is initialized. Static initializers run in
    // textual order, so the table field above already exists before these puts. R here is this
    // package's R class, the same one named in full inside InnerLayoutIdLookup. Putting one
    // resource id twice would silently keep only the later number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.actitvity_map_view, LAYOUT_ACTITVITYMAPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_new, LAYOUT_ACTIVITYACCOUNTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_edit, LAYOUT_ACTIVITYADDEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_addordelete_education, LAYOUT_ACTIVITYADDORDELETEEDUCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alerts_filter, LAYOUT_ACTIVITYALERTSFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_block_picker, LAYOUT_ACTIVITYBLOCKPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blocked_users, LAYOUT_ACTIVITYBLOCKEDUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_number, LAYOUT_ACTIVITYCHANGENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_in_history, LAYOUT_ACTIVITYCHECKINHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_in_list, LAYOUT_ACTIVITYCHECKINLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_picture, LAYOUT_ACTIVITYCHOOSEPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_city_picker, LAYOUT_ACTIVITYCITYPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_companies_list, LAYOUT_ACTIVITYCOMPANIESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connect_facebook, LAYOUT_ACTIVITYCONNECTFACEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contacts_synced, LAYOUT_ACTIVITYCONTACTSSYNCED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_country_codes, LAYOUT_ACTIVITYCOUNTRYCODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cover_photos_picker, LAYOUT_ACTIVITYCOVERPHOTOSPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_hangout, LAYOUT_ACTIVITYCREATEHANGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_customize_referal_link, LAYOUT_ACTIVITYCUSTOMIZEREFERALLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dynamic_event, LAYOUT_ACTIVITYDYNAMICEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_earn_cash, LAYOUT_ACTIVITYEARNCASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_engage, LAYOUT_ACTIVITYENGAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_engage_tutorial, LAYOUT_ACTIVITYENGAGETUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_engaged_friends, LAYOUT_ACTIVITYENGAGEDFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enter_email_pin, LAYOUT_ACTIVITYENTEREMAILPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enter_phone_pin, LAYOUT_ACTIVITYENTERPHONEPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filters, LAYOUT_ACTIVITYFILTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filters_new, LAYOUT_ACTIVITYFILTERSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gender_selector, LAYOUT_ACTIVITYGENDERSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guest_list, LAYOUT_ACTIVITYGUESTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hangout_location, LAYOUT_ACTIVITYHANGOUTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hangouts_locations_list, LAYOUT_ACTIVITYHANGOUTSLOCATIONSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_how_it_works, LAYOUT_ACTIVITYHOWITWORKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_picker, LAYOUT_ACTIVITYIMAGEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_info_screen_new, LAYOUT_ACTIVITYINFOSCREENNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_contacts, LAYOUT_ACTIVITYINVITECONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_friends_to_hangout, LAYOUT_ACTIVITYINVITEFRIENDSTOHANGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_contacts, LAYOUT_ACTIVITYMANAGECONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mutual_friends_list, LAYOUT_ACTIVITYMUTUALFRIENDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permission_check, LAYOUT_ACTIVITYPERMISSIONCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_place_edit, LAYOUT_ACTIVITYPLACEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_image_view, LAYOUT_ACTIVITYPROFILEIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_score, LAYOUT_ACTIVITYPROFILESCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_notifications, LAYOUT_ACTIVITYPUSHNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_new, LAYOUT_ACTIVITYREGISTERNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_pwd, LAYOUT_ACTIVITYRESETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_hide_location_picker, LAYOUT_ACTIVITYSHOWHIDELOCATIONPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signup, LAYOUT_ACTIVITYSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simple_crop, LAYOUT_ACTIVITYSIMPLECROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stock_images, LAYOUT_ACTIVITYSTOCKIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sync_contacts_new, LAYOUT_ACTIVITYSYNCCONTACTSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tutorial, LAYOUT_ACTIVITYTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tutorial_swipe, LAYOUT_ACTIVITYTUTORIALSWIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_twitter, LAYOUT_ACTIVITYTWITTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_view_hangout, LAYOUT_ACTIVITYVIEWHANGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.companies_adapter_item, LAYOUT_COMPANIESADAPTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.engage_match_popup, LAYOUT_ENGAGEMATCHPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_degree_friends, LAYOUT_FRAGMENTDEGREEFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hangouts, LAYOUT_FRAGMENTHANGOUTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragmet_registration_new, LAYOUT_FRAGMETREGISTRATIONNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hangout_user_item, LAYOUT_HANGOUTUSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invite_friends_to_hangout_item, LAYOUT_INVITEFRIENDSTOHANGOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.other_friend_profile, LAYOUT_OTHERFRIENDPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_code_dailog, LAYOUT_QRCODEDAILOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_fragment, LAYOUT_TABFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ucrop_activity_photobox, LAYOUT_UCROPACTIVITYPHOTOBOX);
    // This is the last put. A constant without a put here is never reached, because its resource
    // id reads as 0 and getDataBinder returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_manage_contacts, LAYOUT_VIEWMANAGECONTACTS);
  }

  /**
   * Handles internal numbers 1 to 50. For a number in that range it compares the tag with the one
   * literal that layout's root must carry. It then either constructs that layout's binding from
   * the given component and view or throws IllegalArgumentException, with no partial result. It is
   * private and called only from the single-view getDataBinder, which has already rejected a null
   * tag, so the tag here is never null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The case labels are internal numbers, not resource ids. The caller has already translated
    // layoutId through INTERNAL_LAYOUT_ID_LOOKUP and passes the result in as internalId.
    switch(internalId) {
      case LAYOUT_ACTITVITYMAPVIEW: {
        // The literal is the receiver of equals, so a non-String tag, or a tag naming another
        // layout, compares false and reaches the throw below. For example, a root tagged
        // "layout/actitvity_map_view_0" yields an ActitvityMapViewBindingImpl, while the same root
        // tagged "layout/actitvity_map_view_1" is rejected.
        if ("layout/actitvity_map_view_0".equals(tag)) {
          // The component and view are passed to the binding constructor unchanged. A new binding
          // object is built on every matching call, and nothing is cached in this class.
          return new ActitvityMapViewBindingImpl(component, view);
        }
        // The message includes the received tag through string concatenation. A mismatch between
        // the inflated layout and the requested resource id can therefore be read from the
        // exception alone.
        throw new IllegalArgumentException("The tag for actitvity_map_view is invalid. Received: " + tag);
      }
      // Every case repeats one pattern: compare, construct, or throw. Both branches leave the
      // method, so control never falls through into the next case label.
      case  LAYOUT_ACTIVITYACCOUNTNEW: {
        if ("layout/activity_account_new_0".equals(tag)) {
          return new ActivityAccountNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDEDIT: {
        if ("layout/activity_add_edit_0".equals(tag)) {
          return new ActivityAddEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDORDELETEEDUCATION: {
        if ("layout/activity_addordelete_education_0".equals(tag)) {
          return new ActivityAddordeleteEducationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_addordelete_education is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALERTSFILTER: {
        if ("layout/activity_alerts_filter_0".equals(tag)) {
          return new ActivityAlertsFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_alerts_filter is invalid. Received: " + tag);
      }
      // Cases are ordered by internal number, so LAYOUT_ACTIVITYBLOCKPICKER (6) comes before
      // LAYOUT_ACTIVITYBLOCKEDUSERS (7), the reverse of their declaration order. The order of
      // cases has no effect on which one matches.
      case  LAYOUT_ACTIVITYBLOCKPICKER: {
        if ("layout/activity_block_picker_0".equals(tag)) {
          return new ActivityBlockPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_block_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLOCKEDUSERS: {
        if ("layout/activity_blocked_users_0".equals(tag)) {
          return new ActivityBlockedUsersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blocked_users is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANGENUMBER: {
        if ("layout/activity_change_number_0".equals(tag)) {
          return new ActivityChangeNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_number is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHAT: {
        if ("layout/activity_chat_0".equals(tag)) {
          return new ActivityChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHECKINHISTORY: {
        if ("layout/activity_check_in_history_0".equals(tag)) {
          return new ActivityCheckInHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_check_in_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHECKINLIST: {
        if ("layout/activity_check_in_list_0".equals(tag)) {
          return new ActivityCheckInListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_check_in_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHOOSEPICTURE: {
        if ("layout/activity_choose_picture_0".equals(tag)) {
          return new ActivityChoosePictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCITYPICKER: {
        if ("layout/activity_city_picker_0".equals(tag)) {
          return new ActivityCityPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_city_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMPANIESLIST: {
        if ("layout/activity_companies_list_0".equals(tag)) {
          return new ActivityCompaniesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_companies_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONNECTFACEBOOK: {
        if ("layout/activity_connect_facebook_0".equals(tag)) {
          return new ActivityConnectFacebookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_connect_facebook is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTACTSSYNCED: {
        if ("layout/activity_contacts_synced_0".equals(tag)) {
          return new ActivityContactsSyncedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contacts_synced is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOUNTRYCODES: {
        if ("layout/activity_country_codes_0".equals(tag)) {
          return new ActivityCountryCodesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_country_codes is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOVERPHOTOSPICKER: {
        if ("layout/activity_cover_photos_picker_0".equals(tag)) {
          return new ActivityCoverPhotosPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cover_photos_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCREATEHANGOUT: {
        if ("layout/activity_create_hangout_0".equals(tag)) {
          return new ActivityCreateHangoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_hangout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCUSTOMIZEREFERALLINK: {
        if ("layout/activity_customize_referal_link_0".equals(tag)) {
          return new ActivityCustomizeReferalLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_customize_referal_link is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDYNAMICEVENT: {
        if ("layout/activity_dynamic_event_0".equals(tag)) {
          return new ActivityDynamicEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dynamic_event is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEARNCASH: {
        if ("layout/activity_earn_cash_0".equals(tag)) {
          return new ActivityEarnCashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_earn_cash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITPROFILE: {
        if ("layout/activity_edit_profile_0".equals(tag)) {
          return new ActivityEditProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYENGAGE: {
        if ("layout/activity_engage_0".equals(tag)) {
          return new ActivityEngageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_engage is invalid. Received: " + tag);
      }
      // Likewise, 25 for activity_engage_tutorial comes before 26 for activity_engaged_friends.
      case  LAYOUT_ACTIVITYENGAGETUTORIAL: {
        if ("layout/activity_engage_tutorial_0".equals(tag)) {
          return new ActivityEngageTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_engage_tutorial is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYENGAGEDFRIENDS: {
        if ("layout/activity_engaged_friends_0".equals(tag)) {
          return new ActivityEngagedFriendsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_engaged_friends is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYENTEREMAILPIN: {
        if ("layout/activity_enter_email_pin_0".equals(tag)) {
          return new ActivityEnterEmailPinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_enter_email_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYENTERPHONEPIN: {
        if ("layout/activity_enter_phone_pin_0".equals(tag)) {
          return new ActivityEnterPhonePinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_enter_phone_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILTERS: {
        if ("layout/activity_filters_0".equals(tag)) {
          return new ActivityFiltersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_filters is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILTERSNEW: {
        if ("layout/activity_filters_new_0".equals(tag)) {
          return new ActivityFiltersNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_filters_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGENDERSELECTOR: {
        if ("layout/activity_gender_selector_0".equals(tag)) {
          return new ActivityGenderSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gender_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGUESTLIST: {
        if ("layout/activity_guest_list_0".equals(tag)) {
          return new ActivityGuestListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guest_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHANGOUTLOCATION: {
        if ("layout/activity_hangout_location_0".equals(tag)) {
          return new ActivityHangoutLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hangout_location is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHANGOUTSLOCATIONSLIST: {
        if ("layout/activity_hangouts_locations_list_0".equals(tag)) {
          return new ActivityHangoutsLocationsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hangouts_locations_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOWITWORKS: {
        if ("layout/activity_how_it_works_0".equals(tag)) {
          return new ActivityHowItWorksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_how_it_works is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMAGEPICKER: {
        if ("layout/activity_image_picker_0".equals(tag)) {
          return new ActivityImagePickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINFOSCREENNEW: {
        if ("layout/activity_info_screen_new_0".equals(tag)) {
          return new ActivityInfoScreenNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_info_screen_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINVITECONTACTS: {
        if ("layout/activity_invite_contacts_0".equals(tag)) {
          return new ActivityInviteContactsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_invite_contacts is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINVITEFRIENDSTOHANGOUT: {
        if ("layout/activity_invite_friends_to_hangout_0".equals(tag)) {
          return new ActivityInviteFriendsToHangoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_invite_friends_to_hangout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANAGECONTACTS: {
        if ("layout/activity_manage_contacts_0".equals(tag)) {
          return new ActivityManageContactsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_contacts is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMUTUALFRIENDSLIST: {
        if ("layout/activity_mutual_friends_list_0".equals(tag)) {
          return new ActivityMutualFriendsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mutual_friends_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERMISSIONCHECK: {
        if ("layout/activity_permission_check_0".equals(tag)) {
          return new ActivityPermissionCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_permission_check is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLACEEDIT: {
        if ("layout/activity_place_edit_0".equals(tag)) {
          return new ActivityPlaceEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_place_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROFILEIMAGEVIEW: {
        if ("layout/activity_profile_image_view_0".equals(tag)) {
          return new ActivityProfileImageViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_profile_image_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROFILESCORE: {
        if ("layout/activity_profile_score_0".equals(tag)) {
          return new ActivityProfileScoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_profile_score is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUSHNOTIFICATIONS: {
        if ("layout/activity_push_notifications_0".equals(tag)) {
          return new ActivityPushNotificationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_push_notifications is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTERNEW: {
        if ("layout/activity_register_new_0".equals(tag)) {
          return new ActivityRegisterNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETPWD: {
        if ("layout/activity_reset_pwd_0".equals(tag)) {
          return new ActivityResetPwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_pwd is invalid. Received: " + tag);
      }
      // Number 50 is the upper bound of this group. If a layout's number is changed to something
      // above 50, its case must move to internalGetViewDataBinding1, or getDataBinder will route
      // it there and get null back.
      case  LAYOUT_ACTIVITYSHOWHIDELOCATIONPICKER: {
        if ("layout/activity_show_hide_location_picker_0".equals(tag)) {
          return new ActivityShowHideLocationPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_show_hide_location_picker is invalid. Received: " + tag);
      }
    }
    // This line is reached only for a number without a case here. Every number from 1 to 50 has a
    // case, and getDataBinder sends only that range, so the lookup never leads to this null.
    return null;
  }

  /**
   * Has the same contract as internalGetViewDataBinding0, for internal numbers 51 to 71. The tag
   * is checked against the layout's literal, and a new binding object is returned on a match;
   * otherwise IllegalArgumentException is thrown.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Only labels 51 to 71 appear in this switch. A number from the first group would fall through
    // to the null at the end if it were ever passed here.
    switch(internalId) {
      // 51 is the first number in this group, since (51 - 1) / 50 = 1.
      case  LAYOUT_ACTIVITYSIGNUP: {
        if ("layout/activity_signup_0".equals(tag)) {
          return new ActivitySignupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_signup is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIMPLECROP: {
        if ("layout/activity_simple_crop_0".equals(tag)) {
          return new ActivitySimpleCropBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_simple_crop is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTOCKIMAGES: {
        if ("layout/activity_stock_images_0".equals(tag)) {
          return new ActivityStockImagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_stock_images is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSYNCCONTACTSNEW: {
        if ("layout/activity_sync_contacts_new_0".equals(tag)) {
          return new ActivitySyncContactsNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sync_contacts_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTUTORIAL: {
        if ("layout/activity_tutorial_0".equals(tag)) {
          return new ActivityTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTUTORIALSWIPE: {
        if ("layout/activity_tutorial_swipe_0".equals(tag)) {
          return new ActivityTutorialSwipeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tutorial_swipe is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTWITTER: {
        if ("layout/activity_twitter_0".equals(tag)) {
          return new ActivityTwitterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_twitter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIEWHANGOUT: {
        if ("layout/activity_view_hangout_0".equals(tag)) {
          return new ActivityViewHangoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_view_hangout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_webview_0".equals(tag)) {
          return new ActivityWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPANIESADAPTERITEM: {
        if ("layout/companies_adapter_item_0".equals(tag)) {
          return new CompaniesAdapterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for companies_adapter_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ENGAGEMATCHPOPUP: {
        if ("layout/engage_match_popup_0".equals(tag)) {
          return new EngageMatchPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for engage_match_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEGREEFRIENDS: {
        if ("layout/fragment_degree_friends_0".equals(tag)) {
          return new FragmentDegreeFriendsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_degree_friends is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHANGOUTS: {
        if ("layout/fragment_hangouts_0".equals(tag)) {
          return new FragmentHangoutsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hangouts is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMETREGISTRATIONNEW: {
        // The tag literal here, the matching key in InnerLayoutIdLookup and the R.layout field
        // must stay identical character for character. Both this comparison and getLayoutId rely
        // on exact string equality.
        if ("layout/fragmet_registration_new_0".equals(tag)) {
          return new FragmetRegistrationNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragmet_registration_new is invalid. Received: " + tag);
      }
      case  LAYOUT_HANGOUTUSERITEM: {
        if ("layout/hangout_user_item_0".equals(tag)) {
          return new HangoutUserItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hangout_user_item is invalid. Received: " + tag);
      }
      case  LAYOUT_INVITEFRIENDSTOHANGOUTITEM: {
        if ("layout/invite_friends_to_hangout_item_0".equals(tag)) {
          return new InviteFriendsToHangoutItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for invite_friends_to_hangout_item is invalid. Received: " + tag);
      }
      case  LAYOUT_OTHERFRIENDPROFILE: {
        if ("layout/other_friend_profile_0".equals(tag)) {
          return new OtherFriendProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for other_friend_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_QRCODEDAILOG: {
        if ("layout/qr_code_dailog_0".equals(tag)) {
          return new QrCodeDailogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_code_dailog is invalid. Received: " + tag);
      }
      case  LAYOUT_TABFRAGMENT: {
        if ("layout/tab_fragment_0".equals(tag)) {
          return new TabFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tab_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_UCROPACTIVITYPHOTOBOX: {
        if ("layout/ucrop_activity_photobox_0".equals(tag)) {
          return new UcropActivityPhotoboxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ucrop_activity_photobox is invalid. Received: " + tag);
      }
      // 71 is the last number, and (71 - 1) / 50 = 1 keeps it in this group. A layout numbered 72
      // would also land here and needs its own case.
      case  LAYOUT_VIEWMANAGECONTACTS: {
        if ("layout/view_manage_contacts_0".equals(tag)) {
          return new ViewManageContactsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_manage_contacts is invalid. Received: " + tag);
      }
    }
    // This is the same fallback as in the first group. No number produced by
    // INTERNAL_LAYOUT_ID_LOOKUP arrives here without a case.
    return null;
  }

  /**
   * Entry point for a layout with a single root view. It translates layoutId to an internal number
   * and returns null if the layout has no entry. It then requires a non-null tag on the root and
   * delegates to the dispatch method for the number's group of 50. A successful call always
   * returns a new binding; a tag that does not match the layout throws IllegalArgumentException
   * from the dispatch method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id gives 0 here rather than an exception, because SparseIntArray.get
    // returns 0 for a missing key.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // This > 0 test is what turns an unknown layoutId into a null result, which is why internal
    // numbers must start at 1.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the null check and the per-layout string
      // comparison see the same object.
      final Object tag = view.getTag();
      // Checking here, before dispatch, means a root with no tag fails with this RuntimeException
      // rather than the per-layout IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50 per lookup method
      switch((localizedLayoutId - 1) / 50) {
        // Group 0 holds internal numbers 1 to 50. For example, 24 gives (24 - 1) / 50 = 0.
        case  0: {
          // The internal number is passed down, not layoutId, because the dispatch methods switch
          // on internal numbers.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Group 1 holds internal numbers 51 to 71. For example, 64 gives (64 - 1) / 50 = 1. A
        // group index of 2 or more matches neither case and ends in the null below.
        case  1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when layoutId has no entry in INTERNAL_LAYOUT_ID_LOOKUP, or when the group index has
    // no case.
    return null;
  }

  /**
   * Variant for a binding spread over several root views. It returns null for a null or empty
   * array, translates layoutId as the single-view method does, and requires a tag on the first
   * view before switching on the internal number.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check comes before views[0] is read, so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // The translation is the same as in the single-view method. An unknown id gives 0, and the
    // method returns null without reading any tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not examined here.
      final Object tag = views[0].getTag();
      // As in the single-view method, a missing tag raises a RuntimeException rather than
      // producing a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check: given a root tag string, it returns the R.layout id that tag stands
   * for. For example, "layout/activity_chat_0" gives R.layout.activity_chat. A tag ending in "_1",
   * a null tag or any string not listed gives 0, so callers must treat 0 as "no known layout".
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 early for a null tag. Without this guard the result would still be 0, because no
    // null key is ever put into the map, so null and unknown tags end up with the same answer.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup initializes that nested class. Its 71-entry map is
    // therefore built on the first getLayoutId call, not when this mapper class is loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A miss gives a null Integer, and auto-unboxing null would throw NullPointerException. The
    // conditional turns the miss into 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a binding-variable number to its name using InnerBrLookup. 0 gives "_all" and 1
   * gives "clickHandler". Any other number gives null, because SparseArray.get returns null for an
   * absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As in getLayoutId, the first call here triggers initialization of the nested InnerBrLookup
    // class.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The lookup result is returned as is, so the null for an unmapped number reaches the caller
    // unchanged.
    return tmpVal;
  }

  /**
   * Returns one other mapper, the data binding library's base adapters mapper, so a caller that
   * walks these dependencies also consults it. Each call builds a new list holding a new mapper
   * instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The name is fully qualified because the dependency has the same simple name,
    // DataBinderMapperImpl, as this class.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The list is new on every call, so a caller may change it without affecting later calls.
    return result;
  }

  /**
   * Holds the names of binding-variable numbers for convertBrIdToString. As a static nested class
   * it is initialized on first access from convertBrIdToString, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity only sets the starting size; the table holds the two entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Keys are the numbers passed to convertBrIdToString, and only 0 and 1 are mapped. Putting
      // an existing key again would replace its name.
      sKeys.put(0, "_all");
      // For convertBrIdToString to name a new variable number, that number needs its own entry
      // here; otherwise the method returns null for it.
      sKeys.put(1, "clickHandler");
    }
  }

  /**
   * Reverse table from root tag string to R.layout id, read only by getLayoutId and built lazily
   * on its first call. Its keys are exactly the literals the dispatch methods accept, so the two
   * must change together. If a tag is accepted there but missing here, getLayoutId returns 0 for a
   * layout that getDataBinder can bind.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 71 is the number of entries put below, one per layout in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(71);

    static {
      // Every key has the form "layout/<resource name>_0", the same literal compared in the
      // dispatch methods, and every value is a key of INTERNAL_LAYOUT_ID_LOOKUP. For example,
      // "layout/actitvity_map_view_0" maps to R.layout.actitvity_map_view, which
      // INTERNAL_LAYOUT_ID_LOOKUP turns into 1, which internalGetViewDataBinding0 turns into an
      // ActitvityMapViewBindingImpl.
      sKeys.put("layout/actitvity_map_view_0", com.minobex.twodegrees.R.layout.actitvity_map_view);
      sKeys.put("layout/activity_account_new_0", com.minobex.twodegrees.R.layout.activity_account_new);
      sKeys.put("layout/activity_add_edit_0", com.minobex.twodegrees.R.layout.activity_add_edit);
      sKeys.put("layout/activity_addordelete_education_0", com.minobex.twodegrees.R.layout.activity_addordelete_education);
      sKeys.put("layout/activity_alerts_filter_0", com.minobex.twodegrees.R.layout.activity_alerts_filter);
      sKeys.put("layout/activity_block_picker_0", com.minobex.twodegrees.R.layout.activity_block_picker);
      sKeys.put("layout/activity_blocked_users_0", com.minobex.twodegrees.R.layout.activity_blocked_users);
      sKeys.put("layout/activity_change_number_0", com.minobex.twodegrees.R.layout.activity_change_number);
      sKeys.put("layout/activity_chat_0", com.minobex.twodegrees.R.layout.activity_chat);
      sKeys.put("layout/activity_check_in_history_0", com.minobex.twodegrees.R.layout.activity_check_in_history);
      sKeys.put("layout/activity_check_in_list_0", com.minobex.twodegrees.R.layout.activity_check_in_list);
      sKeys.put("layout/activity_choose_picture_0", com.minobex.twodegrees.R.layout.activity_choose_picture);
      sKeys.put("layout/activity_city_picker_0", com.minobex.twodegrees.R.layout.activity_city_picker);
      sKeys.put("layout/activity_companies_list_0", com.minobex.twodegrees.R.layout.activity_companies_list);
      sKeys.put("layout/activity_connect_facebook_0", com.minobex.twodegrees.R.layout.activity_connect_facebook);
      sKeys.put("layout/activity_contacts_synced_0", com.minobex.twodegrees.R.layout.activity_contacts_synced);
      sKeys.put("layout/activity_country_codes_0", com.minobex.twodegrees.R.layout.activity_country_codes);
      sKeys.put("layout/activity_cover_photos_picker_0", com.minobex.twodegrees.R.layout.activity_cover_photos_picker);
      sKeys.put("layout/activity_create_hangout_0", com.minobex.twodegrees.R.layout.activity_create_hangout);
      sKeys.put("layout/activity_customize_referal_link_0", com.minobex.twodegrees.R.layout.activity_customize_referal_link);
      sKeys.put("layout/activity_dynamic_event_0", com.minobex.twodegrees.R.layout.activity_dynamic_event);
      sKeys.put("layout/activity_earn_cash_0", com.minobex.twodegrees.R.layout.activity_earn_cash);
      sKeys.put("layout/activity_edit_profile_0", com.minobex.twodegrees.R.layout.activity_edit_profile);
      sKeys.put("layout/activity_engage_0", com.minobex.twodegrees.R.layout.activity_engage);
      sKeys.put("layout/activity_engage_tutorial_0", com.minobex.twodegrees.R.layout.activity_engage_tutorial);
      sKeys.put("layout/activity_engaged_friends_0", com.minobex.twodegrees.R.layout.activity_engaged_friends);
      sKeys.put("layout/activity_enter_email_pin_0", com.minobex.twodegrees.R.layout.activity_enter_email_pin);
      sKeys.put("layout/activity_enter_phone_pin_0", com.minobex.twodegrees.R.layout.activity_enter_phone_pin);
      sKeys.put("layout/activity_filters_0", com.minobex.twodegrees.R.layout.activity_filters);
      sKeys.put("layout/activity_filters_new_0", com.minobex.twodegrees.R.layout.activity_filters_new);
      sKeys.put("layout/activity_gender_selector_0", com.minobex.twodegrees.R.layout.activity_gender_selector);
      sKeys.put("layout/activity_guest_list_0", com.minobex.twodegrees.R.layout.activity_guest_list);
      sKeys.put("layout/activity_hangout_location_0", com.minobex.twodegrees.R.layout.activity_hangout_location);
      sKeys.put("layout/activity_hangouts_locations_list_0", com.minobex.twodegrees.R.layout.activity_hangouts_locations_list);
      sKeys.put("layout/activity_how_it_works_0", com.minobex.twodegrees.R.layout.activity_how_it_works);
      sKeys.put("layout/activity_image_picker_0", com.minobex.twodegrees.R.layout.activity_image_picker);
      sKeys.put("layout/activity_info_screen_new_0", com.minobex.twodegrees.R.layout.activity_info_screen_new);
      sKeys.put("layout/activity_invite_contacts_0", com.minobex.twodegrees.R.layout.activity_invite_contacts);
      sKeys.put("layout/activity_invite_friends_to_hangout_0", com.minobex.twodegrees.R.layout.activity_invite_friends_to_hangout);
      sKeys.put("layout/activity_login_0", com.minobex.twodegrees.R.layout.activity_login);
      sKeys.put("layout/activity_manage_contacts_0", com.minobex.twodegrees.R.layout.activity_manage_contacts);
      sKeys.put("layout/activity_mutual_friends_list_0", com.minobex.twodegrees.R.layout.activity_mutual_friends_list);
      sKeys.put("layout/activity_permission_check_0", com.minobex.twodegrees.R.layout.activity_permission_check);
      sKeys.put("layout/activity_place_edit_0", com.minobex.twodegrees.R.layout.activity_place_edit);
      sKeys.put("layout/activity_profile_image_view_0", com.minobex.twodegrees.R.layout.activity_profile_image_view);
      sKeys.put("layout/activity_profile_score_0", com.minobex.twodegrees.R.layout.activity_profile_score);
      sKeys.put("layout/activity_push_notifications_0", com.minobex.twodegrees.R.layout.activity_push_notifications);
      sKeys.put("layout/activity_register_new_0", com.minobex.twodegrees.R.layout.activity_register_new);
      sKeys.put("layout/activity_reset_pwd_0", com.minobex.twodegrees.R.layout.activity_reset_pwd);
      // Entries follow the order of the internal numbers: this one corresponds to 50 and the next
      // to 51. HashMap lookups do not depend on that order.
      sKeys.put("layout/activity_show_hide_location_picker_0", com.minobex.twodegrees.R.layout.activity_show_hide_location_picker);
      sKeys.put("layout/activity_signup_0", com.minobex.twodegrees.R.layout.activity_signup);
      sKeys.put("layout/activity_simple_crop_0", com.minobex.twodegrees.R.layout.activity_simple_crop);
      sKeys.put("layout/activity_stock_images_0", com.minobex.twodegrees.R.layout.activity_stock_images);
      sKeys.put("layout/activity_sync_contacts_new_0", com.minobex.twodegrees.R.layout.activity_sync_contacts_new);
      sKeys.put("layout/activity_tutorial_0", com.minobex.twodegrees.R.layout.activity_tutorial);
      sKeys.put("layout/activity_tutorial_swipe_0", com.minobex.twodegrees.R.layout.activity_tutorial_swipe);
      sKeys.put("layout/activity_twitter_0", com.minobex.twodegrees.R.layout.activity_twitter);
      sKeys.put("layout/activity_view_hangout_0", com.minobex.twodegrees.R.layout.activity_view_hangout);
      sKeys.put("layout/activity_webview_0", com.minobex.twodegrees.R.layout.activity_webview);
      sKeys.put("layout/companies_adapter_item_0", com.minobex.twodegrees.R.layout.companies_adapter_item);
      sKeys.put("layout/engage_match_popup_0", com.minobex.twodegrees.R.layout.engage_match_popup);
      sKeys.put("layout/fragment_degree_friends_0", com.minobex.twodegrees.R.layout.fragment_degree_friends);
      sKeys.put("layout/fragment_hangouts_0", com.minobex.twodegrees.R.layout.fragment_hangouts);
      sKeys.put("layout/fragmet_registration_new_0", com.minobex.twodegrees.R.layout.fragmet_registration_new);
      sKeys.put("layout/hangout_user_item_0", com.minobex.twodegrees.R.layout.hangout_user_item);
      sKeys.put("layout/invite_friends_to_hangout_item_0", com.minobex.twodegrees.R.layout.invite_friends_to_hangout_item);
      sKeys.put("layout/other_friend_profile_0", com.minobex.twodegrees.R.layout.other_friend_profile);
      sKeys.put("layout/qr_code_dailog_0", com.minobex.twodegrees.R.layout.qr_code_dailog);
      sKeys.put("layout/tab_fragment_0", com.minobex.twodegrees.R.layout.tab_fragment);
      sKeys.put("layout/ucrop_activity_photobox_0", com.minobex.twodegrees.R.layout.ucrop_activity_photobox);
      // This is the last of the 71 entries and corresponds to internal number 71. A repeated key
      // would overwrite the earlier value without any error, leaving getLayoutId with one id for
      // two layouts.
      sKeys.put("layout/view_manage_contacts_0", com.minobex.twodegrees.R.layout.view_manage_contacts);
    }
  }
}
