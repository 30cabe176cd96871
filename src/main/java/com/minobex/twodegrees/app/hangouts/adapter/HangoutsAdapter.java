/*
 * Fills a RecyclerView with hangout cards and then one footer row that holds a spinning loading
 * ring. The list given to setHangouts drives getItemCount and getItemViewType, and both count one
 * extra position at the end for the footer. onCreateViewHolder chooses the card or footer layout
 * from that type. onBindViewHolder fills each card from its Hangout, or starts or stops the footer
 * animation from the flag set by setLoading. Card taps go to the fragment callback with the
 * hangout and its bound position, and host checks compare the host e-mail with the logged-in
 * user's mail id, ignoring case.
 */
package com.minobex.twodegrees.app.hangouts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.hangouts.HangoutUtils;
import com.minobex.twodegrees.app.hangouts.model.Hangout;
import com.minobex.twodegrees.app.twodegreefriends.HangoutsFragment;
import com.minobex.twodegrees.customviews.RoundedCornersImageView;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.GPSTracker;
import com.minobex.twodegrees.utils.RoundedCornersTransformation;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class HangoutsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Replaced as a whole by setHangouts, which keeps the list it is given rather than copying it.
	 */
	private ArrayList<Hangout> hangouts = new ArrayList<Hangout>();
	private int lastItemPosition = -1;
	private Context context;
	private HangoutUtils hangoutUtils;
	private HangoutsFragment.HangoutListInterface callBack;
	private GPSTracker gpsTracker;

	/**
	 * View type ids. Only the footer, at position hangouts.size(), has type VIEW_LOAD.
	 */
	private int VIEW_ITEM = 0;
	private int VIEW_LOAD = 1;

	/**
	 * Read when the footer binds: true starts the ring animation, and false stops and hides it.
	 */
	private boolean isLoadMore=false;

	public HangoutsAdapter(Context context, HangoutsFragment.HangoutListInterface callBack) {
		this.context = context;
		this.callBack = callBack;
		this.hangoutUtils = new HangoutUtils();
		// A single tracker is built here and reused in every bind to set the distance text.
		gpsTracker = new GPSTracker(context);
	}

	public void setLoading(boolean isLoadMore){
		this.isLoadMore=isLoadMore;
		// The last adapter position is always the footer, because getItemCount adds one row after
		// the hangouts. For example, 10 hangouts give 11 items, so position 10 is rebound.
		notifyItemChanged(getItemCount()-1);
	}

	/**
	 * Passing null makes getItemCount return 0, so the footer is not shown either.
	 */
	public void setHangouts(ArrayList<Hangout> hangouts) {
		this.hangouts = hangouts;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == VIEW_ITEM) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hangout_list_item, parent, false);
			ViewHolder viewHolder = new ViewHolder(view);
			return viewHolder;
		}
		// Any view type other than VIEW_ITEM gets the footer layout.
		return new LoadMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.load_more_footer, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

		if(holder1 instanceof ViewHolder) {
			final ViewHolder holder = (ViewHolder) holder1;
			final Hangout hangout = hangouts.get(position);
			String url = "";
			// setting hangout image
			if(hangout.getFeaturedImages() != null && hangout.getFeaturedImages().size() > 0) {
				// Only the first featured image is shown. If it already contains the
				// IMAGE_BASE_URL preference it is used as it is; otherwise that base is put in
				// front of it.
				if (hangout.getFeaturedImages().get(0).contains(AppPreferences.getInstance(context).getPreference("IMAGE_BASE_URL", "")))
					url = hangout.getFeaturedImages().get(0);
				else
					url = AppPreferences.getInstance(context).getPreference("IMAGE_BASE_URL", "") + hangout.getFeaturedImages().get(0);
				// The same drawable serves as placeholder and error image, so a failed load leaves
				// the placeholder in place and onError has nothing to do.
				Picasso.with(context).load(url).placeholder(R.drawable.drinking_xxhdpi).error(R.drawable.drinking_xxhdpi).transform(new RoundedCornersTransformation(4, 4)).into(holder.hangoutImage, new Callback() {

					@Override
					public void onSuccess() {
						holder.hangoutImage.setVisibility(View.VISIBLE);
					}

					@Override
					public void onError() {
					}
				});
			} else{
				// setting place holder image
				Picasso.with(context).cancelRequest(holder.hangoutImage);
				// The pending Picasso load is cancelled first. Otherwise, on a recycled holder, an
				// earlier hangout's image could arrive after this placeholder is set.
				holder.hangoutImage.setImageResource(R.drawable.drinking_xxhdpi);
			}
			// Host image and name are hidden first, then shown again only in the non-sponsored
			// branch below.
			holder.userImage.setVisibility(View.GONE);
			holder.userName.setVisibility(View.GONE);

			hangoutUtils.setDistanceText(holder.distance, hangout, gpsTracker);
			// The boolean from setUntilTime picks between "going" and "attended" wording here and
			// between the hosting strings further down.
			boolean isFutureDate = hangoutUtils.setUntilTime(holder.untilTime, hangout);

			holder.hangoutName.setText(hangout.getName());
			holder.location.setText(hangout.getVenue().getTitle());
			// A total above 1 gets the plural word and anything else the singular. For example, a
			// total of 1 with a future date reads "1 friend going", and 3 after the date reads "3
			// friends attended".
			holder.peopleCount.setText(isFutureDate ? (hangout.getMeta().getTotal() > 1 ? hangout.getMeta().getTotal() + " friends going" : hangout.getMeta().getTotal()+" friend going") : (hangout.getMeta().getTotal() > 1 ? hangout.getMeta().getTotal()+" friends attended" : hangout.getMeta().getTotal()+" friend attended"));
			// A hangout counts as sponsored when its business profile has a non-empty company id.
			// Sponsored cards show the logo and label instead of the host.
			if (hangout.getProfileBusiness() != null && !TextUtils.isEmpty(hangout.getProfileBusiness().getCompanyId())) {
				holder.sponsoredImageView.setVisibility(View.VISIBLE);
				holder.sponsoredTextView.setVisibility(View.VISIBLE);
				holder.userImage.setVisibility(View.GONE);
				holder.userName.setVisibility(View.GONE);
				int height = (int) context.getResources().getDimension(R.dimen.sponsored_image_height);
				// The logo is sized to a 5:1 box. For example, a 20 px sponsored_image_height
				// dimension gives a 100x20 logo.
				int width = height * 5;
				Picasso.with(context).load(hangout.getProfileBusiness().getLogo()).resize(width, height).into(holder.sponsoredImageView);
			} else {
				holder.sponsoredImageView.setVisibility(View.GONE);
				holder.sponsoredTextView.setVisibility(View.GONE);
				holder.userImage.setVisibility(View.VISIBLE);
				holder.userName.setVisibility(View.VISIBLE);
				// Wording order: the logged-in user as host gets the "hosting" or "hosted" string,
				// then a host with a mutual count above 0 gets "Name (n Mutual)", and otherwise
				// the plain name.
				if(!TextUtils.isEmpty(hangout.getHost().getEmail()) && hangout.getHost().getEmail().equalsIgnoreCase(UserServices.getInstance(context).getLoggedInUser().getMailId()))
					holder.userName.setText(context.getString(isFutureDate ? R.string.you_are_hosting_this : R.string.you_hosted_this));
				else if(hangout.getHost().getMeta() != null && hangout.getHost().getMeta().getCount() != null && hangout.getHost().getMeta().getCount() > 0)
					holder.userName.setText(hangout.getHost().getName() +" ("+hangout.getHost().getMeta().getCount()+" Mutual)");
				else
					holder.userName.setText(hangout.getHost().getName());
				// Unlike the featured image, the profile image path is always prefixed with the
				// base URL.
				String imageUrl = AppPreferences.getInstance(context).getPreference("IMAGE_BASE_URL", "") + hangout.getHost().getProfileImage();
				Picasso.with(context).load(imageUrl).placeholder(R.drawable.dp_icon).error(R.drawable.dp_icon).into(holder.userImage, new Callback() {
					@Override
					public void onSuccess() {
						holder.userImage.setVisibility(View.VISIBLE);
					}

					@Override
					public void onError() {
					}
				});
			}

			// Hidden by default. It is shown again only for sponsored hangouts that have not ended
			// and are viewed by someone other than the host.
			holder.getDealButton.setVisibility(View.GONE);
			// Setting Favorite Icon
			holder.favoriteImageView.setImageResource(hangout.isFavorite() ? R.drawable.fav_filled : R.drawable.fav_unfilled);
			// A start status of 2 is the ended case. For the host, the edit view turns into a
			// plain "copy" action with its icons removed.
			if (hangoutUtils.getHangoutStartStatus(context, hangout) == 2) {
				// Hangout has already Ended
				if (!TextUtils.isEmpty(hangout.getHost().getEmail()) && hangout.getHost().getEmail().equalsIgnoreCase(UserServices.getInstance(context).getLoggedInUser().getMailId())) {
					// I am host
					holder.editTextView.setVisibility(View.VISIBLE);
					holder.editTextView.setText(R.string.copy);
					holder.editTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
				} else {
					// I am not a host
					holder.editTextView.setVisibility(View.GONE);
				}
			} else {
				//Set coupon option only if its a business profile
				if (hangout.getProfileBusiness() != null && !TextUtils.isEmpty(hangout.getProfileBusiness().getCompanyId())) {
					// For a host of a sponsored hangout, setHangoutStatusOption sets up the edit
					// view. Other users get the deal button instead, labelled "show coupon" when
					// already attending and "get this deal" otherwise.
					if (!TextUtils.isEmpty(hangout.getHost().getEmail()) && hangout.getHost().getEmail().equalsIgnoreCase(UserServices.getInstance(context).getLoggedInUser().getMailId())) {
						hangoutUtils.setHangoutStatusOption(context, hangout, holder.editTextView);
					} else {
						holder.editTextView.setVisibility(View.GONE);
						holder.getDealButton.setVisibility(View.VISIBLE);
						if (hangout.getMeta().isAttending()) {
							holder.getDealButton.setText(context.getString(R.string.show_coupon).toUpperCase());
							// Also hides the sponsored logo and label that were made visible
							// earlier in this same bind.
							hideEditOptions(holder);
						} else {
							holder.getDealButton.setText(context.getString(R.string.get_this_deal).toUpperCase());
							hideEditOptions(holder);
						}
					}
				} else hangoutUtils.setHangoutStatusOption(context, hangout, holder.editTextView);
			}
			//Add listener
			holder.getDealButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (hangout.getMeta().isAttending()) {
						if (callBack != null)
							callBack.onClickShowCoupon(hangout, position);
					} else {
						if (callBack != null)
							callBack.onClickUpdateRsvp(hangout, position);
					}
				}
			});
			holder.editTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The copy action is detected by comparing the shown text with the copy
					// string, which only the ended-and-host branch sets. Other taps go to
					// onClickEdit for the host and to onClickRsvpOptions for everyone else.
					if (holder.editTextView.getText().toString().trim().equals(context.getString(R.string.copy))) {
						if (callBack != null)
							callBack.onClickCopy(hangout, position);
					} else {
						if (callBack != null) {
							if (!TextUtils.isEmpty(hangout.getHost().getEmail()) && hangout.getHost().getEmail().equalsIgnoreCase(UserServices.getInstance(context).getLoggedInUser().getMailId()))
								callBack.onClickEdit(v, hangout, position);
							else
								callBack.onClickRsvpOptions(v, hangout, position);
						}
					}
				}
			});

			holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callBack != null)
						callBack.onClickView(hangout, position);
				}
			});
			holder.favoriteImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callBack != null)
						callBack.onFavoriteClick(hangout, position);
				}
			});
		}else{
			// Any holder that is not a card is the footer.
			final LoadMoreViewHolder holder2=(LoadMoreViewHolder)holder1;
			if(isLoadMore)
				holder2.startAnimation();
			else
				holder2.clearAnimation();
		}
	}

	/**
	 * Clears all host, sponsor and edit views so that a guest's sponsored card shows only the deal
	 * button.
	 */
	private void hideEditOptions(ViewHolder holder) {
		holder.sponsoredImageView.setVisibility(View.GONE);
		holder.userImage.setVisibility(View.GONE);
		holder.userName.setVisibility(View.GONE);
		holder.sponsoredTextView.setVisibility(View.GONE);
		holder.editTextView.setVisibility(View.GONE);
	}

	@Override
	public int getItemCount() {
		// Always counts one footer row after the hangouts, so an empty list gives 1 item and a
		// null list gives 0.
		return hangouts != null ? hangouts.size()+1 : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// The position just past the last hangout is the footer. For example, with 5 hangouts,
		// position 5 is VIEW_LOAD.
		if (position == hangouts.size()) return VIEW_LOAD;
		return VIEW_ITEM;
	}

	/**
	 * Looks up the views of hangout_list_item once per holder, so binds do not search the layout
	 * again.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		private RoundedCornersImageView hangoutImage;
		private ImageView sponsoredImageView;
		private TextView sponsoredTextView;
		private CircleImageView userImage;
		private TextView hangoutName;
		private TextView userName;
		private TextView location;
		private TextView distance;
		private TextView untilTime;
		private TextView peopleCount;
		private TextView editTextView;
		private Button getDealButton;
		private RelativeLayout detailsLayout;
		private ImageView favoriteImageView;

		public ViewHolder(View itemView) {
			super(itemView);
			detailsLayout = itemView.findViewById(R.id.details_layout);
			hangoutImage = itemView.findViewById(R.id.hangout_imageView);
			sponsoredImageView = itemView.findViewById(R.id.sponsored_imageView);
			sponsoredTextView = itemView.findViewById(R.id.sponsored_label_textView);
			userImage = itemView.findViewById(R.id.creator_imageView);
			hangoutName = itemView.findViewById(R.id.hangout_name_textView);
			userName = itemView.findViewById(R.id.creator_name_textView);
			location = itemView.findViewById(R.id.hangout_location_textView);
			peopleCount = itemView.findViewById(R.id.hangout_people_count_textView);
			distance = itemView.findViewById(R.id.distance_textView);
			untilTime = itemView.findViewById(R.id.time_textView);
			editTextView = itemView.findViewById(R.id.rsvp_textView);
			getDealButton = itemView.findViewById(R.id.get_deal_button);
			favoriteImageView = itemView.findViewById(R.id.ivFavoriteDeal);
		}
	}

	/**
	 * Holds the footer ring image that setLoading shows and spins, or stops and hides.
	 */
	public class LoadMoreViewHolder extends RecyclerView.ViewHolder{

		ImageView loadMoreImage;

		public LoadMoreViewHolder(View itemView) {
			super(itemView);
			loadMoreImage=itemView.findViewById(R.id.ring_image_load_more);
		}

		public void startAnimation(){
			// One full turn about the image centre every 1500 ms at constant speed, repeating
			// until clearAnimation is called.
			RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setInterpolator(new LinearInterpolator());
			rotate.setRepeatCount(Animation.INFINITE);
			rotate.setDuration(1500);
			// findViewById can return null, so both methods do nothing when the ring is not found
			// in the footer layout.
			if (loadMoreImage != null) {
				loadMoreImage.setVisibility(View.VISIBLE);
				loadMoreImage.startAnimation(rotate);
			}
		}

		public void clearAnimation(){
			if (loadMoreImage != null) {
				// The animation is stopped before the image is hidden, so a hidden ring does not
				// keep spinning.
				loadMoreImage.clearAnimation();
				loadMoreImage.setVisibility(View.GONE);
			}
		}
	}
}
