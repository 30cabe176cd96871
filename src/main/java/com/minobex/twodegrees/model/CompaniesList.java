package com.minobex.twodegrees.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper for the "companies" array of a dynamic event's company list. The list is null when
 * the key is missing.
 */
public class CompaniesList {

    @SerializedName("companies")
    @Expose
    private ArrayList<Company> companiesList;

    public ArrayList<Company> getCompaniesList() {
        return companiesList;
    }
}
