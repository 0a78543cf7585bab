// Stand-in for the ad service's SDK: the error handed to a listener when no ad can be had.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    /**
     * Public fields here, where the SDK's AdError gives getErrorCode and getErrorMessage.
     */
    public final int errorCode;
    public final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
