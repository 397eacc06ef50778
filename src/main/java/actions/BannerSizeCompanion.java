package actions;

/** The companion object of ads.mediation.BannerSize; it holds no state. */
public final class BannerSizeCompanion {
}
