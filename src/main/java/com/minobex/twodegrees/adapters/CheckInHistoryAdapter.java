/*
 * Shows the user's past check-ins in a ListView. Each row gets the venue title, an address chosen
 * by the venue's source, a distance from HangoutUtils using a shared GPS tracker, and a thumbnail.
 * Every row can be swiped from the right to reveal a delete area that passes its check-in to the
 * listener's deleteCheckIn, while removeCheckIn drops an entry from both the shown list and the
 * filter copy. setCheckins replaces the data and resets the filter copy. The title filter starts a
 * nearby-places request whenever nothing matches, and selectedPosition picks one row to draw in
 * highlight colours.
 */
package com.minobex.twodegrees.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.hangouts.HangoutUtils;
import com.minobex.twodegrees.listeners.CheckInListener;
import com.minobex.twodegrees.model.CheckInHistory;
import com.minobex.twodegrees.utils.GPSTracker;
import com.minobex.twodegrees.utils.SwipeLayout;

import java.util.ArrayList;

public class CheckInHistoryAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private final CheckInListener listener;
    private final LayoutInflater inflater;
    private ArrayList<CheckInHistory> orig;
    /**
     * Starts empty so getCount and getView work before setCheckins is called.
     */
    private ArrayList<CheckInHistory> checkInArrayList = new ArrayList<>();
    private int mSelectedPosition = -1;
    /**
     * One tracker, created in the constructor, is shared by the distance text of every row.
     */
    private GPSTracker gpsTracker;
    private HangoutUtils hangoutUtils;


    public CheckInHistoryAdapter(CheckInListener listener, Context context) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        hangoutUtils = new HangoutUtils();
        gpsTracker = new GPSTracker(context);
    }

    public void setCheckins(ArrayList<CheckInHistory> checkInArrayList) {
        this.checkInArrayList = checkInArrayList;
        // Clearing orig makes the next filter pass copy the new list instead of searching the old
        // one.
        orig = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list passed to setCheckins shows as zero rows.
        return checkInArrayList != null ? checkInArrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return checkInArrayList.get(position);
    }

    public void selectedPosition(int mPosition) {
        // This does not notify, so the highlight appears on the next rebind of the rows.
        this.mSelectedPosition = mPosition;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CheckInHistory mCheckIN = checkInArrayList.get(position);

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.swipe_item, parent, false);
            holder.checkinName = convertView.findViewById(R.id.check_in_name);
            holder.checkInLocation = convertView.findViewById(R.id.check_in_location);
            holder.checkInThumbnail = convertView.findViewById(R.id.check_in_thumbnail);
            holder.checkInDistance = convertView.findViewById(R.id.check_in_distance);
            holder.parentLL = convertView.findViewById(R.id.parent_ll);
            holder.swipeLayout = convertView.findViewById(R.id.check_in_history_swipe);
            holder.deleteLayout = convertView.findViewById(R.id.delete_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String venueTitle = mCheckIN.getVenue().getTitle();
        // The empty default keeps a recycled row from showing the previous row's address when no
        // address is found.
        String checkInAddress = "";
        holder.checkinName.setText(venueTitle);
        // Google Places venues carry a plain address. Other sources carry a list of formatted
        // address lines, and only the first line is shown; a missing or empty list leaves the
        // address blank.
        if (TextUtils.equals(mCheckIN.getVenue().getSource(), "GOOGLE_PLACES")) {
            checkInAddress = mCheckIN.getVenue().getRawData().getAddress();
        } else {
            if (mCheckIN.getVenue().getRawData().getLocation() != null &&
                    mCheckIN.getVenue().getRawData().getLocation().getFormattedAddress() != null &&
                    mCheckIN.getVenue().getRawData().getLocation().getFormattedAddress().size() > 0)
                checkInAddress = mCheckIN.getVenue().getRawData().getLocation().getFormattedAddress().get(0);
        }
        holder.checkInLocation.setText(checkInAddress);
        hangoutUtils.setDistanceTextForCheckin(holder.checkInDistance, mCheckIN, gpsTracker);

        // Swipe and delete setup run on every bind. Replacing the click listener each time makes
        // it refer to this row's check-in, not the one the recycled view showed before.
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.deleteLayout);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.deleteCheckIn(mCheckIN);
                }
            }
        });
        // Cancels any icon load still pending for a recycled view, so a late image from the
        // previous row cannot overwrite the thumbnail set below.
        Picasso.with(context).cancelRequest(holder.checkInThumbnail);
        // A named check-in gets the hangout_active image. An unnamed one gets the icon of its
        // first Foursquare category if there is one, and otherwise the default image.
        if (TextUtils.isEmpty(mCheckIN.getName())) {
            if (TextUtils.equals(mCheckIN.getVenue().getSource(), "FOUR_SQUARE") &&
                    mCheckIN.getVenue().getRawData().getCategories() != null &&
                    mCheckIN.getVenue().getRawData().getCategories().size() > 0) {
                Picasso.with(context).load(mCheckIN.getVenue().getRawData().getCategories().get(0).getIcon().getPrefix())
                        .placeholder(R.drawable.default_checkin)
                        .into(holder.checkInThumbnail);
            } else {
                holder.checkInThumbnail.setImageResource(R.drawable.default_checkin);
            }
        } else {
            holder.checkInThumbnail.setImageResource(R.drawable.hangout_active);
        }

        // The selected row shows a pink background with app_bg text, and other rows show an app_bg
        // background with blue and gray text. Both branches set every colour because recycled
        // views keep their last colours.
        if (mSelectedPosition == position) {
            holder.parentLL.setBackgroundColor(ContextCompat.getColor(context, R.color.text_color_pink));
            holder.checkinName.setTextColor(ContextCompat.getColor(context, R.color.app_bg));
            holder.checkInLocation.setTextColor(ContextCompat.getColor(context, R.color.app_bg));
            holder.checkInDistance.setTextColor(ContextCompat.getColor(context, R.color.app_bg));
        } else {
            holder.parentLL.setBackgroundColor(ContextCompat.getColor(context, R.color.app_bg));
            holder.checkinName.setTextColor(ContextCompat.getColor(context, R.color.text_color_blue));
            holder.checkInLocation.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray));
            holder.checkInDistance.setTextColor(ContextCompat.getColor(context, R.color.text_color_blue));
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            String searchString;

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                searchString = constraint.toString();
                final FilterResults filterResults = new FilterResults();
                final ArrayList<CheckInHistory> results = new ArrayList<>();
                // The list present at the first filter pass after setCheckins becomes the search
                // base for later queries.
                if (orig == null)
                    orig = checkInArrayList;
                if (orig != null && orig.size() > 0) {
                    for (final CheckInHistory g : orig) {
                        // Case-insensitive substring match on the venue title. For example, "bot"
                        // matches a venue titled "Blue Bottle".
                        if (g.getVenue().getTitle().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            results.add(g);
                        }
                    }
                }

                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swapped on the UI thread after the background pass.
                checkInArrayList = (ArrayList<CheckInHistory>) results.values;
                // Any empty result starts a nearby-places request with the current coordinates and
                // the query, or with 0,0 when no location is available. This includes filtering an
                // empty history.
                if (checkInArrayList.size() == 0) {
                    final double latitude;
                    final double longitude;

                    GPSTracker gpsTracker = new GPSTracker(context);
                    // check if GPS enabled
                    if (gpsTracker.canGetLocation()) {
                        latitude = gpsTracker.getLatitude();
                        longitude = gpsTracker.getLongitude();
                    } else {
                        latitude = 0;
                        longitude = 0;
                    }
                    if (listener != null) {
                        listener.getFourSquareNearByLocations(latitude, longitude, searchString);
                    }
                }
                notifyDataSetChanged();
            }
        };
    }

    public void removeCheckIn(CheckInHistory mCheckIn) {
        // When the filter copy is a separate list, the entry is removed there too, so it does not
        // come back after the query changes. When both fields point to one list, skipping the
        // second remove keeps another equal entry from being dropped.
        checkInArrayList.remove(mCheckIn);
        if (orig != null && orig != checkInArrayList)
            orig.remove(mCheckIn);
        notifyDataSetChanged();
    }

    public ArrayList<CheckInHistory> getCheckInsList() {
        // Returns the live list held by the adapter, so a caller's changes to it show after the
        // next notify.
        return checkInArrayList;
    }

    private static class ViewHolder {
        TextView checkinName, checkInLocation, checkInDistance;
        ImageView checkInThumbnail;
        LinearLayout parentLL;
        SwipeLayout swipeLayout;
        RelativeLayout deleteLayout;
    }
}
