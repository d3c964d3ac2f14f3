package privilege.manager;

// SKELETON
public class PrivilegeManager {
}
