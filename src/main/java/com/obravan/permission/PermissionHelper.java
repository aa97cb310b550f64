/*
 * Wraps AndPermission runtime, settings and install requests. requestPermissionsWithDescDialog
 * shows PermissionDialog until a stored preference flag is set, and otherwise calls
 * requestPermissions directly. requestPermissions drops READ_PHONE_STATE on Android 10 and later,
 * asks on the UI thread and routes results to the caller's callbacks. If no denied callback is
 * given, permanently denied permissions go into the static PENDING_PERMISSIONS and the user is
 * offered the settings page through openAppPermissionSetting. needRequestPermission caches the
 * target SDK in a static field the first time it runs.
 */
package com.obravan.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.obravan.sdk.common.utils.BaseUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限组件助手类
 */
public class PermissionHelper {
    public static final String TAG = "GamePermission";
    /**
     * A value of zero or less means the target SDK has not been read yet. A non-positive result
     * from BaseUtils therefore causes a re-read on the next call.
     */
    private static int TARGET_SDK_VERSION = 0;
    public static final String OPEN_APP_SETTING_PERMISSION_HINT = "请开启权限管理中心，授予必须权限哦";

    /**
     * 需要获取的系统权限
     */
    public static final String[] NECESSARY_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
    };

    /**
     * 打开App权限设置页面前被拒绝的权限
     */
    public static String[] PENDING_PERMISSIONS = null;

    /**
     * 是否需要申请权限 android 6.0以上才需要申请
     */
    public static boolean needRequestPermission(Context context) {
        if (TARGET_SDK_VERSION <= 0) {
            TARGET_SDK_VERSION = BaseUtils.getTargetSdkVersion(context);
            Log.i(TAG, ">>> CURRENT_OS_VERSION => " + Build.VERSION.SDK_INT);
            Log.i(TAG, ">>> TARGET_SDK_VERSION => " + TARGET_SDK_VERSION);
        }
        // Both the app's target SDK and the device must be at API 23 (M) or above. For example,
        // target 22 on an API 30 device gives false.
        boolean needRequest = TARGET_SDK_VERSION >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        Log.d(TAG, ">>> needRequestPermission => " + needRequest);
        return needRequest;
    }

    public static void requestPermissionsWithDescDialog(final Activity activity,
                                                        final String[] reqPermissions,
                                                        final Action<List<String>> granted,
                                                        final Action<List<String>> denied,
                                                        final int requestCode) {
        // 首次调用时先显示权限说明弹窗
        boolean hadshown = false;
        try {
            // The flag is set to true before the dialog is shown, so later calls skip the dialog
            // even if confirm was never pressed. If the preferences throw, hadshown stays false
            // and the dialog is shown.
            SharedPreferences sp = activity.getSharedPreferences("permission_desc", Context.MODE_PRIVATE);
            hadshown = sp.getBoolean("hadshown", false);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("hadshown", true);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hadshown) {
            PermissionHelper.requestPermissions(activity, reqPermissions, granted, denied, requestCode);
        } else {
            // The dialog receives the unfiltered list, and its confirm button starts the same
            // request as the already-shown path.
            PermissionDialog descDialog = new PermissionDialog(activity, reqPermissions, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionHelper.requestPermissions(activity, reqPermissions, granted, denied, requestCode);
                }
            });
            descDialog.show();
        }
    }

    /**
     * 权限申请
     *
     * @param activity    activity
     * @param permissions 需要申请的权限列表
     * @param grantedCB   权限申请已同意回调函数
     * @param deniedCB    权限申请-已拒绝回调函数
     * @param requestCode 打开App权限设置页面时使用的请求码
     */
    public static void requestPermissions(final Activity activity,
                                          final String[] permissions,
                                          final Action<List<String>> grantedCB,
                                          final Action<List<String>> deniedCB,
                                          final int requestCode) {
        // A null array returns without calling either callback.
        if (permissions == null) {
            // 不需要申请任何权限
            return;
        }

        // Android 10 及以上不申请 READ_PHONE_STATE
        String[] requestPermissions = permissions;
        // Above P means API 29 (Android 10) and later. The comparison ignores case.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            List<String> requestPermissionList = new ArrayList<>();
            for (String permission : permissions) {
                if (!permission.equalsIgnoreCase("android.permission.READ_PHONE_STATE")) {
                    requestPermissionList.add(permission);
                }
            }
            requestPermissions = requestPermissionList.toArray(new String[0]);
        }

        // An empty list after filtering returns with no callback. For example, on Android 10 a
        // request for only READ_PHONE_STATE ends here.
        if (requestPermissions.length < 1) {
            // 不需要申请任何权限
            return;
        }

        for (String permission : requestPermissions) {
            Log.d(TAG, "Request Permissions => " + permission);
        }
        // The array is copied into a final local because the anonymous Runnable can capture only
        // effectively final variables.
        final String[] finalPermissions = requestPermissions;
        // 此处需要在UI线程中启动
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AndPermission.with(activity)
                        .runtime()
                        .permission(finalPermissions)
                        .rationale(new Rationale<List<String>>() {
                            @Override
                            public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                                Log.i(TAG, "Permission showRationale.");
                                // The request continues at once, so no rationale is shown to the
                                // user.
                                executor.execute();
                            }
                        })
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                for (String permission : data) {
                                    Log.d(TAG, "Permission Granted : " + permission);
                                }
                                if (grantedCB != null) {
                                    Log.d(TAG, "Execute Permission Granted Action.");
                                    grantedCB.onAction(data);
                                }
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                for (String permission : data) {
                                    Log.w(TAG, "Permission Denied : " + permission);
                                }
                                if (deniedCB != null) {
                                    // When the caller supplies deniedCB, it handles every denial
                                    // and the settings prompt below is never shown.
                                    deniedCB.onAction(data);
                                } else {
                                    // 如果 deniedCB 不存在，方法里面集中处理 DENIED_ALWAYS 请求打开App权限设置页面
                                    boolean hasAlwaysDeniedPermission = AndPermission.hasAlwaysDeniedPermission(activity, data);
                                    // If no denied permission is permanently denied, nothing
                                    // further happens.
                                    if (hasAlwaysDeniedPermission) {
                                        Log.d(TAG, "Open App Permission Setting Page");
                                        PENDING_PERMISSIONS = data.toArray(new String[0]);
                                        openAppPermissionSetting(activity, OPEN_APP_SETTING_PERMISSION_HINT, requestCode);
                                    }
                                }
                            }
                        })
                        .start();
            }
        });
    }

    /**
     * 打开App权限设置的弹框
     */
    public static void openAppPermissionSetting(final Activity activity, final String hintText, final int requestCode) {
        // Building the dialog is posted to the UI thread, so this method can be called from any
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] itemStrArray = new String[]{"取消", "确定"};
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(hintText);
                builder.setItems(itemStrArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 1 is the confirm item. It opens the app's settings page and passes
                        // requestCode to that launch. The cancel item and a back press only close
                        // the list.
                        switch (which) {
                            case 1:
                                AndPermission.with(activity)
                                        .runtime()
                                        .setting()
                                        .start(requestCode);
                                break;
                            default:
                        }
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * 安装应用要处理的权限
     */
    public static void installApk(final Activity activity, File file) {
        // Starts the install-permission request for the file. The single item in the rationale
        // dialog continues the request through executor.execute().
        AndPermission.with(activity)
                .install()
                .file(file)
                .rationale(new Rationale<File>() {
                    @Override
                    public void showRationale(Context context,
                                              File data,
                                              RequestExecutor executor) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String[] itemStrArray = new String[]{"确定"};
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle("请开启应用安装权限，以便进行版本更新。");
                                // Because the dialog is cancelable, closing it with back or an
                                // outside touch calls neither execute nor cancel on the executor.
                                builder.setCancelable(true);
                                builder.setItems(itemStrArray, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        executor.execute();
                                    }
                                });
                                builder.create().show();
                            }
                        });

                    }
                })
                .onGranted(new Action<File>() {
                    @Override
                    public void onAction(File data) {
                        // Both outcomes are only logged, so this method gives the caller no
                        // result.
                        Log.d(TAG, "Install Apk Permission Granted.");
                    }
                })
                .onDenied(new Action<File>() {
                    @Override
                    public void onAction(File data) {
                        Log.w(TAG, "Install Apk Permission Denied.");
                    }
                })
                .start();
    }
}
