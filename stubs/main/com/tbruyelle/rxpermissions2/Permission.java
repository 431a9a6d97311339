package com.tbruyelle.rxpermissions2;

/**
 * Part of the RxPermissions stand-in (see RxPermissions): one permission and whether it is
 * granted.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
