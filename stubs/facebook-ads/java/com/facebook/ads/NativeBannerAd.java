// Stand-in for the Audience Network SDK (an ad service that cannot be reached here): only the
// members this app calls; a load reports loaded on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/** A small native ad; the stand-in's texts say that it is one. */
public class NativeBannerAd implements Ad {

    private NativeAdListener listener;
    private List<View> clickableViews;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Always succeeds here; the SDK fetches over the network and can call onError.
                    listener.onAdLoaded(NativeBannerAd.this);
                }
            }
        });
    }

    public String getAdvertiserName() {
        return "Stand-in advertiser";
    }

    public String getAdSocialContext() {
        return "No ad service here";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public void registerViewForInteraction(View adView, AdIconView iconView, List<View> clickableViews) {
        this.clickableViews = clickableViews;
        // The icon view is ignored and no impression is ever logged, unlike the SDK.
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(NativeBannerAd.this);
                }
            });
        }
    }

    public void unregisterView() {
        if (clickableViews != null) {
            for (View view : clickableViews) {
                view.setOnClickListener(null);
            }
        }
    }

    /** Releases the ad: its views are let go and a load still under way reports nothing. */
    public void destroy() {
        unregisterView();
        listener = null;
    }
}
