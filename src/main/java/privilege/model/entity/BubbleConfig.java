package privilege.model.entity;

// SKELETON
public class BubbleConfig {
}
