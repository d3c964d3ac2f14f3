package privilege.callback;

// SKELETON
public class BubbleCallbackImpl {
}
