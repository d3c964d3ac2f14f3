package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2 is not served), with the
 * minified field names the code reads: a the permission, b granted, c_3 the app should show a
 * rationale (denied without "don't ask again").
 */
public class Permission {
    public final String a;
    public final boolean b;
    public final boolean c_3;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.a = name;
        this.b = granted;
        this.c_3 = shouldShowRequestPermissionRationale;
    }
}
