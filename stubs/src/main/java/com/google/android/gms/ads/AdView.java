// Stand-in for the Google Mobile Ads (AdMob) banner view: the SDK is not served by any registry
// reachable here. A plain View usable in layout XML; loading only remembers the request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        // Ignores the adSize and adUnitId attributes, which the SDK reads.
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
