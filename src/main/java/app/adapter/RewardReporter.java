package app.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import mediation.AdSourceProvider;
import mediation.RewardedImpression;

/**
 * Reports the reward of a shown ad once it was watched to the end; an unfinished view or an ad
 * that is not rewarded reports nothing. The loader is the one the ad was shown from.
 */
public final class RewardReporter implements Function0<Unit> {
    public final AdSourceProvider impression;
    public final int kind;
    public final AdLoader adLoader;
    public final boolean completed;

    public RewardReporter(AdSourceProvider impression, int kind, AdLoader adLoader, boolean completed) {
        this.impression = impression;
        this.kind = kind;
        this.adLoader = adLoader;
        this.completed = completed;
    }

    @Override
    public Unit invoke() {
        if (completed && impression instanceof RewardedImpression) {
            ((RewardedImpression) impression).reportRewarded();
        }
        return Unit.INSTANCE;
    }
}
