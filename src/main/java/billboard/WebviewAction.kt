/*
 * A callable that produces one of five results, chosen by kind, with shared instances kept in the
 * companion. Kinds 0 and 2 only log and return Unit. Kind 1 returns a Moshi adapter for
 * ClickAction or null, kind 3 builds a new GlideImageLoader, and any other kind builds a new
 * dark-gray paint.
 */
package billboard

import android.graphics.Color
import android.graphics.Paint
import click.ClickAction
import com.google.firebase.h_2
import app.util.SdkUtils
import app.tasks.MediationRegistry
import app.tasks.ServiceLocator
import logging.Logger

internal class WebviewAction(private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                Logger.debug("Billboard", "Javascript", "Webview ad was shown successfully.")
                Unit
            }
            1 -> {
                // The adapter is returned only when both the ResultListener initializer and the
                // core component's moshi exist; if either is missing, control falls through to the
                // message call and null.
                val resultListener = MediationRegistry.getInitializer(ResultListener::class.java)
                if (resultListener != null) {
                    val moshi = (SdkUtils.coreComponent as ServiceLocator).moshi
                    if (moshi != null)
                        return moshi.moshi.adapter(ClickAction::class.java)
                }
                h_2.n("Unable to get billboard component in webview interface.")
                null
            }
            2 -> {
                Logger.error("Billboard", "No ad id was provided in full screen activity.")
                Unit
            }
            3 -> {
                GlideImageLoader()
            }
            else -> {
                Paint(Paint.ANTI_ALIAS_FLAG).also {
                    it.color = Color.DKGRAY
                    // An alpha of 128 out of 255 makes the paint roughly half transparent; the
                    // alpha is set after color, which would otherwise replace it with the color's
                    // own alpha.
                    it.alpha = 128
                }
            }
        }
    }

    companion object {
        val NEW_RESULT = WebviewAction(3)
        @JvmField val BILLBOARD_COMPONENT = WebviewAction(1)
        @JvmField val AD_SHOWN = WebviewAction(0)
        val MISSING_AD_ID = WebviewAction(2)
        @JvmField val PAINT = WebviewAction(4)
    }

}
