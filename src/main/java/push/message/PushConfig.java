package push.message;

/**
 * The push settings a push service is started with (handed to ServiceCallback.onInit).
 */
public class PushConfig {
}
