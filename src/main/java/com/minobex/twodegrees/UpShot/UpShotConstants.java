/*
 * String keys and values shared by the app's QuadaVan integration, grouped into nested interfaces
 * for user profile attributes, custom events, activity tags and page views. Interface fields are
 * implicitly public, static and final, so each is a compile-time constant read as
 * UpShotConstants.GROUP.NAME. UPSHOT_OWNER_ID is the owner ID that AuthenticateBK puts into its
 * initialisation Bundle.
 */
package com.minobex.twodegrees.UpShot;

public interface UpShotConstants {
    //*******************BK KEYS********************************//

    public String UPSHOT_OWNER_ID = "YOUR_APPLICATION_OWNER_ID";
    public String UPSHOT_TITLE = "title";
    public String UPSHOT_PUSH_ALERT_KEY = "Alert";

    /**
     * USER_PROFILE.DISTANCE is "Distance" while CUSTOM_EVENTS.DISTANCE is "distance"; they differ
     * only in case and are not interchangeable in case-sensitive comparisons.
     */
    public interface USER_PROFILE {
        String DISTANCE = "Distance";
    }

    /**
     * The names ending in _SUB_TYPE hold underscore-joined values such as "Invite_All" and
     * "Phone_Verification".
     */
    public interface CUSTOM_EVENTS {
        String INVITE_THROUGH_APP = "App";
        String INVITE_THROUGH_MESSAGE = "message";
        String INVITE_THROUGH_MAIL = "mail";
        String INVITE_THROUGH_FACEBOOK = "facebook";
        String INVITE_THROUGH_TWITTER = "twitter";
        String INVITE_THROUGH = "inviteThrough";
        String INVITE_ALL = "InviteAllCount";

        String CREATE_HANGOUT = "CreateHangout";

        String MAIL_VERIFICATION = "EmailVerification";
        String MUTUAL_FRIENDS_COUNT = "mutualFriendsCount";
        /**
         * CHAT holds "screen", not "Chat"; the "Chat" value is CHAT_SCREEN_SUB_TYPE.
         */
        String CHAT = "screen";
        String INVITE_ALL_SUB_TYPE = "Invite_All";
        String LOG_OUT_SUB_TYPE = "Logout";
        String MAP_OPTIONS = "mapOptions";
        String MAP_OPTIONS_SUB_TYPE = "Map_options";
        String HIDE_LOCATION = "HideLocation";
        String SHOW_LOCATION = "showLocation";
        /**
         * The value has three consecutive underscores and must be matched character for character.
         */
        String TERMS_N_CONDITIONS_SUB_TYPE = "Terms___Conditions";
        String PRIVACY_POLICY_SUB_TYPE = "Privacy_Policy";
        /**
         * "SyncContacts" is also the value of ACTIVITY_TAGS.SYNC_CONTACTS, so the two constants
         * can't be told apart by value.
         */
        String CONTACTS_SYNC = "SyncContacts";
        String FACEBOOK_SYNC = "SyncFacebook";

        String INVITE_USER_SUB_TYPE = "Invite_Via";
        String DISTANCE = "distance";
        String USER_BLOCK_UNBLOCK = "BlockUser";
        String CHAT_SCREEN_SUB_TYPE = "Chat";
        String CHAT_FROM_MAP = "map";
        String CHAT_FROM_PROFILE = "profile";
        String CHAT_FROM_CHAT_LIST = "chat";
        String REGISTRATION = "RegistrationStatus";
        String REGISTRATION_SUB_TYPE = "Registration";
        String PHONE_VERIFICATION = "PhoneVerification";
        String PHONE_VERIFICATION_SUB_TYPE = "Phone_Verification";
        String MAIL_VERIFICATION_SUB_TYPE = "Email_Verification";
        String VIEW_FRIENDS_FACEBOOK_SUB_TYPE = "View_friend_on_Facebook";
        String VIEW_FRIENDS_DETAILS_SUB_TYPE = "View_friend_details";

        String RSVP = "RSVP";
        String REDEEM_NOW = "RedeemCoupon";
    }

    /**
     * Several tags equal values in other groups, such as CHAT_SCREEN and
     * CUSTOM_EVENTS.CHAT_SCREEN_SUB_TYPE ("Chat"), and VENUE_LIST_VIEW and PAGE_VIEW.VENUE_LIST
     * ("VenueListView").
     */
    public interface ACTIVITY_TAGS {


        String INVITE_CONTATCS = "InviteContacts";
        String SETTINGS_SCREEN = "Settings";
        String CONNECT_WITH_FACEBOOK = "ConnectWithFacebook";
        String SYNC_CONTACTS = "SyncContacts";
        String MANAGE_CONTATCS = "ManageContacts";
        String HOME_SCREEN = "Home";
        String MAP_SCREEN = "Map";
        String REFERRAL_PROMOTION = "ReferralPromotion";
        String CHAT_SCREEN = "Chat";
        String LOG_OUT = "Logout";
        String CHECK_IN_HISTORY = "CheckInHistory";


        String REDEEM = "Redeem";
        String VENUE_LIST_VIEW = "VenueListView";
    }

    /**
     * Every value ends in "View" except LANDING_PAGE ("LandingPage") and HANGOUT_INVITE_FRIENDS,
     * whose value ends in a lowercase "view".
     */
    public interface PAGE_VIEW {
        String TUTORIAL_VIEW = "TutorialsView";
        /**
         * HOME_SCREEN, MAP_SCREEN, CHAT_SCREEN, CHECK_IN_HISTORY, INVITE_CONTATCS and
         * MANAGE_CONTATCS also exist in ACTIVITY_TAGS with values lacking the "View" suffix, so
         * the group prefix decides which value is used.
         */
        String HOME_SCREEN = "HomeView";
        String LOGIN_SCREEN = "LoginView";
        String FORGOT_PASSWORD = "ForgotPasswordView";
        String SIGN_UP_SCREEN = "SignUpView";
        String CHAT_USERS_LIST = "RecentChatUserListView";
        String FRIENDS_LIST = "FriendsListView";
        String MAP_SCREEN = "MapView";
        String EMAIL_VERIFY = "EmailVerifyView";
        String PHONE_VERIFY = "PhoneVerifyView";
        String USER_PROFILE = "ProfileView";
        String COUNTRY_CODE_LIST = "CountryCodeListView";
        String HANGOUTS_ON_MAP = "HangoutsListOnMapView";



        String CHAT_SCREEN = "ChatView";
        String CHECK_IN_HISTORY = "CheckInHistoryView";
        String EDIT_PROFILE_IMAGE = "EditProfileImageView";
        String LANDING_PAGE = "LandingPage";
        String HANGOUTS_LIST = "HangoutsListView";
        String INVITE_CONTATCS = "InviteContactsView";
        String MANAGE_CONTATCS = "ManageContactsView";
        String VENUE_LIST = "VenueListView";

        String EDIT_HANGOUT = "HangoutEditView";
        String VIEW_HANGOUT = "HangoutDetailsView";
        /**
         * Shares its name with CUSTOM_EVENTS.CREATE_HANGOUT but holds a different value.
         */
        String CREATE_HANGOUT = "NewHangoutView";
        String HANGOUT_GUEST_LIST = "HangoutGuestListView";
        String HANGOUT_INVITE_FRIENDS = "HangoutInviteview";
        String HANGOUT_LOCATION_ON_MAP_VIEW = "HangoutLocationOnMapView";
        String HANGOUT_LOCATION_SELECTION = "HangoutLocationSelectionView";



        String CHANGE_EMAIL_SCREEN = "ChangeEmailView";
        String CHANGE_PHONE_SCREEN = "ChangePhoneNumberView";
        String CONTACT_SYNC_SCREEN = "ContactSyncView";
        String FACEBOOK_SYNC = "FacebookSyncView";
    }
}
