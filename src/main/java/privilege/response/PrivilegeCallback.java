package privilege.response;

// SKELETON
public class PrivilegeCallback {
}
