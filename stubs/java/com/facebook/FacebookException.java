// Stand-in for the Facebook SDK (a sign-in service; not served by any registry here): a failure
// of a login or Graph call.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
