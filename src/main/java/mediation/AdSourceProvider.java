package mediation;

import ads.AdEventListener;

/** A shown ad's impression, which tells its listener about the ad's events. */
public interface AdSourceProvider {
    AdEventListener getAdSource();
}
