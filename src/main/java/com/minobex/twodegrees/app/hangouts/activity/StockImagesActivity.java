/*
 * Shows featured stock images in a two-column grid and returns the URL of the tapped image to the
 * caller as the result. onCreate sets up the grid, then requests the images once. A non-empty
 * reply fills the inner adapter, and an empty one shows the no-images view. Selecting an image
 * sets RESULT_OK with the URL under "hangout_image" and finishes.
 */
package com.minobex.twodegrees.app.hangouts.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.hangouts.model.StockImage;
import com.minobex.twodegrees.app.hangouts.model.StockImages;
import com.minobex.twodegrees.databinding.ActivityStockImagesBinding;
import com.minobex.twodegrees.model.SynchContactsResponseModel;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.utils.LogUtil;
import com.minobex.twodegrees.utils.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;

public class StockImagesActivity extends BaseActivity {
    private ActivityStockImagesBinding stockImagesBinding;
    private StockImagesAdapter stockImagesAdapter;
    private Subscription stockImagesSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stockImagesBinding = DataBindingUtil.setContentView(this, R.layout.activity_stock_images);
        initViews();
        getStockImages();
    }

    private void initViews() {
        stockImagesBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        stockImagesAdapter = new StockImagesAdapter();
        stockImagesBinding.recyclerView.setAdapter(stockImagesAdapter);
    }

    private void getStockImages() {
        if(NetworkUtil.isNetworkAvailable()) {
            // Assigns the inherited loader text before loadFriendsProgress is called.
            friendsTextLoaders = new String[]{getString(R.string.creating)};
            loadFriendsProgress();
            // Requests the "HANGOUT_FEATURED" images with "0"; the subscription is kept so
            // onDestroy can cancel it.
            stockImagesSubscription = TwoDegreeService.getService(this).getStockImages("HANGOUT_FEATURED", "0")
                    .subscribe(new Subscriber<StockImages>() {
                        @Override
                        public void onCompleted() {
                            cancelFriendsProgress();
                            stockImagesSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            stockImagesSubscription = null;
                            cancelFriendsProgress();
                            // Only an HTTP 400 is reported to the user, with the message from the
                            // error body when one parses and a generic text otherwise; other
                            // failures just hide the progress.
                            if (e instanceof HttpException && ((HttpException) e).code() == 400) {
                                try {
                                    ResponseBody errorBody = ((HttpException) e).response().errorBody();
                                    // A missing body skips parsing and falls back to the generic
                                    // exception message.
                                    SynchContactsResponseModel parsedResponse = errorBody != null ? new Gson().fromJson(errorBody.string(), SynchContactsResponseModel.class) : null;
                                    handleErrorResponse(3, parsedResponse != null ? parsedResponse.getMessage() : getString(R.string.exception_occured), getString(R.string.exception_occured));
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onNext(StockImages stockImages) {
                            // A null reply, a null list or an empty list all show the no-images
                            // view, and the grid keeps whatever it had.
                            if(stockImages != null && stockImages.getImages() != null && stockImages.getImages().size() > 0) {
                                stockImagesBinding.noImagesFound.setVisibility(View.GONE);
                                stockImagesAdapter.setImages((ArrayList<StockImage>) stockImages.getImages());
                            }
                            else {
                                stockImagesBinding.noImagesFound.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
        else {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                @Override
                public void alertAction(boolean okBtnClicked) {
                }
            }, getString(R.string.connection_error));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still running so its callbacks are not delivered after the activity is
        // destroyed.
        if(stockImagesSubscription != null) {
            stockImagesSubscription.unsubscribe();
        }
    }

    public void onClickBack(View view) {
        finish();
    }

    /**
     * Holds the images for the grid; it starts empty, so getItemCount is 0 until setImages
     * supplies the list.
     */
    public class StockImagesAdapter extends RecyclerView.Adapter<StockImagesAdapter.StockImagesViewHolder> {
        private ArrayList<StockImage> stockImages;

        public StockImagesAdapter() {
            stockImages = new ArrayList<>();
        }

        private void setImages(ArrayList<StockImage> stockImages) {
            // Replaces the list reference and redraws every cell.
            this.stockImages = stockImages;
            notifyDataSetChanged();
        }

        @Override
        public StockImagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StockImagesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_image_list_item, null));
        }

        @Override
        public void onBindViewHolder(final StockImagesViewHolder holder, final int position) {
            // Posted so the size is read after layout, when the image view has its real width; at
            // bind time that width can still be 0.
            holder.imageView.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.info("getImages : " + holder.imageView.getWidth());
                    // Height is 8/15 of the width with integer division, so a width of 300 px
                    // gives 160 px, and 301 px also gives 160 px.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(holder.imageView.getWidth(), holder.imageView.getWidth() * 8 / 15);
                    holder.imageView.setLayoutParams(params);
                    Picasso.with(StockImagesActivity.this).load(stockImages.get(position).getUrl()).into(holder.imageView);
                }
            });
            // Returns the tapped image's URL under "hangout_image" with RESULT_OK and closes the
            // picker.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent stockImageIntent = new Intent();
                    stockImageIntent.putExtra("hangout_image", stockImages.get(position).getUrl());
                    setResult(RESULT_OK, stockImageIntent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return stockImages.size();
        }

        public class StockImagesViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public StockImagesViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.stockImage);
            }
        }
    }


}
