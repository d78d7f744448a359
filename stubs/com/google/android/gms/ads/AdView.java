// Stand-in for the Google Mobile Ads SDK, which this project cannot use here: loadAd fetches nothing and
// shows a plain placeholder banner where the ad would be.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(0xFF455A64);
        setTextColor(0xFFFFFFFF);
        setGravity(Gravity.CENTER);
        setText("AD");
    }
}
