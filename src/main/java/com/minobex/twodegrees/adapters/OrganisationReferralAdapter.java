/*
 * Shows organisations in a RecyclerView and reports a tapped row's organisation to an
 * EarnCashActivity callback. Each holder sets its click listener once when it is created and looks
 * the item up at click time, so the listener follows whatever the holder is bound to then.
 * setUpdatedList swaps the list and redraws every row.
 */
package com.minobex.twodegrees.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.twodegreefriends.EarnCashActivity;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.model.Organisation;

import java.util.ArrayList;

public class OrganisationReferralAdapter extends RecyclerView.Adapter<OrganisationReferralAdapter.ViewHolder> {

    private ArrayList<Organisation> listOfOrgs;
    private EarnCashActivity.OrganizationClickCallBack organizationClickCallBack;

    public OrganisationReferralAdapter(Activity activity, ArrayList<Organisation> listOfOrgs,
                                       final EarnCashActivity.OrganizationClickCallBack organizationClickCallBack) {
        this.listOfOrgs = listOfOrgs;
        this.organizationClickCallBack = organizationClickCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_organisation_referral, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateObject(listOfOrgs.get(position));
    }

    @Override
    public int getItemCount() {
        return listOfOrgs.size();
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        final private CustomTextView oType;
        final private CustomTextView oName;

        public ViewHolder(View view) {
            super(view);
            oType = view.findViewById(R.id.organisationType);
            oName = view.findViewById(R.id.organisationResult);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (organizationClickCallBack != null) {
                        // getAdapterPosition gives the holder's current position, so the callback
                        // gets the item shown at the time of the tap rather than the one shown
                        // when the holder was created.
                        organizationClickCallBack.onClick(listOfOrgs.get(getAdapterPosition()));
                    }
                }
            });
        }

        void updateObject(Organisation organisation) {
            // oType shows the organisation result, and oName shows its Greek name.
            oType.setText(organisation.getOrganisationResult());
            oName.setText(organisation.getOrganizationGreekName());
        }
    }

    /**
     * Replaces the list and redraws all rows through notifyDataSetChanged.
     */
    public void setUpdatedList(ArrayList<Organisation> listOfOrgs) {
        this.listOfOrgs = listOfOrgs;
        notifyDataSetChanged();
    }
}
