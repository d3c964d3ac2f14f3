package privilege.dispatch;

// SKELETON
public class PrivilegeDispatcher {
}
