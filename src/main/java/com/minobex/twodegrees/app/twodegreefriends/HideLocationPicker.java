/*
 * Translucent chooser that returns how long to hide the location: one day, two hours, or cancel.
 * Each choice is reported to the launching activity through a result code and an extra.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.databinding.ActivityShowHideLocationPickerBinding;

public class HideLocationPicker extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ActivityShowHideLocationPickerBinding mBinding = DataBindingUtil.setContentView(this, R.layout.activity_show_hide_location_picker);
        mBinding.layout.getBackground().setAlpha(230);
        mBinding.btnCancel.getBackground().setAlpha(230);

    }

    public void onClickCancelBtn(View view) {
        Intent returnIntent = new Intent();
        // Cancel still reports RESULT_OK and is told apart only by day = -1.
        returnIntent.putExtra("day", -1);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    public void onClickOneday(View view) {
        Intent returnIntent = new Intent();
        // Value in seconds: 24*60*60 = 86400; result code 24 identifies this choice.
        returnIntent.putExtra("day", 24 * 60 * 60);
        setResult(24, returnIntent);
        finish();
    }

    public void onClickTwoHours(View view) {
        Intent returnIntent = new Intent();
        // The key here is "hours", not "day", and it holds 7200 seconds.
        returnIntent.putExtra("hours", 2 * 60 * 60);
        setResult(2, returnIntent);
        finish();
    }
}
