package com.minobex.twodegrees.model;

/**
 * Answer type of the Retrofit chat list call. The chat list screen reads the list through
 * UserServices instead, so nothing reads this answer and it keeps no fields.
 */
public class Chats {
}
