/*
 * Renders Organisation rows in a RecyclerView, each showing a type label, a result line, an icon
 * and an edit image whose visibility follows a shared edit-mode flag. onCreateViewHolder caches
 * the parent's Context, which onBindViewHolder needs for string lookups, so binding relies on a
 * holder having been created first. Taps on a row's edit image go through the ViewHolder to the
 * listener from setOnItemClickListener, together with the tapped Organisation and its position.
 */
package com.minobex.twodegrees.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.listeners.OrganizationItemClickListener;
import com.minobex.twodegrees.model.Organisation;

import java.util.ArrayList;

public class OrganizationsRecyclerAdapter extends RecyclerView.Adapter<OrganizationsRecyclerAdapter.ViewHolder> {

    /**
     * Shared with ViewHolder.onClick, which reads the tapped item from it by adapter position.
     */
    private ArrayList<Organisation> list;
    private Context context;
    private OrganizationItemClickListener onItemClickListener;
    private boolean editMode;

    public OrganizationsRecyclerAdapter(ArrayList<Organisation> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_organisation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Organisation org = list.get(position);
        // TextUtils.equals tolerates null, so a null type falls to the else branch; type "GO"
        // shows "None" with the result and icon hidden.
        if (TextUtils.equals(org.getOrganisationType(), "GO")) {
            holder.orgType.setText("None");
            holder.orgResult.setVisibility(View.GONE);
            holder.greekIcon.setVisibility(View.GONE);
        } else {
            // Only "SORORITY" gets the sorority label; every other value that is not "GO", null
            // included, gets the fraternity label.
            holder.orgType.setText(TextUtils.equals(org.getOrganisationType(), "SORORITY")
                    ? context.getString(R.string.type_sorority) : context.getString(R.string.type_fraternity));
            holder.orgResult.setVisibility(View.VISIBLE);
            holder.orgResult.setText(org.getOrganisationResult());
            holder.greekIcon.setVisibility(View.VISIBLE);
        }
        holder.editImage.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final CustomTextView orgType;
        private final CustomTextView orgResult;
        private final ImageView editImage;
        private final ImageView greekIcon;

        public ViewHolder(View view) {
            super(view);
            orgType = view.findViewById(R.id.organisationType);
            orgResult = view.findViewById(R.id.organisationResult);
            editImage = view.findViewById(R.id.organisationEditImage);
            greekIcon = view.findViewById(R.id.greekicon);
            // Only the edit image is wired, so taps elsewhere on the row reach no listener here.
            editImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the holder is detached or awaiting layout;
                    // skipping it avoids list.get(-1).
                    if (onItemClickListener != null && list != null && list.size() > 0
                            && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(list.get(position), position);
                    }
                    break;
            }
        }
    }

    public void setOnItemClickListener(OrganizationItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
        // Rebinds every row so each edit image picks up the new flag.
        notifyDataSetChanged();
    }

    public void setUpdatedList(ArrayList<Organisation> list) {
        // Swaps the backing list without notifying, so the caller must call a notify method before
        // rows redraw.
        this.list = list;
    }
}
