/*
 * Lets the user view, add, delete and drag-reorder a grid of up to six photo URLs, and returns the
 * final list to the caller under the "coverPhotos" extra. Adding a photo runs a chain of activity
 * results: a chooser screen, then the permission check, then the gallery or the camera writing
 * into mFileTemp, then a square crop into mFileCroppedImage, then an upload. In hangout mode
 * ("from_hangout" extra), uploads go to the featured-image endpoint and deletions and reordering
 * stay local until Save. Otherwise each upload, delete and reorder is sent through UserServices,
 * and the list is reloaded from the logged-in user. After each change, updateGridView runs on a
 * 300 ms delay to move the "add" control to the first free cell.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.adapters.ImagesAdapter;
import com.minobex.twodegrees.app.hangouts.model.FeatureImage;
import com.minobex.twodegrees.customviews.helper.SimpleItemTouchHelperCallback;
import com.minobex.twodegrees.databinding.ActivityCoverPhotosPickerBinding;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.InternalStorageContentProvider;
import com.minobex.twodegrees.utils.LogUtil;
import com.minobex.twodegrees.utils.simplecrop.SimpleCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

import rx.Subscriber;
import rx.Subscription;

/**
 * Error code 4 from the BaseService callbacks is treated as success throughout; any other code
 * only shows an alert, and only when the network is down.
 */
public class CoverPhotosPickerActivity extends BaseActivity {
    /**
     * Binding for the layout inflated in onCreate; it holds the grid RecyclerView and the save
     * button.
     */
    private ActivityCoverPhotosPickerBinding coverPhotosPickerBinding;
    private ImagesAdapter imagesAdapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * The working list of photo URLs shown by the adapter. It is replaced by the logged-in user's
     * list after each server-side change, so it may be a different instance from the one passed
     * in.
     */
    private ArrayList<String> coverPhotosList;
    /**
     * Request codes 1, 2 (camera, written inline), 3 and 101 are kept distinct so that
     * onActivityResult can tell the steps apart.
     */
    private final int REQUEST_CODE_GALLERY = 0x1;
    /**
     * Raw picked or captured image, reused for every add and read by the crop screen as its
     * source.
     */
    private File mFileTemp;
    /**
     * Crop destination, recreated per crop and read by the upload methods after the crop returns.
     */
    private File mFileCroppedImage;
    /**
     * Output URI handed to the camera, or the picked gallery URI; it is only written here.
     */
    private Uri uri;
    /**
     * Permission request codes live in a separate namespace from the activity request codes.
     */
    private static final int REQUEST_CODE_ASK_MEDIA_PERMISSION=1002;
    private static final int REQUEST_CODE_ASK_CAMERA_PERMISSION = 1001;
    private static final int REQUEST_CODE_SIMPLE_CROP = 101;
    private static final int REQUEST_CODE_IMAGE_PICKER = 3;
    private Subscription uploadImageSubscription;
    /**
     * Grid cell that currently shows the add control, remembered so its click listener can be
     * cleared before the grid is refreshed.
     */
    private RelativeLayout relativeLayout;
    /**
     * True when the screen was opened with the "from_hangout" extra; this switches every change
     * from server calls to local list edits.
     */
    private boolean isPicsForHangout=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews, which reads the RecyclerView and the save
        // button from it.
        coverPhotosPickerBinding = DataBindingUtil.setContentView(this, R.layout.activity_cover_photos_picker);
        initViews();

        // mFileTemp goes on external storage when it is mounted, because the camera app writes to
        // it through a content URI; otherwise it goes to the app's private files directory.
        final boolean isSDPresent = Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());

        if (isSDPresent) {

            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "temp_photo.jpg");
        }
    }

    /**
     * Builds the grid and wires the adapter's delete, grid-update and reorder callbacks back into
     * this activity.
     */
    protected void initViews() {
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        TextView textView = findViewById(R.id.headerTitle);
        textView.setText(getString(R.string.featured_photos));
        // Sets up a three-column grid; fixed size is allowed because adding items does not change
        // the RecyclerView's own bounds.
        coverPhotosPickerBinding.recyclerView.setHasFixedSize(true);
        // Define a layout for RecyclerView
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        coverPhotosPickerBinding.recyclerView.setLayoutManager(mLayoutManager);

        // Initialize a new instance of RecyclerView Adapter instance
        coverPhotosList = getIntent().getStringArrayListExtra("coverPhotos");
        // Only hangout mode replaces a missing list with an empty one; in profile mode
        // coverPhotosList can stay null, and updateGridView has a branch for that case.
        if(getIntent().getExtras().containsKey("from_hangout"))
        {
            isPicsForHangout=true;
            if(coverPhotosList==null)
                coverPhotosList= new ArrayList<>();
        }
        // Save is hidden in profile mode until a drag reorder happens, since uploads and deletes
        // there are already saved on the server.
        coverPhotosPickerBinding.savebutton.setVisibility(isPicsForHangout?View.VISIBLE:View.GONE);
        imagesAdapter = new ImagesAdapter(this, coverPhotosList);

        imagesAdapter.setDeleteImageCallback(deleteImageListener);
        imagesAdapter.setGridViewUpdateCallback(gridViewUpdateListener);
        imagesAdapter.setReorderListener(new ReorderListener() {
            @Override
            public void onReordered() {
                coverPhotosPickerBinding.savebutton.setVisibility(View.VISIBLE);
            }
        });
        coverPhotosPickerBinding.recyclerView.setAdapter(imagesAdapter);
        // The touch helper forwards drag gestures to the adapter, which reports a finished move
        // through onReordered.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(imagesAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(coverPhotosPickerBinding.recyclerView);
        // updateGridView reads the RecyclerView's child views by index, and these exist only after
        // layout, so the call is deferred.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                updateGridView();
            }
        }, 300);

    }

    /**
     * Returns the current list in both modes, including a reorder that was never saved to the
     * server.
     */
    public void onClickHeaderBackBtn(View view) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("coverPhotos", coverPhotosList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * In hangout mode Save just returns the local list; in profile mode it first sends the new
     * order to the server.
     */
    public void onCLickCoverPicSaveBtn(View view) {
        if(isPicsForHangout)
        {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("coverPhotos", coverPhotosList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        else
        {
            updateOrder();
        }
    }

    /**
     * Serialises the URLs in their current on-screen order as a JSON array of strings, for example
     * ["a","b"], and posts it; on success the activity finishes with the server-side list.
     */
    private void updateOrder() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < coverPhotosList.size(); i++) {
            jsonArray.put(coverPhotosList.get(i));
        }
        loadFriendsProgress();
        UserServices.getInstance(getApplicationContext()).updateReorderImages(jsonArray.toString(), new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int errorCode, String errMsg, boolean refreshNeeded, String data) {
                cancelFriendsProgress();
                if (errorCode == 4) {
                    // The list is taken from the cached logged-in user, on the expectation that
                    // the service has already stored the new order there.
                    coverPhotosList = UserServices.getInstance(getApplicationContext()).getLoggedInUser().getCoverPhotos();
                    imagesAdapter.setImages(coverPhotosList);
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("coverPhotos", coverPhotosList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // Other failures only dismiss the progress indicator and leave the screen
                    // open, so the user can press Save again.
                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {

                            @Override
                            public void alertAction(boolean isDelete) {
                                CoverPhotosPickerActivity.this.finish();
                            }
                        }, getString(R.string.connection_error));
                    }
                }
            }
        });
    }

    /**
     * Makes the overlay (child index 1) of exactly one cell visible as the "add" control, and
     * hides and unwires it on every other cell. Example: with 2 photos and 6 cells, index is 2, so
     * cell 2 gets the control and cells 0, 1, 3, 4 and 5 lose it.
     */
    private void updateGridView() {
        if (coverPhotosList != null) {
            if (coverPhotosList.size() == 0) {
                // Empty list: the first cell is the add slot, and both its overlay and the whole
                // cell open the picker.
                for (int i = 0; i < coverPhotosPickerBinding.recyclerView.getChildCount(); i++) {
                    RelativeLayout relativeLayout = (RelativeLayout) coverPhotosPickerBinding.recyclerView.getChildAt(i);
                    if (i == 0) {
                        this.relativeLayout = relativeLayout;
                        relativeLayout.getChildAt(1).setVisibility(View.VISIBLE);
                        relativeLayout.getChildAt(1).setOnClickListener(gridItemClickListener);
                        relativeLayout.setOnClickListener(gridItemClickListener);
                    } else {
                        RelativeLayout imageView = (RelativeLayout) coverPhotosPickerBinding.recyclerView.getChildAt(i);
                        imageView.getChildAt(1).setVisibility(View.GONE);
                        imageView.getChildAt(1).setOnClickListener(null);
                    }
                }
            } else if (coverPhotosList.size() > 0) {
                // The first free cell sits at position size, because photos fill cells 0 through
                // size-1.
                int index = coverPhotosList.size();
                for (int i = 0; i < coverPhotosPickerBinding.recyclerView.getChildCount(); i++) {
                    RelativeLayout relativeLayout;
                    // With six photos the lookup is clamped to the last cell so getChildAt stays
                    // in range. Since i never reaches 6 among six children, no cell gets the add
                    // control in that case.
                    if (coverPhotosList.size() == 6) {
                        relativeLayout = (RelativeLayout) coverPhotosPickerBinding.recyclerView.getChildAt(coverPhotosList.size() - 1);
                    } else {
                        relativeLayout = (RelativeLayout) coverPhotosPickerBinding.recyclerView.getChildAt(coverPhotosList.size());
                    }
                    // The cell is assigned only when i reaches index, which keeps the stored field
                    // and the visible control on the same cell.
                    if (i == index) {
                        this.relativeLayout = relativeLayout;
                        relativeLayout.getChildAt(1).setVisibility(View.VISIBLE);
                        relativeLayout.getChildAt(1).setOnClickListener(gridItemClickListener);
                    } else {
                        RelativeLayout imageView = (RelativeLayout) coverPhotosPickerBinding.recyclerView.getChildAt(i);
                        imageView.getChildAt(1).setVisibility(View.GONE);
                        imageView.getChildAt(1).setOnClickListener(null);
                    }
                }
            }
        } else {
            // With no list at all (profile mode without the extra), the first cell is used as the
            // add slot.
            RelativeLayout relativeLayout = (RelativeLayout) coverPhotosPickerBinding.recyclerView.getChildAt(0);
            this.relativeLayout = relativeLayout;
            relativeLayout.getChildAt(1).setVisibility(View.VISIBLE);
            relativeLayout.getChildAt(1).setOnClickListener(gridItemClickListener);
            relativeLayout.setOnClickListener(gridItemClickListener);
        }
    }

    /**
     * Every add tap first opens ImageSelectionPicker, which answers with custom result codes 4
     * (gallery) or 5 (camera) instead of RESULT_OK.
     */
    final private View.OnClickListener gridItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent imagePickerIntent = new Intent(CoverPhotosPickerActivity.this, ImageSelectionPicker.class);
            startActivityForResult(imagePickerIntent, REQUEST_CODE_IMAGE_PICKER);

        }
    };

    /**
     * Asks for a local image only, so the result can be read straight from the content resolver
     * into mFileTemp.
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Asks the camera to write the full image to uri, which points at mFileTemp or at the
     * internal-storage provider. The "return-data" extra may also bring back a bitmap, which
     * onActivityResult prefers.
     */
    private void takePicture() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            final boolean isSDPresent = Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());

            if (isSDPresent) {

                uri = AppUtils.getImageContentUri(getApplicationContext(), mFileTemp);
            } else {

                uri = InternalStorageContentProvider.CONTENT_URI;
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            intent.putExtra("return-data", true);

            // Request code 2 is matched by the literal case 2 in onActivityResult.
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // ImageSelectionPicker's codes 4 and 5 differ from RESULT_OK (-1), so they arrive in the
        // else branch below.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    // The picked image is copied into mFileTemp because the crop screen takes a
                    // file path, not a content URI.
                    if (data != null) {
                        InputStream inputStream = null;
                        FileOutputStream fileOutputStream = null;
                        try {
                            uri = data.getData();
                            inputStream = getContentResolver().openInputStream(data.getData());
                            fileOutputStream = new FileOutputStream(mFileTemp);
                            AppUtils.copyStream(inputStream, fileOutputStream);
                            // Streams are closed before cropping so the file is complete when the
                            // crop screen opens it; the quiet closes in finally cover the failure
                            // path.
                            fileOutputStream.close();
                            inputStream.close();
                            startCropImage();

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            AppUtils.closeQuietly(fileOutputStream);
                            AppUtils.closeQuietly(inputStream);
                        }
                    }
                    break;
                case 2:
                    // A bitmap in the "data" extra overwrites mFileTemp. Without one, the camera
                    // is expected to have written the file itself through EXTRA_OUTPUT, so
                    // cropping goes ahead anyway.
                    Bitmap bitmap = data != null && data.getExtras() != null ? (Bitmap) data.getExtras().getParcelable("data") : null;
                    if (bitmap != null) {
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(mFileTemp);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            startCropImage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            AppUtils.closeQuietly(out);
                        }
                    } else {
                        startCropImage();
                    }
                    break;
                case REQUEST_CODE_SIMPLE_CROP: {
                    // A null data intent from the crop screen is taken to mean no cropped file was
                    // written, so nothing is uploaded.
                    if (data != null) {
                        sendImageToServer();
                    }
                    break;
                }

            }
        } else {
            if (requestCode == REQUEST_CODE_IMAGE_PICKER) {
                // result codes returned by ImageSelectionPicker: 4 = gallery, 5 = camera
                if (resultCode == 4) {
                    checkMediaPermissionAndOpenGallery();
                } else if (resultCode == 5) {
                    checkCameraPermissionAndTakePicture();
                }
            }
        }
    }

    /**
     * Only the camera permission decides whether to shoot now; storage permissions are added to
     * the request only when it has to be made, so both dialogs appear together.
     */
    private void checkCameraPermissionAndTakePicture() {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePicture();
        } else {
            String[] permissions;
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            } else {
                permissions = new String[]{Manifest.permission.CAMERA};
            }
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_ASK_CAMERA_PERMISSION);
        }
    }

    /**
     * The gallery path needs both storage permissions, requested together.
     */
    private void checkMediaPermissionAndOpenGallery() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_MEDIA_PERMISSION);
        } else {
            openGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MEDIA_PERMISSION:
                // The media request always asks for two permissions, so index 1 is read whenever
                // the array is non-empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
            case REQUEST_CODE_ASK_CAMERA_PERMISSION: {
                // the camera request may ask for one or three permissions
                boolean allGranted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
                if (allGranted) {
                    takePicture();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Uploads the cropped file. friendsTextLoaders is set before loadFriendsProgress so the
     * progress view shows the uploading message; each path dismisses it from its own callback.
     */
    private void sendImageToServer() {
        try {
            friendsTextLoaders = new String[]{getString(R.string.uploading_img)};
            loadFriendsProgress();
            if(isPicsForHangout)
            {
                uploadAndGetTheUrl();
            }
            else {
                // The false flag and the user's mail id go to postUserProfilePic together with the
                // cropped file path.
                UserServices.getInstance(getApplicationContext()).postUserProfilePic(false, UserServices.getInstance(getApplicationContext()).getLoggedInUser().getMailId(), mFileCroppedImage.getPath(), new BaseService.DataUpdateCallback() {
                    @Override
                    public void dataLoaded(int errorCode, String errMsg, boolean refreshNeeded, String data) {
                        cancelFriendsProgress();
                        if (errorCode == 4) {
                            coverPhotosList = UserServices.getInstance(getApplicationContext()).getLoggedInUser().getCoverPhotos();
                            imagesAdapter.setImages(coverPhotosList);
                            // Here the adapter's updateGrid is used instead of updateGridView; it
                            // runs after a delay so the new items are laid out first.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imagesAdapter.updateGrid();
                                }
                            }, 300);
                        } else {
                            if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {

                                    @Override
                                    public void alertAction(boolean isDelete) {
                                        CoverPhotosPickerActivity.this.finish();
                                    }
                                }, getString(R.string.connection_error));
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }

    /**
     * Sends the cropped file as a multipart "file" part typed image/jpeg, and appends the returned
     * full path to the local list. If the file is missing, no request is made.
     */
    private void uploadAndGetTheUrl() {
        File file = new File(mFileCroppedImage.getPath());
        if(file.exists()) {
            final RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/jpeg"), file);

            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", file.getName(), requestFile);

            // The subscription is kept so onDestroy can cancel an upload still in flight.
            uploadImageSubscription = TwoDegreeService.getService().uploadFeaturedImage(body)
                    .subscribe(new Subscriber<FeatureImage>() {
                        @Override
                        public void onCompleted() {
                            cancelFriendsProgress();
                            uploadImageSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            uploadImageSubscription = null;
                            cancelFriendsProgress();
                        }

                        @Override
                        public void onNext(final FeatureImage s) {
                            // The new URL goes to the end of the list, so the add control then
                            // moves to the next cell.
                            coverPhotosList.add(s.getFullPath());
                            imagesAdapter.setImages(coverPhotosList);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    updateGridView();
                                }
                            }, 300);
                        }
                    });
        }
    }

    /**
     * Each crop gets a new destination file, prefixed with the current time in milliseconds, so an
     * earlier crop is not overwritten. The square crop mode keeps cover photos uniform.
     */
    private void startCropImage() {

        try {

            if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState())) {

                mFileCroppedImage = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "cropped_image.jpg");
            } else {

                mFileCroppedImage = new File(getFilesDir(), System.currentTimeMillis() + "cropped_image.jpg");
            }

            Intent intent = new Intent(this, SimpleCropActivity.class);
            intent.putExtra("crop_type", "crop_mode_square");
            intent.putExtra("URL", mFileTemp.getAbsolutePath());
            intent.putExtra("DEST", mFileCroppedImage.getAbsolutePath());

            startActivityForResult(intent, REQUEST_CODE_SIMPLE_CROP);

        } catch (Exception e) {

            // Any failure to start the crop screen only shows a toast; the add flow ends there.
            Toast.makeText(this, getString(R.string.unable_to_crop), Toast.LENGTH_SHORT).show();
        }
    }

    private void copyStream(InputStream input, FileOutputStream output) throws IOException {

        byte[] buffer = new byte[4096];

        int bytesRead;

        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
        output.flush();
        output.close();
    }

    /**
     * Receives delete taps from the adapter and asks for confirmation first. The URL is read when
     * the user confirms, so the later removal uses that URL even after the list instance is
     * replaced.
     */
    private final DeleteImageListener deleteImageListener = new DeleteImageListener() {
        @Override
        public void onDeleteCallback(final int position) {
            // Ignores taps when there is nothing to delete, which also guards the get(position)
            // call below.
            if (coverPhotosList == null || coverPhotosList.size() <= 0)
                return;
            setAlertDialog(getString(R.string.want_to_delete), getString(R.string.yes), getString(R.string.cancel), new AlertCallback() {

                @Override
                public void alertAction(boolean isDelete) {
                    if (isDelete) {
                        final String img = coverPhotosList.get(position);
                        // Hangout mode removes the item by position locally; profile mode deletes
                        // it on the server and removes it by value from the cached user list.
                        if(isPicsForHangout)
                        {
                            coverPhotosList.remove(position);
                            imagesAdapter.setImages(coverPhotosList);
                            // Setting the adapter again rebuilds every cell, so no overlay
                            // visibility from before the removal is left over before
                            // updateGridView runs.
                            coverPhotosPickerBinding.recyclerView.setAdapter(imagesAdapter);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    updateGridView();
                                }
                            }, 300);
                        }
                        else {
                            UserServices.getInstance(getApplicationContext()).deleteFeaturedImage(img, new BaseService.DataUpdateCallback() {
                                @Override
                                public void dataLoaded(int errorCode, String errMsg, boolean refreshNeeded, String data) {
                                    if (errorCode == 4) {
                                        // The cached user list is edited directly and then
                                        // re-read, so the screen and the cached user keep the same
                                        // contents.
                                        UserServices.getInstance(getApplicationContext()).getLoggedInUser().getCoverPhotos().remove(img);
                                        coverPhotosList = UserServices.getInstance(getApplicationContext()).getLoggedInUser().getCoverPhotos();
                                        imagesAdapter.setImages(coverPhotosList);
                                        coverPhotosPickerBinding.recyclerView.setAdapter(imagesAdapter);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                updateGridView();
                                            }
                                        }, 300);
                                    } else {
                                        if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {

                                                @Override
                                                public void alertAction(boolean isDelete) {
                                                    CoverPhotosPickerActivity.this.finish();
                                                }
                                            }, getString(R.string.connection_error));
                                        }
                                    }
                                }
                            });
                        }
                    }
                }

            }, getString(R.string.please_confirm));
        }
    };
    /**
     * Called by the adapter after it changes the grid. It unwires the old add cell first, so that
     * cell does not keep opening the picker once it holds a photo, then recomputes the add slot
     * after layout.
     */
    private final GridViewUpdateListener gridViewUpdateListener = new GridViewUpdateListener() {
        @Override
        public void onGridViewUpdated() {
            if (relativeLayout != null)
                relativeLayout.setOnClickListener(null);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateGridView();
                }
            }, 300);
        }
    };

    /**
     * Callback contracts between ImagesAdapter and this activity; the implementations are the
     * fields and the anonymous class above.
     */
    public interface GridViewUpdateListener {
        public void onGridViewUpdated();
    }

    public interface DeleteImageListener {
        public void onDeleteCallback(int position);
    }

    public interface ReorderListener {
        public void onReordered();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uploadImageSubscription != null) {
            uploadImageSubscription.unsubscribe();
        }
    }
}
