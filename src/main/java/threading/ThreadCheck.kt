package threading

import scheduler.Schedulers

/** Checks that store work runs on the computation thread, where every store change is made. */
object ThreadCheck {
    @JvmStatic
    fun verify() {
        val expected = Schedulers.computation.name
        val current = Thread.currentThread().name
        if (!current.startsWith(expected)) {
            throw IllegalStateException("Expected to run on the $expected but ran on $current")
        }
    }
}
