package com.minobex.twodegrees.network.twoDegrees_api;

/**
 * Body type of the Retrofit password reset. The reset screen creates one but sends its request
 * through UserServices, so nothing fills it and it has no fields.
 */
public class ForgetPwdReqBody {
}
