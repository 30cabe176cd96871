/*
 * Feeds a ListView with check-in rows from a caller-supplied list, putting name, address, distance
 * and a category icon into recycled swipe_item views. The shown list can be replaced by
 * setCheckinArrayList, narrowed by the name filter, or shortened by removeCheckIn, and each of
 * these calls notifyDataSetChanged so the list redraws. When a filter pass matches nothing and
 * history mode is off, the adapter reads the GPS position and asks the listener for nearby places
 * that match the query. setCheckInHistory turns on right-edge swiping for rows bound after the
 * call.
 */
package com.minobex.twodegrees.adapters;

import android.content.Context;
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
import com.minobex.twodegrees.listeners.CheckInListener;
import com.minobex.twodegrees.model.Checkin;
import com.minobex.twodegrees.utils.GPSTracker;
import com.minobex.twodegrees.utils.SwipeLayout;

import java.util.ArrayList;

public class CheckInAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private final CheckInListener listener;
    private final LayoutInflater inflater;
    /**
     * Copy of the list reference taken on the first filter pass. Every later query searches this
     * copy rather than the already narrowed list, so shortening a query brings rows back.
     */
    private ArrayList<Checkin> orig;
    /**
     * This is the list being shown. getCount, getItem and getView read it, and publishResults
     * replaces it.
     */
    private ArrayList<Checkin> checkinArrayList;
    private int mSelectedPosition = -1;
    /**
     * Read by getView and publishResults. When true, rows can be swiped to delete and an empty
     * filter result does not start a nearby search.
     */
    public boolean isFromCheckinHistory = false;

    public CheckInAdapter(CheckInListener listener, Context context, ArrayList<Checkin> checkinArrayList) {
        this.context = context;
        this.listener = listener;
        this.checkinArrayList = checkinArrayList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return checkinArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return checkinArrayList.get(position);
    }

    public void selectedPosition(int mPosition) {
        this.mSelectedPosition = mPosition;
    }


    public void setCheckInHistory() {
        isFromCheckinHistory = true;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is filtered or an item is
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Checkin checkin = checkinArrayList.get(position);
        ViewHolder holder;
        // Child views are looked up only for a newly inflated row. Recycled rows reuse the holder
        // kept in their tag.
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

        holder.checkinName.setText(checkin.getName());
        holder.checkInLocation.setText(checkin.getAddress());
        holder.checkInDistance.setText(checkin.getDistance());

        // Both branches set the swipe flags explicitly because a recycled view keeps whatever
        // swipe state its previous binding left.
        if (isFromCheckinHistory) {
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.deleteLayout);
            holder.swipeLayout.setRightSwipeEnabled(true);
            holder.swipeLayout.setLeftSwipeEnabled(false);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } else {
            holder.swipeLayout.setRightSwipeEnabled(false);
            holder.swipeLayout.setLeftSwipeEnabled(false);
        }
        // Picasso shows the default image while the icon loads, and a new into() on a recycled
        // image view replaces that view's earlier request.
        Picasso.with(context).load(checkin.getCategoryIconUrl())
                .placeholder(R.drawable.default_checkin)
                .into(holder.checkInThumbnail);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            String searchString;

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The query is kept so publishResults can pass it to the nearby-places request.
                searchString = constraint.toString();
                final FilterResults filterResults = new FilterResults();
                final ArrayList<Checkin> results = new ArrayList<>();
                // Example: with 5 rows and the query "caf", the first pass stores those 5 in orig
                // and returns the 2 names containing "caf". A later query "ca" searches all 5
                // again.
                if (orig == null)
                    orig = checkinArrayList;
                if (orig != null && orig.size() > 0) {
                    for (final Checkin g : orig) {
                        // The match is a case-insensitive substring test on the name, so an empty
                        // query matches every row.
                        if (g.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            results.add(g);
                        }
                    }
                }

                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // performFiltering runs on a background thread and publishResults on the UI
                // thread, so the shown list is swapped only here.
                checkinArrayList = (ArrayList<Checkin>) results.values;
                // When nothing matches, the adapter asks for places near the device instead of
                // only showing an empty list.
                if (checkinArrayList.size() == 0 && !isFromCheckinHistory) {
                    final double latitude;
                    final double longitude;

                    GPSTracker gpsTracker = new GPSTracker(context);
                    // check if GPS enabled
                    if (gpsTracker.canGetLocation()) {
                        latitude = gpsTracker.getLatitude();
                        longitude = gpsTracker.getLongitude();
                    } else {
                        // Without a location fix, 0,0 is passed so the listener still receives the
                        // query.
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

    /**
     * This replaces the shown list but leaves orig as it is, so later filter passes still search
     * the earlier copy.
     */
    public void setCheckinArrayList(ArrayList<Checkin> mCheckinList) {
        this.checkinArrayList = mCheckinList;
        notifyDataSetChanged();
    }


    private static class ViewHolder {
        TextView checkinName, checkInLocation, checkInDistance;
        ImageView checkInThumbnail;
        LinearLayout parentLL;
        SwipeLayout swipeLayout;
        RelativeLayout deleteLayout;
    }

    public void removeCheckIn(Checkin mCheckIn) {
        // List.remove(Object) uses equals to find the entry. If orig refers to this same list, the
        // entry leaves both.
        checkinArrayList.remove(mCheckIn);
        notifyDataSetChanged();
    }
}
