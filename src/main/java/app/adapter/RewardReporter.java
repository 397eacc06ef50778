package app.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ads.AdType;
import completion.CompletionState;
import mediation.AdSourceProvider;
import mediation.ImpressionTracker;
import mediation.RewardedImpression;

/**
 * Reports the reward of a shown ad once it was watched to the end; an unfinished view or an ad
 * that is not rewarded reports nothing. The loader is the one the ad was shown from: a rewarded
 * ad's close is told here, with its completion (ActionTask's mode 26 tells an interstitial's).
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
        if (adLoader.adType == AdType.REWARDED && impression instanceof ImpressionTracker) {
            ((ImpressionTracker) impression).reportClosed(completed ? CompletionState.COMPLETED : CompletionState.SKIPPED);
        }
        return Unit.INSTANCE;
    }
}
