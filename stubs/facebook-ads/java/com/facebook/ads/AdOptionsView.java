// Stand-in for the Audience Network SDK (an ad service that cannot be reached here): only the
// members this app calls; a load reports loaded on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The ad-choices mark beside a native ad. */
public class AdOptionsView extends TextView {

    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout layout) {
        super(context);
        // Fixed text in place of the SDK's AdChoices icon; the ad and layout are ignored.
        setText("AdChoices");
        setTextSize(9);
    }
}
