/*
 * Forwards impression, click and impression-failure events, each keyed by a submission key, into
 * the shared BillboardModule. Every method returns silently on a null key and goes on only if
 * MediationRegistry holds an initializer for ResultListener; otherwise it passes a fixed message
 * to h_2.n. Impressions and failures are emitted on the controller's readyTrigger and
 * resumeTrigger. Clicks are resolved against the ad stored in the module's AdRegistry.
 */
package ir.tapsell.mediation.adapter.billboard.unity;

import app.callbacks.CollectionJoiner;

import android.content.Context;

import app.tasks.MediationRegistry;

import logging.Logger;

import billboard.BillboardModule;

import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler;
import ir.tapsell.sdk.s0_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import impression.ImpressionState;

import kotlin.Pair;

import billboard.AdPage;
import billboard.BillboardController;
import billboard.BillboardElement;
import billboard.FailedAdInfo;
import billboard.AdRegistry;
import billboard.ResultListener;
import billboard.BaseBillboardAd;

public class Billboard {

    public static void onNativeAdImpression(String submissionKey) {
        if (submissionKey == null) return;

        var componentFactory = MediationRegistry.INSTANCE.getInitializer(ResultListener.class);
        if (componentFactory != null) {
            BillboardController controller = (BillboardController) BillboardModule.shared().controller;
            LinkedHashMap impressionStates = BillboardModule.shared().impressionStates;
            // Per-key state is created the first time a key is seen and kept in impressionStates,
            // so repeated impressions for one key share the same state.
            ImpressionState state = (ImpressionState) impressionStates.get(submissionKey);
            if (state == null) {
                state = new ImpressionState();
                impressionStates.put(submissionKey, state);
            }
            // readyTrigger fires only while reported is false; record() runs on every call,
            // including calls that emit nothing.
            if (!state.reported) {
                Logger.INSTANCE.debug("Billboard", "Show", "Triggering ad impression");
                controller.readyTrigger.emit(submissionKey);
            }
            state.record();
        } else {
            com.google.firebase.h_2.n("Unable to obtain Tapsell Billboard component in unity API class.");
        }
    }

    public static void onNativeAdClick(String submissionKey, String tag) {
        if (submissionKey == null) return;

        var componentFactory = MediationRegistry.INSTANCE.getInitializer(ResultListener.class);
        if (componentFactory != null) {
            BillboardModule component = BillboardModule.shared();
            AdRegistry registry = component.getAdRegistry();
            // The ad is looked up by submission key in the registry's handlers map, and its
            // runtime value must be a BaseBillboardAd for the cast.
            BaseBillboardAd ad = (BaseBillboardAd) registry.handlers.get(submissionKey);
            boolean adFound = false;
            if (ad != null) {
                // Only the first item of the ad is searched; an ad with no items counts as not
                // found.
                AdPage page = (AdPage) CollectionJoiner.firstOrNull(ad.getAd().items);
                if (page != null) {
                    ArrayList elements = page.getComponents();
                    BillboardElement element = null;
                    // The linear scan keeps the first element whose tag equals the given one, so a
                    // later element with the same tag is never clicked.
                    for (int i = 0; i < elements.size(); i++) {
                        BillboardElement candidate = (BillboardElement) elements.get(i);
                        if (candidate.getTag().equals(tag)) {
                            element = candidate;
                            break;
                        }
                    }
                    if (element != null) {
                        component.getClickHandler().handleClick(
                                component.getContext(), submissionKey, tag, element.getTrackingData());
                    } else {
                        Logger.INSTANCE.warn("Billboard", "Unity",
                                "Element click was triggered but no element was found with the provided tag.",
                                new Pair<>("tag", tag));
                    }
                    // Set once a page exists, even when no element matched, so the warning below
                    // covers only a missing ad or an empty item list.
                    adFound = true;
                }
            }
            if (!adFound) {
                Logger.INSTANCE.warn("Billboard", "Unity",
                        "Element click was triggered but no onBoard ad was found with the provided id.");
            }
        } else {
            com.google.firebase.h_2.n("Unable to obtain Tapsell Billboard component in unity API class.");
        }
    }

    public static void onNativeAdImpressionFailure(String submissionKey, String reason) {
        if (submissionKey == null) return;

        var componentFactory = MediationRegistry.INSTANCE.getInitializer(ResultListener.class);
        if (componentFactory != null) {
            BillboardModule component = BillboardModule.shared();
            // A null reason becomes an empty string before FailedAdInfo is built.
            String message = reason != null ? reason : "";
            BillboardController controller = (BillboardController) component.controller;
            Logger.INSTANCE.debug("Billboard", "Show", "Triggering ad show failure");
            controller.resumeTrigger.emit(new FailedAdInfo(submissionKey, message));
        } else {
            com.google.firebase.h_2.n("Unable to obtain Tapsell Billboard component in unity API class.");
        }
    }
}
