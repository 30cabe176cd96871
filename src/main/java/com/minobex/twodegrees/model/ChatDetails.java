package com.minobex.twodegrees.model;

/**
 * An entry of UserServices' chat friends details list. Nothing fills or reads an entry's
 * fields, so the class has none; the list is only copied.
 */
public class ChatDetails {
}
