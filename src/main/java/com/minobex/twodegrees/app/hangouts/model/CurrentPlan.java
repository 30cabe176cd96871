/*
 * Gson model of a subscription plan, holding its identifiers, deal counts, description, price,
 * recurrence and subscription status, each read and written through plain getters and setters.
 */
package com.minobex.twodegrees.app.hangouts.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentPlan {

    @SerializedName("bt_plan_id")
    @Expose
    private String btPlanId;
    /**
     * Boxed Long, so a missing "deals_cnt" stays null; unboxing it into a long without a null
     * check would throw.
     */
    @SerializedName("deals_cnt")
    @Expose
    private Long dealsCnt;
    /**
     * Also boxed, and may be null independently of dealsCnt.
     */
    @SerializedName("deals_max")
    @Expose
    private Long dealsMax;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * The premium flag is kept as a String, not a boolean, so it holds whatever text the server
     * sent.
     */
    @SerializedName("is_premium")
    @Expose
    private String isPremium;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("plan_edt")
    @Expose
    private String planEdt;
    /**
     * Price is a String too; no numeric parsing happens in this model.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("recurrence_type")
    @Expose
    private String recurrenceType;
    /**
     * The subscription id and status are separate strings from the plan's own id and name.
     */
    @SerializedName("subscription_id")
    @Expose
    private String subscriptionId;
    @SerializedName("subscription_status")
    @Expose
    private String subscriptionStatus;

    public String getBtPlanId() {
        return btPlanId;
    }

    public void setBtPlanId(String btPlanId) {
        this.btPlanId = btPlanId;
    }

    public Long getDealsCnt() {
        return dealsCnt;
    }

    public void setDealsCnt(Long dealsCnt) {
        this.dealsCnt = dealsCnt;
    }

    public Long getDealsMax() {
        return dealsMax;
    }

    public void setDealsMax(Long dealsMax) {
        this.dealsMax = dealsMax;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(String isPremium) {
        this.isPremium = isPremium;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlanEdt() {
        return planEdt;
    }

    public void setPlanEdt(String planEdt) {
        this.planEdt = planEdt;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRecurrenceType() {
        return recurrenceType;
    }

    public void setRecurrenceType(String recurrenceType) {
        this.recurrenceType = recurrenceType;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

}
