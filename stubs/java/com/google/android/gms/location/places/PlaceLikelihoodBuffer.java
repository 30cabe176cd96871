// Stand-in for the Google Places SDK (not served by any registry; needs the device's Play services
// app): the places the device may be at, most likely first.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.List;

public final class PlaceLikelihoodBuffer implements Result {

    private final Status status;
    private final List<PlaceLikelihood> likelihoods;

    PlaceLikelihoodBuffer(Status status, List<PlaceLikelihood> likelihoods) {
        this.status = status;
        this.likelihoods = likelihoods;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return likelihoods.size();
    }

    public PlaceLikelihood get(int index) {
        return likelihoods.get(index);
    }

    /**
     * Frees the buffer; its places can no longer be read from it.
     */
    public void release() {
        likelihoods.clear();
    }
}
