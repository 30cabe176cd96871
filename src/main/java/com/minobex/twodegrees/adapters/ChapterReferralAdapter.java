/*
 * Lists Chapter names in simple_spinner_item rows and reports the tapped Chapter to
 * EarnCashActivity's ChapterClickCallBack. setUpdatedList swaps the backing list and redraws all
 * rows. The click listener reads that same field, so a tap resolves against whichever list is
 * current.
 */
package com.minobex.twodegrees.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.twodegreefriends.EarnCashActivity;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.model.Chapter;

import java.util.ArrayList;

public class ChapterReferralAdapter extends RecyclerView.Adapter<ChapterReferralAdapter.ViewHolder> {
    private ArrayList<Chapter> listOfChapters;
    private EarnCashActivity.ChapterClickCallBack chapterClickCallBack;

    public ChapterReferralAdapter(ArrayList<Chapter> list, EarnCashActivity.ChapterClickCallBack chapterCallBack) {
        listOfChapters = list;
        chapterClickCallBack = chapterCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the item root's layout_ attributes are dropped and RecyclerView
        // supplies default layout parameters.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_spinner_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateObject(listOfChapters.get(position));
    }

    @Override
    public int getItemCount() {
        return listOfChapters.size();
    }

    public void setUpdatedList(ArrayList<Chapter> list) {
        listOfChapters = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CustomTextView chapterTextView;

        public ViewHolder(View view) {
            super(view);
            chapterTextView = view.findViewById(R.id.dropdownItem);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback set, taps on a chapter do nothing.
                    if (chapterClickCallBack != null) {
                        chapterClickCallBack.onClick(listOfChapters.get(getAdapterPosition()));
                    }
                }
            });
        }

        void updateObject(Chapter mObject) {
            chapterTextView.setText(mObject.getName());
        }
    }
}
