package userinfo;

// SKELETON
public class AccountQueryResult {
}
