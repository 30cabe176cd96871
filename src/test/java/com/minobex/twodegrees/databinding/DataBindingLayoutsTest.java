/*
 * Reads the app mapper's private layout table by reflection and inflates each listed layout
 * through DataBindingUtil into a themed bare Activity. Each binding must be of the class named
 * after the layout in camel case plus BindingImpl, in this test's package, and no public view or
 * nested binding field of its base class may be null. Faults are gathered rather than thrown, so
 * one run reports every bad layout together.
 */
package com.minobex.twodegrees.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.DataBinderMapperImpl;
import com.minobex.twodegrees.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Every layout the mapper knows inflates through DataBindingUtil into its Impl with all its views bound. */
public class DataBindingLayoutsTest extends AppTest {

    @Test
    public void everyMappedLayoutYieldsItsBindingWithEveryViewSet() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The theme is set before any inflate so the layouts' theme attributes can resolve.
        activity.setTheme(R.style.AppTheme);
        Field lookup = DataBinderMapperImpl.class.getDeclaredField("INTERNAL_LAYOUT_ID_LOOKUP");
        lookup.setAccessible(true);
        SparseIntArray layouts = (SparseIntArray) lookup.get(null);
        // Pins the table at 71 entries, so adding or removing a bound layout means changing this
        // number.
        assertEquals(71, layouts.size());
        List<String> faults = new ArrayList<>();
        for (int i = 0; i < layouts.size(); i++) {
            int layout = layouts.keyAt(i);
            String name = activity.getResources().getResourceEntryName(layout);
            // Example: layout activity_main splits into activity and main and gives
            // com.minobex.twodegrees.databinding.ActivityMainBindingImpl; a name with two
            // underscores in a row gives an empty part, and charAt(0) then throws outside the try.
            StringBuilder type = new StringBuilder(getClass().getPackage().getName()).append('.');
            for (String part : name.split("_")) {
                type.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            String expected = type + "BindingImpl";
            try {
                // attachToParent is false, so the FrameLayout only supplies layout params and the
                // inflated root stays unattached.
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layout, new FrameLayout(activity), false);
                if (binding == null || !binding.getClass().getName().equals(expected)) {
                    faults.add(name + ": " + (binding == null ? "no binding" : binding.getClass().getName()));
                    continue;
                }
                // The view fields are declared on the superclass, the generated binding class
                // without Impl, so that is where they are read.
                for (Field f : binding.getClass().getSuperclass().getDeclaredFields()) {
                    boolean view = View.class.isAssignableFrom(f.getType()) || ViewDataBinding.class.isAssignableFrom(f.getType());
                    // f.get works without setAccessible only on public fields, and instance fields
                    // need the binding object, hence the modifier checks.
                    if (view && Modifier.isPublic(f.getModifiers()) && !Modifier.isStatic(f.getModifiers()) && f.get(binding) == null) {
                        faults.add(name + ": " + f.getName() + " is null");
                    }
                }
                // a layout's <fragment> joins the activity; it goes again so the next layout may take its id
                for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
                    // commitNow removes the fragment at once, before the next layout is inflated,
                    // rather than queueing the removal.
                    activity.getFragmentManager().beginTransaction().remove(fragment).commitNow();
                }
            } catch (RuntimeException e) {
                // Only RuntimeExceptions are recorded per layout; a checked reflection failure
                // ends the whole test through its throws clause.
                faults.add(name + ": " + e);
            }
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }
}
