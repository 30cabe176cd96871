/*
 * Binds a list of Alerts into layout_alerts_item rows and chooses text, background and avatar for
 * each alert. It also drives paging: binding the last row reformats that alert's ISO date and
 * passes it to the AdapterLoadMoreAlertsCallback set through setmCallback. A tap on any row goes
 * to the fragment's RecyclerViewOnItemClickListener with the holder's adapter position. setData
 * replaces the list and redraws every row. Two contexts are kept. mContext comes from the
 * constructor and serves resources, preferences and Picasso. context is taken from the parent in
 * onCreateViewHolder and is used only for the UN_READ background colour.
 */
package com.minobex.twodegrees.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.twodegreefriends.AlertsFragment;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.model.Alerts;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class AlertsRecyclerAdapter extends RecyclerView.Adapter<AlertsRecyclerAdapter.ViewHolder> {
    private final AlertsFragment.RecyclerViewOnItemClickListener mOnItemClickListener;
    /**
     * Assigned only in onCreateViewHolder, so it is null until the first holder is created.
     */
    private Context context;
    private ArrayList<Alerts> alertsArrayList;
    private Context mContext;
    /**
     * Optional; when it is null the last-row paging step does nothing.
     */
    private AdapterLoadMoreAlertsCallback mCallback;

    public AdapterLoadMoreAlertsCallback getmCallback() {
        return mCallback;
    }

    public void setmCallback(AdapterLoadMoreAlertsCallback mCallback) {
        this.mCallback = mCallback;
    }

    public AlertsRecyclerAdapter(ArrayList<Alerts> alertsArrayList, Context mContext, AlertsFragment.RecyclerViewOnItemClickListener mOnItemClickListener) {
        this.alertsArrayList = alertsArrayList;
        this.mContext = mContext;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_alerts_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Alerts alerts = alertsArrayList.get(position);
        Date datess = new Date(AppUtils.getDate(alerts.getIsoDate(), true));
        holder.time.setText(AppUtils.convertDateToLocalTime(datess));
        String common = alerts.getCommonCount() + " " + mContext.getResources().getString(R.string.frnds_in_common);
        // A non-empty server message takes precedence over the built text. With a common count of
        // 3, the fallback is "3 " followed by the frnds_in_common string.
        holder.common.setText(!TextUtils.isEmpty(alerts.getMessage()) ? alerts.getMessage() : common);
        holder.distance.setText(alerts.getDistance());
        // Set visible on every bind because holders are recycled. Only the S_ENGAGE branch hides
        // it again.
        holder.userImageEmpty.setVisibility(View.VISIBLE);
        // NEW shows the marker on a transparent background. UN_READ hides the marker and uses the
        // cube_mints_white colour. Any other status, including null, hides the marker and stays
        // transparent.
        if (TextUtils.equals(alerts.getStatus(), "NEW")) {
            holder.newStatusView.setVisibility(View.VISIBLE);
            holder.alertLayout.setBackgroundColor(0x00000000);
        } else if (TextUtils.equals(alerts.getStatus(), "UN_READ")) {
            holder.newStatusView.setVisibility(View.GONE);
            holder.alertLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.cube_mints_white));
        } else {
            holder.newStatusView.setVisibility(View.GONE);
            holder.alertLayout.setBackgroundColor(0x00000000);
        }
        // S_ENGAGE alerts show the bundled match drawable instead of loading a profile picture.
        if (alerts.getAlertType() != null && alerts.getAlertType().size() > 0 && alerts.getAlertType().contains("S_ENGAGE")) {
            holder.userImage.setVisibility(View.VISIBLE);
            holder.userImage.setImageResource(R.drawable.match);
            holder.userImageEmpty.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(alerts.getProfileImage())) {
                // The saved IMAGE_BASE_URL is prepended to the relative image path. When no base
                // is saved, the path is used alone.
                final String imageUrlString = AppPreferences.getInstance(mContext).getPreference("IMAGE_BASE_URL", "") + alerts.getProfileImage();
                // The progress bar is hidden on both success and error, but userImage is made
                // visible only on success.
                Picasso.with(mContext).load(imageUrlString).placeholder(R.drawable.dp_icon).into(holder.userImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.userImage.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                });
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.userImageEmpty.setVisibility(View.VISIBLE);
                holder.userImage.setVisibility(View.GONE);
            }
        }
        // Without a user name, only S_ENGAGE alerts get a label, the engage string. Other alerts
        // hide the name view.
        if (TextUtils.isEmpty(alerts.getUserName())) {
            if (alerts.getAlertType() != null && alerts.getAlertType().size() > 0 && alerts.getAlertType().contains("S_ENGAGE")) {
                holder.userName.setVisibility(View.VISIBLE);
                holder.userName.setText(R.string.engage);
            } else {
                holder.userName.setVisibility(View.GONE);
            }
        } else {
            holder.userName.setVisibility(View.VISIBLE);
            holder.userName.setText(alerts.getUserName());
        }
        // Runs each time the last row is bound, not just once, so the callback can be asked for
        // more alerts several times.
        if (position == getItemCount() - 1) {
            // Parses the leading yyyy-MM-ddTHH:mm:ss part as GMT. SimpleDateFormat.parse stops
            // after the pattern and ignores any trailing text such as fractions or a zone suffix.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                Date createddate = sdf.parse(alerts.getIsoDate().trim());
                // The pattern's %20 is not a pattern letter, so it is written literally between
                // date and time, giving a URL-encoded space. GMT and UTC give the same clock time,
                // so only the layout changes.
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss");
                sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
                String finaldate = sdf1.format(createddate);
                if (mCallback != null) mCallback.onLoadMoreAlertsCallback(finaldate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return alertsArrayList.size();
    }


    /**
     * The given list is stored by reference, so the caller's list becomes the adapter's data.
     */
    public void setData(ArrayList<Alerts> mAlertsArrayList) {
        this.alertsArrayList = mAlertsArrayList;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once and routes a tap on the whole row to the fragment's listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final CircleImageView userImageEmpty;
        private final CustomTextView time;
        private final CustomTextView common, distance;
        private final CircleImageView userImage;
        private final CustomTextView userName;
        private final ProgressBar progressBar;
        private final View newStatusView;
        private final RelativeLayout alertLayout;

        public ViewHolder(View view) {
            super(view);
            alertLayout = view.findViewById(R.id.alert_layout);
            newStatusView = view.findViewById(R.id.new_status_view);
            userName = view.findViewById(R.id.notification_username);
            time = view.findViewById(R.id.notification_time);
            common = view.findViewById(R.id.notification_common);
            distance = view.findViewById(R.id.notification_distance);
            userImageEmpty = view.findViewById(R.id.notification_user_image_empty);
            userImage = view.findViewById(R.id.notification_user_image);
            progressBar = view.findViewById(R.id.progressBar1);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Uses the current adapter position, which follows later list changes, rather than the
            // position given at bind time.
            mOnItemClickListener.onItemClicked(getAdapterPosition());
        }
    }

    /**
     * Receives the last alert's creation time formatted as yyyy-MM-dd%20HH:mm:ss in UTC.
     */
    public interface AdapterLoadMoreAlertsCallback {
        void onLoadMoreAlertsCallback(String creationDate);
    }

}
