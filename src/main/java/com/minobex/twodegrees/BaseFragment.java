package com.minobex.twodegrees;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * Opens another activity, with the bundle's extras when one is given, as
     * BaseActivity.launchActivity does.
     */
    protected void launchActivity(Class<?> toClass, Bundle bundle) {
        Intent intent = new Intent(getActivity(), toClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
