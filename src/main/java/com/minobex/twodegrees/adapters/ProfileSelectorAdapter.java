/*
 * Shows a String array as a single-choice list where the row at selectedPosition gets a tick and
 * blue text and every other row gets gray text. Selection is one index, with -1 meaning none,
 * changed through setSelectedPosition, which does not rebind, so a caller must follow it with a
 * notify call for the tick to move. Row taps send the adapter position to the listener given to
 * the constructor.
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

public class ProfileSelectorAdapter extends RecyclerView.Adapter<ProfileSelectorAdapter.CustomViewHolder> {
    private String[] mStrArray;
    private Context mContext;
    private final OnItemClickListener mOnItemClickListener;
    /**
     * -1 matches no row, so nothing is ticked until a position is set.
     */
    private int selectedPosition = -1;


    public ProfileSelectorAdapter(String[] strArray, OnItemClickListener onItemClickListener) {
        mStrArray = strArray;
        mOnItemClickListener = onItemClickListener;
    }

    public void setData(String[] industries) {
        mStrArray = industries;
        // Rebinds all rows but keeps the selected index, so it may now point at a different string
        // or past the end.
        notifyDataSetChanged();
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cached for ContextCompat.getColor in onBindViewHolder.
        mContext = parent.getContext();
        return new CustomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.profile_items, parent, false));
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {
        holder.textView.setText(mStrArray[position]);
        if (selectedPosition == position) {
            holder.tickIcon.setVisibility(View.VISIBLE);
            holder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_blue));
        } else {
           holder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_gray));
            holder.tickIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the array length, so the array must be non-null whenever the list is
        // laid out.
        return mStrArray.length;
    }


    class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textView;
        private ImageView tickIcon;

        CustomViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_item);
            tickIcon = itemView.findViewById(R.id.iv_tick);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position may be RecyclerView.NO_POSITION (-1) while a layout is pending.
            mOnItemClickListener.onClick(getAdapterPosition());
        }
    }


    public interface OnItemClickListener{
        void onClick(int position);
    }

    public void setSelectedPosition(int position) {
        // Example: moving from 0 to 2 needs notifyItemChanged(0) and notifyItemChanged(2), or a
        // full notify, before the ticks update.
        this.selectedPosition = position;
    }
}
