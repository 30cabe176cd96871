package com.minobex.twodegrees.app.chat;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.databinding.ActivityBlockPickerBinding;

/**
 * Dialog-style screen for blocking or unblocking; the button label comes from the blockStatus
 * extra.
 */
public class ChatBlockPicker extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after content is
        // added throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ActivityBlockPickerBinding activityBlockPickerBinding = DataBindingUtil.setContentView(this, R.layout.activity_block_picker);
        // 0 = no alpha (transparent), 255 = 100% not transparent.
        activityBlockPickerBinding.layout.getBackground().setAlpha(230);
        // Uses the same 230 as the layout, and 230/255 is about 90% opaque.
        activityBlockPickerBinding.btnCancel.getBackground().setAlpha(230);

        Bundle bundle = getIntent().getExtras();
        // Only blockStatus 1 shows the block label; any other value, or a missing key (read as 0),
        // shows unblock.
        if (bundle.getInt("blockStatus") == 1) {
            activityBlockPickerBinding.btnBlock.setText(getResources().getString(R.string.block_title));
        } else {
            activityBlockPickerBinding.btnBlock.setText(getResources().getString(R.string.unblock_title));
        }

    }

    /**
     * Reports the block action to the calling activity with result code 4.
     *
     * @param view
     */
    public void onClickBlockText(View view) {
        setResult(4);
        finish();
    }

    /**
     * Finishing without setResult leaves the caller with RESULT_CANCELED, so only the block button
     * reports code 4.
     */
    public void onClickCancelText(View view) {
        finish();
    }

    /**
     * Closes the picker when the area around the dialog is clicked.
     *
     * @param view
     */
    public void onClickDialogLayout(View view) {
        finish();
    }

}
