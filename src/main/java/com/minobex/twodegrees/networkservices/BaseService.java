/*
 * Holds a callback interface for reporting a sync result, and a static DatabaseAdapter. Each
 * construction replaces that adapter with a new one on the same database name and version.
 */
package com.minobex.twodegrees.networkservices;

import android.content.Context;

import com.minobex.twodegrees.model.DatabaseAdapter;
import com.minobex.twodegrees.model.DatabaseConstants;

public class BaseService {
    public interface DataUpdateCallback {
        void dataLoaded(int syncResponseCode, String message, boolean isUpdate, String msgId);
    }

    public static DatabaseAdapter mDBAdapter;

    public BaseService(Context mContext) {
        mDBAdapter = new DatabaseAdapter(mContext, "TwoDegressChatDB", 3, DatabaseConstants.DATABASE_TABLES, false);
    }


}
