/*
 * Callback for a tapped item: position, page type, id and title.
 */
package com.solbetia.yoteshin.InterFace;

public interface InterstitialAdView {
    void position(int position, String pageType, String id, String title);
}
