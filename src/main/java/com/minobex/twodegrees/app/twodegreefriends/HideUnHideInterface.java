/*
 * Callback contract notifying a listener that a user was hidden or unhidden.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import com.minobex.twodegrees.model.UserInfo;

public interface HideUnHideInterface {

    void onHideUser(UserInfo user);

    void onUnHideUser(UserInfo user);
}
