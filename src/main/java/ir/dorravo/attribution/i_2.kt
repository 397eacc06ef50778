package ir.dorravo.attribution

import java.util.concurrent.atomic.AtomicReference

/** Holds the latest attribution data; listeners read it through [i] (ActionTask mode 22). */
class i_2(@JvmField val i: AtomicReference<AttributionData> = AtomicReference(AttributionData()))
