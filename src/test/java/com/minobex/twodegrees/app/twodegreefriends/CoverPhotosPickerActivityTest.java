/*
 * Robolectric tests of the cover photo grid reached from the profile tab. addPhoto waits for the
 * six-cell grid, taps an add cell, picks a generated gallery picture through ImageSelectionPicker,
 * confirms the crop and returns. drag replays a long press followed by a ten-step move across the
 * RecyclerView. The tests check uploads, reordering and deletion through the backend account's
 * featuredImages list, and coverCount reads the profile's pager adapter to see what the profile
 * shows. Gallery storage permissions are granted before each test.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import backend.Store;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.utils.simplecrop.SimpleCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Cover photos added from the gallery, reordered by drag and deleted. */
public class CoverPhotosPickerActivityTest extends AppTest {

    @Before
    public void galleryAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Cells are looked up by child index, so an index means a screen position only while every
     * cell is laid out.
     */
    private static ViewGroup cell(CoverPhotosPickerActivity covers, int index) {
        return (ViewGroup) ((RecyclerView) covers.findViewById(R.id.recycler_view)).getChildAt(index);
    }

    private static void addPhoto(CoverPhotosPickerActivity covers, int cell, int rgb) {
        RecyclerView grid = covers.findViewById(R.id.recycler_view);
        // The grid must hold six children, and child 1 of the target cell must have a click
        // listener, before the tap is made.
        Host.waitFor("the add cell", () -> grid.getChildCount() == 6 && cell(covers, cell).getChildAt(1).hasOnClickListeners());
        SignedIn.tap(cell(covers, cell).getChildAt(1));
        ImageSelectionPicker source = SignedIn.follow(covers, ImageSelectionPicker.class);
        SignedIn.tap(source, "Choose from gallery");
        SignedIn.returnTo(covers, source);
        // Each picture is 800x600 in a single colour, and the tests pass a different rgb for each
        // photo.
        SignedIn.pickFromGallery(covers, SignedIn.galleryPicture(800, 600, rgb));
        SimpleCropActivity crop = SignedIn.follow(covers, SimpleCropActivity.class);
        // The crop is confirmed only after the picture has loaded into the crop view.
        Host.waitFor("the picture loaded for cropping", () -> ((android.widget.ImageView) crop.findViewById(R.id.cropImageView)).getDrawable() != null);
        SignedIn.tap(crop.findViewById(R.id.login_header_right_iv));
        SignedIn.returnTo(covers, crop);
    }

    /** A long press on one cell, then a drag of it over another, as the finger does. */
    private static void drag(RecyclerView grid, View from, View to) {
        // The drag starts at the centre of from and targets a point 60% of the way across to, past
        // its middle.
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        float toX = to.getLeft() + to.getWidth() * 0.6f, toY = to.getTop() + to.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for the long-press timeout plus 100 ms lets the grid begin a drag before any
        // move arrives.
        Host.run(ViewConfiguration.getLongPressTimeout() + 100);
        for (int step = 1; step <= 10; step++) {
            // Ten equal steps, 20 ms apart, move the finger in a straight line from the start to
            // the target.
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 10, y + (toY - y) * step / 10, 0));
            Host.run(20);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
        // The run after the lift lets the grid settle before the test checks it.
        Host.run(500);
    }

    @Test
    public void coverPhotosAreAddedReorderedByDragAndDeleted() {
        Accounts.User user = Accounts.signUp("Ada");
        Store.Account stored = TestServers.backend().store().account(user.email);
        MainActivity main = SignedIn.profileTab(user);
        Host.waitFor("the profile", () -> Host.texts(main).contains("Add featured photos"));
        SignedIn.tap(main.findViewById(R.id.noCoverPhotosLayout));
        CoverPhotosPickerActivity covers = SignedIn.follow(main, CoverPhotosPickerActivity.class);
        addPhoto(covers, 0, 0xcc3333);
        Host.waitFor("one photo", () -> stored.featuredImages.size() == 1);
        addPhoto(covers, 1, 0x33cc33);
        Host.waitFor("two photos", () -> stored.featuredImages.size() == 2);
        // and the grid has them: the add cell comes third
        Host.waitFor("two photos in the grid", () -> cell(covers, 2).getChildAt(1).getVisibility() == View.VISIBLE);
        List<String> added = new ArrayList<>(stored.featuredImages);
        // cropped to the cover's 15:8 frame and served back as pictures
        assertArrayEquals(new int[]{800, 800 * 8 / 15}, SignedIn.servedImageSize(added.get(0)));
        // The save button stays hidden until the order changes.
        assertEquals(View.GONE, covers.findViewById(R.id.savebutton).getVisibility());

        RecyclerView grid = covers.findViewById(R.id.recycler_view);
        // Dragging the first cell onto the second swaps the two photos.
        drag(grid, cell(covers, 0), cell(covers, 1));
        SignedIn.tap(covers.findViewById(R.id.savebutton));
        SignedIn.returnTo(main, covers);
        // After the save, the backend holds the two photos in reverse order of upload.
        assertEquals(List.of(added.get(1), added.get(0)), stored.featuredImages);
        // the profile shows them once it has asked the backend again
        Host.waitFor("two cover photos on the profile", () -> coverCount(main) == 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.coverPhotosPager).getVisibility());

        SignedIn.tap(main.findViewById(R.id.myprofileEdit));
        SignedIn.tap(main.findViewById(R.id.editCoverLayout));
        CoverPhotosPickerActivity again = SignedIn.follow(main, CoverPhotosPickerActivity.class);
        Host.waitFor("the grid", () -> ((RecyclerView) again.findViewById(R.id.recycler_view)).getChildCount() == 6);
        // The cross on cell 0, now the second-uploaded photo, asks for confirmation before
        // deleting.
        SignedIn.tap(cell(again, 0).findViewById(R.id.crossGridView));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(again.getString(R.string.want_to_delete), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor("the photo deleted", () -> stored.featuredImages.size() == 1);
        // The photo that remains is the one uploaded first.
        assertEquals(List.of(added.get(0)), stored.featuredImages);
        SignedIn.tap(again.findViewById(R.id.login_header_back_iv));
        SignedIn.returnTo(main, again);
        Host.waitFor("one cover photo on the profile", () -> coverCount(main) == 1);
    }

    @Test
    public void aDragOntoAnEmptyCellChangesNothing() {
        Accounts.User user = Accounts.signUp("Bea");
        Store.Account stored = TestServers.backend().store().account(user.email);
        MainActivity main = SignedIn.profileTab(user);
        Host.waitFor("the profile", () -> Host.texts(main).contains("Add featured photos"));
        SignedIn.tap(main.findViewById(R.id.noCoverPhotosLayout));
        CoverPhotosPickerActivity covers = SignedIn.follow(main, CoverPhotosPickerActivity.class);
        addPhoto(covers, 0, 0xcc3333);
        Host.waitFor("one photo", () -> stored.featuredImages.size() == 1);
        // The only photo is dragged onto the cell after it, which holds no photo.
        drag(covers.findViewById(R.id.recycler_view), cell(covers, 0), cell(covers, 1));
        // A hidden save button and a cross still on cell 0 show that the grid did not change.
        assertEquals(View.GONE, covers.findViewById(R.id.savebutton).getVisibility());
        assertTrue(cell(covers, 0).findViewById(R.id.crossGridView).getVisibility() == View.VISIBLE);
    }

    private static int coverCount(MainActivity main) {
        android.support.v4.view.PagerAdapter covers = ((android.support.v4.view.ViewPager) main.findViewById(R.id.coverPhotosPager)).getAdapter();
        // A pager without an adapter counts as zero covers.
        return covers == null ? 0 : covers.getCount();
    }
}
