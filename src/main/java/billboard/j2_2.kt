package billboard

import jc.a_2
import mediator.MediatorComponent

/** Keeps banner container views by ad id. */
class j2_2 : MediatorComponent {
    @JvmField
    val f_2: LinkedHashMap<String, a_2> = LinkedHashMap()
}
