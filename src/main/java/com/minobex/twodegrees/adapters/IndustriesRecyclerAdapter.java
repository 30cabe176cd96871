/*
 * Lists industries in a RecyclerView, each row showing the industry name, its member total and a
 * fixed business icon, with an edit icon shown only in edit mode. Tapping the edit icon passes the
 * industry at the tapped position, along with that position, to the registered
 * IndustryItemClickListener. setUpdatedList swaps the backing list without refreshing, so the
 * caller must notify the adapter for the rows to change.
 */
package com.minobex.twodegrees.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.listeners.IndustryItemClickListener;
import com.minobex.twodegrees.model.Industry;

import java.util.ArrayList;

public class IndustriesRecyclerAdapter extends RecyclerView.Adapter<IndustriesRecyclerAdapter.ViewHolder> {
    /**
     * Backing list; null gives zero rows.
     */
    private ArrayList<Industry> list;
    private Context context;
    private boolean editMode;
    private IndustryItemClickListener onItemClickListener;

    public IndustriesRecyclerAdapter(ArrayList<Industry> list) {
        this.list = list;
    }

    @Override
    public IndustriesRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_organisation, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Industry c = list.get(position);
        String type = c.getName();
        viewHolder.orgType.setText(type);
        viewHolder.orgResult.setVisibility(View.VISIBLE);
        // The score is shown as the member total, e.g. a score of 12 gives Total Members : 12.
        viewHolder.orgResult.setText("Total Members : " + c.getScore());
        viewHolder.greekIcon.setVisibility(View.VISIBLE);
        viewHolder.greekIcon.setImageResource(R.drawable.business);
        // The edit icon follows editMode, which setEditMode changes for all rows at once.
        viewHolder.editImage.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public void setOnItemClickListener(IndustryItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final CustomTextView orgType;
        private final CustomTextView orgResult;
        private final ImageView editImage;
        private final ImageView greekIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            orgType = itemView.findViewById(R.id.organisationType);
            orgResult = itemView.findViewById(R.id.organisationResult);
            editImage = itemView.findViewById(R.id.organisationEditImage);
            greekIcon = itemView.findViewById(R.id.greekicon);
            editImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.organisationEditImage:
                    // Skipped when the listener is missing, the list is null or empty, or the row
                    // has no position. The position is read at click time, not taken from the last bind.
                    int position = getAdapterPosition();
                    if (onItemClickListener != null && list != null && list.size() > 0 && position != RecyclerView.NO_POSITION)
                        onItemClickListener.onItemClick(list.get(position), position);
                    break;
            }
        }
    }
    /**
     * Replaces the list reference only; rows already bound keep their old data until a notify
     * call.
     */
    public void setUpdatedList(ArrayList<Industry> list){
        this.list=list;
    }
}
