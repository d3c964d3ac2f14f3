package ui.diffutil.data;

// SKELETON
public class UpdateData {
}
