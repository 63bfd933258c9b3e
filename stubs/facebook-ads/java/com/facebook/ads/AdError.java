// Stand-in for the Audience Network SDK (an ad service that cannot be reached here): only the
// members this app calls; a load reports loaded on the main looper.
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
