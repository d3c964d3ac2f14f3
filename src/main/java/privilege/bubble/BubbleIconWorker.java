package privilege.bubble;

// SKELETON
public class BubbleIconWorker {
}
