package com.minobex.twodegrees.model;

/**
 * Answer type of the Retrofit login calls. Login goes through UserServices instead, so nothing
 * reads this answer and it keeps no fields.
 */
public class UserLoginDetails {
}
