package ir.tapsell.mediation.adnetwork.adapter;

/** The revenue an ad network reports for one shown ad. */
public final class AdRevenue {
    public final double value;
    public final String currency;

    public AdRevenue(double value, String currency) {
        this.value = value;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return "AdRevenue(value=" + value + ", currency=" + currency + ")";
    }
}
