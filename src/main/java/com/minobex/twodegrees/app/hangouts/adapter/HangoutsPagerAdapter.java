/*
 * Builds one page per hangout for a ViewPager by inflating a card layout, loading its images with
 * Picasso and filling in the name, venue, attendee count, distance and time. It then decides
 * whether the card shows the sponsoring business, "you are hosting" text or the other host's name.
 * It also decides which action control appears: the copy label, the RSVP/edit status option from
 * HangoutUtils, or a get-deal button. Clicks go to the listener given through setListInterface,
 * and with no listener set they do nothing. The GPSTracker and HangoutUtils made in the
 * constructor are shared by every page.
 */
package com.minobex.twodegrees.app.hangouts.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class HangoutsPagerAdapter extends PagerAdapter {

    /**
     * The constructor points this at the caller's list rather than a copy, so changes the caller
     * makes show up on the next instantiateItem; getCount treats a null list as zero pages.
     */
    ArrayList<Hangout> hangouts = new ArrayList<Hangout>();
    private Context context;
    private HangoutUtils hangoutUtils;
    private GPSTracker gps;
    private HangoutsFragment.HangoutListInterface listInterface;

    public HangoutsPagerAdapter(ArrayList<Hangout> hangouts, Context context) {
        this.hangouts = hangouts;
        this.context = context;
        hangoutUtils = new HangoutUtils();
        gps = new GPSTracker(context);
    }

    @Override
    public int getCount() {
        return hangouts != null ? hangouts.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // is enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Inflated without a parent, so no layout params from the container are applied; the view
        // is attached to the container only at the end of this method.
        View view = inflater.inflate(R.layout.hangout_list_item, null);

        RelativeLayout detailsLayout = view.findViewById(R.id.details_layout);
        final RoundedCornersImageView hangoutImage = view.findViewById(R.id.hangout_imageView);
        final CircleImageView userImage = view.findViewById(R.id.creator_imageView);
        TextView nameTextView = view.findViewById(R.id.hangout_name_textView);
        TextView creatorNameTextView = view.findViewById(R.id.creator_name_textView);
        TextView locationTextView = view.findViewById(R.id.hangout_location_textView);
        TextView peopleCountTextView = view.findViewById(R.id.hangout_people_count_textView);
        TextView distanceTextView = view.findViewById(R.id.distance_textView);
        TextView timeTextView = view.findViewById(R.id.time_textView);
        final TextView rsvpTextView = view.findViewById(R.id.rsvp_textView);
        ImageView sponsoredImageView = view.findViewById(R.id.sponsored_imageView);
        TextView sponsoredLabelTextView = view.findViewById(R.id.sponsored_label_textView);
        Button getDealButton = view.findViewById(R.id.get_deal_button);

        final Hangout hangout = hangouts.get(position);

        if (hangout.getFeaturedImages() != null && hangout.getFeaturedImages().size() > 0) {
            String imageUrl = "";

            // The first featured image may already hold the full URL containing the base, in which
            // case it is used as is; otherwise the base is prepended, e.g. base "B" and stored
            // "x.jpg" give "Bx.jpg".
            if (hangout.getFeaturedImages().get(0).contains(AppPreferences.getInstance(context).
                    getPreference("IMAGE_BASE_URL", ""))) {
                imageUrl = hangout.getFeaturedImages().get(0);
            } else {
                imageUrl = AppPreferences.getInstance(context).getPreference("IMAGE_BASE_URL", "") + hangout.getFeaturedImages().get(0);
            }

            // onError is empty, so on failure the error drawable set here stays in place and
            // visibility is left unchanged.
            Picasso.with(context)
                    .load(imageUrl).placeholder(R.drawable.drinking_xxhdpi).error(R.drawable.drinking_xxhdpi)
                    .transform(new RoundedCornersTransformation(4, 4))
                    .into(hangoutImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            hangoutImage.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        } else {
            hangoutImage.setImageResource(R.drawable.drinking_xxhdpi);
        }

        // The creator avatar and name start hidden; only the non-sponsored branch below can show
        // them again.
        userImage.setVisibility(View.GONE);
        creatorNameTextView.setVisibility(View.GONE);

        hangoutUtils.setDistanceText(distanceTextView, hangout, gps);
        // setUntilTime returns whether the hangout is still live, and that flag picks both the
        // attendee wording and the host text further down.
        boolean isEventLive = hangoutUtils.setUntilTime(timeTextView, hangout);

        nameTextView.setText(hangout.getName());
        locationTextView.setText(hangout.getVenue().getTitle());

        String peopleCount = "";

        // The plural is used only above one, e.g. total 3 gives "3 friends going" and total 1
        // gives "1 friend going"; a finished hangout uses "attended" instead.
        if (isEventLive) {
            peopleCount = hangout.getMeta().getTotal() > 1 ? hangout.getMeta().getTotal() + " friends going"
                    : hangout.getMeta().getTotal() + " friend going";
        } else {
            peopleCount = hangout.getMeta().getTotal() > 1 ? hangout.getMeta().getTotal() + " friends attended"
                    : hangout.getMeta().getTotal() + " friend attended";
        }
        peopleCountTextView.setText(peopleCount);

        // A hangout whose business profile has a non-empty company id counts as sponsored. All
        // sponsor and creator views are hidden while the logo loads into the hidden image view.
        if (hangout.getProfileBusiness() != null && !TextUtils.isEmpty(hangout.getProfileBusiness().getCompanyId())) {
            sponsoredImageView.setVisibility(View.GONE);
            sponsoredLabelTextView.setVisibility(View.GONE);

            userImage.setVisibility(View.GONE);
            creatorNameTextView.setVisibility(View.GONE);

            // getDimension returns pixels as a float and the cast truncates it; the logo is sized
            // at five times that height, e.g. 40 px gives 200 x 40.
            int height = (int) context.getResources().getDimension(R.dimen.sponsored_image_height);
            Picasso.with(context)
                    .load(hangout.getProfileBusiness().getLogo())
                    .resize(5 * height, height)
                    .into(sponsoredImageView);

        } else {
            sponsoredImageView.setVisibility(View.GONE);
            sponsoredLabelTextView.setVisibility(View.GONE);


            // The host is the current user when the host email matches the logged-in user's mail
            // ignoring case; an empty host email never matches.
            if (!TextUtils.isEmpty(hangout.getHost().getEmail()) && hangout.getHost().getEmail().equalsIgnoreCase(UserServices.getInstance(context).
                    getLoggedInUser().getMailId())) {
                creatorNameTextView.setText(isEventLive ? context.getString(R.string.you_are_hosting_this) : context.getString(R.string.you_hosted_this));
                userImage.setVisibility(View.VISIBLE);
                creatorNameTextView.setVisibility(View.VISIBLE);
            } else {
                // The mutual count is appended only when meta and count exist and the count is
                // above zero, e.g. "Sam (3 Mutual)".
                if (hangout.getHost().getMeta() != null && hangout.getHost().getMeta().getCount() != null && hangout.getHost().getMeta().getCount() > 0) {
                    creatorNameTextView.setText(hangout.getHost().getName() + " (" + hangout.getHost().getMeta().getCount() + " Mutual)");
                } else {
                    creatorNameTextView.setText(hangout.getHost().getName());
                }
            }

            // Unlike the featured image, the host's profile image always has the base URL
            // prepended.
            String imageUrl = AppPreferences.getInstance(context).getPreference("IMAGE_BASE_URL", "") + hangout.getHost().getProfileImage();
            Picasso.with(context).load(imageUrl).
                    placeholder(R.drawable.dp_icon).error(R.drawable.dp_icon)
                    .into(userImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            userImage.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }

        // Reset to hidden for every page; only the sponsored, non-host path below shows it.
        getDealButton.setVisibility(View.GONE);

        // When the start status is 2, only the host sees the action label, set to the copy string
        // with its drawables cleared; everyone else sees no action.
        if (hangoutUtils.getHangoutStartStatus(context, hangout) == 2) {

            if (!TextUtils.isEmpty(hangout.getHost().getEmail()) && hangout.getHost().getEmail().equalsIgnoreCase(UserServices.getInstance(context).
                    getLoggedInUser().getMailId())) {
                rsvpTextView.setVisibility(View.VISIBLE);
                rsvpTextView.setText(R.string.copy);
                rsvpTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                rsvpTextView.setVisibility(View.GONE);
            }

        } else if (hangout.getProfileBusiness() != null && !TextUtils.isEmpty(hangout.getProfileBusiness().getCompanyId())) {

            // On a sponsored hangout the host gets the usual status option. Other users get the
            // deal button, labelled "show coupon" once attending and "get this deal" otherwise,
            // and every other sponsor, creator and RSVP view is hidden.
            if (!TextUtils.isEmpty(hangout.getHost().getEmail()) && hangout.getHost().getEmail().equalsIgnoreCase(UserServices.getInstance(context).
                    getLoggedInUser().getMailId())) {
                hangoutUtils.setHangoutStatusOption(context, hangout, rsvpTextView);
            } else {
                rsvpTextView.setVisibility(View.GONE);

                getDealButton.setVisibility(View.VISIBLE);
                if (hangout.getMeta().isAttending()) {
                    getDealButton.setText(context.getString(R.string.show_coupon).toUpperCase());
                } else {
                    getDealButton.setText(context.getString(R.string.get_this_deal).toUpperCase());
                }

                sponsoredImageView.setVisibility(View.GONE);
                userImage.setVisibility(View.GONE);
                creatorNameTextView.setVisibility(View.GONE);
                sponsoredLabelTextView.setVisibility(View.GONE);

                rsvpTextView.setVisibility(View.GONE);
            }

        } else {
            hangoutUtils.setHangoutStatusOption(context, hangout, rsvpTextView);
        }

        // The click branches on the same attending flag that chose the button label, so "show
        // coupon" opens the coupon and "get this deal" starts an RSVP update.
        getDealButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (hangout.getMeta().isAttending()) {
                    if (listInterface != null) {
                        listInterface.onClickShowCoupon(hangout, position);
                    }
                } else {
                    if (listInterface != null) {
                        listInterface.onClickUpdateRsvp(hangout, position);
                    }
                }
            }
        });

        rsvpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen from the label currently shown, so the copy text set in the
                // status-2 branch leads to onClickCopy. Any other label sends the host to edit and
                // other users to the RSVP options.
                if (rsvpTextView.getText().toString().trim().equals(context.getString(R.string.copy))) {
                    if (listInterface != null) {
                        listInterface.onClickCopy(hangout, position);
                    }
                } else {
                    if (listInterface != null) {

                        if (!TextUtils.isEmpty(hangout.getHost().getEmail()) && hangout.getHost().getEmail().equalsIgnoreCase(UserServices.getInstance(context).
                                getLoggedInUser().getMailId())) {
                            listInterface.onClickEdit(v, hangout, position);
                        } else
                            listInterface.onClickRsvpOptions(v, hangout, position);
                    }
                }
            }
        });

        detailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listInterface != null)
                    listInterface.onClickView(hangout, position);
            }
        });

        // The same view is added and returned as the key, which is what isViewFromObject compares
        // and destroyItem casts back.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The click handlers read this field when clicked rather than when the page was built, so a
     * listener set after pages exist still receives their clicks.
     */
    public void setListInterface(HangoutsFragment.HangoutListInterface listInterface) {
        this.listInterface = listInterface;
    }
}
