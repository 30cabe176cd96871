package com.minobex.twodegrees.network.twoDegrees_api;

/**
 * Body type of the JSON variant of the Retrofit login. Login goes through UserServices' form
 * request instead, so nothing builds or fills this body and it has no fields.
 */
public class LoginReqBody {
}
