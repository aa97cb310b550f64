package com.obravan.permission;

import android.content.Context;

/** Part of the permission library replacement (see AndPermission): explains before asking. */
public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
