package privilege.util;

// SKELETON
public class CountFormatter {
}
