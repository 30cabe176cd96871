/*
 * Declares DataBindingInfo, an empty public class with no members.
 */
package com.minobex.twodegrees;

public class DataBindingInfo {
}
