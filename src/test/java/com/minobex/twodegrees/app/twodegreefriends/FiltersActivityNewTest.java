/*
 * Tests the filter screen and the sort popup of the friends list, both reached from MainActivity's
 * friends tab. The filter helper opens FiltersActivityNew from the intent MainActivity started,
 * applies the caller's choices, and presses Done. It then passes the result back to MainActivity
 * by hand, after which the test waits for the reloaded list. The filter screen reopens with the
 * previous choices, so successive calls in one test build on each other.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Filtering and sorting the friends list (FiltersActivityNew, the sort menu of DegreeFriendsFragment). */
public class FiltersActivityNewTest extends AppTest {

    /** Opens the filter screen from the list, lets the user set it, presses Done and hands the result back. */
    private static void filter(MainActivity main, java.util.function.Consumer<FiltersActivityNew> choose) {
        FriendsWorld.tap(main, R.id.filters_textView);
        // Takes the intent MainActivity started for the filters and launches it as a live
        // FiltersActivityNew.
        Intent asked = Host.nextStarted(5_000);
        FiltersActivityNew filters = Host.launch(asked);
        Host.run(100);     // the screen's bindings (its Done listener) come with the next frame
        choose.accept(filters);
        java.util.ArrayList<View> done = new java.util.ArrayList<>();
        // Done is found by its text, and the first match is tapped.
        filters.getWindow().getDecorView().findViewsWithText(done, "Done", View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();
        assertTrue(filters.isFinishing());
        // Robolectric passes no result back by itself. receiveResult delivers the filter screen's
        // result code and intent to MainActivity, as onActivityResult would.
        shadowOf(main).receiveResult(asked, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
    }

    @Test
    public void theListIsAskedAgainWithTheFavouritesDegreeAndDistanceChosen() {
        FriendsWorld w = new FriendsWorld();
        // Cat is marked my favourite through the fire_wall FAVORITE path before the list opens.
        FriendsWorld.call("POST", "/profile/user/" + w.me.email + "/fire_wall/TWO_DEGREES/FAVORITE/" + w.cat.email, w.me.token);
        MainActivity main = FriendsWorld.home(w.me);
        FriendsWorld.waitForNames(main, "Cat Tester", "Dan Tester");

        filter(main, f -> ((CheckBox) f.findViewById(R.id.cb_favorites_filter)).setChecked(true));
        // With only favourites kept, Cat is the one row left.
        FriendsWorld.waitForNames(main, "Cat Tester");

        filter(main, f -> {
            // The previous choices are restored: favourites on and two-degree connections
            // selected.
            assertTrue(((CheckBox) f.findViewById(R.id.cb_favorites_filter)).isChecked());
            assertTrue(((RadioButton) f.findViewById(R.id.rb_two_degree_connections)).isChecked());
            ((CheckBox) f.findViewById(R.id.cb_favorites_filter)).setChecked(false);
            ((RadioButton) f.findViewById(R.id.rb_one_degree_connections)).setChecked(true);
        });
        // Favourites off with one-degree connections shows Ann and Bob.
        FriendsWorld.waitForNames(main, "Ann Tester", "Bob Tester");

        // everyone within the distance the slider ends at: 20% of the way, about 2 km
        filter(main, f -> {
            ((RadioButton) f.findViewById(R.id.rb_all_connections)).setChecked(true);
            SeekBar slider = f.findViewById(R.id.distance_seek_bar);
            // The listener's start and stop calls around setProgress imitate a drag, so whatever
            // handles the end of the touch runs.
            SeekBar.OnSeekBarChangeListener listener = shadowOf(slider).getOnSeekBarChangeListener();
            listener.onStartTrackingTouch(slider);
            slider.setProgress(20);
            listener.onStopTrackingTouch(slider);
            // Progress 20 reads as 1.2 mi.
            assertEquals("1.2 mi", ((android.widget.TextView) f.findViewById(R.id.distance_value_tv)).getText().toString());
        });
        // Only Ann and Cat lie within that distance.
        FriendsWorld.waitForNames(main, "Ann Tester", "Cat Tester");
    }

    @Test
    public void theSortMenuOrdersTheListOrKeepsOneGender() {
        FriendsWorld w = new FriendsWorld();
        MainActivity main = FriendsWorld.home(w.me);
        FriendsWorld.waitForNames(main, "Cat Tester", "Dan Tester");
        FriendsWorld.tap(main, R.id.all_textView);
        FriendsWorld.waitForNames(main, "Ann Tester", "Cat Tester", "Bob Tester", "Dan Tester");

        sortBy(main, R.id.name_textView);
        // Sorting by name orders all four alphabetically.
        FriendsWorld.waitForNames(main, "Ann Tester", "Bob Tester", "Cat Tester", "Dan Tester");
        sortBy(main, R.id.female_textView);
        // The female option keeps only Ann and Cat.
        FriendsWorld.waitForNames(main, "Ann Tester", "Cat Tester");
        sortBy(main, R.id.mutual_friends_textView);
        // Dan, with two mutual friends, comes before Cat, with one; the order of the other two is
        // not checked.
        Host.waitFor("most mutual friends first", () -> FriendsWorld.names(main).size() == 4
                && FriendsWorld.names(main).subList(0, 2).equals(Arrays.asList("Dan Tester", "Cat Tester")));
    }

    private static void sortBy(MainActivity main, int option) {
        FriendsWorld.tap(main, R.id.sort_textview);
        // The latest popup window is the sort menu just opened by the tap.
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View choice = menu.getContentView().findViewById(option);
        choice.performClick();
        // Choosing an option also dismisses the menu.
        assertTrue(!menu.isShowing());
    }
}
