/*
 * Lists a profile's education entries in a RecyclerView, each row showing a type and a name, with
 * a delete icon that appears only in edit mode. A tap on that icon reports the row's adapter
 * position to the delete listener supplied by the profile screen. This adapter itself never
 * changes the list.
 */
package com.minobex.twodegrees.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.twodegreefriends.MyProfileFragment;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.model.Education;

import java.util.ArrayList;

public class EducationRecyclerAdapter extends RecyclerView.Adapter<EducationRecyclerAdapter.ViewHolder> {
    private final ArrayList<Education> list;
    private final MyProfileFragment.OnDeleteEducationListener deleteEducationListener;
    /**
     * Toggled by setEditMode and read on every bind.
     */
    private boolean editMode;

    public EducationRecyclerAdapter(ArrayList<Education> list, MyProfileFragment.OnDeleteEducationListener listener) {
        this.list = list;
        this.deleteEducationListener = listener;
    }

    @Override
    public EducationRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_education, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Education education = list.get(position);
        // A type equal to University in any letter case shows as College; any other type, null or
        // empty, shows unchanged.
        viewHolder.edTypeText.setText(!TextUtils.isEmpty(education.getEdType()) && education.getEdType().equalsIgnoreCase("University") ? "College" : education.getEdType());
        viewHolder.edNameText.setText(education.getEdName());
        viewHolder.edDeleteIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

        // Rebinds every row so each delete icon picks up the new mode.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final CustomTextView edTypeText;
        private final CustomTextView edNameText;
        private final ImageView edDeleteIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            edTypeText = itemView.findViewById(R.id.edType);
            edNameText = itemView.findViewById(R.id.edName);
            edDeleteIcon = itemView.findViewById(R.id.deleteEducationIcon);
            // One listener per holder, reused across binds.
            edDeleteIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it follows inserts and removals made since
            // the last bind.
            deleteEducationListener.deleteEducation(getAdapterPosition());
        }
    }
}
