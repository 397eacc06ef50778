/*
 * Groups the seven objects passed to Sentry reporting: the context, a Google services helper, a
 * cache, an AdStore kept as clock, a Locator, an ApplicationInfoHelper kept as storage, and the
 * SentryEndpoints. Every field is final and is set only in the constructor. The parameter named
 * model is stored in cache.
 */
package app.sentry;

import android.content.Context;

import app.dispatch2.AdStore;

import appinfo.ApplicationInfoHelper;
import appinfo.GoogleServicesHelper;

import cache.Cache;

import locator.Locator;

public final class SentryDependencies {
    public final Context context;
    public final GoogleServicesHelper sessionStore;
    public final Cache cache;
    public final AdStore clock;
    public final Locator locator;
    public final ApplicationInfoHelper storage;
    public final SentryEndpoints components;

    public SentryDependencies(Context context, GoogleServicesHelper sessionStore, Cache model, AdStore clock, Locator locator, ApplicationInfoHelper storage, SentryEndpoints components) {
        this.context = context;
        this.sessionStore = sessionStore;
        this.cache = model;
        this.clock = clock;
        this.locator = locator;
        this.storage = storage;
        this.components = components;
    }
}
