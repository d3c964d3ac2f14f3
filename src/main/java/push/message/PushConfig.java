package push.message;

// SKELETON
public class PushConfig {
}
