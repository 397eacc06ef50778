package time

/** The device's wall clock, in milliseconds since the epoch. Kind 20 is the only kind used. */
class ClockFunction(@JvmField val kind: Int) : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
