// Stand-in for the Facebook SDK (a sign-in service; not served by any registry here): how the
// login screen is shown; the stand-in has a single way.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
