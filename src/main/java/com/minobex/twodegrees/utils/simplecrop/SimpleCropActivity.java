/*
 * Lets the user crop an image file and returns the saved crop's path as the activity result.
 * onCreate reads the source and destination paths, initViews sets up the crop view and loads the
 * image after a delay, and registerEvents wires the back and crop buttons. A crop runs in two
 * callback stages, crop then save, and every load, crop or save error goes through
 * onErrorHappened.
 */
package com.minobex.twodegrees.utils.simplecrop;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.databinding.ActivitySimpleCropBinding;

import java.io.File;

public class SimpleCropActivity extends BaseActivity {

    private ActivitySimpleCropBinding simpleCropBinding;
    private Uri sourceUri;
    private Uri destinationUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        simpleCropBinding = DataBindingUtil.setContentView(this, R.layout.activity_simple_crop);

        // Both extras must be file paths: if either is missing, new File(null) throws a
        // NullPointerException before the screen is set up.
        String sourcePath = getIntent().getStringExtra("URL");
        String destPath = getIntent().getStringExtra("DEST");
        sourceUri = Uri.fromFile(new File(sourcePath));
        destinationUri = Uri.fromFile(new File(destPath));
        initViews();

        registerEvents();
    }


    /**
     * Initialize Ui views
     */
    protected void initViews() {

        simpleCropBinding.cropImageView.setCompressFormat(Bitmap.CompressFormat.JPEG);
        simpleCropBinding.cropImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Only a non-empty crop_type equal to crop_mode_square, ignoring case, selects a frame
        // locked to a 15:8 ratio, with no output cap set here. Anything else, including no extra
        // at all, gives a square frame and caps the saved image at 500 by 500.
        if (getIntent().hasExtra("crop_type")
                && !TextUtils.isEmpty(getIntent().getStringExtra("crop_type"))
                && getIntent().getStringExtra("crop_type").equalsIgnoreCase("crop_mode_square")) {
            simpleCropBinding.cropImageView.setCustomRatio(15, 8);
        } else {
            simpleCropBinding.cropImageView.setOutputMaxSize(500, 500);
            simpleCropBinding.cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        }

        simpleCropBinding.cropImageView.setInitialFrameScale(1f);
        // The loader text is set before each loadFriendsProgress call. Here it is the loading
        // message, which is cancelled when the load succeeds.
        friendsTextLoaders = new String[]{getString(R.string.loading)};
        loadFriendsProgress();
        // load the source image after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                simpleCropBinding.cropImageView.startLoad(sourceUri, new LoadCallback() {
                    @Override
                    public void onSuccess() {
                        cancelFriendsProgress();
                    }

                    @Override
                    public void onError() {
                        onErrorHappened();
                        // onErrorHappened already shows a generic error toast, so a failed load
                        // shows two toasts.
                        Toast.makeText(SimpleCropActivity.this, "Error in Loading", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, 500);
    }

    /**
     * Register Listener on view elements
     */
    protected void registerEvents() {

        simpleCropBinding.loginHeaderBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        simpleCropBinding.loginHeaderRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The crop is written to destinationUri. The CropCallback success only swaps the
                // progress text to saving, and the screen closes in the SaveCallback once the file
                // is saved.
                friendsTextLoaders = new String[]{getString(R.string.croping)};
                loadFriendsProgress();
                simpleCropBinding.cropImageView.startCrop(destinationUri,
                        new CropCallback() {
                            @Override
                            public void onSuccess(Bitmap cropped) {
                                cancelFriendsProgress();
                                friendsTextLoaders = new String[]{getString(R.string.saving)};
                                loadFriendsProgress();
                            }

                            @Override
                            public void onError() {
                                onErrorHappened();
                            }
                        },
                        new SaveCallback() {
                            @Override
                            public void onSuccess(Uri outputUri) {
                                cancelFriendsProgress();
                                Intent i = new Intent();
                                // The caller reads the saved file's path under the same URL extra
                                // key it used to pass the source.
                                i.putExtra("URL", outputUri.getPath());
                                setResult(RESULT_OK, i);
                                finish();
                            }

                            @Override
                            public void onError() {
                                onErrorHappened();
                            }
                        });
            }
        });
    }

    /**
     * Shared failure path for load, crop and save, which gives the caller RESULT_CANCELED with no
     * data. finish() only schedules the close, so the toast after it still shows.
     */
    private void onErrorHappened() {
        cancelFriendsProgress();
        setResult(RESULT_CANCELED);
        finish();
        Toast.makeText(SimpleCropActivity.this, R.string.error_occurred, Toast.LENGTH_SHORT).show();
    }
}
