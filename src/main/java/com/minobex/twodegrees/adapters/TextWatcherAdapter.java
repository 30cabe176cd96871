/*
 * Adds a clear button to an EditText: a cross icon shows at the right edge while the field has
 * text, and tapping it empties the field. The constructor attaches the object as the field's touch
 * and focus listener, but its text watcher role works only once the caller also passes it to
 * addTextChangedListener. After each change the icon is updated and the text goes to the optional
 * AfterTextChange callback.
 */
package com.minobex.twodegrees.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minobex.twodegrees.R;

public class TextWatcherAdapter implements TextWatcher, View.OnTouchListener, View.OnFocusChangeListener {

    private final Context context;
    private final EditText editText;
    private final AfterTextChange afterTextChange;

    public TextWatcherAdapter(Context context, EditText editText, final AfterTextChange afterTextChange) {
        this.context = context;
        this.editText = editText;
        this.afterTextChange = afterTextChange;
        editText.setOnTouchListener(this);
        editText.setOnFocusChangeListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text shows the cross; empty text removes it.
        if (s.toString().length() > 0)
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.cross), null);
        else
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (afterTextChange != null)
            afterTextChange.afterTextChanged(s.toString());

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
        // icon.
        final int DRAWABLE_RIGHT = 2;

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // The tap zone is the icon's width measured in from the view's right edge: with a 300
            // px field and a 48 px icon, a release at x 252 or more clears.
            if (editText.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {
                // Tap on the right-hand clear icon empties the field
                if (motionEvent.getX() >= (editText.getWidth() - editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    if (editText.getInputType() == InputType.TYPE_CLASS_PHONE) {
                        editText.setText("", TextView.BufferType.EDITABLE);
                    } else
                        editText.setText("");
                    // Removes the icon at once rather than relying on the watcher's empty-text
                    // branch.
                    editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    // Returning true consumes the release, so the EditText does not also handle
                    // it.
                    return true;
                }
            }
        }
        // Every other touch falls through to the EditText's normal handling.
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // The icon is not restored on regaining focus; it returns with the next text change.
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }

    public interface AfterTextChange {
        void afterTextChanged(String text);
    }
}
