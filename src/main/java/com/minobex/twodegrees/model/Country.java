package com.minobex.twodegrees.model;

/**
 * A country of the country code picker, filled from the local COUNTRIES table: its two-letter
 * code ("US"), calling code without "+" ("1") and name.
 */
public class Country {

    private String alphaCode;
    private String callingCode;
    private String countryName;

    public String getAlphaCode() {
        return alphaCode;
    }

    public void setAlphaCode(String alphaCode) {
        this.alphaCode = alphaCode;
    }

    public String getCallingCode() {
        return callingCode;
    }

    public void setCallingCode(String callingCode) {
        this.callingCode = callingCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
