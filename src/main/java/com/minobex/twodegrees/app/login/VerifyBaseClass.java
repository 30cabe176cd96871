/*
 * Shared base for six-digit PIN entry screens, covering both the phone and email layouts.
 * Subclasses assign the six etPin boxes, attach mOnKeyListener and a CustomTextWatcher to each,
 * and implement checkAndVerifyPin. Typing a digit moves focus forward through the watcher, Delete
 * moves focus back through the key listener, and once getPinString yields six characters the
 * keyboard is hidden and checkAndVerifyPin runs.
 */
package com.minobex.twodegrees.app.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomEditText;

public abstract class VerifyBaseClass extends BaseActivity {

    /**
     * Must be assigned before typing starts, because getPinString and the key listener read every
     * box.
     */
    protected CustomEditText etPin1, etPin2, etPin3, etPin4, etPin5, etPin6;

    /**
     * Read by the back-key branch of mOnKeyListener; this class never assigns them, so both start
     * as false.
     */
    protected boolean isKeyboardVisible, isFinish;

    /**
     * Called by CustomTextWatcher once the joined PIN reaches six characters.
     */
    public abstract void checkAndVerifyPin();

    /**
     * Moves one box back: the box being left is emptied, and the previous box gets focus with the
     * cursor after its digit, which it keeps.
     */
    protected void changeKeyListenersForEditText(EditText hideEditText, EditText showEditText) {
        hideEditText.clearFocus();
        hideEditText.setText("");
        showEditText.requestFocus();
        showEditText.setSelection(showEditText.length());
        showEditText.setCursorVisible(true);
    }

    /**
     * One listener serves every box of both layouts and dispatches on the view id.
     */
    protected View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            EditText view = (EditText) v;

            // Back on key-down hides the keyboard and is consumed; the screen closes only if the
            // keyboard is flagged hidden and isFinish is set.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (!isKeyboardVisible && isFinish) {
                    finish();
                }
                return true;
            } else {
                switch (v.getId()) {
                    case R.id.enter_six_digit_phone_edit_text_one:
                    case R.id.enter_six_digit_email_edit_text_one:
                        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL)) {
                            // The first box has no earlier box, so Delete only clears it.
                            etPin1.setText("");
                            return true;
                        }

                        break;
                    case R.id.enter_six_digit_phone_edit_text_two:
                    case R.id.enter_six_digit_email_edit_text_two:
                        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL)) {
                            // For example, Delete in box 2 empties box 2 and returns focus to box
                            // 1.
                            changeKeyListenersForEditText(etPin2, etPin1);
                            return true;
                        }

                        break;
                    case R.id.enter_six_digit_phone_edit_text_three:
                    case R.id.enter_six_digit_email_edit_text_three:
                        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL)) {
                            changeKeyListenersForEditText(etPin3, etPin2);
                            return true;
                        }

                        break;
                    case R.id.enter_six_digit_email_edit_text_four:
                    case R.id.enter_six_digit_phone_edit_text_four:
                        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL)) {
                            changeKeyListenersForEditText(etPin4, etPin3);
                            return true;
                        }

                        break;
                    case R.id.enter_six_digit_email_edit_text_five:
                    case R.id.enter_six_digit_phone_edit_text_five:
                        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL)) {
                            changeKeyListenersForEditText(etPin5, etPin4);
                            return true;
                        }

                        break;
                    case R.id.enter_six_digit_phone_edit_text_six:
                    case R.id.enter_six_digit_email_edit_text_six:
                        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL)) {
                            changeKeyListenersForEditText(etPin6, etPin5);
                            return true;
                        }

                        break;
                }

                // Key-up events and all other keys return false so the EditText handles them as
                // usual.
                return false;
            }
        }
    };

    /**
     * Used for pin code for verifying phone number
     */
    protected class CustomTextWatcher implements TextWatcher {
        /**
         * Holds at most the single digit typed in this box and decides whether a change counts as
         * a new entry.
         */
        final StringBuilder pinBuilder = new StringBuilder();

        private EditText currentEditText, nextEditText;

        CustomTextWatcher(EditText currentEditText, EditText nextEditText) {
            this.currentEditText = currentEditText;
            this.nextEditText = nextEditText;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Emptying the builder before every change lets the box accept a replacement digit
            // after it already held one.
            if (pinBuilder.length() == 1) {
                pinBuilder.deleteCharAt(0);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Appends only when the box now holds exactly one character; a box cleared to empty or
            // holding two characters leaves the builder empty.
            if (pinBuilder.length() == 0 & currentEditText.length() == 1) {
                pinBuilder.append(s);

                // Counts across all six boxes: with five filled, typing the sixth digit verifies;
                // otherwise focus moves on, and with a null next box focus stays.
                if (getPinString().length() == 6) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(currentEditText.getWindowToken(), 0);
                    checkAndVerifyPin();
                } else {
                    if (nextEditText != null) {
                        currentEditText.clearFocus();
                        nextEditText.requestFocus();
                        nextEditText.setCursorVisible(true);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (pinBuilder.length() == 0) {
                // An empty builder keeps focus here, so a cleared or overfilled box holds the
                // cursor.
                currentEditText.requestFocus();
            }
        }
    }

    public String getPinString() {
        // Boxes are joined in order and trimmed, so "123" followed by three empty boxes has length
        // 3 and is not verified.
        return (etPin1.getText().toString() + etPin2.getText().toString()
                + etPin3.getText().toString() + etPin4.getText().toString() + etPin5.getText()
                .toString() + etPin6.getText().toString()).trim();

    }
}
