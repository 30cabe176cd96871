/*
 * Lets the logged-in user replace or delete their profile picture. A new picture comes from a
 * picker screen, then from the camera or the gallery once permissions are granted, and is written
 * to mFileTemp. SimpleCropActivity then crops mFileTemp into mFileCroppedImage, and the result
 * sets pictureSelected. Save then uploads the cropped file and returns its path to the caller. The
 * fields mFileTemp, mFileCroppedImage and pictureSelected carry state between these steps, so a
 * crop must finish before sendUserDp can upload anything.
 */
package com.minobex.twodegrees.app.login;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.app.twodegreefriends.ImageSelectionPicker;
import com.minobex.twodegrees.databinding.ActivityChoosePictureBinding;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.InternalStorageContentProvider;
import com.minobex.twodegrees.utils.LogUtil;
import com.minobex.twodegrees.utils.simplecrop.SimpleCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ChoosePictureActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult and requestPermissions; onActivityResult and
     * onRequestPermissionsResult dispatch on them, so each must stay distinct within its own
     * callback.
     */
    public static final int REQUEST_CODE_GALLERY = 1;
    private static final int REQUEST_CODE_TAKE_PICTURE = 2;
    private static final int REQUEST_CODE_IMAGE_PICKER = 3;
    private static final int REQUEST_CODE_SIMPLE_CROP = 101;
    private static final int REQUEST_CODE_ASK_CAMERA_PERMISSION = 1001;
    private static final int REQUEST_CODE_ASK_MEDIA_PERMISSION = 1002;
    /**
     * Raw image from the camera or gallery under the fixed name temp_photo.jpg, chosen in
     * onCreate; each new pick overwrites it, and its path is handed to the cropper as the source.
     */
    private File mFileTemp;
    /**
     * Destination of the cropper; null until startCropImage runs, and sendUserDp reads its path,
     * so an upload must follow a crop.
     */
    private File mFileCroppedImage;
    static final int PIC_CROP = 111;
    private ActivityChoosePictureBinding binding;
    Uri choosePicUrl;
    /**
     * Becomes true only once a cropped image reaches this screen; it switches the save button from
     * just closing to uploading.
     */
    boolean pictureSelected = false;
    private String eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_picture);
        initViews();
        // The temp file sits at the external storage root when it is mounted, else in the app's
        // private files directory; takePicture makes the same check to pick the matching capture
        // URI.
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "temp_photo.jpg");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page event id is kept so that onPause closes the same event; resume and pause
        // bracket each visit.
        eventId = UpshotEvents.createPageEvent("EditProfileImageView");
        FlurryEvents.createFlurryPageEvent("EditProfileImageView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("EditProfileImageView");
    }

    protected void initViews() {
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.headerTitle)).setText(R.string.profile_pic);
        // A profile image value of "NO" marks a user without a picture: the default icon is shown,
        // and both the spinner and the delete option are hidden.
        if (UserServices.getInstance(getApplicationContext()).getLoggedInUser().getProfileImage().equalsIgnoreCase("NO")) {
            binding.profilePic.setBackgroundResource(R.drawable.dp_icon);
            binding.progressBar1.setVisibility(View.GONE);
            binding.deleteProfileImageText.setVisibility(View.GONE);
        } else {
            // The stored image value is a relative path, appended to the IMAGE_BASE_URL
            // preference, which defaults to an empty string.
            String url = AppPreferences.getInstance(this).getPreference("IMAGE_BASE_URL","")+ UserServices.getInstance(getApplicationContext()).getLoggedInUser().getProfileImage();
            // Picasso loads asynchronously; the callback hides the progress bar on both success
            // and failure, and on failure the error drawable is shown.
            Picasso.with(this)
                    .load(url)
                    .error(R.drawable.dp_icon)
                    .into(binding.profilePic, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            binding.profilePic.setVisibility(View.VISIBLE);
                            binding.progressBar1.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            binding.progressBar1.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * The picker answers through onActivityResult with its own result codes rather than RESULT_OK.
     */
    public void onClickUploadImageText(View v) {

        Intent intent = new Intent(this, ImageSelectionPicker.class);
        startActivityForResult(intent, REQUEST_CODE_IMAGE_PICKER);
    }

    /**
     * Without a newly cropped picture, save just closes the screen; otherwise it uploads.
     */
    public void onClickSaveBtn(View v) {
        if (pictureSelected) {
            sendUserDp();
        } else {
            finish();
        }
    }

    public void onClickDeletePicText(View v) {
        deleteProfileImage();
    }

    public void onClickHeaderBackBtn(View v) {
        finish();
    }

    public void onClickTakePictureText(View v) {
        checkCameraPermissionAndTakePicture();
    }

    /**
     * Shows the loader and asks the server to delete the current image path. On status 4 it resets
     * the avatar to the default icon and the cached user's image to "NO", then closes.
     */
    private void deleteProfileImage() {
        String message = getString(R.string.del_picture);
        friendsTextLoaders = new String[]{message};
        loadFriendsProgress();
        String imagePath = UserServices.getInstance(getApplicationContext()).getLoggedInUser().getProfileImage();
        UserServices.getInstance(getApplicationContext()).deleteFeaturedImage(imagePath, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int status, String error, boolean isMoreAvailable, String errorData) {
                cancelFriendsProgress();
                if (status == 4) {
                    binding.profilePic.setBackgroundResource(R.drawable.dp_icon);
                    binding.profilePic.setImageResource(R.drawable.dp_icon);
                    UserServices.getInstance(getApplicationContext()).getLoggedInUser().setProfileImage("NO");
                    binding.deleteProfileImageText.setVisibility(View.GONE);
                    finish();
                } else if (status == 3) {
                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean isOkAction) {
                                finish();
                            }
                        }, getString(R.string.connection_error));
                    }
                }
            }

        });
    }

    /**
     * Uploads the cropped file for the logged-in user's mail id; the guard repeats
     * onClickSaveBtn's check, so a call without a crop does nothing.
     */
    private void sendUserDp() {
        if (!pictureSelected)
            return;
        String message = getString(R.string.upload_pic);
        friendsTextLoaders = new String[]{message};
        loadFriendsProgress();
        UserServices.getInstance(getApplicationContext()).postUserProfilePic(true, UserServices.getInstance(getApplicationContext()).getLoggedInUser().getMailId(), mFileCroppedImage.getPath(), new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int status, String error, boolean isMoreAvailable, String errorData) {
                cancelFriendsProgress();
                if (status == 4) {
                    // The cropped path is stored in preferences and returned to the caller as the
                    // profilePic extra with RESULT_OK.
                    AppPreferences.getInstance(ChoosePictureActivity.this).savePreference("profileImagePath", mFileCroppedImage.getPath());
                    Intent intent = new Intent();
                    intent.putExtra("profilePic", mFileCroppedImage.getPath());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // If the device is offline, an alert closes the screen when dismissed;
                    // otherwise the status and error details go to handleErrorResponse.
                    dismissProgressDialog();
                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean isOkAction) {
                                finish();
                            }
                        }, getString(R.string.connection_error));
                    } else {
                        handleErrorResponse(status, error, errorData);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results reach the switch. The image picker instead returns 4 or 5, so it
        // is handled in the branch below, and any other non-OK result shows the choose-picture
        // toast.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Shows the bitmap from the data extra and writes it as JPEG at quality 50 into
                // mFileCroppedImage; pictureSelected is set only when opening the output stream
                // succeeds.
                case PIC_CROP:
                    if (data != null) {
                        // get the returned data
                        Bundle extras = data.getExtras();
                        // get the cropped bitmap from extras
                        Bitmap thePic = extras.getParcelable("data");
                        // retrieve a reference to the ImageView
                        binding.profilePic.setImageBitmap(thePic);
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(mFileCroppedImage);
                            thePic.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                            pictureSelected = true;
                            binding.savebutton.setText(getString(R.string.save));
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            AppUtils.closeQuietly(fos);
                        }
                    }
                    break;
                // If the camera also returned a bitmap in the data extra, it is written as
                // lossless PNG over mFileTemp. Cropping starts in every case and reads whatever
                // mFileTemp holds.
                case REQUEST_CODE_TAKE_PICTURE:
                    if (data != null && data.getExtras() != null) {
                        Bitmap photo = (Bitmap) data.getExtras().getParcelable("data");
                        FileOutputStream fos = null;
                        try {
                            if (photo != null) {
                                fos = new FileOutputStream(mFileTemp);
                                photo.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            }
                            startCropImage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            AppUtils.closeQuietly(fos);
                        }
                    } else {
                        startCropImage();
                    }
                    break;
                // Streams the chosen content URI into mFileTemp and then crops it; null data
                // returns without cropping, and any failure shows the choose-picture toast.
                case REQUEST_CODE_GALLERY: {
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        if (data == null)
                            return;
                        choosePicUrl = data.getData();
                        inputStream = getContentResolver().openInputStream(data.getData());
                        fileOutputStream = new FileOutputStream(mFileTemp);
                        AppUtils.copyStream(inputStream, fileOutputStream);
                        // Both streams are closed before the crop starts, so the cropper reads a
                        // complete file; the finally block repeats the close for the failure path.
                        fileOutputStream.close();
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        startCropImage();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getResources().getString(R.string.toast_msg_to_choose_picture), Toast.LENGTH_SHORT).show();
                    } finally {
                        AppUtils.closeQuietly(fileOutputStream);
                        AppUtils.closeQuietly(inputStream);
                    }
                    break;
                }
                // The cropper returns the path it wrote in the URL extra; showing that image and
                // setting pictureSelected makes save upload.
                case REQUEST_CODE_SIMPLE_CROP:
                    if (data == null)
                        return;
                    String croppedPath = data.getExtras().getString("URL");
                    binding.profilePic.setImageURI(Uri.parse(croppedPath));
                    pictureSelected = true;
                    binding.savebutton.setText(getString(R.string.save));
                    break;
            }
        } else if (requestCode == REQUEST_CODE_IMAGE_PICKER) {
            // The picker answers with 4 for the gallery and 5 for the camera
            if (resultCode == 4) {
                checkMediaPermissionAndOpenGallery();
            } else if (resultCode == 5) {
                checkCameraPermissionAndTakePicture();
            }
        }else {
            Toast.makeText(this, getResources().getString(R.string.toast_msg_to_choose_picture), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * CAMERA is requested whenever it is missing, and the two storage permissions are added only
     * if either is also missing, so the request holds one or three entries. With the camera
     * already granted, capture starts at once, even without storage permissions.
     */
    private void checkCameraPermissionAndTakePicture() {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[1];
            permissions[0] = Manifest.permission.CAMERA;
            if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                permissions = new String[3];
                permissions[0] = Manifest.permission.CAMERA;
                permissions[1] = android.Manifest.permission.READ_EXTERNAL_STORAGE;
                permissions[2] = Manifest.permission.WRITE_EXTERNAL_STORAGE;

            }
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_ASK_CAMERA_PERMISSION);
        } else {
            takePicture();
        }
    }

    /**
     * Both storage permissions are requested together whenever either is missing, so the answer
     * holds two entries; if both are held, the gallery opens at once.
     */
    private void checkMediaPermissionAndOpenGallery() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[2];
            permissions[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
            permissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_ASK_MEDIA_PERMISSION);
        } else {
            openGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CAMERA_PERMISSION: {
                // Either only the camera or the camera plus storage may have been requested
                boolean allGranted = grantResults.length > 0;
                // Every entry must be granted; an empty result, as from a cancelled request,
                // counts as denied, and a denial does nothing.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
                if (allGranted) {
                    takePicture();
                }
                break;
            }
            case REQUEST_CODE_ASK_MEDIA_PERMISSION: {
                // Reads index 0 as read access and index 1 as write access, matching the order of
                // the request in checkMediaPermissionAndOpenGallery; a denial does nothing.
                if ((grantResults.length > 0)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Points the camera's output at a content URI for mFileTemp when external storage is mounted,
     * else at the internal provider's URI. The return-data extra also asks for a bitmap in the
     * result, which onActivityResult writes over mFileTemp.
     */
    private void takePicture() {
        createDirectoryForImages();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri mImageCaptureUri = null;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
                mImageCaptureUri = AppUtils.getImageContentUri(getApplicationContext(), mFileTemp);
            } else {
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }
            choosePicUrl = mImageCaptureUri;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (final ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * EXTRA_LOCAL_ONLY limits the picker to images already on the device.
     */
    private void openGallery() {
        createDirectoryForImages();

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Each crop gets a new destination named after the current time in milliseconds; at 123 ms the
     * file is 123cropped_image.jpg, so earlier crops are not overwritten. The cropper reads
     * mFileTemp and writes to that path, and any failure shows a "crop not supported" toast.
     */
    private void startCropImage() {
        try {
            //check if external storage is available
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
                mFileCroppedImage = new File(Environment.getExternalStorageDirectory(),
                        System.currentTimeMillis() + "cropped_image.jpg");
            } else {
                mFileCroppedImage = new File(getFilesDir(), System.currentTimeMillis() + "cropped_image.jpg");

            }
            Intent intent = new Intent(this, SimpleCropActivity.class);
            intent.putExtra("URL", mFileTemp.getAbsolutePath());
            intent.putExtra("DEST", mFileCroppedImage.getAbsolutePath());
            startActivityForResult(intent, REQUEST_CODE_SIMPLE_CROP);
        } catch (Exception e) {
            LogUtil.error(Log.getStackTraceString(e));
            Toast.makeText(this, getString(R.string.image_crop_not_supported), Toast.LENGTH_SHORT).show();
        }
    }


}
