/*
 * Performs field injection by hand for three notification classes. Each method reads values from
 * the INSTANCE of several provider classes and assigns them to the target's public fields. Nothing
 * is cached here, so every call asks the providers again. A target's fields hold these values only
 * after its inject method has run, and a provider that returns an unexpected type fails with
 * ClassCastException at the cast.
 */
package app.notify;

import android.content.Context;

import action.ActionContext;
import app.notification.errors.NotificationController;
import app.notification.errors.NotificationErrorStats;
import app.notification.errors.NotificationInteractionStore;
import app.notification.errors.NotificationStatusReporter;
import postal.TrackerComponent;
import app.notification.utils.FileDownloader;

import ir.dorravo.notification.actions.ActionContextFactory_Provider;
import ir.dorravo.notification.di.Context_Provider;
import ir.dorravo.notification.di.MetrixMoshi_Provider;
import ir.dorravo.notification.messaging.MessageSender_Provider;
import ir.dorravo.notification.push.NotificationActionService;
import ir.dorravo.notification.push.NotificationController_Provider;
import ir.dorravo.notification.push.NotificationErrorHandler_Provider;
import ir.dorravo.notification.push.NotificationInteractionReporter_Provider;
import ir.dorravo.notification.push.NotificationStatusReporter_Provider;
import ir.dorravo.notification.tasks.NotificationBuildTask;
import ir.dorravo.notification.ui.PopupDialogActivity;
import ir.dorravo.notification.utils.FileDownloader_Provider;

import app.components.AnalyticsJson;

public final class NotificationInjector implements NotificationComponent {
    /**
     * Sets the action service's moshi, context, actionContextFactory and interactionReporter
     * fields, in that order.
     */
    public final void injectActionService(NotificationActionService notificationActionService) {
        MetrixMoshi_Provider moshiProvider = MetrixMoshi_Provider.INSTANCE;
        // Every inject method reads its moshi value from this same provider and casts it to
        // AnalyticsJson.
        AnalyticsJson config = (AnalyticsJson)moshiProvider.get();
        notificationActionService.moshi = config;
        Context context = (Context)Context_Provider.INSTANCE.get();
        notificationActionService.context = context;
        ActionContext actionContext = (ActionContext)ActionContextFactory_Provider.INSTANCE.get();
        notificationActionService.actionContextFactory = actionContext;
        // The interactionReporter field receives a NotificationInteractionStore from
        // NotificationInteractionReporter_Provider.
        NotificationInteractionStore notificationInteractionStore = (NotificationInteractionStore)NotificationInteractionReporter_Provider.INSTANCE.get();
        notificationActionService.interactionReporter = notificationInteractionStore;
    }

    /**
     * Sets the build task's notificationController, errorHandler, statusReporter and moshi fields;
     * the errorHandler field receives a NotificationErrorStats.
     */
    public final void injectBuildTask(NotificationBuildTask notificationBuildTask) {
        // No cast is needed here, because get() already returns a NotificationController.
        NotificationController controller = NotificationController_Provider.INSTANCE.get();
        notificationBuildTask.notificationController = controller;
        NotificationErrorStats notificationErrorStats = (NotificationErrorStats)NotificationErrorHandler_Provider.INSTANCE.get();
        notificationBuildTask.errorHandler = notificationErrorStats;
        NotificationStatusReporter notificationStatusReporter = (NotificationStatusReporter)NotificationStatusReporter_Provider.INSTANCE.get();
        notificationBuildTask.statusReporter = notificationStatusReporter;
        MetrixMoshi_Provider moshiProvider = MetrixMoshi_Provider.INSTANCE;
        AnalyticsJson config = (AnalyticsJson)moshiProvider.get();
        notificationBuildTask.moshi = config;
    }

    /**
     * Sets the popup activity's moshi, actionContextFactory, messageSender and fileDownloader
     * fields.
     */
    public final void injectPopupActivity(PopupDialogActivity popupDialogActivity) {
        MetrixMoshi_Provider moshiProvider = MetrixMoshi_Provider.INSTANCE;
        AnalyticsJson config = (AnalyticsJson)moshiProvider.get();
        popupDialogActivity.moshi = config;
        Context_Provider.INSTANCE.get();
        ActionContext actionContext = (ActionContext)ActionContextFactory_Provider.INSTANCE.get();
        popupDialogActivity.actionContextFactory = actionContext;
        // messageSender is typed TrackerComponent and comes from MessageSender_Provider.
        TrackerComponent sender = (TrackerComponent)MessageSender_Provider.INSTANCE.get();
        popupDialogActivity.messageSender = sender;
        FileDownloader downloader = (FileDownloader)FileDownloader_Provider.INSTANCE.get();
        popupDialogActivity.fileDownloader = downloader;
    }
}
