package messages;

import androidx.media3.exoplayer.PlayerMessage;

import billboard.PositionTrigger;

/** Receives a player message sent at a playback position and runs that position's callback. */
public final class MessageTarget implements PlayerMessage.Target {
    public final PositionTrigger trigger;
    public final int kind;

    public MessageTarget(PositionTrigger trigger, int kind) {
        this.trigger = trigger;
        this.kind = kind;
    }

    @Override
    public void handleMessage(int messageType, Object payload) {
        this.trigger.getCallback().invoke();
    }
}
