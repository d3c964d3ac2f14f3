package privilege.bubble.file;

// SKELETON
public class BubbleFiles {
}
