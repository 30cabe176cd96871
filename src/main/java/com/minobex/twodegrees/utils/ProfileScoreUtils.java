package com.minobex.twodegrees.utils;

import android.content.Context;
import android.text.TextUtils;

import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.UserServices;

/**
 * How complete the logged-in user's profile is, in percent, from the same twelve items the
 * profile score screen lists: location shared, contacts synced, email verified, phone verified,
 * profile picture, relationship status, cover photos, organisations, education, hometown,
 * current city and birthday. Each item weighs the same.
 */
public class ProfileScoreUtils {

    private static final int ITEM_COUNT = 12;

    public static int getProfileScore(Context context) {
        UserInfo userInfo = UserServices.getInstance(context).getLoggedInUser();
        if (userInfo == null) return 0;
        int done = 0;
        if (userInfo.isLocationStatus()) done++;
        if (userInfo.isSynced()) done++;
        if (userInfo.isEmailVerified()) done++;
        if (userInfo.isPhoneNumberVerified()) done++;
        if (!TextUtils.isEmpty(userInfo.getProfileImage()) && !userInfo.getProfileImage().equalsIgnoreCase("NO")) done++;
        if (!TextUtils.isEmpty(userInfo.getRelationStatus())) done++;
        if (userInfo.getCoverPhotos() != null && userInfo.getCoverPhotos().size() > 0) done++;
        if (userInfo.getUserOrganisation() != null && userInfo.getUserOrganisation().size() > 0) done++;
        if (userInfo.getEducationList() != null && userInfo.getEducationList().size() > 0) done++;
        if (userInfo.getHomeTown() != null) done++;
        if (userInfo.getCurrentLivingCity() != null) done++;
        if (!TextUtils.isEmpty(userInfo.getDob())) done++;
        return Math.round(done * 100f / ITEM_COUNT);
    }
}
