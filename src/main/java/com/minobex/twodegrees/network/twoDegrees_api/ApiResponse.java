package com.minobex.twodegrees.network.twoDegrees_api;

/**
 * Answer type of calls whose body nobody reads (marking a deal as favourite, the Retrofit password
 * reset): any JSON object is accepted, and only success or failure matters.
 */
public class ApiResponse {
}
