/*
 * Serializable Gson model whose "hangouts" key holds the hangout list; the list is null if that
 * key is missing.
 */
package com.minobex.twodegrees.app.hangouts.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HangoutsList implements Serializable{
    @SerializedName("hangouts")
    @Expose
    private ArrayList<Hangout> hangouts;

    public ArrayList<Hangout> getHangouts() {
        return hangouts;
    }

    public void setHangouts(ArrayList<Hangout> hangouts) {
        this.hangouts = hangouts;
    }
}
