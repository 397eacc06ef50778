package app.di

import app.components.SessionModule
import app.dispatch2.TypedHolder
import app.report.ReportManager
import app.adapter.UnityBridge as UnityAdapter
import app.ads.actions.AdSession as WaterfallRepository
import ir.tapsell.mediation.unity.UnityGateway

/** The mediator component: the parts that the ad network adapters and the Unity bridge take from it. */
interface ComponentFactory : SessionModule {
    fun getWaterfallRepository(): WaterfallRepository
    fun getMediationController(): TypedHolder
    fun getReportManager(): ReportManager
    fun getUnityAdapter(): UnityAdapter
    fun getUnityGateway(): UnityGateway
}
