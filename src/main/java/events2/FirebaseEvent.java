/*
 * Wraps a payload; toString prints the class b_2 together with the payload.
 */
package events2;

import com.google.firebase.b_2;

public final class FirebaseEvent {

    public final b_2 payload;

    public FirebaseEvent(b_2 payload) {
        this.payload = payload;
    }

    @Override
    public final String toString() {
        return "Event{type: " + b_2.class + ", payload: " + this.payload + "}";
    }
}
