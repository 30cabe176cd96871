/*
 * Translucent chooser that asks where to take an image from and reports the choice to the launcher
 * as result code 5 for camera or 4 for gallery.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.databinding.ActivityImagePickerBinding;

public class ImageSelectionPicker extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which Android requires for window features.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ActivityImagePickerBinding mBinding = DataBindingUtil.setContentView(this, R.layout.activity_image_picker);
        mBinding.layout.getBackground().setAlpha(230);
        mBinding.btnCancel.getBackground().setAlpha(230);
    }

    public void onClickImagePickerCancel(View view) {
        // There is no setResult call here, so the launcher receives RESULT_CANCELED.
        finish();
    }

    public void onClickChooseCamera(View view) {
        setResult(5);
        finish();
    }

    public void onClickChooseGallery(View view) {
        setResult(4);
        finish();
    }
}
