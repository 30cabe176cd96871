/*
 * Checks the profile picture flow: pick from the gallery, crop, save, upload, and display.
 * pickAndCrop drives the screens from the profile's edit button through the source chooser, the
 * gallery and the crop screen, and returns to ChoosePictureActivity with a cropped but unsaved
 * picture. The tests then save or leave, and read what the backend stored and served back. Storage
 * permissions are granted before each test, so the gallery route runs without a permission prompt.
 */
package com.minobex.twodegrees.app.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import backend.Store;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.app.twodegreefriends.ImageSelectionPicker;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;
import com.minobex.twodegrees.app.twodegreefriends.ProfileImageViewActivity;
import com.minobex.twodegrees.app.twodegreefriends.SignedIn;
import com.minobex.twodegrees.utils.simplecrop.SimpleCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The profile picture, picked from the gallery, cropped, uploaded and shown. */
public class ChoosePictureActivityTest extends AppTest {

    @Before
    public void galleryAllowed() {
        // Runs before each test so that choosing from the gallery is not stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Requires the profile to be in edit mode already, since it starts by tapping the edit picture
     * button; width and height set the size of the gallery picture.
     */
    private static ChoosePictureActivity pickAndCrop(MainActivity main, int width, int height) {
        SignedIn.tap(main.findViewById(R.id.edit_profile_image));
        ChoosePictureActivity choose = SignedIn.follow(main, ChoosePictureActivity.class);
        SignedIn.tap(choose, "Choose from gallery");
        ImageSelectionPicker source = SignedIn.follow(choose, ImageSelectionPicker.class);
        SignedIn.tap(source, "Choose from gallery");
        // Delivers the source chooser's choice back to ChoosePictureActivity, which then asks the
        // gallery.
        SignedIn.returnTo(choose, source);
        SignedIn.pickFromGallery(choose, SignedIn.galleryPicture(width, height, 0x3366cc));
        SimpleCropActivity crop = SignedIn.follow(choose, SimpleCropActivity.class);
        // Waits until the crop view has loaded the picture, because cropping before that would
        // have nothing to crop.
        Host.waitFor("the picture loaded for cropping", () -> ((ImageView) crop.findViewById(R.id.cropImageView)).getDrawable() != null);
        // The header's right icon confirms the crop.
        SignedIn.tap(crop.findViewById(R.id.login_header_right_iv));
        // Hands the crop result back to ChoosePictureActivity; nothing is uploaded until Save is
        // tapped.
        SignedIn.returnTo(choose, crop);
        return choose;
    }

    @Test
    public void aGalleryPictureIsCroppedUploadedAndShown() {
        Accounts.User user = Accounts.signUp("Ada");
        MainActivity main = SignedIn.profileTab(user);
        // Enters the profile's edit mode, where pickAndCrop's first tap happens.
        SignedIn.tap(main.findViewById(R.id.myprofileEdit));
        ChoosePictureActivity choose = pickAndCrop(main, 800, 600);
        SignedIn.tap(choose, "Save");
        SignedIn.returnTo(main, choose);

        // The backend account now names the stored picture.
        String name = TestServers.backend().store().account(user.email).profileImage;
        // cropped square, shrunk to the 500-pixel limit, stored and served back as a picture
        assertArrayEquals(new int[]{500, 500}, SignedIn.servedImageSize(name));
        ImageView picture = main.findViewById(R.id.user_profile_image);
        // Polls until the profile shows a bitmap 500 wide, the size of the uploaded picture.
        Host.waitFor("the new picture on the profile", () -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 500);

        // Leaves edit mode, so tapping the picture opens the viewer.
        SignedIn.tap(main.findViewById(R.id.myprofileDone));
        SignedIn.tap(main.findViewById(R.id.user_profile_image));
        ProfileImageViewActivity viewer = SignedIn.follow(main, ProfileImageViewActivity.class);
        ImageView full = viewer.findViewById(R.id.profile_image_view);
        Host.waitFor("the full picture", () -> full.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) full.getDrawable()).getBitmap().getWidth() == 500);
        // The viewer stays open on the picture.
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void leavingWithoutSavingUploadsNothingAndDeletingRemovesThePicture() {
        Accounts.User user = Accounts.signUp("Bea");
        MainActivity main = SignedIn.profileTab(user);
        SignedIn.tap(main.findViewById(R.id.myprofileEdit));
        ChoosePictureActivity choose = pickAndCrop(main, 300, 400);
        // Leaves through the back arrow without tapping Save.
        SignedIn.tap(choose.findViewById(R.id.login_header_back_iv));
        SignedIn.returnTo(main, choose);
        // The store's own account record, so the later checks see the upload and the deletion as
        // they happen.
        Store.Account stored = TestServers.backend().store().account(user.email);
        // Gives any upload time to arrive before checking that none did.
        Host.run(500);
        assertNull(stored.profileImage);

        // A second pick from the same profile screen, which is still in edit mode.
        choose = pickAndCrop(main, 300, 400);
        SignedIn.tap(choose, "Save");
        SignedIn.returnTo(main, choose);
        // A 300 by 400 picture is cropped to a 300 square, and it is not shrunk because 300 is
        // under the 500 limit.
        assertArrayEquals(new int[]{300, 300}, SignedIn.servedImageSize(stored.profileImage));

        SignedIn.tap(main.findViewById(R.id.edit_profile_image));
        ChoosePictureActivity again = SignedIn.follow(main, ChoosePictureActivity.class);
        // Deleting clears the stored picture and closes the chooser.
        SignedIn.tap(again, "Delete picture");
        SignedIn.returnTo(main, again);
        assertNull(stored.profileImage);
        assertTrue(again.isFinishing());
    }
}
