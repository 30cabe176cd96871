/*
 * Holds the database name and version, the table and column names, and the CREATE TABLE and
 * select-all SQL built from them by concatenating constants. DATABASE_TABLES gathers the six
 * create statements into one array. The column constants are the keys that callers put into
 * ContentValues, as bulkInsertCities does with the city columns when it reads each row.
 */
package com.minobex.twodegrees.model;

/**
 * Class DatabaseConstants. All common constants related to database handler
 * will go here.
 */

public interface DatabaseConstants {

	public static final String DATABASE_NAME = "TwoDegressChatDB";

	public static final int DATABASE_VERSION = 3;

	/***
	 * Table and Create Table for CHAT
	 */
	static final String TABLE_CHAT = "CHAT";
	/**
	 * CHAT stores every field, timestamps and flags included, as TEXT. messageId is an
	 * autoincrementing integer key that SQLite assigns when an insert leaves the column out.
	 */
	public static final String CREATETABLE_CHAT = "CREATE TABLE " + TABLE_CHAT
			+ " (" + "messageId INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "type TEXT," + "msgts TEXT," + "sid TEXT," + "rid TEXT,"
			+ "text TEXT," + "mediaURL TEXT," + "sname TEXT,"
			+ "rname TEXT," + "isHTML TEXT," + "serverMsgts TEXT,"
			+ "readstatus TEXT" + ");";

	/**
	 * Select-all strings return the columns in the order of the table's create statement, not the
	 * order in which the constants are declared.
	 */
	public static final String SELECT_CHAT = "Select * from " + TABLE_CHAT;

	/***
	 * Constant fields for "ADDRESS_BOOK" table. The constants should provide the exact column names, 
	 * so having the one constant will serve the purpose.
	 */
	public static final String TABLE_ADD_BOOK = "ADDRESS_BOOK";
	/**
	 * Each constant is the literal column name used both in CREATE_TABLE_ADD_BOOK and as a key
	 * when rows are read or written, so changing one alters both.
	 */
	public static final String C_ID = "c_id";
	public static final String C_TD_ID = "td_id";
	public static final String C_NAME = "c_name";
	public static final String C_PHONE_NUMBER = "c_phone_number";
	public static final String C_EMAIL = "c_email";
	public static final String C_IMAGE_URI = "c_image_uri";
	public static final String C_CONTACT_ARRAY_STRING = "c_contact_array_string";
	public static final String IS_DELETED = "is_deleted";
	public static final String ADDRESS_LOOKUP_KEY = "lookupkey";
	public static final String ADDRESS_STATUS_SERVER_SENT = "status";
	public static final String ADDRESS_TIMESTAMP = "updated_timestamp";
	public static final String CONTACT_TYPE = "type";



	/***
	 * Create table query for address book.
	 */
	public static final String CREATE_TABLE_ADD_BOOK = "CREATE TABLE "
			+ TABLE_ADD_BOOK
			+ " ("
			+ C_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ C_TD_ID + " TEXT," 
			+ C_NAME + " TEXT,"
			+ C_PHONE_NUMBER + " TEXT," 
			+ IS_DELETED + " TEXT," 
			+ C_EMAIL + " TEXT," 
			+ C_IMAGE_URI + " TEXT," 
			+ C_CONTACT_ARRAY_STRING + " TEXT,"
			+ ADDRESS_LOOKUP_KEY + " TEXT,"
			+ ADDRESS_STATUS_SERVER_SENT + " TEXT,"
			+ ADDRESS_TIMESTAMP + " TEXT,"
			+ CONTACT_TYPE + " TEXT)";
	
	/**
	 * Select Query for address book table
	 */
	public static final String SELECT_CONTACTS="Select * from "+TABLE_ADD_BOOK;
	


	/***
	 * Constants along with Create Table query for friends table.
	 */
	public static final String TABLE_FRIENDS = "friends";

	/**
	 * The create statement lists these columns in its own order, which differs from the order of
	 * these declarations.
	 */
	public static final String C_F_FRIEND_TYPE = "f_type";
	public static final String C_F_CHAT_ID = "chat_id";
	public static final String C_F_CHECKIN_COUNT = "check_in_count";
	public static final String C_F_INVITE_LINK = "invite_ink";
	public static final String C_F_CHECKIN_PLACE = "checkin_place";
	public static final String C_F_DISTANCE = "distance";

	public static final String C_F_ONLY_DISTANCE = "only_distance";
	public static final String C_F_EMAIL_ID = "email";
	public static final String C_F_FB_ID = "fb_id";
	public static final String C_F_GENDER = "gender";
	public static final String C_F_IN_APP = "in_app";
	public static final String C_F_LAT = "lat";
	public static final String C_F_LNG = "lng";
	public static final String C_F_LOCATION = "location";
	public static final String C_F_PRO_IMAGE = "profile_image";
	public static final String C_F_MF_META_COUNT = "count";
	public static final String C_F_NAME = "name";

	public static final String C_F_USER_CHECKIN_LAT = "user_checkin_latitude";
	public static final String C_F_USER_FAVOURITE = "user_is_favourite";
	public static final String C_F_USER_CHECKIN_LNG = "user_checkin_longitude";
	public static final String C_F_USER_ENGAGE_STATUS = "user_engage_status";
	public static final String C_F_USER_MUTUAL_ENGAGE = "user_mutual_engage";
	public static final String C_F_PHONE_NUM = "phone_number";
	/**
	 * This is the same column text as C_TD_ID in the address book table.
	 */
	public static final String C_F_TD_ID = "td_id";

	public static final String C_F_VERSION = "user_fri_version";
	public static final String C_F_DISTANCE_METERS = "distance_in_meters";
/**
 * int value of gender in no. 
 */
	public static final String C_F_GENDER_INT="gender_int";
	
	/**
	 * Integer column holding the friends count of a single contact.
	 */
	public static final String C_F_MF_COUNT_INT="mf_count";
	

/**
 * Select All Friends.
 */
	public static final String SELECT_FRIENDS = "Select * from "+TABLE_FRIENDS;

	/**
	 * distance_in_meters is declared REAL and the two int columns INTEGER, while all other friends
	 * columns are TEXT. Sorting on those three is therefore numeric: as TEXT, "10" sorts before
	 * "9", but as INTEGER 9 comes first.
	 */
	public static final String CREATE_TABLE_FRIENDS = "CREATE TABLE "
			+ TABLE_FRIENDS + " ( " + C_F_FRIEND_TYPE + " TEXT,"
			+ C_F_CHAT_ID + " TEXT, "
			+ C_F_CHECKIN_COUNT + " TEXT, "
			+ C_F_CHECKIN_PLACE + " TEXT,"
			+ C_F_DISTANCE + " TEXT,"
			+ C_F_ONLY_DISTANCE + " TEXT,"
			+ C_F_EMAIL_ID + " TEXT,"
			+ C_F_FB_ID + " TEXT,"
			+ C_F_GENDER + " TEXT,"
			+ C_F_IN_APP + " TEXT,"
			+ C_F_INVITE_LINK + " TEXT,"
			+ C_F_LAT + " TEXT,"
			+ C_F_LNG + " TEXT,"
			+ C_F_LOCATION + " TEXT,"
			+ C_F_PRO_IMAGE + " TEXT,"
			+ C_F_MF_META_COUNT + " TEXT,"
			+ C_F_NAME + " TEXT,"
			+ C_F_USER_CHECKIN_LAT + " TEXT,"
			+ C_F_USER_ENGAGE_STATUS + " TEXT,"
			+ C_F_USER_MUTUAL_ENGAGE + " TEXT,"
			+ C_F_USER_CHECKIN_LNG + " TEXT,"
			+ C_F_PHONE_NUM + " TEXT,"
			+ C_F_USER_FAVOURITE + " TEXT,"
			+ C_F_VERSION + " TEXT,"
			+ C_F_TD_ID + " TEXT," 
			+ C_F_DISTANCE_METERS+ " REAL,"
			+ C_F_MF_COUNT_INT + " INTEGER,"
			+ C_F_GENDER_INT + " INTEGER" + ")";

	/***
	 * TD_ID constants
	 */
	public static final String TABLE_TD_IDS = "tdids";
	public static final String C_TDID = "tdid";
	public static final String C_TDID_TYPE = "tdid_type";
	public static final String C_TDID_STATUS = "tdid_status";

	/**
	 * tdid is a TEXT primary key, so a second plain insert with the same tdid fails, while a
	 * replace overwrites the existing row. The email column reuses C_EMAIL, so it is named c_email
	 * here as well.
	 */
	public static final String CREATE_TABLE_TD_DS = "CREATE TABLE "
			+ TABLE_TD_IDS + " ( " + C_TDID + " TEXT PRIMARY KEY,"
			+ C_TDID_TYPE + " TEXT,"
			+ C_TDID_STATUS + " TEXT,"
			+ C_EMAIL +  " TEXT" + ")";

	/**
	 * Select All from TDIDS
	 */

	public static final String SELECT_TDIDS = "Select * from "+TABLE_TD_IDS;
	/**
	 * Cities Constants
	 */
	public static final String TABLE_CITIES = "cities";
	/**
	 * These key names equal the column names, and bulkInsertCities reads all four from each
	 * ContentValues row.
	 */
	public static final String CITY_ID="cityid";
	public static final String CITY_NAME="cityname";
	public static final String CITY_STATE="state";
	public static final String CITY_COUNTRY="country";


	public static final String SELECT_CITIES = "Select * from "+TABLE_CITIES;

	/**
	 * Only this statement uses IF NOT EXISTS, so running it when cities already exists does
	 * nothing, while the other create statements fail on an existing table. cityid is the primary
	 * key, so duplicate ids in one batch throw.
	 */
	public static final String CREATE_TABLE_CITIES="CREATE TABLE IF NOT EXISTS "+ TABLE_CITIES +" ( "
			+ CITY_ID + " TEXT PRIMARY KEY,"
			+ CITY_NAME + " TEXT,"
			+ CITY_STATE + " TEXT,"
			+ CITY_COUNTRY + " TEXT)";

	/**
	 * COUNTRY Constants
	 */
	public static final String TABLE_COUNTRIES = "COUNTRIES";
	public static final String COUNTRY_ID = "country_id";
	public static final String COUNTRY_NAME = "name";
	public static final String COUNTRY_ALPHA_CODE = "alpha_code";
	public static final String COUNTRY_CALLING_CODE = "calling_code";

	/**
	 * COUNTRY_NAME has the same text, "name", as C_F_NAME, but each belongs to its own table.
	 */
	public static final String CREATE_TABLE_COUNTRIES = "CREATE TABLE "
			+ TABLE_COUNTRIES + " ("
			+ COUNTRY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
			+ COUNTRY_ALPHA_CODE + " TEXT, "
			+ COUNTRY_CALLING_CODE + " TEXT, " 
			+ COUNTRY_NAME + " TEXT );";

public static final String SELECT_COUNTRIES="Select * from "+TABLE_COUNTRIES;
	
	/**
	 * Each entry is a full CREATE statement. None of them declares a foreign key, so they do not
	 * depend on one another's order.
	 */
	public static final String[] DATABASE_TABLES = {
		CREATETABLE_CHAT,		
		CREATE_TABLE_COUNTRIES,
		CREATE_TABLE_ADD_BOOK,
		CREATE_TABLE_TD_DS,
		CREATE_TABLE_FRIENDS,	
		CREATE_TABLE_CITIES
	};
}
