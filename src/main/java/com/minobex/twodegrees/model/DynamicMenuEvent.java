/*
 * Gson model for one menu payload: a title, a menu title and the list of DynamicMenuItem entries,
 * read from the JSON keys named in each SerializedName.
 */
package com.minobex.twodegrees.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DynamicMenuEvent {


    /**
     * Starts null, so JSON without an "items" key makes getItems return null, not an empty list.
     */
    @SerializedName("items")
    @Expose
    private List<DynamicMenuItem> items = null;
    @SerializedName("menu_title")
    @Expose
    private String menuTitle;
    @SerializedName("title")
    @Expose
    private String title;

    public List<DynamicMenuItem> getItems() {
        return items;
    }

    public void setItems(List<DynamicMenuItem> items) {
        this.items = items;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
