// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): the SDK core, holding the app's UI preferences (null until the app sets some).
package com.quadavan;

public final class BKCore {

    private static final BKCore INSTANCE = new BKCore();

    public BKUIPrefComponents uiPreferences;

    private BKCore() {
    }

    public static BKCore getInstance() {
        return INSTANCE;
    }
}
