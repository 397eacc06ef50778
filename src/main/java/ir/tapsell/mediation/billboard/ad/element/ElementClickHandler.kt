/*
 * Reacts to a tap on a billboard element. Every click is logged and its tag is emitted on a
 * subject keyed by the dismiss key, and the click action then decides the rest. External actions
 * report an ad click to the BillboardController and open the action's URL, with a chain of store
 * fallbacks for the "bazaar" scheme. Internal actions either dismiss the page or emit a mute
 * toggle, both keyed by the same dismiss key.
 */
package ir.tapsell.mediation.billboard.ad.element

import android.content.Context
import android.content.Intent
import android.net.Uri
import billboard.BillboardController
import billboard.ClickedAdInfo
import click.ClickAction
import com.google.firebase.crashlytics.internal.common.y_2
import app.bootstrap.AppServices
import app.bootstrap.subjectFor
import logging.Logger
import app.util.SdkUtils

class ElementClickHandler(
      private val tracker: y_2,
      private val controller: BillboardController
) {

      /**
       * dismissKey identifies the page for both the subject lookup and the controller calls below;
       * tag names the clicked element.
       */
      fun handleClick(context: Context, dismissKey: String, tag: String, action: ClickAction) {
            Logger.instance.debug("Billboard", "Draw", "Element clicked", Pair("Tag", tag), Pair("OnClick", action.type))
            // Runs before the branch, so it fires for every action type, including internal ones
            // and external links that fail to open.
            AppServices.subjectFor(dismissKey, tracker.c).emit(tag)
            when (action) {
                  is OnClick.External -> {
                        Logger.instance.info("Billboard", "Show", "Triggering ad click")
                        // Emitted before any launch attempt, so the click is reported even when no
                        // activity can open the URL.
                        controller.impressionTrigger.emit(ClickedAdInfo(dismissKey, tag))

                        val uri = Uri.parse(action.url)
                        // The comparison is exact and case-sensitive; any other scheme skips
                        // straight to the generic browser intent at the end.
                        if (uri.scheme == "bazaar") {
                              val intent: Intent = SdkUtils.createBrowserIntent(uri).setPackage("com.farsitel.bazaar")
                              // First attempt: the same URI, restricted to the store package set
                              // above; success ends the method.
                              if (SdkUtils.tryStartActivity(context, intent)) {
                                    return
                              }
                              // Without the store app, fall back to the app's web page on the store site
                              val parameters: Map<String, String?> = uri.queryParameterNames
                                      .associateWith(uri::getQueryParameter)
                              // A missing or blank "id" yields null and skips the web-page
                              // attempt; otherwise "id" becomes the last path segment and every
                              // other parameter is copied, so id=x&ref=y gives path app/x with
                              // query ref=y.
                              val appId: Uri? =
                                      parameters["id"]?.ifBlank { null }
                                              ?.let {
                                                    Uri.Builder()
                                                            .scheme("https")
                                                            .authority("cafebazaar.ir")
                                                            .appendPath("app")
                                                            .appendPath(it)
                                                            .apply {
                                                                  for ((key, value) in parameters - "id") {
                                                                        appendQueryParameter(key, value)
                                                                  }
                                                            }
                                                            .build()
                                              }
                              if (appId != null && SdkUtils.tryStartActivity(context, SdkUtils.createBrowserIntent(appId))) {
                                    return
                              }
                        }

                        // Final attempt for every external URL not handled above, including a
                        // "bazaar" one whose two store attempts failed; a failure here is only
                        // logged.
                        if (!SdkUtils.tryStartActivity(context, SdkUtils.createBrowserIntent(uri))) {
                              Logger.instance.warn("Billboard", "Unable to launch intent for url: ${action.url}")
                        }
                  }
                  is OnClick.Internal -> when (action.action) {
                        // InternalAction values other than DISMISS and MUTE fall into the empty
                        // else and do nothing beyond the log and subject emission above.
                        OnClick.Internal.InternalAction.DISMISS -> {
                              controller.dismissPage(dismissKey)
                        }
                        OnClick.Internal.InternalAction.MUTE -> {
                              Logger.instance.info("Billboard", "Show", "Triggering mute toggle")
                              // The mute request goes out on pauseTrigger, keyed by dismissKey;
                              // this handler keeps no mute state of its own.
                              controller.pauseTrigger.emit(dismissKey)
                        }
                        else -> {}
                  }
            }
      }
}
