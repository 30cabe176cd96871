/*
 * Shows another user on a map alongside the viewer's own GPS position. When the launching intent
 * carries a "mapfrom" extra, it also shows a header with that user's name and picture and a route
 * between the two points. onCreate copies the intent extras into a UserInfo, initViews finds the
 * views and requests the map asynchronously, and updateMap runs only once the map is ready.
 * updateMap adds markers whose icons are inflated layouts rendered to bitmaps.
 * GetDirectionsAsyncTaskClass fetches the route off the main thread, and handleGetDirectionsResult
 * draws it as one polyline; tapping the layout opens a chat, and a successful chat result closes
 * this screen too.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.chat.ChatActivity;
import com.minobex.twodegrees.databinding.ActitvityMapViewBinding;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.GPSTracker;

import org.w3c.dom.Document;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserLocationActivity extends BaseActivity {
    private ActitvityMapViewBinding mapViewBinding;
    private GoogleMap mGoogleMap;
    private UserInfo mUserInfo;
    /**
     * The viewer's own position. It stays null when GPSTracker cannot get a location, and a null
     * value makes updateMap skip the route request.
     */
    private LatLng SOURCE;
    /**
     * The route currently on the map, kept so a new directions result replaces the old line
     * instead of adding a second one.
     */
    private Polyline newPolyline;
    private ImageView user_profile_pic;
    private ImageView userProfilePic, userProfileEmpty;
    private TextView userTitleTv,userMutualFriends;
    private ProgressBar progressBar;
    /**
     * Parallel to longList. Index 0 holds the viewer's position only when GPS was available;
     * otherwise the destination is the first entry.
     */
    private ArrayList<Double> latList;
    private ArrayList<Double> longList;
    private ImageTarget profileTarget;



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         mapViewBinding = DataBindingUtil.setContentView(this,
                R.layout.actitvity_map_view);
        mapViewBinding.hideshowIcon.setVisibility(View.GONE);

        // Every value is read as a String, so a missing key leaves that field null. Any exception,
        // such as a missing extras bundle, is printed and initViews still runs with whatever
        // fields were set.
        try {
            mUserInfo = new UserInfo();
            final Bundle bundleObject = getIntent().getExtras();
            mUserInfo.setName(bundleObject.getString("name"));
            mUserInfo.setMailId(bundleObject.getString("emailId"));
            mUserInfo.setLatitude(bundleObject.getString("latitude"));
            mUserInfo.setLongitude(bundleObject.getString("longitude"));
            mUserInfo.setProfileImage(bundleObject.getString("profilePic"));
            mUserInfo.setUserCheckInPlace(bundleObject.getString("userCheckinPlace"));
            mUserInfo.setGender(bundleObject.getString("gender"));
            mUserInfo.setUserChatId(bundleObject.getString("userChatId"));
            mUserInfo.setNumberOfMutualFriends(bundleObject.getString("userMutualFriends"));
            mUserInfo.setDistance(bundleObject.getString("userDistance"));
            mUserInfo.setOnlyDistance(bundleObject.getString("onlyDistance"));
            mUserInfo.setUserCheckInLat(bundleObject.getString("userCheckinLat"));
            mUserInfo.setUserCheckInLong(bundleObject.getString("userCheckinLng"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after mUserInfo is filled because updateMap, reached later through the map
        // callback, reads it.
        initViews();
    }

    protected void initViews() {
        try {
            // Created before initilizeMap so that updateMap, called from the map callback, can
            // append to them.
            latList = new ArrayList<Double>();
            longList = new ArrayList<Double>();

            userTitleTv = findViewById(R.id.user_title);
            userMutualFriends=findViewById(R.id.user_mutual_friends);

            userProfileEmpty = findViewById(R.id.user_profile_pic_empty);
            userProfilePic = findViewById(R.id.user_profile_pic);

            progressBar=findViewById(R.id.progressBar1);
            // Hidden from the start; the later code in this class only ever sets it to GONE again.
            progressBar.setVisibility(View.GONE);
            initilizeMap();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initilizeMap() {
        // The guard means the map is requested once. The callback stores the map before calling
        // updateMap, whose own null check depends on that order.
        if (mGoogleMap == null) {
            MapFragment mapFragment =
                    (MapFragment) getFragmentManager().findFragmentById(R.id.map_sample);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mGoogleMap = googleMap;
                    updateMap();
                }
            });
        }

    }

    private void updateMap() {
        if (mGoogleMap == null)
            return;

        // Hides othersLayout whenever the map is built.
        mapViewBinding.othersLayout.setVisibility(View.GONE);

        List<Marker> markersArray = new ArrayList<Marker>();

        final LayoutInflater inflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The viewer's own marker layout. Its marker_profile_pic_iv is also the view that receives
        // the profile picture further down.
        final View markerView =
                inflater.inflate(R.layout.custom_marker_layout, null);

        markerView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.user_current_location);
        final MarkerOptions mOptions = new MarkerOptions();
        //Add marker for USER
        GPSTracker mGpsLocation = new GPSTracker(this);
        // Without a location fix there is no own marker and SOURCE stays null, so no route is
        // requested later.
        if (mGpsLocation.canGetLocation()) {
            latList.add(mGpsLocation.getLatitude());  //source
            longList.add(mGpsLocation.getLongitude());

            SOURCE = new LatLng(latList.get(0), longList.get(0));
            mOptions.position(SOURCE);
            // createDrawableFromView renders the inflated layout to a bitmap, which becomes the
            // marker icon.
            markersArray.add(mGoogleMap.addMarker(mOptions.icon(BitmapDescriptorFactory.fromBitmap(
                    createDrawableFromView(this, markerView)))));
        }

        final Bundle mBundle = getIntent().getExtras();
        double currentLat, currentLong;
        // With "mapfrom" present the user's live latitude and longitude are used; without it, the
        // check-in coordinates are used. For example, "12.97" parses to 12.97, while a null or
        // non-numeric string throws here.
        if (mBundle.getString("mapfrom") != null) {
            currentLat = Double.valueOf(mUserInfo.getLatitude());
            currentLong = Double.valueOf(mUserInfo.getLongitude());
        } else {
            currentLat = Double.valueOf(mUserInfo.getUserCheckInLat());
            currentLong = Double.valueOf(mUserInfo.getUserCheckInLong());

        }

        // A latitude of exactly 0.0 counts as no location. Returning here leaves only the viewer's
        // marker and skips the camera move and the route.
        if (currentLat == 0.0) {
            return;
        }
        //checkIn destination
        latList.add(currentLat);   //destination
        longList.add(currentLong);
        final MarkerOptions mOptions1 = new MarkerOptions();
        mOptions1.position(new LatLng(currentLat, currentLong));

        // Used only on the path without "mapfrom", as the check-in marker icon.
        View checkingMarkerView =
                inflater.inflate(R.layout.custom_marker_layout, null);
        checkingMarkerView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.check_in_profile);

        user_profile_pic = markerView.findViewById(R.id.marker_profile_pic_iv);
        user_profile_pic.setBackgroundResource(R.drawable.check_in_profile);
        // A profile image of "NO" or null means there is no picture. Any other value is appended to
        // the stored IMAGE_BASE_URL.
        if (mUserInfo.getProfileImage() != null && !mUserInfo.getProfileImage().equalsIgnoreCase("NO")) {
            // The address is the stored IMAGE_BASE_URL preference with the image name appended.
            // For example, base "B/" plus "p.jpg" gives "B/p.jpg".
            final String url = AppPreferences.getInstance(UserLocationActivity.this)
                    .getPreference("IMAGE_BASE_URL","")+mUserInfo.getProfileImage();

            // NO_CACHE skips reading Picasso's memory cache, fit() scales the image to the view's
            // size, and dp_icon is shown if loading fails.
            Picasso.with(UserLocationActivity.this).load(url).memoryPolicy(MemoryPolicy.NO_CACHE).
                    error(R.drawable.dp_icon).
                    fit().into(user_profile_pic, new Callback() {
                @Override
                public void onSuccess() {
                    user_profile_pic.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {

                }
            });

        } else {
            progressBar.setVisibility(View.GONE);
        }

        // Path for a selected user: the header is filled and the marker uses the gendered selected
        // layout with the profile picture.
        if (mBundle.getString("mapfrom") != null) {
            updateUserInfo();
            final View markerViewSelected =
                    inflater.inflate(R.layout.custom_marker_selected_layout, null);
            final ImageView selectedMarkerImgIV = markerViewSelected.findViewById(R.id.map_marker_selected_icon);
            // Any gender other than "Female" (ignoring case), including an empty or null value,
            // gets the male icon.
            if (!TextUtils.isEmpty(mUserInfo.getGender()) && mUserInfo.getGender().equalsIgnoreCase("Female")) {
                selectedMarkerImgIV.setBackgroundResource(R.drawable.female);
            } else {
                selectedMarkerImgIV.setBackgroundResource(R.drawable.male);
            }
            final ImageView selectedProfileImgIV = markerViewSelected.findViewById(R.id.marker_selected_profile_image);
            if (mUserInfo.getProfileImage() != null && !mUserInfo.getProfileImage().equalsIgnoreCase("NO")) {
                String url1 = AppPreferences.getInstance(UserLocationActivity.this)
                        .getPreference("IMAGE_BASE_URL","")+mUserInfo.getProfileImage();
                // The marker added below shows the layout before the picture has loaded. When the
                // bitmap arrives, the target adds another marker at the same position, rendered
                // with the picture.
                final ImageTarget target = new ImageTarget( mOptions1, markerViewSelected, selectedProfileImgIV);
                // Picasso holds a Target only weakly. The activity field keeps a strong reference so
                // the target is not collected before the bitmap arrives.
                selectedProfileImgIV.setTag(target);
                profileTarget = target;
                Picasso.with(UserLocationActivity.this).load(url1).memoryPolicy(MemoryPolicy.NO_CACHE).
                        into(target);
                progressBar.setVisibility(View.GONE);
            } else {
                // Clears any background on the picture view when there is no image.
                selectedProfileImgIV.setBackgroundResource(0);
            }
            progressBar.setVisibility(View.GONE);

            // Added right away so the marker is part of markersArray when the camera is positioned
            // below.
            markersArray.add(mGoogleMap.addMarker(mOptions1.icon(BitmapDescriptorFactory.fromBitmap(
                    createDrawableFromView(this, markerViewSelected)))));
        }
        else {
            Marker currentMarker = mGoogleMap.addMarker(mOptions1.icon(BitmapDescriptorFactory.fromBitmap(
                    createDrawableFromView(this, checkingMarkerView))));

            markersArray.add(currentMarker);

        }

        //center the camera on the last added marker
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markersArray) {
            builder.include(marker.getPosition());
        }

        // Reaching this point means a destination marker was just added, so the list is never
        // empty here. The camera centers on that destination, the last entry, and then animates to
        // zoom level 15.
        if (markersArray.size() > 0) {
            builder.build();
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(markersArray.get(
                    markersArray.size() - 1).getPosition()));
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        }

        if (mBundle.getString("mapfrom") != null) {
            final LatLng DEST = new LatLng(Double.valueOf(mUserInfo.getLatitude()), Double.valueOf(mUserInfo.getLongitude()));
            // The route is requested only when the own position is known and the coordinate
            // strings are not both "0.0" or both "180.0". The distance string must also not be
            // "0.0". These are exact text comparisons, so for example "0" does not match "0.0".
            if (SOURCE != null && !(mUserInfo.getLatitude().equals("0.0") && mUserInfo.getLongitude().equals("0.0")) && !(mUserInfo.getLatitude().equals("180.0") && mUserInfo.getLongitude().equals("180.0")) &&
                    !(mUserInfo.getDistance().equals("0.0"))) {
                findDirections(SOURCE.latitude, SOURCE.longitude, DEST.latitude, DEST.longitude, "driving");
            }
        }

    }

    /**
     * Picasso target that puts the loaded picture into the selected marker layout and adds it to
     * the map as a marker. equals and hashCode both use markerOptions, so two targets built with
     * the same options compare equal and share a hash.
     */
    private class ImageTarget implements Target {
        private final MarkerOptions markerOptions;
        private final View view;
        private final ImageView imageView;

        private ImageTarget( MarkerOptions markerOptions,
                            View view,ImageView selectedProfileImgIV ) {
            this.markerOptions = markerOptions;
            this.view = view;
            this.imageView = selectedProfileImgIV;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The bitmap must be set before the layout is rendered; otherwise the new marker icon
            // would lack the picture.
            imageView.setImageBitmap(bitmap);
            mGoogleMap.addMarker(markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                    createDrawableFromView(UserLocationActivity.this, view))));
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }



        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        @Override
        public int hashCode() {
            return markerOptions.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ImageTarget) {
                ImageTarget de = (ImageTarget) o;
                return de.markerOptions.equals(markerOptions);
            }
            return false;
        }
    }


    // Convert a view to bitmap
    private static Bitmap createDrawableFromView(Context context, View view) {
        // Screen pixel counts are passed straight in as measure specs. With no mode bits they read
        // as MeasureSpec.UNSPECIFIED, so the view takes its wrapped content size. The bitmap uses
        // that measured size, not the screen size.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        // ARGB_8888 keeps transparency around the marker shape and uses 4 bytes per pixel. For
        // example, a 100 by 120 view needs 48,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Show the selected user's header with name, mutual friends and picture
     *
     */

    private void updateUserInfo() {

        mapViewBinding.mapUserHeaderView.setVisibility(View.VISIBLE);
        userProfileEmpty.setVisibility(View.GONE);
        userTitleTv.setText(mUserInfo.getName());
        // The count and title are joined with a space. For example, "3" gives "3" followed by the
        // mutual friends title.
        userMutualFriends.setText(mUserInfo.getNumberOfMutualFriends()+" "+getResources().getString(R.string.mutual_friends_title));
        // A null image or "NO" (any case) selects the default picture, the same rule updateMap
        // uses.
        if (mUserInfo.getProfileImage() == null || mUserInfo.getProfileImage().equalsIgnoreCase("NO")) {
            userProfilePic.setBackgroundResource(R.drawable.dp_icon);

            progressBar.setVisibility(View.GONE);

        } else {

            final String file_url = AppPreferences.getInstance(UserLocationActivity.this)
                    .getPreference("IMAGE_BASE_URL","")+mUserInfo.getProfileImage();
            Picasso.with(UserLocationActivity.this).load(file_url).memoryPolicy(MemoryPolicy.NO_CACHE).
                    error(R.drawable.dp_icon).into(userProfilePic, new Callback() {
                @Override
                public void onSuccess() {
                    userProfilePic.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                }
            });

        }
    }


    /*FIND DIRECTIONS ----- STARTS*/
    private void findDirections(double fromPositionLatitude, double fromPositionLongitude, double toPositionLatitude, double toPositionLongitude, String mode) {
        // Coordinates go in as strings under the task's key constants, and doInBackground parses
        // them back with Double.valueOf. For example, 12.5 becomes "12.5" and then 12.5 again.
        final Map<String, String> map = new HashMap<>();
        map.put(GetDirectionsAsyncTaskClass.USER_CURRENT_LAT, String.valueOf(fromPositionLatitude));
        map.put(GetDirectionsAsyncTaskClass.USER_CURRENT_LONG, String.valueOf(fromPositionLongitude));
        map.put(GetDirectionsAsyncTaskClass.DESTINATION_LAT, String.valueOf(toPositionLatitude));
        map.put(GetDirectionsAsyncTaskClass.DESTINATION_LONG, String.valueOf(toPositionLongitude));
        map.put(GetDirectionsAsyncTaskClass.DIRECTIONS_MODE, mode);
        // THREAD_POOL_EXECUTOR runs the task in parallel rather than queuing it on AsyncTask's
        // default serial executor.
        new GetDirectionsAsyncTaskClass().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, map);

    }

    public class GetDirectionsAsyncTaskClass extends AsyncTask<Map<String, String>, Object, ArrayList<LatLng>> {
        /**
         * Set on the background thread in doInBackground and read in onPostExecute on the main
         * thread. A non-null value selects the error toast instead of drawing.
         */
        private Exception exception;
        static final String USER_CURRENT_LAT = "user_current_lat";
        static final String USER_CURRENT_LONG = "user_current_long";
        static final String DESTINATION_LAT = "destination_lat";
        static final String DESTINATION_LONG = "destination_long";
        static final String DIRECTIONS_MODE = "directions_mode";

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work; onPostExecute dismisses the
            // dialog on both the success and the error path.
            showProgressDialog(getString(R.string.fetching_directions));
        }

        @Override
        protected void onPostExecute(ArrayList<LatLng> result) {
            dismissProgressDialog();
            if (exception == null) {
                handleGetDirectionsResult(result);
            } else {
                processException();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected ArrayList<LatLng> doInBackground(final Map<String, String>... params) {
            final Map<String, String> paramMap = params[0];
            try {
                final LatLng fromPosition = new LatLng(Double
                        .valueOf(paramMap.get(USER_CURRENT_LAT)), Double
                        .valueOf(paramMap.get(USER_CURRENT_LONG)));
                final LatLng toPosition = new LatLng(Double.valueOf(paramMap
                        .get(DESTINATION_LAT)), Double.valueOf(paramMap
                        .get(DESTINATION_LONG)));
                // The fetched Document is passed to getDirection, which returns the list of route
                // points.
                final GMapV2Direction md = new GMapV2Direction();
                final Document doc = md
                        .getDocument(fromPosition, toPosition,
                                paramMap.get(DIRECTIONS_MODE));
                final ArrayList<LatLng> directionPoint = md.getDirection(doc);

                return directionPoint;
            } catch (Exception e) {
                e.printStackTrace();
                exception = e;
                return null;
            }
        }

        private void processException() {
            Toast.makeText(UserLocationActivity.this,
                    R.string.error_retrieving_data, Toast.LENGTH_LONG).show();
        }

    }

    private void handleGetDirectionsResult(ArrayList<LatLng> directionPoint) {
        // The line is 10 pixels wide, and points are added in the order returned so the path
        // follows the route.
        final PolylineOptions rectLine = new PolylineOptions().width(10).color(
                Color.parseColor("#05b1fb"));
        for (int i = 0; i < directionPoint.size(); i++) {
            rectLine.add(directionPoint.get(i));
        }

        // Removing the previous line first keeps only one route on the map.
        if (newPolyline != null) {
            newPolyline.remove();
        }

        newPolyline = mGoogleMap.addPolyline(rectLine);
    }
    /*FIND DIRECTIONS ----- ENDS*/

    public void onClickMapViewParentLyt(View view){
        //open the chat with this user
        Intent intent = new Intent(this, ChatActivity.class);
        // These extras describe this user to ChatActivity. Request code 1 is the one
        // onActivityResult checks.
        intent.putExtra("from", "map");
        intent.putExtra("userChatId", mUserInfo.getUserChatId());
        intent.putExtra("name", mUserInfo.getName());
        intent.putExtra("userMutualFriends",  mUserInfo.getNumberOfMutualFriends());
        intent.putExtra("friendType", "TWO_DEGREE");

        intent.putExtra("emailId", mUserInfo.getMailId());
        intent.putExtra("profilePic", mUserInfo.getProfileImage());
        startActivityForResult(intent, 1);

    }

    public void onClickMapViewBack(View view)
    {
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1 closes this screen; any other result returns to the map.
        if (requestCode == 1){
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }
}
