package privilege.bubble.adapter;

// SKELETON
public class BubbleAdapter {
}
