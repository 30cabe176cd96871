/*
 * Declares typed references to the views of the other_friend_profile layout and the static methods
 * that produce a binding for it. The inflate overloads build the view tree from
 * R.layout.other_friend_profile through DataBindingUtil. The bind overloads wrap a view already
 * inflated from that layout. Overloads without a DataBindingComponent use DataBindingUtil's
 * default one. A subclass such as OtherFriendProfileBindingImpl hands every view to the protected
 * constructor, which stores each one once in a final field.
 */
package com.minobex.twodegrees.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.utils.LoadMoreListView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class OtherFriendProfileBinding extends ViewDataBinding {
    /**
     * bottomCircle1 to bottomCircle6 are six separate fields, not an array, so code that walks
     * them must name each one; OtherFriendProfileBindingImpl fills them from slots 10 to 15 in
     * order.
     */
    @NonNull
    public final ImageView bottomCircle1;
    @NonNull
    public final ImageView bottomCircle2;
    @NonNull
    public final ImageView bottomCircle3;
    @NonNull
    public final ImageView bottomCircle4;
    @NonNull
    public final ImageView bottomCircle5;
    @NonNull
    public final ImageView bottomCircle6;
    @NonNull
    public final ImageView chatIcon;
    @NonNull
    public final ImageView chatSettingsBlock;
    @NonNull
    public final ImageView checkInIcon;
    @NonNull
    public final ImageView checkinArrow;
    /**
     * The only ViewPager in the binding; it comes from slot 7, mapped from R.id.coverPhotosPager.
     */
    @NonNull
    public final ViewPager coverPhotosPager;
    @NonNull
    public final RelativeLayout currenthomeTownLayout;
    @NonNull
    public final ImageView currenthometownimage;
    @NonNull
    public final ImageView emptyCoverImage;
    @NonNull
    public final ImageView engageIcon;
    /**
     * engageLayout, engageIcon and engageTextView come from slots 31, 32 and 33. The matching fav
     * fields come from slots 28, 29 and 30.
     */
    @NonNull
    public final LinearLayout engageLayout;
    @NonNull
    public final CustomTextView engageTextView;
    @NonNull
    public final ImageView favIcon;
    @NonNull
    public final LinearLayout favLayout;
    @NonNull
    public final CustomTextView favTextView;
    @NonNull
    public final RelativeLayout homeTownLayout;
    @NonNull
    public final ImageView hometownimage;
    /**
     * lastCheckIn and noCheckIns are separate text views from slots 52 and 53, so callers choose
     * which one to show.
     */
    @NonNull
    public final CustomTextView lastCheckIn;
    @NonNull
    public final ImageView locationArrowImageView;
    @NonNull
    public final ImageView loginHeaderBackIv;
    @NonNull
    public final CustomTextView logoDegreesProfile;
    @NonNull
    public final RelativeLayout logoParentRl;
    /**
     * mfView and organisationsRecyclerView are the two RecyclerViews here (slots 36 and 49).
     * Nothing in the binding gives them an adapter or layout manager, so the caller must set both
     * before they show items.
     */
    @NonNull
    public final RecyclerView mfView;
    @NonNull
    public final ImageView mutualFriendsArrow;
    @NonNull
    public final RelativeLayout mutualFriendsCountLyt;
    /**
     * Typed as the project's LoadMoreListView, so callers get that class's API without a cast; it
     * is the last mapped slot, 55.
     */
    @NonNull
    public final LoadMoreListView mutualFriendsListView;
    @NonNull
    public final RelativeLayout mutualfriendslayout;
    @NonNull
    public final LinearLayout navigationCircleLl;
    @NonNull
    public final CustomTextView noCheckIns;
    /**
     * Not the same as numberOfMutualFriends: this comes from R.id.num_mutual_friends (slot 5) and
     * that from R.id.number_of_mutual_friends (slot 35), so the near-identical names are easy to
     * swap by mistake.
     */
    @NonNull
    public final CustomTextView numMutualFriends;
    @NonNull
    public final CustomTextView numberOfMutualFriends;
    @NonNull
    public final RecyclerView organisationsRecyclerView;
    /**
     * Comes from slot 17, between userProfileImage at 16 and twodegreeTextOnProfileImage at 18.
     */
    @NonNull
    public final ProgressBar progressBar1;
    @NonNull
    public final CustomTextView remainingCount;
    @NonNull
    public final LinearLayout sendMessagesLayout;
    @NonNull
    public final RelativeLayout showDistanceLayout;
    @NonNull
    public final RelativeLayout showRecentCheckinLayout;
    @NonNull
    public final RelativeLayout similaritiesLyt;
    @NonNull
    public final CustomTextView similaritiesText;
    /**
     * Declared as plain View, so any widget-specific call needs a cast; it comes from slot 41.
     */
    @NonNull
    public final View similaritiesView;
    /**
     * A design-library CollapsingToolbarLayout, taken from slot 6.
     */
    @NonNull
    public final CollapsingToolbarLayout toolbarCollapse;
    @NonNull
    public final CustomTextView twodegreeTextOnProfileImage;
    @NonNull
    public final CustomTextView userCurrentHomeTownText;
    @NonNull
    public final CustomTextView userDistanceInMiles;
    @NonNull
    public final CustomTextView userGender;
    @NonNull
    public final CustomTextView userHomeTownText;
    @NonNull
    public final CustomTextView userName;
    @NonNull
    public final CustomTextView userPlace;
    /**
     * A CircleImageView from the de.hdodenhof library, taken from slot 16; code that loads an
     * image must target this type.
     */
    @NonNull
    public final CircleImageView userProfileImage;
    @NonNull
    public final CustomTextView viewOnMapTextView;

    /**
     * Parameters arrive in field declaration order and are stored unchanged. Many neighbours share
     * a type, such as the long run of ImageViews, so a subclass that swaps two same-typed
     * arguments still compiles but binds the wrong views.
     */
    protected OtherFriendProfileBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView bottomCircle1
            , ImageView bottomCircle2
            , ImageView bottomCircle3
            , ImageView bottomCircle4
            , ImageView bottomCircle5
            , ImageView bottomCircle6
            , ImageView chatIcon
            , ImageView chatSettingsBlock
            , ImageView checkInIcon
            , ImageView checkinArrow
            , ViewPager coverPhotosPager
            , RelativeLayout currenthomeTownLayout
            , ImageView currenthometownimage
            , ImageView emptyCoverImage
            , ImageView engageIcon
            , LinearLayout engageLayout
            , CustomTextView engageTextView
            , ImageView favIcon
            , LinearLayout favLayout
            , CustomTextView favTextView
            , RelativeLayout homeTownLayout
            , ImageView hometownimage
            , CustomTextView lastCheckIn
            , ImageView locationArrowImageView
            , ImageView loginHeaderBackIv
            , CustomTextView logoDegreesProfile
            , RelativeLayout logoParentRl
            , RecyclerView mfView
            , ImageView mutualFriendsArrow
            , RelativeLayout mutualFriendsCountLyt
            , LoadMoreListView mutualFriendsListView
            , RelativeLayout mutualfriendslayout
            , LinearLayout navigationCircleLl
            , CustomTextView noCheckIns
            , CustomTextView numMutualFriends
            , CustomTextView numberOfMutualFriends
            , RecyclerView organisationsRecyclerView
            , ProgressBar progressBar1
            , CustomTextView remainingCount
            , LinearLayout sendMessagesLayout
            , RelativeLayout showDistanceLayout
            , RelativeLayout showRecentCheckinLayout
            , RelativeLayout similaritiesLyt
            , CustomTextView similaritiesText
            , View similaritiesView
            , CollapsingToolbarLayout toolbarCollapse
            , CustomTextView twodegreeTextOnProfileImage
            , CustomTextView userCurrentHomeTownText
            , CustomTextView userDistanceInMiles
            , CustomTextView userGender
            , CustomTextView userHomeTownText
            , CustomTextView userName
            , CustomTextView userPlace
            , CircleImageView userProfileImage
            , CustomTextView viewOnMapTextView
    ) {
        // The component and root go to ViewDataBinding before any field is set; localFieldCount is
        // how many observable fields it tracks, and OtherFriendProfileBindingImpl passes 0.
        super(bindingComponent, root, localFieldCount);
        this.bottomCircle1 = bottomCircle1;
        this.bottomCircle2 = bottomCircle2;
        this.bottomCircle3 = bottomCircle3;
        this.bottomCircle4 = bottomCircle4;
        this.bottomCircle5 = bottomCircle5;
        this.bottomCircle6 = bottomCircle6;
        this.chatIcon = chatIcon;
        this.chatSettingsBlock = chatSettingsBlock;
        this.checkInIcon = checkInIcon;
        this.checkinArrow = checkinArrow;
        this.coverPhotosPager = coverPhotosPager;
        this.currenthomeTownLayout = currenthomeTownLayout;
        this.currenthometownimage = currenthometownimage;
        this.emptyCoverImage = emptyCoverImage;
        this.engageIcon = engageIcon;
        this.engageLayout = engageLayout;
        this.engageTextView = engageTextView;
        this.favIcon = favIcon;
        this.favLayout = favLayout;
        this.favTextView = favTextView;
        this.homeTownLayout = homeTownLayout;
        this.hometownimage = hometownimage;
        this.lastCheckIn = lastCheckIn;
        this.locationArrowImageView = locationArrowImageView;
        this.loginHeaderBackIv = loginHeaderBackIv;
        this.logoDegreesProfile = logoDegreesProfile;
        this.logoParentRl = logoParentRl;
        this.mfView = mfView;
        this.mutualFriendsArrow = mutualFriendsArrow;
        this.mutualFriendsCountLyt = mutualFriendsCountLyt;
        this.mutualFriendsListView = mutualFriendsListView;
        this.mutualfriendslayout = mutualfriendslayout;
        this.navigationCircleLl = navigationCircleLl;
        this.noCheckIns = noCheckIns;
        this.numMutualFriends = numMutualFriends;
        this.numberOfMutualFriends = numberOfMutualFriends;
        this.organisationsRecyclerView = organisationsRecyclerView;
        this.progressBar1 = progressBar1;
        this.remainingCount = remainingCount;
        this.sendMessagesLayout = sendMessagesLayout;
        this.showDistanceLayout = showDistanceLayout;
        this.showRecentCheckinLayout = showRecentCheckinLayout;
        this.similaritiesLyt = similaritiesLyt;
        this.similaritiesText = similaritiesText;
        this.similaritiesView = similaritiesView;
        this.toolbarCollapse = toolbarCollapse;
        this.twodegreeTextOnProfileImage = twodegreeTextOnProfileImage;
        this.userCurrentHomeTownText = userCurrentHomeTownText;
        this.userDistanceInMiles = userDistanceInMiles;
        this.userGender = userGender;
        this.userHomeTownText = userHomeTownText;
        this.userName = userName;
        this.userPlace = userPlace;
        this.userProfileImage = userProfileImage;
        this.viewOnMapTextView = viewOnMapTextView;
    }

    /**
     * Uses the default component, which is whatever DataBindingUtil.setDefaultComponent last set
     * and may be null.
     */
    @NonNull
    public static OtherFriendProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * attachToRoot follows LayoutInflater: when true the tree is added to root, and when false
     * root only supplies layout parameters. The cast leaves callers only the fields declared here.
     */
    @NonNull
    public static OtherFriendProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (OtherFriendProfileBinding)DataBindingUtil.<OtherFriendProfileBinding>inflate(inflater, R.layout.other_friend_profile, root, attachToRoot, bindingComponent);
    }
    /**
     * Passes no parent, so the root's layout_ attributes have no parent to resolve against and the
     * caller must attach the view itself.
     */
    @NonNull
    public static OtherFriendProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OtherFriendProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Fixed to null and false, so the result is never attached to any parent here.
        return (OtherFriendProfileBinding)DataBindingUtil.<OtherFriendProfileBinding>inflate(inflater, R.layout.other_friend_profile, null, false, bindingComponent);
    }
    public static OtherFriendProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static OtherFriendProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes R.layout.other_friend_profile along with the view, so the view must have been
        // inflated from that layout.
        return (OtherFriendProfileBinding)bind(bindingComponent, view, R.layout.other_friend_profile);
    }
}
