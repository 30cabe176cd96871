/*
 * Shows Industry names in a list, marking a row with a tick and blue text when that Industry's own
 * isSelected flag is set and with gray text otherwise. Selection state lives in the Industry
 * objects, so a caller changes it there and then calls setData or a notify method to redraw. Row
 * taps report only the adapter position to the listener set through setmOnItemClickListener.
 */
package com.minobex.twodegrees.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.model.Industry;

import java.util.ArrayList;
import java.util.List;

public class ProfileIndustrySelectorAdapter extends RecyclerView.Adapter<ProfileIndustrySelectorAdapter.CustomViewHolder> {
    private Context mContext;
    /**
     * Starts empty so getItemCount returns zero before setData is called.
     */
    private ArrayList<Industry> mIndustries = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private int selectedPosition = -1;

    public void setData(List<Industry> industries) {
        // The argument must be an ArrayList, since it is cast rather than copied; the adapter
        // keeps the caller's own list.
        mIndustries = (ArrayList<Industry>) industries;
        notifyDataSetChanged();
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cached because onBindViewHolder needs a Context for ContextCompat.getColor.
        mContext = parent.getContext();
        return new CustomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.profile_items, parent, false));
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {
        holder.textView.setText(mIndustries.get(position).getName());
        if (mIndustries.get(position).isSelected()) {
            holder.tickIcon.setVisibility(View.VISIBLE);
            holder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_blue));
        } else {
           holder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_gray));
            // INVISIBLE rather than GONE keeps the tick's space, so the row layout does not shift
            // between ticked and unticked rows.
            holder.tickIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mIndustries.size();
    }


    class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textView;
        private ImageView tickIcon;

        CustomViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_item);
            tickIcon = itemView.findViewById(R.id.iv_tick);
            // The whole row is clickable, not just the text.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position may be RecyclerView.NO_POSITION (-1) while a layout is pending; it is
            // passed on as is.
            mOnItemClickListener.onClick(getAdapterPosition());
        }
    }



    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
