/*
 * Hands out the protobuf encoder held in ProtoEncoderDoNotUse's private static ENCODER field,
 * reading it by reflection on each call.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.google.firebase.messaging

import com.google.firebase.encoders.proto.ProtobufEncoder

/** Reaches ProtoEncoderDoNotUse's private protobuf encoder. */
object ProtoEncoderAccess {
    @JvmStatic
    fun encoder(): ProtobufEncoder =
        ProtoEncoderDoNotUse::class.java.getDeclaredField("ENCODER").apply { isAccessible = true }.get(null) as ProtobufEncoder
}
