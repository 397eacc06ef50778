/*
 * Keeps the SDK config and time provider, and builds the clock lazily through a SwitchFunction0
 * bound to this instance with selector 18, so it is created on first access.
 */
package ir.tapsell.mediation.clock;

import billboard.SwitchFunction0;

import ir.tapsell.sdk.AdRepositoryHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

import time.TimeProvider;

public final class ClockProvider {
    public final AdRepositoryHelper sdkConfig;
    public final TimeProvider timeProvider;
    public final Lazy clock;

    public ClockProvider(
            AdRepositoryHelper sdkConfig, TimeProvider timeProvider) {
        this.sdkConfig = sdkConfig;
        this.timeProvider = timeProvider;
        clock = LazyKt.lazy(new SwitchFunction0(this, 18));
    }
}
