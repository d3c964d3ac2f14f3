package privilege.bubble.manager;

// SKELETON
public class BubbleRepository {
}
