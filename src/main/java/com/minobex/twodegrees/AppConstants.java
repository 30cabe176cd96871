/*
 * Gathers the app's shared string keys, request codes and fixed token values into one interface of
 * constants. Nested interfaces group them into bundle extras, shared preference keys, chat message
 * fields and hangout states. Every field is implicitly public, static and final. The strings work
 * as agreed keys, so whatever writes an extra, preference or message field and whatever reads it
 * back must use the same constant. Several constants hold identical text, which makes them
 * interchangeable wherever they serve as keys.
 */
package com.minobex.twodegrees;

/**
 * A class that implements AppConstants can use the top-level fields unqualified. Members of the
 * nested interfaces still need their interface name, as in Bundles.BUNDLE_USER or
 * ChatConstants.M_TYPE.
 */
public interface AppConstants {

    String CROPPED_IMAGE_FILE_NAME = "cropped_image.jpg";
    String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    String FILE_DEST = "DEST";
    String FILE_URL = "URL";

    String TERMS_AND_SERVICE = "terms_and_service";
    String FAQ = "faq";
    String PRIVACY_POLICY = "privacy_policy";
    /**
     * These two hold upper-case tokens, "EMAIL" and "PHONE_NUMBER", rather than lower-case key
     * names. Any comparison against them must match that exact text and case.
     */
    String EMAIL_PIN_VERIFY = "EMAIL";
    String PHIONE_PIN_VERIFY = "PHONE_NUMBER";
    String URL_TYPE = "url_type";
    String EMAIL_CHANGED = "emailChanged";
    String PHONE_NUMBER_CHANGED = "phoneNumberChanged";

    /**
     * Request codes are compared in result callbacks to tell which launched screen is returning. A
     * code must differ from every other code checked in the same callback, or the two results
     * cannot be told apart.
     */
    int REQUEST_CODE_UPDATE_GENDER = 1;
    int REQUEST_CODE_UPDATE_RELATION = 2;
    int REQUEST_CODE_TUTORIAL = 6666;
    int REQUEST_CODE_HIDE_LOCATION=7777;
    int REQUEST_CODE_ALERTSFILTER=8888;
    int REQUEST_CODE_PUSH_NOTIFICATION=9999;
    int REQUEST_CODE_CUSTOM_LINK = 9090;
    int HANGOUT_REQUEST_CODE = 1001;

    String FROM_SCREEN = "from_screen";
    String FROM_LOGIN_SCREEN = "login_screen";
    String FROM_ALERTS_SCREEN = "fromAlertsScreen";
    String FROM_CHAT_SCREEN = "fromChatScreen";
    String FROM_HOME_SCREEN = "fromHomeScreen";
    String FOR_FILTERS = "for_filters";
    /**
     * KEY_SORTBY holds "sortby", the same text as SORT_BY further down, so the two address one and
     * the same entry when used as keys.
     */
    String KEY_KM_SEEK_BAR_PROGRESS = "distanceprogress";

    String KEY_MF_SEEK_BAR_PROGRESS = "mfprogress";
    String KEY_SORTBY = "sortby";
    String KEY_DIS = "distance";
    String KEY_DIS_VALUE = "distance_value";

    String HIDDEN_CHATS = "hidden_chats";
    String FAV_STATE = "fav_state";
    String COVER_PHOTOS = "coverPhotos";

    /**
     * These two distinct ints tell the manual and Facebook login paths apart.
     */
    int USER_MANUAL_LOGIN = 1;
    int USER_FACEBOOK_LOGIN = 2;

    /**
     * The five TYPE_ values are pairwise distinct, so all of them can serve as case labels in one
     * switch.
     */
    int TYPE_GENDER = 1221;
    int TYPE_LOCATION = 1331;
    int TYPE_RELATION = 1441;
    int TYPE_DEGREES = 1551;
    int TYPE_INDUSTRY = 1661;

    /**
     * UNREAD carries "UN_READ" with an underscore, so a comparison written against the literal
     * "UNREAD" would never match it; compare against the constant.
     */
    interface AlertStatus {
        String NEW = "NEW";
        String READ = "READ";
        String UNREAD = "UN_READ";
    }


    /**
     * Keys for extras passed between screens; the sending and the receiving side must both use the
     * same constant, since a mismatched key simply reads back as absent.
     */
    interface Bundles {

        String BUNDLE_USER = "user";
        String BUNDLE_USER_NAME = "name";
        String BUNDLE_USER_PROFILE_PIC = "profilePic";
        String BUNDLE_USER_MUTUAL_FRIENDS = "userMutualFriends";
        String BUNDLE_USER_GENDER = "gender";
        String BUNDLE_USER_FACEBOOK_ACCESS_TOKEN = "userAccessToken";
        String BUNDLE_USER_FACEBOOK_ID = "facebookId";
        String BUNDLE_USER_PHONE_NUMBER = "phoneNumber";
        String BUNDLE_USER_PASSWORD = "userPassword";
        String BUNDLE_USER_EMAIL_ID = "emailId";
        String BUNDLE_USER_LOGIN_TYPE = "userLogintype";
        String BUNDLE_USER_LOGIN = "USER_LOGIN";
        String BUNDLE_USER_MESSAGE = "message";
        String BUNDLE_USER_CHAT_ID = "userChatId";

        String BUNDLE_USER_ONLY_DISTANCE = "onlyDistance";

        /**
         * This comma-separated list names the profile fields to request, and it is sent under the
         * parameter name held by BUNDLE_FACEBOOK_USER_PARAMETERS_KEY. Adding a name here widens
         * the request, so each entry must be a field the profile request accepts.
         */
        String BUNDLE_FACEBOOK_USER_PARAMETERS = "id,name,email,gender,picture,cover";
        String BUNDLE_FACEBOOK_USER_PARAMETERS_KEY = "fields";
        String BUNDLE_USER_ISFAV = "isFav";
        String BUNDLE_USER_ENGAGE_STATUS = "engage_status";
        String BUNDLE_USER_IS_MUTUAL_ENGAGE = "mutual_engage";
        String BUNDLE_USER_DISTANCE = "userDistance";
        String BUNDLE_USER_CHECKIN_COUNT = "userCheckInCount";
        String BUNDLE_USER_CHECKIN_PLACE = "userCheckinPlace";
        String BUNDLE_SELECTED_PLACE_LAT_LONG = "bundle_selected_place_lat_long";
        String BUNDLE_SELECTED_PLACE = "bundle_selected_place";
        String BUNDLE_SELECTED_FROM_TIME = "From_Time";
        String BUNDLE_SELECTED_TO_TIME = "To_Time";
        String BUNDLE_COVER_PICS = "bundle_cover_pics";
        String BUNDLE_SELECTED_COVER_PIC = "bundle_selected_cover_pic";
        String BUNDLE_ALERT_ID = "alertId";
        String TITLE = "title";
        String NEW_CHAT = "new_chat";
        String HANGOUT_LOCATION_VIEW = "hangout_location_view";
        String HANGOUT_DATA_OBJECT="hangout_data_object";
        String BUNDLE_LATITUDE = "latitude";
        String BUNDLE_LONGITUDE = "longitude";
        String REFERRAL_LINK = "referral_link";
        String BUNDLE_CHECKIN_LATITUDE = "userCheckinLat";
        String BUNDLE_CHECKIN_LONGITUDE = "userCheckinLng";
        String BUNDLE_BLOCK_STATUS = "blockStatus";
        String PERMISSION_TYPE = "permission_type";
        String COMPANIES_URL = "Companies_path";
        String DELETE_PROFILE = "delete_profile";
        String BUNDLE_RECEIVED_MESSAGE = "receivedMessage";
        String BUNDLE_FROM = "from";
        String COPY_HANGOUT = "hangout_copy";
        String CHECKIN_FROM = "checkinfrom";
        /**
         * CHECKIN_FROM_MY_PROFILE and CHECKIN_FROM_USER_PROFILE are the two values carried under
         * the CHECKIN_FROM key.
         */
        String CHECKIN_FROM_MY_PROFILE = "myprofile";
        String CHECKIN_FROM_USER_PROFILE = "userprofile";
        String HANGOUT_EDIT = "hangout_edit";
        String HANGOUT_IMAGE = "hangout_image";
        String IS_PROFILE_PIC = "is_profile_pic";
        String FROM_PROFILE = "from_profile";
        String BUNDLE_FB_SYNC_STATUS = "fbSyncStatus";
        String MAP_FROM="mapfrom";
        String FROM_HANGOUT = "from_hangout";
        String HANGOUT_POSITION = "hangout_position";
        String HANGOUT_OBJECT = "hangout_object";
        String HANGOUT_LIST = "hangout_list";
        String PINK_STRIPE_MESSAGE = "pink_stripe_message";
        String CONTACT_TYPE = "contact_type";

    }

    interface Font {
        String FONT_NAME = "fontName";
        /**
         * LATO_REGULAR is a relative path, not a font name, and it includes the fonts/ folder.
         */
        String LATO_REGULAR = "fonts/lato_regular.ttf";
    }
    /**
     * Keys into stored preferences. Renaming the value of a key here leaves any data already saved
     * under the old text unreachable.
     */
    interface SharedPreferencesKeyConstants {

        String IS_HIDDEN_LOCATION = "isLocationHidden";
        String IS_HIDDEN_LOCATION_FOR = "isLocationHiddenFor";
        String IS_HIDDEN_LOCATION_TIME = "isLocationHiddenTime";

        String CROP_TYPE = "crop_type";
        String CROP_MODE_SQUARE = "crop_mode_square";

        String LAST_UPDATED = "lastupdated";
        String LOGGED_IN_USER_PASSWORD = "userPassword";
        /**
         * LOGGED_IN_USER_ID and LOGGED_IN_USER_CHAT_ID further down both hold "userId", so writing
         * through either one overwrites the value read through the other.
         */
        String LOGGED_IN_USER_ID = "userId";

        String IS_SHOWING = "isshowing";
        String IS_SHOWING_APPROXIMATE="isapprlocation";
        String KEY_TYPE = "keytype";
        String API_VERSION = "apiversion";
        String ANDROID_VERSION = "androidversion";
        String ANDROID_APP_URL = "androidappurl";
        String TUTORIAL_SCREEN = "tutorialScreen";
        String REFERRAL_AMOUNT = "amount";
        String REFERRAL_CAMPAIGN = "campaignended";
        String AUTO_SYNC = "autosyncdone";
        String USER_ACCESS_TOKEN = "userAccessToken";
        String USER_AUTH_TOKEN = "authToken";
        String USER_REFRESH_TOKEN = "userRefreshToken";
        String USER_FACEBOOK_ID = "userFacebookId";
        String USER_REFERAL_ID = "userReferalId";
        String USER_LOGIN_TYPE = "userLogintype";
        String LOGGED_IN_USER_PHONE_NUMBER = "userPhoneNumber";
        String TWO_DEGREE_PAGE_LIMIT = "twodegreepagelimit";
        String IMAGE_BASE_URL = "IMAGE_BASE_URL";
        String CONFIG_HASH = "confighash";
        String LAST_SYNC_TIME = "lastsynctime";
        String CONTACTS_SAVED_IN_DB = "contactsSaved";
        String COUNTRIES_SAVED_IN_DB = "countriesSaved";
        String SYNC_STATUS = "syncStatus";
        String SHAREDPREF_NOTIFICATION_GCM_TOKEN = "saredPreferenceNotificationId";
        String SYNC_FREQUENCY = "syncfrequency";
        String SYNC_IN_PROGRESS = "syncInProgress";
        String COUNTRY_CODES_VERSION = "countrycodesversion";
        String CITIES_VERSION = "citiesversion";
        /**
         * GOT_TDIDS is used as given and is stored under "hasGotTdids".
         */
        String GOT_TDIDS = "hasGotTdids";
        String REMEMBER_ME = "isRemember";
        String LOGGED_IN_USER_CHAT_ID = "userId";
        String LOGGED_IN_USER_PROFILE_IMAGE_PATH = "profileImagePath";

        String LOGGED_IN_FACEBOOK_USER_PROFILE_IMAGE_PATH = "facebookImagePath";
        String NEW_ALERTS = "new_alerts";
        String ONE_DAY = "1Day";
        String TWO_HOURS = "2Hours";
        String IS_TWITTER_LOGGED_IN = "Is-Twitter-LoggedIn";
        String TWITTER_ACCESS_TOKEN_SECRET = "Twitter-Access-Secret";
        String TWITTER_ACCESS_TOKEN = "Twitter-Access-Token";
        String SOCIAL_PROMOTION_EVENT = "SOCIAL_PROMOTION_EVENT";
        String INVITE_CONTACTS = "invite_contacts";
        String INACTIVE_PROMOTION_TEXT = "INACTIVE_PROMOTION_TEXT";
        String IS_HIDDEN = "ishidden";
        String TYPE_SOC_PRO = "SOCIAL_PROMOTION";
        String TYPE_SYNC = "SYNC";
        String TYPE_CHAT = "chat_notification";
        String TEMP_EMAIL_ID = "email";
        String EVENTS = "events";
        String CHAT = "chatconfig";
        String HANGOUTS = "hangouts";
        String PIN_VERIFICATION_STATUS = "verifyPin";
        String NOTIFICATION_TYPE = "push_type";
        String TYPE_LOCATION = "LOCATION";


        /*IOS App URL and Version*/
        String IOS_APP_URL="iosappurl";
        String IOS_VERSION="iosversion";


        String IS_FORCE_UPDATE="isforceupdate"; //isforcefully updated


    }
    /**
     * Upper-case source tokens, compared as exact text wherever a contact type is checked.
     */
    interface  ContactType{
        String PHONE_BOOK="PHONE_BOOK";
        String FACE_BOOK="FACE_BOOK";
    }

    interface PermissionTypes {
        String CONTACTS = "contacts";
        String LOCATION = "location";
        String NOTIFICATIONS = "notifications";
    }

    String IS_NOTIFY = "isNotified";
    String NAME_CHANGED = "name_changed";
    String NOTIFICATION_STATUS = "notif_changed";
    String FRIEND_TYPE = "friendType";
    /**
     * Sort tokens; MALE and FEMALE here are upper-case, unlike the display forms USER_GENDER_MALE
     * and USER_GENDER_FEMALE.
     */
    interface FriendsSort {
        String MALE = "MALE";
        String FEMALE = "FEMALE";
        String NAME = "NAME";
        String DISTANCE = "DISTANCE";
        String MUTUAL_FRIENDS = "MUTUAL_FRIENDS";

    }

/**
 * The four SETTINGS_ ints run 1 to 4 and are pairwise distinct.
 */
int SETTINGS_DISTANCE=1;
int SETTINGS_FRIENDS=2;
int SETTINGS_NAME=3;
int SETTINGS_FAV=4;


   int TWO_DEGREE=3;




    String TYPE = "any";
    String MAP = "map";




   interface TagOptions
    {
        String ENTREPRENEUR="ENTREPRENEUR";
    String INVESTOR="INVESTOR";

    }


   // variables where to add and edit profile.
    String MODE = "mode";
    String MODE_ADD = "addmode";
    String MODE_EDIT = "editmode";

   int  REQUEST_CODE_TWITTER = 1111;
   int REQUEST_CODE_FACEBOOK = 64206;
   int REQUEST_CODE_EMAIL_VERIFY = 2222;
   int REQUEST_CODE_PHONE_VERIFIY = 3333;
   int REQUEST_CODE_CHOOSE_PICTURE = 4444;
   int REQUEST_CODE_TAKE_PICTURE = 2;
   int REQUEST_CODE_EDIT_PROFILE = 5555;

   /**
    * Each SORT_ON_ value joins a field name, a double underscore and ASC or DESC. For example,
    * SORT_ON_MUTUAL_FRIENDS_COUNT splits into mutual_friends_count and DESC. SORT_BY has the same
    * text as KEY_SORTBY above.
    */
   String SORT_BY = "sortby";
   String SORT_ON_DISTANCE = "distance__ASC";
   String SORT_ON_MUTUAL_FRIENDS_COUNT = "mutual_friends_count__DESC";
   String SORT_ON_FAVOURITE_ASC = "favourite__ASC";
   String  SORT_ON_NAME_ASC ="name__ASC";

    /*for alerts section*/
   String SORT_BY_ALL = "";
   String SORT_BY_SCHOOL = "EDUCATION";
   String SORT_BY_HOMETOWN = "CITY";
   String SORT_BY_CURRENT_CITY = "CURRENT_CITY";
   /**
    * SORT_BY_MUTUAL_FRIENDS carries "OTHERS", and the school and hometown entries carry
    * "EDUCATION" and "CITY", so constant names and values differ. Compare against the constants,
    * not against text derived from the names.
    */
   String SORT_BY_MUTUAL_FRIENDS = "OTHERS";

   /**
    * Mixed-case display forms; USER_GENDER_NA holds "N/A" with a slash.
    */
   String USER_GENDER_NA = "N/A";
   String USER_GENDER_MALE = "Male";
   String USER_GENDER_FEMALE = "Female";
   String USER_GENDER_OTHERS = "Others";
   String GO = "GO";

   String USER_GENDER = "gender";
   String CURRENT_CITY = "currentcity";
   String HOMETOWN = "hometown";
   String SCHOOL = "School";
   String COLLEGE = "College";
   String UNIVERSITY = "University";
   String SORORITY = "SORORITY";
   String FRATERNITY = "FRATERNITY";

   String HOURS = "hours";
   String DAY = "day";
   String NO = "NO";
   String NONE = "NONE";
   String USER_SELECTION = "Select";

   String ALL = "ALL";
   /**
    * The ALERTS_ ints run 1 to 5 and are pairwise distinct; their order differs from the order of
    * the SORT_BY_ strings above.
    */
   int  ALERTS_ALL=1;
   int ALERTS_HOMETOWN=2;
   int ALERTS_SCHOOL=3;
   int ALERTS_CURRENT_CITY=4;
   int ALERTS_MUTUAL_FRIENDS=5;

   /**
    * ALL_FRIENDS holds "ZERO_DEGREE", so the degree tokens run ZERO, ONE, TWO, even though the
    * first constant is not named by degree.
    */
   String ALL_FRIENDS = "ZERO_DEGREE";
   String ONE_DEG_FRIEND = "ONE_DEGREE";
    String TWO_DEG_FRIEND = "TWO_DEGREE";

    String VIEW_LIST = "LIST";
   String CONTACTS_SYNC = "contacts";
   String FACEBOOK_SYNC = "facebook";
   String PRESENCE_CHANGED = "PresenceChanged";

    /**
     * Two engage tokens, compared as exact upper-case text.
     */
    interface EngageStatus
    {
        String  ENGAGE = "ENGAGE";
        String  DIS_ENGAGE = "DIS_ENGAGE";
    }

    /**
     * FAVOURITE uses the British spelling, while FRIEND_FAVORITE, FavoriteDeal.FAVORITE and
     * HangoutFilter.FAVORITES all hold the identical text "FAVORITE". Mixing FAVOURITE into the
     * same comparison would not match them.
     */
    String  FAVOURITE = "FAVOURITE";
    String  FAVORITE_ON = "On";
    String FAVORITE_OFF = "Off";

    String FRIEND_FAVORITE="FAVORITE";
    String FRIEND_UN_FAVORITE="UN_FAVORITE";

    interface FavoriteDeal
    {
        String FAVORITE="FAVORITE";
        String UN_FAVORITE="UN_FAVORITE";
    }

    interface HangoutSort
    {
        String POPULAR="POPULAR";
        String NEAR_BY="NEAR_BY";
        String ENDING_SOON="ENDING_SOON";

    }

    /**
     * CURRENT_DEALS carries "ACTIVE" and MY_DEALS carries "CHECK_IN", so these names do not match
     * their values.
     */
    interface HangoutFilter
    {
        String FAVORITES="FAVORITE";
        String ALL="ALL";
        String CURRENT_DEALS="ACTIVE";
        String MY_DEALS="CHECK_IN";
        String HOSTING="HOSTING";
    }

    /**
     * Statuses rise 0, 1, 2 in the order open, running, completed, so a numeric comparison such as
     * status < COMPLETED holds for both open and running.
     */
    interface HangoutStatus
    {
        int OPEN=0;
        int RUNNING=1;
        int COMPLETED=2;

    }

    /**
     * Two distinct ints; REDEEME is used as spelled.
     */
    interface HangoutIMINTYPE{
        int IMIN=0;
        int REDEEME=1;
    }

    /**
     * HOST is 0, IN is 1, OUT is 2 and RSVP is 3. They are declared out of numeric order, but all
     * four are distinct.
     */
    interface HangoutRSVP{
        int HOST=0;
        int RSVP=3;
        int IN=1;
        int OUT=2;
    }

    interface HangoutInviteOptions{
        String HANGOUT_ATTENDEE="ATTENDEE";
        String HANGOUT_CLOSED="CLOSED";
    }

    // Telephone Book contants

    String COUNTRY_CODE_NUMBER = "country_code_number";
    String COUNTRY_CODE = "countryCode";
    String COUNTRY_CALLING_CODE = "countryCallingCode";
    String COUNTRY_NAME = "countryName";


    String FOURSQUARE_CLIENT_ID = "FOURSQUARE_CLIENT_ID_PLACEHOLDER";

    String FOURSQUARE_CLIENT_SECRET = "FOURSQUARE_CLIENT_SECRET_PLACEHOLDER";

    /**
     * SOURCE_PLACE and SOURCE_GOOGLE_PLACES hold the same text, so either one matches a Google
     * Places source.
     */
    String SOURCE_PLACE = "GOOGLE_PLACES";
    String SOURCE_FOUR_SQUARE = "FOUR_SQUARE";
    String SOURCE_GOOGLE_PLACES = "GOOGLE_PLACES";

    /**
     * These are Facebook login permission names and must match the platform's spelling exactly, or
     * the permission is not granted.
     */
    String FACEBOOK_PERMISSION_PUBLIC_PROFILE = "public_profile";
    String FACEBOOK_PERMISSION_EMAIL = "email";
    String FACEBOOK_PERMISSION_USER_FRIENDS = "user_friends";
    String FACEBOOK_PERMISSION_RELATIONSHIPS = "user_relationships";
    String FACEBOOK_PERMISSION_LOCATION = "user_location";
    String FACEBOOK_PERMISSION_HOMETOWN = "user_hometown";
    String FACEBOOK_PERMISSION_BIRTHDAY = "user_birthday";


    String TWITTER_CONSUMER_KEY = "TWITTER_CONSUMER_KEY_PLACEHOLDER";
    String TWITTER_CONSUMER_SECRET = "TWITTER_CONSUMER_SECRET_PLACEHOLDER";


    String LOGIN_USER_OBJECT = "userobject";
    /**
     * A Graph API path relative to the logged-in user, appended to the API base rather than being
     * a full address.
     */
    String FACEBOOK_FETCH_FRIENDS_API = "/me/friends";
    /**
     * NOT_GREEK_ORGANIZATION and NOT_GREEK_ORGANIZATION_NONE are two separate displayed "none"
     * choices; text checks must accept each one separately.
     */
    String NOT_GREEK_ORGANIZATION = "Not in greek organization";
    String NOT_GREEK_ORGANIZATION_NONE = "None";
    String SELECT_ORGANIZATION_TYPE = "Select Organization type";
    String SELECT_EDUCATION_TYPE = "Select Education type";
    String ORG_NAME = "orgname";
    String ORG_ID = "orgid";

    /**
     * Action strings that distinguish binding, unbinding and recent-message requests; each value
     * is unique among the three.
     */
    String ACTION_SERVICE_BIND = "ACTION_SERVICE_BIND";
    String ACTION_SERVICE_UNBIND = "ACTION_SERVICE_UNBIND";
    String ACTION_RECENT_MESSAGES = "ACTION_RECENT_MESSAGES";

    /**
     * Messages are keyed maps. M_TYPE stores 0 for text or 1 for image, and the remaining keys
     * name fields, some abbreviated such as "sid" and "rid". These keys must match the other
     * side's text exactly.
     */
    interface ChatConstants {

        /* Message Type */
        int M_TYPE_TEXT = 0;
        int M_TYPE_IMAGE = 1;

        /* Keys for chat messages */
        String M_TEXT = "text";
        String M_TYPE = "type";
        String M_ID = "messageId";
        String M_SENDER_ID = "sid";
        String M_RECEIVER_ID = "rid";
        String M_TIMESTAMP = "msgts";
        String M_SERVER_TIMESTAMP = "serverMsgts";
        String M_READ_STATUS = "readstatus";
        String M_SENDER_IMAGE = "imgName";
        String M_SENDER_NAME = "sname";
        String M_RECEIVER_NAME = "rname";
        String M_MEDIA_URL = "mediaURL";
        String M_IS_HTML = "isHTML";
    }

    String DEGREE_CONNECTED = "degree_connected";




}
