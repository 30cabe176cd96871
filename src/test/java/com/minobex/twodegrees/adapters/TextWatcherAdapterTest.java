/*
 * Wires a TextWatcherAdapter to a bare EditText and checks, through the field's right compound
 * drawable, that the cross comes and goes with the text and that only a lift over the cross
 * empties the field.
 */
package com.minobex.twodegrees.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The clear cross of the form fields: it shows while there is text, and a tap on it empties the field. */
@RunWith(RobolectricTestRunner.class)
public class TextWatcherAdapterTest {

    @Test
    public void crossShowsWithTextAndTapOnItClearsTheField() {
        Application app = RuntimeEnvironment.getApplication();
        EditText field = new EditText(app);
        final List<String> seen = new ArrayList<>();
        TextWatcherAdapter watcher = new TextWatcherAdapter(app, field, new TextWatcherAdapter.AfterTextChange() {
            @Override
            public void afterTextChanged(String text) {
                seen.add(text);
            }
        });
        field.addTextChangedListener(watcher);
        // Layout gives the field a 400 px width, so touch x values can be placed against its right
        // edge.
        field.layout(0, 0, 400, 60);

        field.setText("jo@mail.example");
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the cross sits.
        assertNotNull(field.getCompoundDrawables()[2]);
        assertEquals("jo@mail.example", seen.get(seen.size() - 1));

        // a lift left of the cross leaves the text alone
        assertEquals(false, watcher.onTouch(field, up(10)));
        assertEquals("jo@mail.example", field.getText().toString());

        // x 395 falls in the last pixels of the 400 px field, over the cross; onTouch returns true
        // and the emptied text takes the cross away again.
        assertEquals(true, watcher.onTouch(field, up(395)));
        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawables()[2]);
    }

    /**
     * An ACTION_UP at y 30, mid-height of the 60 px field, with no meta state.
     */
    private static MotionEvent up(float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 30, 0);
    }
}
