/*
 * Shows cover photos in a fixed grid of six slots that can be reordered by dragging and trimmed
 * with a delete cross. Slots below the photo count load their image with Picasso, prefixing a
 * stored base URL when needed, and the remaining slots show an add-photo placeholder. Drag moves
 * arrive through onItemMove, which swaps entries in the shared list and stores the new order on
 * the logged-in user. Deletions are only reported to the activity's callback. The callbacks are
 * set after construction, and each is checked for null before use.
 */
package com.minobex.twodegrees.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.twodegreefriends.CoverPhotosPickerActivity;
import com.minobex.twodegrees.customviews.helper.ItemTouchHelperAdapter;
import com.minobex.twodegrees.customviews.helper.ItemTouchHelperViewHolder;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    private final LayoutInflater layoutInflater;
    /**
     * Photo paths or URLs in display order; swapped in place by drag moves and replaced by
     * setImages.
     */
    private ArrayList<String> coverPhotos;
    private final CoverPhotosPickerActivity context;
    private CoverPhotosPickerActivity.DeleteImageListener deleteImageCallback;
    private CoverPhotosPickerActivity.GridViewUpdateListener gridViewUpdateCallback;
    private CoverPhotosPickerActivity.ReorderListener reorderListener;

    public void setReorderListener(CoverPhotosPickerActivity.ReorderListener reorderListener) {
        this.reorderListener = reorderListener;
    }

    public ImagesAdapter(CoverPhotosPickerActivity context, ArrayList<String> coverPhotos) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.coverPhotos = coverPhotos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = layoutInflater.inflate(R.layout.grid_item_cover_photo, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.updateObject(position);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    public void setGridViewUpdateCallback(CoverPhotosPickerActivity.GridViewUpdateListener gridViewUpdateCallback) {
        this.gridViewUpdateCallback = gridViewUpdateCallback;
    }

    /**
     * Refreshes all slots before telling the listener, so the listener sees the updated grid.
     */
    public void updateGrid() {
        notifyDataSetChanged();
        if (gridViewUpdateCallback != null) {
            gridViewUpdateCallback.onGridViewUpdated();
        }
    }

    public void setDeleteImageCallback(CoverPhotosPickerActivity.DeleteImageListener deleteImageCallback) {
        this.deleteImageCallback = deleteImageCallback;
    }

    @Override
    public int getItemCount() {
        // Six slots whatever the photo count; e.g. with two photos, slots 2 to 5 show the add
        // placeholder.
        return 6;
    }

    public void setImages(ArrayList<String> coverPhotos) {
        this.coverPhotos = coverPhotos;
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A move is applied only when both ends are real photos; e.g. from 1 to 4 with three
        // photos, the list stays unchanged and the move is reported as position 1 to itself.
        if (fromPosition < coverPhotos.size() && toPosition < coverPhotos.size()) {
            // The listener is told before the swap happens.
            if (reorderListener != null) reorderListener.onReordered();
            Collections.swap(coverPhotos, fromPosition, toPosition);
            // The swapped list is also set on the logged-in user object.
            UserServices.getInstance(context).getLoggedInUser().setCoverPhotos(coverPhotos);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        } else notifyItemMoved(fromPosition, fromPosition);
        return true;

    }

    @Override
    public void onItemDismiss(int position) {
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ItemTouchHelperViewHolder {

        private final ImageView imageView;
        private final ProgressBar progressBar;
        private final ImageView crossImageView;
        private final ImageView addPhoto;

        private ViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.gridImageView);
            progressBar = v.findViewById(R.id.progressBar1);
            crossImageView = v.findViewById(R.id.crossGridView);
            addPhoto = v.findViewById(R.id.cameraAdd);
            crossImageView.setOnClickListener(this);
        }

        /**
         * Binds one slot as a placeholder or a photo; with no list at all, only the spinner is
         * hidden.
         */
        void updateObject(int position) {
            // Set before any early return.
            crossImageView.setTag(position);

            if (coverPhotos != null) {
                if (position >= coverPhotos.size()) {
                    progressBar.setVisibility(View.GONE);
                    // Cancelling a pending load keeps a late image from landing in a slot that is
                    // now empty.
                    Picasso.with(context).cancelRequest(imageView);
                    imageView.setImageDrawable(null);
                    crossImageView.setVisibility(View.GONE);
                    addPhoto.setVisibility(View.VISIBLE);
                    return;
                } else
                    crossImageView.setVisibility(View.GONE);

                // Always true here, since the position is below the size.
                if (coverPhotos.size() > 0) {

                    String url;
                    // A path that already contains the base URL is used as is; otherwise the base
                    // is prefixed, e.g. path p.jpg with base B/ becomes B/p.jpg.
                    if (coverPhotos.get(position).contains(AppPreferences.getInstance(context).getPreference("IMAGE_BASE_URL", "")))
                        url = coverPhotos.get(position);
                    else
                        url = AppPreferences.getInstance(context).getPreference("IMAGE_BASE_URL", "") + coverPhotos.get(position);
                    crossImageView.setVisibility(View.VISIBLE);
                    Picasso.with(context)
                            .load(url)
                            .into(imageView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    imageView.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                }

                                // A failed load hides both spinner and image, leaving the slot
                                // blank while the cross stays visible.
                                @Override
                                public void onError() {
                                    progressBar.setVisibility(View.GONE);
                                    imageView.setVisibility(View.GONE);
                                }
                            });
                    addPhoto.setVisibility(View.GONE);
                }
            } else
                progressBar.setVisibility(View.GONE);

        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.crossGridView:

                    // Uses the holder's current adapter position, which follows moves.
                    int tag = getAdapterPosition();
                    // A holder that is being removed or not yet laid out has no position, and the
                    // click is dropped.
                    if (tag == RecyclerView.NO_POSITION) break;

                    if (deleteImageCallback != null)
                        deleteImageCallback.onDeleteCallback(tag);
                    break;
            }
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {

        }
    }

}
