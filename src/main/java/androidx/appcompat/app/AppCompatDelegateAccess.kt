@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.appcompat.app

import android.view.Menu
import android.view.Window
import androidx.appcompat.view.menu.MenuBuilder

/**
 * Reaches AppCompatDelegateImpl's package-private panel state for the menu presenter callback in
 * SdkDispatcher. The delegate class and its panel class are not visible outside this package, so
 * callers pass them as AppCompatDelegate and Object.
 */
object AppCompatDelegateAccess {
    @JvmStatic
    fun panels(delegate: AppCompatDelegate): Array<Any?>? {
        // mPanels is private, so it is read reflectively.
        val field = AppCompatDelegateImpl::class.java.getDeclaredField("mPanels").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return field.get(delegate as AppCompatDelegateImpl) as Array<Any?>?
    }

    @JvmStatic
    fun hasActionBar(delegate: AppCompatDelegate): Boolean = (delegate as AppCompatDelegateImpl).mHasActionBar

    @JvmStatic
    fun window(delegate: AppCompatDelegate): Window? = (delegate as AppCompatDelegateImpl).mWindow

    @JvmStatic
    fun destroyed(delegate: AppCompatDelegate): Boolean = (delegate as AppCompatDelegateImpl).mDestroyed

    @JvmStatic
    fun menu(panel: Any): MenuBuilder? = (panel as AppCompatDelegateImpl.PanelFeatureState).menu

    @JvmStatic
    fun featureId(panel: Any): Int = (panel as AppCompatDelegateImpl.PanelFeatureState).featureId

    @JvmStatic
    fun closePanel(delegate: AppCompatDelegate, panel: Any, doCallback: Boolean) {
        (delegate as AppCompatDelegateImpl).closePanel(panel as AppCompatDelegateImpl.PanelFeatureState, doCallback)
    }

    @JvmStatic
    fun callOnPanelClosed(delegate: AppCompatDelegate, featureId: Int, panel: Any?, menu: Menu?) {
        (delegate as AppCompatDelegateImpl).callOnPanelClosed(featureId, panel as AppCompatDelegateImpl.PanelFeatureState?, menu)
    }
}
