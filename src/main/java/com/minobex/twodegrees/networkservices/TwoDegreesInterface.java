/*
 * Describes the remote endpoints as a Retrofit interface: each method's annotations give the HTTP
 * verb, the relative path and where each argument goes in the request, and Retrofit builds the
 * implementation at runtime. Every method returns an RxJava 1 Observable, so with Retrofit's
 * RxJava call adapter the request runs when the Observable is subscribed to, not when the method
 * is called. The endpoints cover login, password recovery, configuration lists, friend and engage
 * views, hangouts, image uploads, notifications, profile deletion and address book sync. The
 * interface has no access modifier, so only code in this package can refer to it.
 */
package com.minobex.twodegrees.networkservices;

import com.google.gson.JsonObject;
import com.minobex.twodegrees.app.engage.EngageResponse;
import com.minobex.twodegrees.app.hangouts.model.Companies;
import com.minobex.twodegrees.app.hangouts.model.FeatureImage;
import com.minobex.twodegrees.app.hangouts.model.Hangout;
import com.minobex.twodegrees.app.hangouts.model.HangoutsList;
import com.minobex.twodegrees.app.hangouts.model.InviteFriends;
import com.minobex.twodegrees.app.hangouts.model.InvitedUsers;
import com.minobex.twodegrees.app.hangouts.model.StockImages;
import com.minobex.twodegrees.model.ChatMessage;
import com.minobex.twodegrees.model.Chats;
import com.minobex.twodegrees.model.CheckInHistoryList;
import com.minobex.twodegrees.model.City;
import com.minobex.twodegrees.model.CompaniesList;
import com.minobex.twodegrees.model.Country;
import com.minobex.twodegrees.model.Friends;
import com.minobex.twodegrees.model.Industries;
import com.minobex.twodegrees.model.SynchContactsResponseModel;
import com.minobex.twodegrees.model.UserLoginDetails;
import com.minobex.twodegrees.network.twoDegrees_api.ApiResponse;
import com.minobex.twodegrees.network.twoDegrees_api.ForgetPwdReqBody;
import com.minobex.twodegrees.network.twoDegrees_api.LoginReqBody;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * REMOTE NETWORKING CONTRACTS LIST - all are reactive pattern contracts only
 */
interface TwoDegreesInterface {
    // Get User details from account id, password and login type
    @FormUrlEncoded
    @POST("/profile/login")
    public Observable<UserLoginDetails> userLoginDetails(@Field("account_id") String userName,
                                                         @Field("password") String password,
                                                         @Field("login_type") String loginType);
    /**
     * Same endpoint as the form-encoded login above, but the whole LoginReqBody is written as the
     * request body by the configured converter instead of as form fields, so the server receives a
     * different content type.
     */
    @POST("/profile/login")
    public Observable<UserLoginDetails> userLoginDetails(@Body LoginReqBody loginReqBody);

    // Get List of Cities
    @GET("/config/cities")
    Observable<City> fetchCitiesList();
    /**
     * Like the cities call, this takes no arguments and has no paging, so each call fetches the
     * whole list the server returns.
     */
    @GET("/config/countries")
    Observable<Country> fetchCountriesList();

    @GET("/config/industry/page/{page_number}")
    Observable<Industries> getIndustries(@Path("page_number") String pageNumber);
    /**
     * The JsonObject is sent as the body exactly as the caller built it, so this interface fixes
     * none of its field names.
     */
    @POST("/profile/industries")
    Observable<SynchContactsResponseModel> saveIndustries(@Body JsonObject industries);

    /**
     * The request object is serialized as the body, and the reply is the generic ApiResponse
     * rather than a specific model.
     */
    @POST("/profile/user/forget_password")
    public Observable<ApiResponse> forgetPassword(@Body ForgetPwdReqBody reqBody);

    @Multipart
    @POST("/storage/files/CHAT_IMAGE")
    Observable<ChatMessage> userChatImageDetails(@Part MultipartBody.Part file);

    // Get friends list with filters
    @GET("/profile/user/{user}/friends")
    Observable<Friends> getAllFriendsForNewChat(@Path("user") String authToken,
                                                       @Query("degree") String degree,
                                                       @Query("sort") String sort,
                                                       @Query("distance") long distance,
                                                       @Query("page") String page,
                                                       @Query("user_name") String name);

    // Get hangouts list
    @GET("/profile/place/check_in/{user}/page/{page}")
    Observable<HangoutsList> getHangoutsList(@Path("user") String authToken,
                                        @Path("page") int pageNumber,
                                        @Query("hangout_type") String hangoutType,
                                        @Query("sort_type") String sortType,
                                        @Query("lat") double latitude,
                                        @Query("lng") double longitude,
                                        @Query("current_time") String currentTime);

    /**
     * The hangout_type=CHECK_IN query is fixed in the path string, so this reuses the hangouts
     * list endpoint with the type pinned; for example, page 2 for user abc requests
     * /profile/place/check_in/abc/page/2?hangout_type=CHECK_IN.
     */
    @GET("/profile/place/check_in/{user}/page/{page}?hangout_type=CHECK_IN")
    Observable<CheckInHistoryList> getCheckInHistory(@Path("user") String userID,@Path("page") int pageNumber);
    /**
     * The chat list has no page segment, so it is fetched per user in one call.
     */
    @GET("/chat/chat_list/{user}")
    Observable<Chats> getChatFriendList(@Path("user") String userID);
    @GET
    Observable<CompaniesList> getCompanies(@Url String newUrl);
    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's own path,
     * while the slash-prefixed paths elsewhere replace that path and start at the host root.
     */
    @GET("profile_business/user/{chat_id}")
    Observable<Companies> getBusinessProfile(@Path("chat_id") String authToken);

    //Engage
    // Get List of friends list for getFriendsForEngaged (FriendsForFlirt)
    @GET("/profile/user/{user}/friends/engage_view/page/{page}")
    Observable<Friends> getFriendsForEngage(@Path("user") String userId, @Path("page") String pageNumber);
    // Get List of friends list for Engaged (Flirted)
    @GET("/profile/user/{user}/engage_view/{action}/page/{page}")
    Observable<Friends> getEngagedFriends(@Path("user") String userId, @Path("action") String action, @Path("page") String pageNumber);
    // Invited friends list
    @GET("/profile/user/{user}/friends")
    Observable<InviteFriends> getInvitedFriends(@Path("user") String authToken,
                                                @Query("degree") String degree,
                                                @Query("sort") String sort,
                                                @Query("distance") long distance,
                                                @Query("hangout") String locationId,
                                                @Query("page") String page,
                                                @Query("user_name") String name);

    /**
     * A DELETE with no body: the id in the path is the only data sent.
     */
    @DELETE("/profile/user/{chat_id}/delete_request")
    Observable<SynchContactsResponseModel> deleteProfile(@Path("chat_id") String chatId);

    /**
     * This shares the delete_request path with deleteProfile above, adding the _remove suffix, and
     * also sends no body.
     */
    @DELETE("/profile/user/{chat_id}/delete_request_remove")
    Observable<SynchContactsResponseModel> undoDeleteProfile(@Path("chat_id") String chatId);

    // Creating a hangout
    @POST("/profile/place/check_in")
    Observable<Hangout> createHangout(@Body JsonObject hangoutJsonObj);

    /**
     * All three values are path segments, so none may be null, and the page number is passed as a
     * String.
     */
    @GET("/profile/place/check_in/{user}/{hangout_id}/invited/page/{page}")
    Observable<InvitedUsers> getInvitedUsers(@Path("user") String authToken,
                                             @Path("hangout_id") String location,
                                             @Path("page") String pageNumber);

    // Editing hangout or Check in
    @PUT("/profile/place/check_in")
    Observable<Hangout> editHangout(@Body JsonObject hangoutJsonObj);

    /**
     * This uses the same PUT endpoint and body type as editHangout, so the two differ only in
     * which JsonObject the caller builds.
     */
    @PUT("/profile/place/check_in")
    Observable<Hangout> updateHangout(@Body JsonObject hangoutJsonObj);
    // favorite or check in
    @PUT("/profile/place/check_in/{chat_id}/{check_in_id}/{action}")
    Observable<ApiResponse> makeDealFavorite(@Path("chat_id") String authToken,
                                             @Path("check_in_id") String location,
                                             @Path("action") String favOr );
    // GET ATTENDEES
    @GET("/profile/place/check_in/{user}/{hangout_id}/people/page/{page}")
    Observable<Hangout> getHangoutAttendees(@Path("user") String authToken,
                                            @Path("hangout_id") String location,
                                            @Path("page") String pageNumber );
    // INVITE & REMOVE FRIENDS FROM HANGOUT
    @POST("/profile/place/check_in/invite")
    Observable<SynchContactsResponseModel> inviteFriendToHangout(@Body JsonObject friendData);

    /**
     * Both the library name and the page are path segments, each URL-encoded into the address.
     */
    @GET("/storage/lib/{lib}/page/{page}")
    Observable<StockImages> getStockImages(@Path("lib") String library, @Path("page") String pageNumber);

    /**
     * Built like the chat image upload, but the path fixes the FEATURED_IMAGE category and the
     * reply is parsed as FeatureImage.
     */
    @Multipart
    @POST("/storage/files/FEATURED_IMAGE")
    Observable<FeatureImage> uploadHangoutFeatureImage(@Part MultipartBody.Part file);

    // Engage Or DisEngage
    @POST("/profile/user/{user}/flirt/{action}/{otherUser}")
    Observable<EngageResponse> engageOrDisEngage(@Path("user") String authToken,
                                                 @Path("action") String action,
                                                 @Path("otherUser") String otherUserId );
    /**
     * A PUT with no body or fields, so Retrofit sends an empty request body and only the account
     * id in the path says what is updated.
     */
    @PUT("/notification/user/{user_id}")
    Observable<SynchContactsResponseModel> updateAlertNew(@Path("user_id") String accountID);

    /**
     * This adds the notification id as a second path segment, so it targets one alert rather than
     * the whole account.
     */
    @PUT("/notification/user/{user_id}/{notification_id}")
    Observable<SynchContactsResponseModel> updateAlertRead(@Path("user_id") String accountID, @Path("notification_id") String alertID);

    /**
     * The contact data goes as a caller-built JsonObject to the v2 address book path, as does the
     * update call below.
     */
    @POST("/address_book/v2/contact_card")
    Observable<SynchContactsResponseModel> synchContactsToServer(@Body JsonObject friendData);

    /**
     * This has the same body and reply types as the sync call, but posts to the
     * contact_card_update path instead.
     */
    @POST("/address_book/v2/contact_card_update")
    Observable<SynchContactsResponseModel> updateContactsToServer(@Body JsonObject friendData);

}
