// Stand-in for com.adivery.sdk.networks.adivery.AdActivity, the plain activity in which the third ad network's SDK
// (com.adivery.sdk, not served here) shows a loaded ad: the ad's title and its action button. It tells the callback
// the ad was loaded with that the ad is shown, that its button was clicked (which opens the ad's address) and, when
// the page is closed, that the ad closed.
package com.adivery.sdk.networks.adivery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adivery.sdk.o1_2;

public class AdActivity extends Activity {
    private o1_2 ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = o1_2.showing.remove(String.valueOf(getIntent().getStringExtra("ad")));
        if (ad == null) {
            finish();
            return;
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(ad.title);
        page.addView(title);
        Button action = new Button(this);
        action.setText(ad.action);
        action.setOnClickListener(view -> {
            ad.callback.onAdClicked();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
        page.addView(action);
        setContentView(page);
        ad.callback.onAdShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) ad.callback.onAdClosed("REWARDED".equals(ad.type));
    }

    public static final class a_2 {
        /** Shows the ad: its activity opens on it. */
        public static void a(o1_2 ad, Context context) {
            o1_2.showing.put(ad.id, ad);
            context.startActivity(new Intent(context, AdActivity.class).putExtra("ad", ad.id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
