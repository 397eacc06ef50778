package adformat;

/** Receives the life events of one shown ad. */
public interface AdListener {
    void onAdClicked();

    void onAdImpression();

    void onAdFailed(String message);
}
