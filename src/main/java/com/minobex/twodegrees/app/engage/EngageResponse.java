/*
 * Gson model for the reply to an engage or dis-engage call.
 */
package com.minobex.twodegrees.app.engage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EngageResponse {

    @SerializedName("engage_status")
    @Expose
    private String engageStatus;
    /**
     * Mapped from mutual_engage; as a boxed Boolean it stays null when the key is missing from the
     * reply.
     */
    @SerializedName("mutual_engage")
    @Expose
    private Boolean mutualEngage;

    /**
     * @return The engageStatus
     */
    public String getEngageStatus() {
        return engageStatus;
    }

    /**
     * @param engageStatus The engage_status
     */
    public void setEngageStatus(String engageStatus) {
        this.engageStatus = engageStatus;
    }

    /**
     * @return The mutualEngage
     */
    public Boolean getMutualEngage() {
        return mutualEngage;
    }

    /**
     * @param mutualEngage The mutual_engage
     */
    public void setMutualEngage(Boolean mutualEngage) {
        this.mutualEngage = mutualEngage;
    }

}
