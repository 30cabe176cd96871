package com.minobex.twodegrees.app.hangouts.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of the place of a hangout or check-in: its id at the source, title, source
 * ("FOUR_SQUARE" or "GOOGLE_PLACES"), icon URL and the source's own data about it. Serializable,
 * as hangouts travel in intents.
 */
public class Venue implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("ikon")
    @Expose
    private String ikon;
    @SerializedName("raw_data")
    @Expose
    private RawData rawData;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public RawData getRawData() {
        return rawData;
    }

    /**
     * The place as its source describes it. A Google place has lat, lng and address at the top; a
     * Foursquare venue has them under location, with its categories. A hangout being copied or
     * edited sends this object back as its raw_data, so id and name are kept too.
     */
    public static class RawData implements Serializable {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("lat")
        @Expose
        private Double lat;
        @SerializedName("lng")
        @Expose
        private Double lng;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("location")
        @Expose
        private Location location;
        @SerializedName("categories")
        @Expose
        private ArrayList<Category> categories;

        /**
         * Null when the place has no top-level latitude.
         */
        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        public String getAddress() {
            return address;
        }

        public Location getLocation() {
            return location;
        }

        public ArrayList<Category> getCategories() {
            return categories;
        }
    }

    /**
     * A Foursquare venue's position and address lines.
     */
    public static class Location implements Serializable {

        @SerializedName("lat")
        @Expose
        private Double lat;
        @SerializedName("lng")
        @Expose
        private Double lng;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("formattedAddress")
        @Expose
        private ArrayList<String> formattedAddress;

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        public ArrayList<String> getFormattedAddress() {
            return formattedAddress;
        }
    }

    /**
     * A Foursquare venue category with its icon.
     */
    public static class Category implements Serializable {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("icon")
        @Expose
        private Icon icon;

        public Icon getIcon() {
            return icon;
        }
    }

    /**
     * A category icon's URL, split by Foursquare around the size: prefix + size + suffix.
     */
    public static class Icon implements Serializable {

        @SerializedName("prefix")
        @Expose
        private String prefix;
        @SerializedName("suffix")
        @Expose
        private String suffix;

        public String getPrefix() {
            return prefix;
        }
    }
}
