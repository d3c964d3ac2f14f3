/*
 * Abstract base whose subclasses report an integer message type.
 */
package push.message;

public abstract class BaseMessage {
    public abstract int getMessageType();
}
