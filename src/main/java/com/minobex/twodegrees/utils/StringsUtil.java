package com.minobex.twodegrees.utils;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.network.TwoDegreesApp;

/**
 * Text for the transport status codes the async tasks hand to their callbacks: 0 no network,
 * 2 timeout, 4 a JSON body was received, 3 (and anything else) the request failed.
 */
public class StringsUtil {

    /**
     * Returns null for 4, since a received body carries its own message if any.
     */
    public static String getStatusMsg(int status) {
        switch (status) {
            case 0:
                return TwoDegreesApp.getContext().getString(R.string.no_network_message);
            case 2:
                return TwoDegreesApp.getContext().getString(R.string.connection_timeout);
            case 4:
                return null;
            default:
                return TwoDegreesApp.getContext().getString(R.string.dg_msg_http_failure);
        }
    }
}
