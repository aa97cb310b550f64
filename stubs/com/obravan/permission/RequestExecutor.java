package com.obravan.permission;

/** Part of the permission library replacement (see AndPermission): goes on with a request. */
public interface RequestExecutor {
    void execute();
}
