/*
 * Declares an empty public class with no fields or methods.
 */
package cn.velmeria.lmkit.network;

public class Package {
}
