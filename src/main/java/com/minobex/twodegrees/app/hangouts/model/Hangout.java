package com.minobex.twodegrees.app.hangouts.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of a hangout (a deal when sponsored by a business). start and end are the server's
 * times as DateUtils writes them; featuredImages holds image names or URLs; radius is in miles and
 * userMessage the promotion text, both for sponsored hangouts. It travels in intents, hence
 * Serializable, and is also kept as JSON in the "hangouts" preference.
 */
public class Hangout implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("end")
    @Expose
    private String end;
    @SerializedName("featured_images")
    @Expose
    private ArrayList<String> featuredImages;
    @SerializedName("favorite")
    @Expose
    private boolean favorite;
    @SerializedName("visibility")
    @Expose
    private String visibility;
    @SerializedName("guest_list_type")
    @Expose
    private String guestListType;
    @SerializedName("invite_category")
    @Expose
    private String inviteCategory;
    @SerializedName("message_users")
    @Expose
    private String userMessage;
    @SerializedName("radius")
    @Expose
    private float radius;
    @SerializedName("host")
    @Expose
    private GroupUser host;
    @SerializedName("meta")
    @Expose
    private Meta meta;
    @SerializedName("venue")
    @Expose
    private Venue venue;
    @SerializedName("profile_business")
    @Expose
    private ProfileBusiness profileBusiness;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public ArrayList<String> getFeaturedImages() {
        return featuredImages;
    }

    /**
     * Whether the logged-in user marked this deal as a favourite.
     */
    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * "TWO_DEGREE", "ONE_DEGREE", "ALL", or "NONE" for a sponsored hangout.
     */
    public String getVisibility() {
        return visibility;
    }

    /**
     * "OPEN" or "CLOSED".
     */
    public String getGuestListType() {
        return guestListType;
    }

    /**
     * "ATTENDEE" when guests may invite others, else "CLOSED".
     */
    public String getInviteCategory() {
        return inviteCategory;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public GroupUser getHost() {
        return host;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public Venue getVenue() {
        return venue;
    }

    /**
     * The sponsoring business; null for a hangout nobody sponsors.
     */
    public ProfileBusiness getProfileBusiness() {
        return profileBusiness;
    }

    public void setProfileBusiness(ProfileBusiness profileBusiness) {
        this.profileBusiness = profileBusiness;
    }

    /**
     * The logged-in user's answer (attending or declined, neither before answering), how many
     * attend, and a page of the guest list, to which the screens add the host and the user.
     */
    public static class Meta implements Serializable {

        @SerializedName("attending")
        @Expose
        private boolean attending;
        @SerializedName("declined")
        @Expose
        private boolean declined;
        @SerializedName("total")
        @Expose
        private int total;
        @SerializedName("guest_list")
        @Expose
        private ArrayList<GroupUser> guestList;

        public boolean isAttending() {
            return attending;
        }

        public boolean isDeclined() {
            return declined;
        }

        public int getTotal() {
            return total;
        }

        public ArrayList<GroupUser> getGuestList() {
            return guestList;
        }
    }

    /**
     * The business that sponsors a deal, with its logo URL.
     */
    public static class ProfileBusiness implements Serializable {

        @SerializedName("company_id")
        @Expose
        private String companyId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("logo")
        @Expose
        private String logo;

        public String getCompanyId() {
            return companyId;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getLogo() {
            return logo;
        }
    }
}
