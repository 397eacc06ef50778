package app.ads.actions

import mediator.MediatorComponent

class AdMessageAction(
    val ad: MediatorComponent,
    val key: String,
    val value: String?,
    val kind: Int
) : (() -> Any?) {


    /**
     * The key and value are passed to the messenger as given; a null value is sent as an empty one.
     */
    override fun invoke(): Any? {

        (ad as UnityMediatorComponent).messenger().s(key, value ?: "");

        return Unit

    }

}
