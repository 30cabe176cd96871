/*
 * Declares the app's network operations as abstract methods that each return an RxJava 1
 * Observable of a response model, so callers subscribe for the result instead of blocking on it.
 * Callers get an instance only through the two static getService factories, and each call to
 * either one constructs a new ApiDataServices, with or without an Android Context; no instance is
 * cached or shared here. Request data comes in four forms: separate strings and numbers, a
 * prepared Gson JsonObject, a request-body object, or an OkHttp multipart part for image uploads.
 */
package com.minobex.twodegrees.networkservices;

import android.content.Context;
import android.support.annotation.NonNull;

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

import rx.Observable;

/**
 * Being abstract, this class cannot be instantiated directly; the getService factories supply the
 * concrete subclass.
 */
public abstract class TwoDegreeService {
    /**
     * One login overload takes a ready LoginReqBody object, while the next takes the account id,
     * password and login type as separate strings, where only userName is marked non-null.
     */
    public abstract Observable<UserLoginDetails> getLoginDetails(@NonNull LoginReqBody loginReqBody);
    public abstract Observable<UserLoginDetails> getLoginDetails(@NonNull String userName, String password, String loginType);
    public abstract Observable<City> fetchCitiesList();
    public abstract Observable<Country> fetchCountriesList();
    /**
     * Paging here uses a String page number, as do most list calls below; getHangouts and
     * getCheckInHistory are the only ones that take an int.
     */
    public abstract Observable<InvitedUsers> getInvitedUsers(@NonNull String userId, @NonNull String hangoutId, @NonNull String pageNumber);
    public abstract Observable<Hangout> createHangout(@NonNull JsonObject hangout);
    public abstract Observable<Hangout> updateHangoutStatus(@NonNull JsonObject reqObj);
    public abstract Observable<Hangout> editHangout(@NonNull JsonObject hangout);
    /**
     * Both upload methods take an already built multipart part, so the caller chooses the file,
     * its form name and its content type.
     */
    public abstract Observable<FeatureImage> uploadFeaturedImage(@NonNull MultipartBody.Part filePart);
    public abstract Observable<ChatMessage> sendchatImage(@NonNull MultipartBody.Part filePart);
    public abstract Observable<InviteFriends> getInvitedFriends(@NonNull String userId, @NonNull String degree, @NonNull String sort, @NonNull String hangout);
    public abstract Observable<Friends> getFriendsForEngage(@NonNull String userId, @NonNull String pageNumber);
    public abstract Observable<Friends> getEngagedFriends(@NonNull String userId, @NonNull String flirt, @NonNull String pageNumber);
    public abstract Observable<Friends> getAllFriendsForNewChat(@NonNull String userId, @NonNull String degree, @NonNull String sort, @NonNull String friendsList);
    /**
     * Longitude comes before latitude in this signature, while the interface's getHangoutsList
     * takes lat before lng, so keep each coordinate matched by meaning rather than by position
     * when passing values along.
     */
    public abstract Observable<HangoutsList> getHangouts(@NonNull String userId, @NonNull int pageNumber, @NonNull String hangoutType, @NonNull String sortType, @NonNull double longitude,@NonNull double latitude, @NonNull String time);
    public abstract Observable<ApiResponse> forgetPassword(@NonNull ForgetPwdReqBody reqBody);
    public abstract Observable<ApiResponse> makeDealFavorite(@NonNull String userId, @NonNull String hangoutId, @NonNull String makeFav);
    public abstract Observable<CheckInHistoryList> getCheckInHistory(@NonNull String userId, @NonNull int pageNumber);
    public abstract Observable<Hangout> getHangoutAttendees(@NonNull String userId, @NonNull String hangoutId, @NonNull String pageNumber);
    public abstract Observable<SynchContactsResponseModel> inviteFriendToHangout(@NonNull JsonObject friendData);
    /**
     * Unlike most methods here, lib and pageNumber carry no non-null annotation.
     */
    public abstract Observable<StockImages> getStockImages(String lib, String pageNumber);
    public abstract Observable<EngageResponse> engageOrDisEngage(@NonNull String userId, @NonNull String action, @NonNull String otherUserId);
    /**
     * Takes one complete address string instead of separate path or query values.
     */
    public abstract Observable<CompaniesList> getCompanies(String newUrl);
    /**
     * updateAlertNew identifies only the account, while updateAlertRead below also names a single
     * alert by its id.
     */
    public abstract Observable<SynchContactsResponseModel> updateAlertNew(String accountID);
    public abstract Observable<SynchContactsResponseModel> updateAlertRead(String accountID, String alertID);
    public abstract Observable<SynchContactsResponseModel> syncContactsToServer(@NonNull JsonObject friendData);
    public abstract Observable<SynchContactsResponseModel> updateContactsToServer(@NonNull JsonObject friendData);
    public abstract Observable<Companies> getBusinessProfile(String chatID);
    /**
     * deleteProfile and undoDeleteProfile form a pair keyed by the same user id.
     */
    public abstract Observable<SynchContactsResponseModel> deleteProfile(String userID);
    public abstract Observable<SynchContactsResponseModel> undoDeleteProfile(String userID);
    public abstract Observable<Chats> getChatFriendList(@NonNull String userId);
    public abstract Observable<Industries> getIndustries(String pageNumber);
    public abstract Observable<SynchContactsResponseModel> saveIndustries(JsonObject industries);

    /**
     * Every call returns a fresh ApiDataServices, so a caller that wants to reuse one instance
     * must keep the returned object itself.
     */
    public static TwoDegreeService getService() {
        return new ApiDataServices();
    }
    /**
     * Same as the no-argument factory, except that the Context is handed to the ApiDataServices
     * constructor.
     */
    public static TwoDegreeService getService(Context context) {
        return new ApiDataServices(context);
    }
}
