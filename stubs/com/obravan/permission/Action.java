package com.obravan.permission;

/** Part of the permission library replacement (see AndPermission): a request's outcome. */
public interface Action<T> {
    void onAction(T data);
}
