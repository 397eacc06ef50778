package androidx.work.impl.background.greedy

import androidx.work.impl.WorkLauncher

/** Reaches a TimeLimiter's private launcher, through which its timeout runnable stops the work. */
object TimeLimiterAccess {
    @JvmStatic
    fun launcher(limiter: Any): WorkLauncher =
        Class.forName("androidx.work.impl.background.greedy.TimeLimiter").getDeclaredField("launcher")
            .apply { isAccessible = true }.get(limiter) as WorkLauncher
}
