/*
 * Names the two sign-in kinds, a remedy sign-in and a plain one.
 */
package cn.velmeria.signin;

public enum SignInType {
	REMEDY_SIGN_IN,
	SIGN_IN
}
