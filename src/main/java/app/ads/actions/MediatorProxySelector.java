/*
 * Chooses proxies per URI for the mediator's network traffic. If "proxyEnabled" is set and the
 * host equals or ends in "." plus a proxied suffix, select returns the configured HTTP proxies. If
 * there are none, it defers to fallbackSelector. Every other host goes to fallbackSelector, and
 * hosts not ending in ".ir" are logged and recorded in unproxiedHosts. With no fallback, or a null
 * fallback result, the answer is the single NO_PROXY entry. connectFailed logs each failure for
 * reporting and counts failures per proxy list.
 */
package app.ads.actions;

import callbacks.CallbackGroup;
import checks.Guard;
import app.callbacks.CollectionUtils;
import app.tasks.ConfigStore;
import app.tasks.PreferenceMap;
import ir.tapsell.mediation.proxy.ProxyData;
import kotlin.collections.CollectionsKt;
import logging.LogEntryBuilder;
import logging.LogTag;
import logging.Logger;
import app.bootstrap.AppServices;
import timeutil.Durations;
import app.advertising.Duration;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class MediatorProxySelector extends ProxySelector {
    public final ConfigStore config;
    /**
     * Single-element list returned whenever neither the proxies nor a fallback result apply.
     */
    public final List noProxy;
    /**
     * Built once in the constructor; later config changes do not rebuild it.
     */
    public ArrayList proxies;
    /**
     * The raw proxy list, loaded a second time in the constructor, used as the key in
     * failureCounts.
     */
    public List proxyKey;
    public List proxiedHostSuffixes;
    /**
     * Insertion-ordered record of hosts that were logged as not proxied; this class only adds to
     * it.
     */
    public final LinkedHashSet unproxiedHosts;
    public final LinkedHashMap failureCounts;
    /**
     * Never assigned in this class. While it is null, hosts that reach a fallback step get
     * NO_PROXY.
     */
    public ProxySelector fallbackSelector;

    public MediatorProxySelector(ConfigStore config) {
        super();
        config.getClass();
        this.config = config;
        this.noProxy = CollectionsKt.listOf(Proxy.NO_PROXY);
        Iterable iterable = AppServices.loadProxyList(config);
        ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(iterable, 10));
        for (ProxyData data : (Iterable<ProxyData>) iterable) {
            // Each entry becomes an HTTP proxy. InetSocketAddress tries to resolve the host here,
            // and a port outside 0 to 65535 throws IllegalArgumentException.
            list.add(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(data.host, data.port)));
        }
        this.proxies = list;
        this.proxyKey = AppServices.loadProxyList(config);
        this.proxiedHostSuffixes = getProxiedHosts();
        this.unproxiedHosts = new LinkedHashSet<>();
        this.failureCounts = new LinkedHashMap<>();
    }

    /**
     * Returns the "proxiedHosts" config value when it is a List, otherwise the built-in suffix
     * list. A value of any other type falls back to the defaults. An empty configured list is used
     * as is and proxies nothing. Elements are not checked here, and select casts each one to
     * String.
     */
    public final List getProxiedHosts() {
        ConfigStore source = this.config;
        source.getClass();
        List list = CollectionsKt.listOf(new String[]{"applvn.com", "chartboost.com", "applovin.com", "adtilt.com", "unityads.com", "unity3d.com", "unity3dusercontent.com", "wortise.com", "mobvista.com", "rayjump.com", "outbrainimg.com", "zemanta.com", "jampp.com", "innovid.com", "mintegral.net", "mintegral.com", "pubnative.net", "facebook.com", "vungle.com", "supersonicads.com", "ssacdn.com", "ironsrc.mobi", "ironsource.mobi", "code.jquery.com"});
        Object o = ((PreferenceMap) source.second).get("proxiedHosts");
        List<?> configured = (List<?>) (!(o instanceof List) ? null : o);
        if (configured == null) { return list; }
        return configured;
    }

    @Override
    public final void connectFailed(URI uri, SocketAddress address, IOException e) {
        LogEntryBuilder entry = Logger.INSTANCE.newEntry();
        entry.message = "Failure in proxy connection.";
        entry.withTags(new LogTag[]{new LogTag("Mediator"), new LogTag("Proxy")});
        entry.withData(uri != null ? uri.getHost() : null, "Url");
        entry.forceReport = true;
        // The entry carries the report key "proxy_failure", a 1000 ms interval and a callback. How
        // those limit repeated reports is decided by Logger.
        Duration interval = Durations.fromMillis(1000L);
        CallbackGroup callback = new CallbackGroup(this, 5);
        entry.reportKey = "proxy_failure";
        entry.reportInterval = interval.toMillis();
        entry.reportCallback = callback;
        entry.log();
        // Counts failures per proxy list.
        List key = this.proxyKey;
        LinkedHashMap counts = this.failureCounts;
        // Example: the first failure stores 1 and the second stores 2. The key is the List from
        // proxyKey, so lists with equal contents share one count.
        synchronized (counts) {
            Integer count = (Integer) counts.get(key);
            counts.put(key, count != null ? 1 + count.intValue() : 1);
        }
    }

    @Override
    public final List select(URI uri) {
        if (uri != null) {
            ConfigStore source = this.config;
            source.getClass();
            // Read on every call, with false as the default, so changing the flag takes effect
            // without rebuilding the selector.
            boolean enabled = source.getBoolean("proxyEnabled", false);
            List result = this.noProxy;
            List<Proxy> selected = null;
            resolved: {
                fromFallback: {
                    if (enabled) {
                        String host = uri.getHost();
                        // URI.getHost returns null for URIs without a host, such as "mailto:x", so
                        // such a URI throws NullPointerException here, as it does again in the
                        // branch below.
                        host.getClass();
                        // Looks for a proxied host suffix matching this host.
                        Iterator iterator = this.proxiedHostSuffixes.iterator();
                        while (true) {
                            Object match;
                            if (iterator.hasNext()) {
                                match = iterator.next();
                                String suffix = (String) match;
                                // Example: suffix "example.com" matches "example.com" and
                                // "cdn.example.com" but not "badexample.com".
                                if (!host.equals(suffix) && !host.endsWith("." + suffix)) {
                                    continue;
                                }
                            } else {
                                match = null;
                            }
                            if (match != null) {
                                ArrayList available = this.proxies;
                                if (available.isEmpty()) {
                                    ProxySelector fallback = this.fallbackSelector;
                                    if (fallback != null) {
                                        selected = fallback.select(uri);
                                    }
                                    if (selected == null) {
                                        break resolved;
                                    }
                                    break fromFallback;
                                }
                                // Returns the shared proxies list itself, not a copy.
                                result = available;
                                break resolved;
                            }
                            // No suffix matched, so the host takes the same path as when proxying
                            // is disabled.
                            break;
                        }
                    }

                    String host = uri.getHost();
                    host.getClass();
                    // Example: "x.ir" skips logging and recording, while "api.example.com" is
                    // logged and recorded each time it is selected.
                    if (!host.endsWith(".ir")) {
                        LogEntryBuilder entry = Logger.INSTANCE.newEntry();
                        entry.message = "Uri received but not proxied.";
                        entry.withTags(new LogTag[]{new LogTag("Mediator"), new LogTag("Proxy")});
                        entry.withData(uri.getHost(), "Host");
                        entry.forceReport = true;
                        entry.log();

                        String unproxiedHost = uri.getHost();
                        unproxiedHost.getClass();
                        // Locked on the set itself, the same per-collection locking that
                        // failureCounts uses.
                        synchronized (this.unproxiedHosts) {
                            this.unproxiedHosts.add(unproxiedHost);
                        }
                    }

                    ProxySelector fallback = this.fallbackSelector;
                    if (fallback != null) {
                        selected = fallback.select(uri);
                    }
                    // A missing fallback or a null fallback result leaves result at NO_PROXY.
                    if (selected == null) {
                        break resolved;
                    }
                }
                result = selected;
            }
            if (result != null) {
                return result;
            }
        }

        // Reached only for a null uri, since every other path ends with a non-null list.
        Guard.fail("Null value was received for uri in proxy selector");
        return null;
    }
}
