/*
 * Wraps one shared Retrofit proxy of TwoDegreesInterface and exposes each remote call as an RxJava
 * 1 Observable that subscribes on a new background thread and delivers on the Android main thread.
 * The first constructor to run builds the proxy with an OkHttp client whose interceptor adds app,
 * device and, when a Context with a stored token was given, token headers to each request. Each
 * public method races its request against checkNetwork() with ambWith. When the device is offline,
 * the error wins at once. Otherwise the never-emitting guard leaves the request's own result or
 * error to reach the subscriber. Connectivity is sampled when the method is called, not when the
 * returned Observable is subscribed.
 */
package com.minobex.twodegrees.networkservices;

import com.minobex.twodegrees.BuildConfig;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.minobex.twodegrees.R;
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
import com.minobex.twodegrees.network.TwoDegreesApp;
import com.minobex.twodegrees.network.twoDegrees_api.ApiResponse;
import com.minobex.twodegrees.network.twoDegrees_api.ForgetPwdReqBody;
import com.minobex.twodegrees.network.twoDegrees_api.LoginReqBody;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.NetworkUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ApiDataServices extends TwoDegreeService {

    /**
     * Static, so every instance shares one proxy. It is set only when null, so the client built by
     * the first constructor is kept, and a Context given to a later constructor is not used.
     */
    private static TwoDegreesInterface twoDegreeService;

    /**
     * Builds the client with a null Context, so the token header is never added by this client
     * even if a token is stored.
     */
    ApiDataServices() {
        if (twoDegreeService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BuildConfig.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(getClient(null))
                    .build();
            twoDegreeService = retrofit.create(TwoDegreesInterface.class);
        }
    }

    /**
     * The Context is captured by the interceptor and its preferences are read on each request. A
     * token saved after construction is therefore sent on later calls, as long as this constructor
     * built the shared proxy.
     */
    ApiDataServices(Context context) {
        if (twoDegreeService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BuildConfig.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(getClient(context))
                    .build();
            twoDegreeService = retrofit.create(TwoDegreesInterface.class);
        }
    }

    /**
     * Reads, writes and connects each time out after 60 seconds. A timeout surfaces as an error on
     * the Observable of the call that hit it.
     */
    private OkHttpClient getClient(final Context context) {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Runs for each outgoing network request and copies it with extra headers. The
                // caller's request object itself is left unchanged.
                Request original = chain.request();
                // Request customization: add request headers
                Request.Builder requestbuilder = original.newBuilder()
                        .addHeader("X-TWO_DEGREE-APP_ID", "YOUR_APP_ID");
                // The token header is added only when both checks pass: a Context exists and the
                // "userAccessToken" key is present. Without a Context, or before a token is saved,
                // the request goes out with only the app id and device headers.
                if (context != null)
                    if (AppPreferences.getInstance(context).contains("userAccessToken"))
                        requestbuilder.addHeader("X-TWO_DEGREE-APP_TOKEN", AppPreferences.getInstance(context).getPreference("userAccessToken", ""));
                // Added after the optional token header, so the device header is present on every
                // request, with or without a token.
                requestbuilder.addHeader("X-TWO_DEGREE-APP_DEVICE", "Android");
                Request request = requestbuilder.build();
                return chain.proceed(request);
            }
        };
        // Logs full request and response bodies only in debug builds. Release builds use level
        // NONE and log nothing.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // set your desired log level
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        return new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addNetworkInterceptor(interceptor)
                .addInterceptor(logging)
                .build();
    }

    /**
     * Returns the guard for amb. Online, it returns never(), which emits nothing, so the request
     * decides the outcome. Offline, it returns an error carrying the localized offline string.
     * That error is emitted as soon as it is subscribed, before the request, which runs on a new
     * thread, can emit.
     */
    @SuppressWarnings("rawtypes") // each caller's amb gives it the type of its call
    private Observable checkNetwork() {
        if (NetworkUtil.isNetworkAvailable())
            return Observable.never();
        return Observable.error(new NetworkStatusException(TwoDegreesApp.getContext().getString(R.string.internet_connection_offline)));
    }

    /**
     * Every method below follows the same pattern: build the Retrofit call, move it to a new
     * thread, deliver on the main thread, and put the connectivity guard in front with ambWith.
     */
    @Override
    public Observable<UserLoginDetails> getLoginDetails(@NonNull LoginReqBody loginReqBody) {
        return checkNetwork().ambWith(twoDegreeService.userLoginDetails(loginReqBody).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }


    /**
     * Overload that sends the credentials and device id as separate arguments rather than a
     * request body.
     */
    @Override
    public Observable<UserLoginDetails> getLoginDetails(@NonNull String userName, String password, String deviceId) {
        return checkNetwork().ambWith(twoDegreeService.userLoginDetails(userName, password, deviceId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Uploads a chat image as a multipart part. The caller builds the part, including its form
     * name and media type.
     */
    @Override
    public Observable<ChatMessage> sendchatImage(@NonNull MultipartBody.Part file) {
        return checkNetwork().ambWith(twoDegreeService.userChatImageDetails(file).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }


    @Override
    public Observable<ApiResponse> forgetPassword(@NonNull ForgetPwdReqBody fPReqBody) {

        return checkNetwork().ambWith(twoDegreeService.forgetPassword(fPReqBody).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Observable<Country> fetchCountriesList() {
        return checkNetwork().ambWith(twoDegreeService.fetchCountriesList().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Observable<City> fetchCitiesList() {
        return checkNetwork().ambWith(twoDegreeService.fetchCitiesList().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Observable<Chats> getChatFriendList(@NonNull String userId) {
        return checkNetwork().ambWith(twoDegreeService.getChatFriendList(userId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * The JsonObject is handed to the converter unchanged, so its fields must already match what
     * the endpoint expects. The same holds for the other JsonObject-taking methods.
     */
    @Override
    public Observable<Hangout> createHangout(@NonNull JsonObject requestBody) {
        return checkNetwork().ambWith(twoDegreeService.createHangout(requestBody).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Observable<Hangout> editHangout(@NonNull JsonObject requestBody) {
        return checkNetwork().ambWith(twoDegreeService.editHangout(requestBody).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Observable<Hangout> updateHangoutStatus(@NonNull JsonObject statusObject) {
        return checkNetwork().ambWith(twoDegreeService.updateHangout(statusObject).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Observable<FeatureImage> uploadFeaturedImage(@NonNull MultipartBody.Part file) {
        return checkNetwork().ambWith(twoDegreeService.uploadHangoutFeatureImage(file).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Forwards paging, filter type, sort key, location and search term unchanged. Callers advance
     * pageNum themselves to load further pages.
     */
    @Override
    public Observable<HangoutsList> getHangouts(@NonNull String userId, @NonNull int pageNum, @NonNull String type, @NonNull String sortBy, @NonNull double currentLat, @NonNull double currentLng, @NonNull String searchTerm) {
        return checkNetwork().ambWith(twoDegreeService.getHangoutsList(userId, pageNum, type, sortBy, currentLat, currentLng, searchTerm).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Paged like getHangouts: each pageNum value fetches one page of history.
     */
    @Override
    public Observable<CheckInHistoryList> getCheckInHistory(@NonNull String userId, @NonNull int pageNum) {
        return checkNetwork().ambWith(twoDegreeService.getCheckInHistory(userId, pageNum).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Observable<Hangout> getHangoutAttendees(@NonNull String userId, @NonNull String hangoutId, @NonNull String refKey) {
        return checkNetwork().ambWith(twoDegreeService.getHangoutAttendees(userId, hangoutId, refKey).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Observable<InvitedUsers> getInvitedUsers(@NonNull String userId, @NonNull String hangoutId, @NonNull String refKey) {
        return checkNetwork().ambWith(twoDegreeService.getInvitedUsers(userId, hangoutId, refKey).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Observable<InviteFriends> getInvitedFriends(@NonNull String userId, @NonNull String hangoutId, @NonNull String refKey, @NonNull String searchText) {
        // Unlike most methods, here the filter "ONE_DEGREE", the sort "distance__ASC" and the long
        // 20000 are fixed, so callers can change only the user, hangout, reference key and search
        // text.
        return checkNetwork().ambWith(twoDegreeService.getInvitedFriends(userId, "ONE_DEGREE", "distance__ASC", 20000L, hangoutId, refKey, searchText).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Observable<Friends> getAllFriendsForNewChat(@NonNull String userId, @NonNull String name, @NonNull String refkey, @NonNull String groupRef) {
        // Uses the same fixed sort key and long value as getInvitedFriends. Callers supply only
        // the user, name filter and the two reference keys.
        return checkNetwork().ambWith(twoDegreeService.getAllFriendsForNewChat(userId, name, "distance__ASC", 20000L, refkey, groupRef).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }


    @Override
    public Observable<SynchContactsResponseModel> inviteFriendToHangout(@NonNull JsonObject inviteBody) {
        return checkNetwork().ambWith(twoDegreeService.inviteFriendToHangout(inviteBody).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }


    /**
     * Initial contact upload. updateContactsToServer sends to a separate endpoint, and the two
     * return the same response type.
     */
    @Override
    public Observable<SynchContactsResponseModel> syncContactsToServer(@NonNull JsonObject contactsBody) {
        return checkNetwork().ambWith(twoDegreeService.synchContactsToServer(contactsBody).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }


    @Override
    public Observable<SynchContactsResponseModel> updateContactsToServer(@NonNull JsonObject contactsBody) {
        return checkNetwork().ambWith(twoDegreeService.updateContactsToServer(contactsBody).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Neither argument is annotated NonNull. Both values go straight into the interface call.
     */
    @Override
    public Observable<StockImages> getStockImages(String category, String searchText) {
        return checkNetwork().ambWith(twoDegreeService.getStockImages(category, searchText).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Paired with undoDeleteProfile, which takes the same user id and returns the same response
     * type.
     */
    @Override
    public Observable<SynchContactsResponseModel> deleteProfile(String userId) {
        return checkNetwork().ambWith(twoDegreeService.deleteProfile(userId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Observable<SynchContactsResponseModel> undoDeleteProfile(String userId) {
        return checkNetwork().ambWith(twoDegreeService.undoDeleteProfile(userId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Observable<Companies> getBusinessProfile(String userId) {
        return checkNetwork().ambWith(twoDegreeService.getBusinessProfile(userId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Observable<Industries> getIndustries(String userId) {
        return checkNetwork().ambWith(twoDegreeService.getIndustries(userId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Observable<SynchContactsResponseModel> saveIndustries(JsonObject jsonObject) {
        return checkNetwork().ambWith(twoDegreeService.saveIndustries(jsonObject).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Takes both the user and the alert id. updateAlertNew below takes only the user id.
     */
    @Override
    public Observable<SynchContactsResponseModel> updateAlertRead(String userId, String alertId) {
        return checkNetwork().ambWith(twoDegreeService.updateAlertRead(userId, alertId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Observable<SynchContactsResponseModel> updateAlertNew(String userId) {
        return checkNetwork().ambWith(twoDegreeService.updateAlertNew(userId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Observable<CompaniesList> getCompanies(String userId) {
        return checkNetwork().ambWith(twoDegreeService.getCompanies(userId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * The limit is passed as a String and forwarded unchanged to the interface.
     */
    @Override
    public Observable<Friends> getFriendsForEngage(@NonNull String limit, @NonNull String userId) {
        return checkNetwork().ambWith(twoDegreeService.getFriendsForEngage(limit, userId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Observable<EngageResponse> engageOrDisEngage(@NonNull String userId, @NonNull String status, @NonNull String friendId) {
        return checkNetwork().ambWith(twoDegreeService.engageOrDisEngage(userId, status, friendId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Here the caller supplies the sort key and engage value, unlike the fixed "distance__ASC"
     * used in getInvitedFriends.
     */
    @Override
    public Observable<Friends> getEngagedFriends(@NonNull String dist_ASC, @NonNull String engage, @NonNull String userId) {
        return checkNetwork().ambWith(twoDegreeService.getEngagedFriends(dist_ASC, engage, userId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Observable<ApiResponse> makeDealFavorite(@NonNull String userId, @NonNull String companyName, @NonNull String favourite) {
        return checkNetwork().ambWith(twoDegreeService.makeDealFavorite(userId, companyName, favourite).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
    }

}
