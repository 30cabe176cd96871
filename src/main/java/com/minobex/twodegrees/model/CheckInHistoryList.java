package com.minobex.twodegrees.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper for the "check_ins" array of a check-in history page. The list is null when the
 * key is missing.
 */
public class CheckInHistoryList {

    @SerializedName("check_ins")
    @Expose
    private ArrayList<CheckInHistory> checkingHistories;

    public ArrayList<CheckInHistory> getCheckingHistories() {
        return checkingHistories;
    }
}
