package privilege.callback;

// SKELETON
public class BubbleCallback {
}
