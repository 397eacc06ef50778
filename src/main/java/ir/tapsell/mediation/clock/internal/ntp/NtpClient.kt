/*
 * Asks one time server for its time over UDP and works out how far that clock is from the
 * device's. requestTime sends a 48-byte client packet stamped with the device time, then checks
 * the reply's mode, stratum and transmit stamp. It then derives the offset and the round-trip
 * time. The private helpers convert between milliseconds since 1970 and the packet's 64-bit
 * stamps, which count from 1900.
 */
package ir.tapsell.mediation.clock.internal.ntp

import android.os.SystemClock
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/** A minimal SNTP client (RFC 4330). A server is "host" or "host:port"; the port defaults to 123. */
class NtpClient {

    /**
     * [time] is the device clock when the answer arrived, [offset] what the server's clock is
     * ahead of it, and [elapsedRealtime] the monotonic clock at that moment.
     */
    class NtpResult(
        val time: Long,
        val offset: Long,
        val elapsedRealtime: Long,
        val roundTripTime: Long,
    )

    fun requestTime(server: String, timeout: Long): NtpResult {
        /**
         * Only a colon after the first character splits off a port, so "host:5123" gives port
         * 5123; a non-numeric port throws NumberFormatException.
         */
        val separator = server.lastIndexOf(':')
        val host = if (separator > 0) server.substring(0, separator) else server
        val port = if (separator > 0) server.substring(separator + 1).toInt() else NTP_PORT
        DatagramSocket().use { socket ->
            socket.soTimeout = timeout.toInt()
            val buffer = ByteArray(NTP_PACKET_SIZE)
            // Client mode 3 in the low three bits plus version 3 shifted into bits 3 to 5 gives 3
            // or 24 = 27.
            buffer[0] = (NTP_MODE_CLIENT or (NTP_VERSION shl 3)).toByte()
            val request = DatagramPacket(buffer, buffer.size, InetAddress.getByName(host), port)

            val requestTime = System.currentTimeMillis()
            // Reading the wall clock together with the monotonic clock lets responseTime come from
            // elapsed ticks, so a wall-clock change during the exchange cannot skew it.
            val requestTicks = SystemClock.elapsedRealtime()
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime)
            socket.send(request)

            val response = DatagramPacket(buffer, buffer.size)
            socket.receive(response)
            val responseTicks = SystemClock.elapsedRealtime()
            val responseTime = requestTime + (responseTicks - requestTicks)

            val mode = buffer[0].toInt() and 0x7
            val stratum = buffer[1].toInt() and 0xff
            if (mode != NTP_MODE_SERVER && mode != NTP_MODE_BROADCAST) {
                throw NTPSyncException("Untrusted mode $mode from $server")
            }
            if (stratum == 0 || stratum > NTP_STRATUM_MAX) {
                throw NTPSyncException("Untrusted stratum $stratum from $server")
            }
            val originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET)
            val receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET)
            val transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET)
            if (transmitTime == 0L) {
                throw NTPSyncException("Zero transmit time from $server")
            }

            // Elapsed local time minus the time the server held the packet: 100 ms elapsed with
            // receive 5000 and transmit 5010 gives 90.
            val roundTripTime = (responseTicks - requestTicks) - (transmitTime - receiveTime)
            // With originate 1000, receive 1600, transmit 1610 and response 1100, this is (600 +
            // 510) / 2 = 555, truncated toward zero by integer division.
            val offset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2
            return NtpResult(responseTime, offset, responseTicks, roundTripTime)
        }
    }

    private fun read32(buffer: ByteArray, offset: Int): Long {
        var value = 0L
        for (i in 0 until 4) {
            // Reads big-endian and unsigned; masking with 0xff stops negative bytes from
            // sign-extending.
            value = (value shl 8) or (buffer[offset + i].toLong() and 0xff)
        }
        return value
    }

    private fun readTimeStamp(buffer: ByteArray, offset: Int): Long {
        val seconds = read32(buffer, offset)
        val fraction = read32(buffer, offset + 4)
        if (seconds == 0L && fraction == 0L) return 0L
        // A fraction of 0x80000000, half of 2^32, adds 500 ms; the all-zero case returns 0 instead
        // of a time before 1970.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L
    }

    private fun writeTimeStamp(buffer: ByteArray, offset: Int, time: Long) {
        val seconds = time / 1000L + OFFSET_1900_TO_1970
        // For 1500 ms this gives seconds 1 plus the epoch offset and fraction 500 * 2^32 / 1000 =
        // 0x80000000; each word is written big-endian, one low byte per shift.
        val fraction = (time % 1000L) * 0x100000000L / 1000L
        for (i in 0 until 4) {
            buffer[offset + i] = (seconds shr (24 - 8 * i)).toByte()
            buffer[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
        }
    }

    companion object {
        private const val NTP_PORT = 123
        private const val NTP_PACKET_SIZE = 48
        private const val NTP_MODE_CLIENT = 3
        private const val NTP_MODE_SERVER = 4
        private const val NTP_MODE_BROADCAST = 5
        private const val NTP_VERSION = 3
        private const val NTP_STRATUM_MAX = 15
        private const val ORIGINATE_TIME_OFFSET = 24
        private const val RECEIVE_TIME_OFFSET = 32
        private const val TRANSMIT_TIME_OFFSET = 40
        /**
         * 25567 days (70 years of 365 days plus 17 leap days), which is 2208988800 seconds.
         */
        private const val OFFSET_1900_TO_1970 = (365L * 70L + 17L) * 24L * 60L * 60L
    }
}
