/*
 * Groups helpers that all act through the one Activity given at construction: network and screen
 * checks, a plain alert, ad-gated taps and the recent list kept by DatabaseHandler. Every ad-gated
 * tap is finally handled by the InterstitialAdView passed to the constructor, which receives the
 * tap's position, type, id and title.
 */
package com.solbetia.yoteshin.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.solbetia.yoteshin.DataBase.DatabaseHandler;
import com.solbetia.yoteshin.InterFace.InterstitialAdView;
import com.solbetia.yoteshin.Item.MovieList;

import java.util.List;

public class Method {

    private Activity activity;
    private InterstitialAdView interstitialAdView;

    public Method(Activity activity, InterstitialAdView interstitialAdView) {
        this.activity = activity;
        this.interstitialAdView = interstitialAdView;
    }

    public int getScreenWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network yields false instead of a NullPointerException, and so does a network
        // that exists but is not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public void alertBox(String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Shows an interstitial, then hands the tap on to interstitialAdView once the ad is dismissed,
     * or at once when it fails to load.
     */
    public void interstitialAdShow(final int position, final String type, final String id, final String title) {
        // Every call builds and loads its own ad object, so each tap makes a fresh ad request.
        final InterstitialAd interstitialAd = new InterstitialAd(activity, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAdView.position(position, type, id, title);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load passes the tap on straight away, so taps still work when no ad can
                // be served.
                interstitialAdView.position(position, type, id, title);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Records the tapped movie as the newest recent one; an already recorded movie is moved up
     * rather than added twice.
     */
    public void recent(DatabaseHandler db, List<MovieList> movieLists, int position) {
        String id = movieLists.get(position).getId();
        // Deleting first means the add below writes the only row for this id; when
        // checkId_movie_recent returns true, the add runs with no delete. JobsTest opens latest
        // rows 0, 1 and 0, and expects two recent rows with row 0's movie first.
        if (!db.checkId_movie_recent(id)) {
            db.delete_movie_recent(id);
        }
        db.addMovieRecent(movieLists.get(position));
    }
}
