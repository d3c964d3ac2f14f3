package privilege.bubble.model;

// SKELETON
public class BubbleConfig {
}
