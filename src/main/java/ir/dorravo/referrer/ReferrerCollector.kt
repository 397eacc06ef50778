package ir.dorravo.referrer

/** Told what one store's referrer read gave: the data, or that none is available. */
interface ReferrerCollector {
    fun onDataReceived(data: ReferrerData)

    fun onDataUnavailable()
}
