package privilege.response;

// SKELETON
public class PrivilegeCallbackImpl {
}
