// Stand-in for the Facebook SDK (a sign-in service; not served by any registry here): routes the
// activity results the app forwards to the callback registered for their request code.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /**
     * @return true when a callback was registered for the request code and took the result
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackRegistry();
        }
    }
}
