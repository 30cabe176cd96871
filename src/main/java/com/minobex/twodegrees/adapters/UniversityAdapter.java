/*
 * Lists university names in a RecyclerView and passes the tapped row's University object to the
 * callback given to the constructor.
 */
package com.minobex.twodegrees.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.twodegreefriends.EarnCashActivity;
import com.minobex.twodegrees.model.University;

import java.util.List;

public class UniversityAdapter extends RecyclerView.Adapter<UniversityAdapter.ViewHolder> {

    /**
     * Keeps the caller's list itself, so later changes to it show only after the adapter is
     * notified.
     */
    List<University> universities;
    private final EarnCashActivity.UniversityClickCallBack callBack;

    public UniversityAdapter(List<University> universities, EarnCashActivity.UniversityClickCallBack callBack) {
        this.universities = universities;
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row layout's own root layout parameters are not
        // applied.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_university_referral,null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.universityName.setText(universities.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return universities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView universityName;
        public ViewHolder(View itemView) {
            super(itemView);
            universityName = itemView.findViewById(R.id.university_name);
            universityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callBack != null){
                        // The position is read at click time, so the callback gets the item bound
                        // to the row at that moment.
                        callBack.onClick(universities.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
