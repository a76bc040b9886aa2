// Stand-in for the Facebook Audience Network ad service, which is not rebuilt here: a load makes the ad ready; a show prints one line and reports the ad displayed and dismissed.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
