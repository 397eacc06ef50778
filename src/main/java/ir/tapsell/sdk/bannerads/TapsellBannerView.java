package ir.tapsell.sdk.bannerads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.io.IOException;

import ir.tapsell.sdk.ApiClientFactory;
import ir.tapsell.sdk.TapsellApiService;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;
import ir.tapsell.sdk.utils.GsonHelper;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A legacy SDK banner: a web page of the configured banner serve url, sized by its banner type.
 * The event listener is told when the page is filled, when there is no ad or no network, when
 * loading fails, when the user clicks a link in it and when it is hidden.
 */
public class TapsellBannerView extends FrameLayout {
    private TapsellBannerType bannerType;
    private String zoneId;
    private TapsellBannerViewEventListener eventListener;
    private WebView webView;

    public TapsellBannerView(Context context, TapsellBannerType bannerType, String zoneId) {
        super(context);
        this.bannerType = bannerType;
        this.zoneId = zoneId;
    }

    public void setEventListener(TapsellBannerViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** Loads the banner of zoneId into this view; the answer comes through the event listener. */
    @SuppressLint("SetJavaScriptEnabled")
    public void loadAd(Context context, String zoneId, TapsellBannerType bannerType) {
        this.zoneId = zoneId;
        this.bannerType = bannerType;
        if (!isConnected(context)) {
            if (eventListener != null) {
                eventListener.onNoNetwork();
            }
            return;
        }
        // The configuration and the app key are read where the SDK's initialization stored them.
        SharedPreferences preferences = context.getSharedPreferences("TapseelPreferences", Context.MODE_PRIVATE);
        SdkConfigurationResponseModel configuration = (SdkConfigurationResponseModel) GsonHelper.getCustomGson()
                .b(SdkConfigurationResponseModel.class, preferences.getString("sdk-configuration-key", ""));
        String serveUrl = configuration == null ? null : configuration.getBannerServeUrl();
        if (serveUrl == null || serveUrl.isEmpty()) {
            if (eventListener != null) {
                eventListener.onNoAdAvailable();
            }
            return;
        }
        String url = Uri.parse(serveUrl).buildUpon()
                .appendQueryParameter("secretKey", preferences.getString("developer-key", ""))
                .appendQueryParameter("zoneId", zoneId)
                .appendQueryParameter("bannerType", bannerType.name())
                .build().toString();

        removeAllViews();
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A link in the banner is a click: it opens outside the banner.
                if (eventListener != null) {
                    eventListener.onAdClicked();
                }
                try {
                    getContext().startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, request.getUrl())
                            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (RuntimeException e) {
                    // No app can open the link; the click is still reported.
                }
                return true;
            }
        });
        addView(webView, new LayoutParams(dp(bannerType.getWidth()), dp(bannerType.getHeight())));
        // The serve url answers the zone's banner page, or nothing when it has no ad: its answer is
        // read here to tell the two apart, and a page is shown from its content.
        final WebView page = webView;
        ((TapsellApiService) ApiClientFactory.createApi(context)).getPage(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String content;
                try {
                    content = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    if (eventListener != null) {
                        eventListener.onError(String.valueOf(e.getMessage()));
                    }
                    return;
                }
                if (!response.isSuccessful()) {
                    if (eventListener != null) {
                        eventListener.onError("Banner request failed with code " + response.code());
                    }
                } else if (content.isEmpty()) {
                    if (eventListener != null) {
                        eventListener.onNoAdAvailable();
                    }
                } else {
                    page.loadDataWithBaseURL(url, content, "text/html", "UTF-8", null);
                    if (eventListener != null) {
                        eventListener.onRequestFilled();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (eventListener != null) {
                    eventListener.onError(String.valueOf(throwable.getMessage()));
                }
            }
        });
    }

    public void showBannerView() {
        setVisibility(View.VISIBLE);
    }

    public void hideBannerView() {
        setVisibility(View.GONE);
        if (eventListener != null) {
            eventListener.onHideBannerView();
        }
    }

    /** Drops the banner's page; the view shows nothing afterwards. */
    public void destroy() {
        removeAllViews();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static boolean isConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            return network != null && network.isConnected();
        } catch (SecurityException e) {
            // Without the network-state permission the connection cannot be told: try anyway.
            return true;
        }
    }
}
