package ir.dorravo.utils.common

/** A call that reached the server but got a non-2xx response. */
class NetworkFailureResponseException(val request: String, val code: Int) :
    Exception("Request $request failed with response code $code")
