package privilege.dialog;

// SKELETON
public class PrivilegeDialog {
}
