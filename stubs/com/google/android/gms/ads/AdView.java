/* Stand-in for the Google Mobile Ads banner: the ad service is not rebuilt; this shows a plain placeholder banner. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Does nothing here; the real AdView fetches an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
