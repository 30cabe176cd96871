/*
 * Lets the user pick a place for a new hangout, either by typing into a Google Places autocomplete
 * search or by tapping the detected current place or one of the other likely places listed below
 * it. onCreate binds the layout, sets up the search box and the list, builds a GoogleApiClient and
 * wires the autocomplete listener. onStart connects the client, and onConnected triggers a
 * current-place lookup that fills currentPlace and the adapter. The chosen place is serialized to
 * JSON and handed to CreateHangoutActivity through startActivityForResult, and a RESULT_OK that
 * comes back is passed on to this activity's caller before it finishes. A separate dialog path
 * builds a create-hangout request directly and posts it through an Rx subscription.
 */
package com.minobex.twodegrees.app.hangouts.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceLikelihoodBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.app.hangouts.model.CreateHangoutRequestModel;
import com.minobex.twodegrees.app.hangouts.model.Hangout;
import com.minobex.twodegrees.customviews.DividerItemDecoration;
import com.minobex.twodegrees.databinding.ActivityHangoutsLocationsListBinding;
import com.minobex.twodegrees.model.SynchContactsResponseModel;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.DateUtils;
import com.minobex.twodegrees.utils.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;

/**
 * Implements both connection callbacks for the Places client built in initGoogleApiClient, so
 * connection events arrive here.
 */
public class HangoutLocationsLIstActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks {

    /**
     * Request code matched in onActivityResult to recognize the result coming back from
     * CreateHangoutActivity.
     */
    private static final int CREATE_HANGOUT_REQUEST_CODE = 1011;
    private ActivityHangoutsLocationsListBinding hangoutsLocationsListBinding;
    private PlaceAutocompleteFragment autocompleteFragment;
    private GoogleApiClient mGoogleApiClient;
    private LocationAdapter locationAdapter;
    /**
     * Most recently chosen place: set to the top likelihood after detection, or overwritten when a
     * list row is tapped. It stays null until detection returns a place, which is why
     * onClickCurrentLocation checks it.
     */
    private Place currentPlace;
    /**
     * Holds the in-flight create request; both terminal callbacks reset it to null.
     */
    private Subscription createHangoutSubscription;
    /**
     * Id returned when the analytics page event opens in onResume, kept so onPause closes that
     * same event.
     */
    private String eventId;
    /**
     * Created in onCreate and read by getHangoutObject to format the request dates.
     */
    private DateUtils dateUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because the fragment and recycler lookups read
        // views from this layout.
        hangoutsLocationsListBinding = DataBindingUtil.setContentView(this, R.layout.activity_hangouts_locations_list);
        // Order matters: initViews assigns autocompleteFragment, which registerEvents then
        // dereferences.
        initViews();
        initGoogleApiClient();
        registerEvents();
        dateUtils = new DateUtils(this);
    }

    protected void initViews() {
        autocompleteFragment =
                (PlaceAutocompleteFragment) getFragmentManager()
                        .findFragmentById(R.id.place_autocomplete_fragment);
        // Reaches into the fragment's own view hierarchy to set its search text size, in pixels,
        // from the app's font dimension.
        EditText place_autocomplete_search_input = autocompleteFragment.getView()
                .findViewById(R.id.place_autocomplete_search_input);
        place_autocomplete_search_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_14));
        // TYPE_FILTER_NONE leaves suggestions unrestricted by place type.
        AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                .setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE).build();
        autocompleteFragment.setFilter(typeFilter);
        autocompleteFragment.setHint(getString(R.string.search_places_hint));
        locationAdapter = new LocationAdapter();
        hangoutsLocationsListBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        hangoutsLocationsListBinding.recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        hangoutsLocationsListBinding.recyclerView.setAdapter(locationAdapter);
    }

    private void initGoogleApiClient() {
        // enableAutoManage ties the client to this activity's lifecycle. The client reports to
        // this activity's callbacks, so a successful connection leads to onConnected and a place
        // lookup.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0, this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start requests a connection, and onConnected then reruns the current-place guess.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        // Only a connected client is disconnected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    protected void registerEvents() {
        // A place picked from autocomplete skips the list and goes straight to the create screen;
        // errors reported by the fragment are ignored.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                navigateToCreateScreen(place);
            }

            @Override
            public void onError(Status status) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened in onResume and closed in onPause with the same page name, so each visible period
        // is tracked as one page event.
        eventId = UpshotEvents.createPageEvent("HangoutLocationSelectionView");
        FlurryEvents.createFlurryPageEvent("HangoutLocationSelectionView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("HangoutLocationSelectionView");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Each successful connection refreshes the detected place and the list.
        guessCurrentPlace();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Shows a loader, then asks the Places detection API for likely places around the device.
     * Without fine location permission it hides the loader and returns, leaving currentPlace and
     * the list unchanged. The null filter leaves the likely places unfiltered.
     */
    private void guessCurrentPlace() {
        friendsTextLoaders = new String[]{"Fetching location..."};
        loadFriendsProgress();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            cancelFriendsProgress();
            return;
        }
        PendingResult<PlaceLikelihoodBuffer> result = Places.PlaceDetectionApi
                .getCurrentPlace(mGoogleApiClient, null);
        // The lookup is asynchronous; the loader stays up until this callback runs.
        result.setResultCallback(new ResultCallback<PlaceLikelihoodBuffer>() {
            @Override
            public void onResult(@NonNull PlaceLikelihoodBuffer likelyPlaces) {
                cancelFriendsProgress();
                ArrayList<Place> list = new ArrayList<>();
                // The most likely place becomes the current place, the rest fill the list
                for (int i = 0; i < likelyPlaces.getCount(); i++) {
                    // Example: with likelihoods A, B and C in that order, A becomes currentPlace
                    // and the list shows B and C. An empty buffer leaves currentPlace as it was
                    // and empties the list.
                    if (i == 0) {
                        // freeze copies the place out of the buffer so it stays usable after the
                        // release below.
                        currentPlace = likelyPlaces.get(i).getPlace().freeze();
                    } else {
                        list.add(likelyPlaces.get(i).getPlace().freeze());
                    }
                }
                // Release must come after every freeze call, because the buffer's entries cannot
                // be used once it is released.
                likelyPlaces.release();

                locationAdapter.setPlaces(list);
                // Guards against no place having been detected yet, in which case the
                // current-location text is left as laid out.
                if (currentPlace != null) {
                    hangoutsLocationsListBinding.currentLocationSecondaryText.setText(currentPlace.getName());
                }
            }
        });
    }

    /**
     * Adapter over the non-top likely places; its click handler writes back into the activity's
     * currentPlace.
     */
    public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.ViewHolder> {

        ArrayList<Place> places = new ArrayList<>();

        /**
         * Replaces the backing list reference rather than copying it, then redraws every row.
         */
        public void setPlaces(ArrayList<Place> places) {
            this.places = places;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.location_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.locationNameTextView.setText(places.get(position).getName());
            holder.locationAddressTextView.setText(places.get(position).getAddress());
            // Tapping a row makes that place the current one and opens the create screen with it.
            holder.locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentPlace = places.get(position);
                    navigateToCreateScreen(currentPlace);
                }
            });
        }

        @Override
        public int getItemCount() {
            return places.size();
        }

        /**
         * Looks up the row's three views once per inflated item so binding does not search the
         * hierarchy again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout locationLayout;
            TextView locationNameTextView;
            TextView locationAddressTextView;

            public ViewHolder(View itemView) {
                super(itemView);
                locationLayout = itemView.findViewById(R.id.location_layout);
                locationNameTextView = itemView.findViewById(R.id.location_name_textView);
                locationAddressTextView = itemView.findViewById(R.id.location_address_textView);
            }
        }
    }

    /**
     * Does nothing until detection or a row tap has set currentPlace.
     */
    public void onClickCurrentLocation(View v) {
        if (currentPlace != null) {
            navigateToCreateScreen(currentPlace);
        }
    }

    /**
     * Closes the picker without setting a result.
     */
    public void onClickCancelImageView(View v) {
        finish();
    }

    /**
     * Forwards the "hangout_list" extra from this activity's own launching intent unchanged, adds
     * the place's LatLng and its getJson text, and waits for the outcome in onActivityResult under
     * CREATE_HANGOUT_REQUEST_CODE.
     */
    private void navigateToCreateScreen(Place place) {
        Intent intent = new Intent(this, CreateHangoutActivity.class);
        intent.putExtra("hangout_list", getIntent().getSerializableExtra("hangout_list"));
        intent.putExtra("bundle_selected_place_lat_long", place.getLatLng());
        intent.putExtra("bundle_selected_place", getJson(place).toString());
        startActivityForResult(intent, CREATE_HANGOUT_REQUEST_CODE);
    }

    /**
     * Dialog previewing a quick hangout at the given place, named after the logged-in user and
     * spanning fifteen minutes from now. "Change details" opens the full create screen instead,
     * and save posts the hangout directly through createHangout.
     */
    private void showQuickHangoutPopUp(final Place place) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.quick_hangout_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(contentView);

        final AlertDialog dialog = builder.create();
        TextView locationTextView = contentView.findViewById(R.id.hangout_location_textView);
        TextView nameTextView = contentView.findViewById(R.id.hangout_name_textView);
        TextView startTimeTextView = contentView.findViewById(R.id.start_time_textView);
        TextView endTimeTextView = contentView.findViewById(R.id.end_time_textView);
        TextView changeDetailsTextView = contentView.findViewById(R.id.change_details);
        Button saveButton = contentView.findViewById(R.id.savebutton);

        changeDetailsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                navigateToCreateScreen(place);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                createHangout(place);
            }
        });

        locationTextView.setText(place.getName());
        nameTextView.setText(UserServices.getInstance(this).getLoggedInUser().getName() + "'s Hangout");
        // This local DateUtils shadows the field and formats the times with getDateStringInLocal
        // for display, whereas the request body uses getDateString.
        DateUtils dateUtils = new DateUtils(this);
        Calendar calendar = Calendar.getInstance();
        startTimeTextView.setText(dateUtils.getDateStringInLocal(calendar));
        Calendar endTimeCalendar = Calendar.getInstance();
        // Calendar is lenient by default, so minutes past 59 roll into the next hour: at 10:50, 50
        // + 15 = 65 becomes 11:05.
        endTimeCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 15);
        endTimeTextView.setText(dateUtils.getDateStringInLocal(endTimeCalendar));

        dialog.show();
    }

    /**
     * Builds the create-hangout body from the place's venue data, the logged-in user's name, image
     * and mail id, and fixed source, visibility and guest-list values, then converts the model
     * into a Gson JsonObject for the service call.
     */
    private JsonObject getHangoutObject(Place place) {
        CreateHangoutRequestModel requestModel = new CreateHangoutRequestModel();
        // The same JSON handed to the create screen, stored as the raw venue data.
        requestModel.setRawData(getJson(place).toString());
        requestModel.setLat(place.getLatLng().latitude);
        requestModel.setLng(place.getLatLng().longitude);
        requestModel.setVenueId(place.getId());
        requestModel.setTitle(place.getName().toString());
        requestModel.setSource("GOOGLE_PLACES");
        requestModel.setHangoutIkon(UserServices.getInstance(HangoutLocationsLIstActivity.this).getLoggedInUser().getProfileImage());
        requestModel.setName(UserServices.getInstance(HangoutLocationsLIstActivity.this).getLoggedInUser().getName() + "'s Hangout");
        requestModel.setDescription("");
        Calendar startTimeCalendar = Calendar.getInstance();
        requestModel.setStartDate(dateUtils.getDateString(startTimeCalendar));
        Calendar endTimeCalendar = Calendar.getInstance();
        // Same fifteen-minute rollover as the dialog: at 23:50 the lenient calendar moves the end
        // to 00:05 of the next day.
        endTimeCalendar.set(Calendar.MINUTE, startTimeCalendar.get(Calendar.MINUTE) + 15);
        requestModel.setEndDate(dateUtils.getDateString(endTimeCalendar));
        requestModel.setVisibility("TWO_DEGREE");
        requestModel.setGuestListType("OPEN");
        requestModel.setUser(UserServices.getInstance(HangoutLocationsLIstActivity.this).getLoggedInUser().getMailId());
        return new Gson().toJsonTree(requestModel).getAsJsonObject();
    }

    /**
     * With a network, shows the "creating" loader and subscribes to the create call. Without one,
     * it shows a connection alert whose callback does nothing.
     */
    private void createHangout(Place place) {
        if (NetworkUtil.isNetworkAvailable()) {
            friendsTextLoaders = new String[]{getString(R.string.creating)};
            loadFriendsProgress();
            createHangoutSubscription = TwoDegreeService.getService(this).createHangout(getHangoutObject(place)).subscribe(new Subscriber<Hangout>() {
                @Override
                public void onCompleted() {
                    // Both terminal callbacks hide the loader and clear the subscription
                    // reference.
                    HangoutLocationsLIstActivity.this.cancelFriendsProgress();
                    createHangoutSubscription = null;
                }

                @Override
                public void onError(final Throwable e) {
                    createHangoutSubscription = null;
                    HangoutLocationsLIstActivity.this.cancelFriendsProgress();
                    // Only an HTTP 400 shows an error to the user. Its message is parsed from the
                    // error body, falling back to the generic string when parsing yields null.
                    // Other failures just hide the loader, and an unreadable error body is only
                    // printed.
                    if (e instanceof HttpException) {
                        if (((HttpException) e).code() == 400) {
                            try {
                                SynchContactsResponseModel message = new Gson().fromJson(((HttpException) e).response().errorBody().string(), SynchContactsResponseModel.class);
                                handleErrorResponse(3, message != null ? message.getMessage() : getString(R.string.exception_occured), getString(R.string.exception_occured));
                            } catch (IOException e1) {

                                e1.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onNext(Hangout hangout) {
                    // A non-null hangout finishes this screen with RESULT_OK and no data.
                    if (hangout != null) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        } else {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean positiveAction) {

                }
            }, getString(R.string.connection_error));
        }
    }

    /**
     * Summarizes the place under the keys name, lat, lng, id and address.
     */
    private JSONObject getJson(Place place) {
        JSONObject data = new JSONObject();
        try {
            data.put("name", place.getName());
            data.put("lat", place.getLatLng().latitude);
            data.put("lng", place.getLatLng().longitude);
            data.put("id", place.getId());
            data.put("address", place.getAddress());
            return data;
        } catch (Exception e) {
            // If a put throws, for example because JSONObject rejects NaN or infinite doubles, the
            // keys added before it are kept and the partly filled object is returned.
            return data;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A hangout created in CreateHangoutActivity closes this picker too and passes that
        // activity's result data back to whoever started this one; any other result code leaves
        // the picker open.
        if (resultCode == RESULT_OK) {
            if (requestCode == CREATE_HANGOUT_REQUEST_CODE) {
                setResult(RESULT_OK, data);
                finish();
            }
        }

    }
}
