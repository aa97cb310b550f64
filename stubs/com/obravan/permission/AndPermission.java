package com.obravan.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Replacement for the runtime permission library that PermissionHelper uses, which no registry
 * here serves: only the members PermissionHelper calls, doing the work through Android's own
 * permission calls. A headless fragment asks Android and is told when the answer is in; the
 * outcome is then read from Android's grant state.
 */
public final class AndPermission {
    private final Activity mActivity;

    private AndPermission(Activity activity) {
        mActivity = activity;
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public RuntimeOption runtime() {
        return new RuntimeOption();
    }

    public InstallRequest install() {
        return new InstallRequest();
    }

    /**
     * True when one of the permissions is refused and Android will not explain it again, so only
     * the app's settings page can grant it.
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGranted(activity, permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isGranted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public final class RuntimeOption {
        public PermissionRequest permission(String[] permissions) {
            return new PermissionRequest(permissions);
        }

        public SettingRequest setting() {
            return new SettingRequest();
        }
    }

    public final class SettingRequest {
        /**
         * Opens the app's settings page; its return reaches the activity's onActivityResult with
         * requestCode.
         */
        public void start(int requestCode) {
            mActivity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", mActivity.getPackageName(), null)), requestCode);
        }
    }

    public final class PermissionRequest {
        private final String[] mPermissions;
        private Rationale<List<String>> mRationale;
        private Action<List<String>> mGranted;
        private Action<List<String>> mDenied;

        private PermissionRequest(String[] permissions) {
            mPermissions = permissions;
        }

        public PermissionRequest rationale(Rationale<List<String>> rationale) {
            mRationale = rationale;
            return this;
        }

        public PermissionRequest onGranted(Action<List<String>> granted) {
            mGranted = granted;
            return this;
        }

        public PermissionRequest onDenied(Action<List<String>> denied) {
            mDenied = denied;
            return this;
        }

        /**
         * Asks Android for the permissions not granted yet, through the rationale first when Android
         * says one of them needs it. All granted reaches onGranted with every permission, else
         * onDenied with the refused ones.
         */
        public void start() {
            final List<String> denied = denied();
            if (denied.isEmpty()) {
                finish();
                return;
            }
            List<String> rationale = new ArrayList<>();
            for (String permission : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                    rationale.add(permission);
                }
            }
            RequestExecutor executor = new RequestExecutor() {
                @Override
                public void execute() {
                    Bridge.attach(mActivity, new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }).requestPermissions(denied.toArray(new String[0]), Bridge.REQUEST_CODE);
                }
            };
            if (rationale.isEmpty() || mRationale == null) {
                executor.execute();
            } else {
                mRationale.showRationale(mActivity, rationale, executor);
            }
        }

        private List<String> denied() {
            List<String> denied = new ArrayList<>();
            for (String permission : mPermissions) {
                if (!isGranted(mActivity, permission)) {
                    denied.add(permission);
                }
            }
            return denied;
        }

        private void finish() {
            List<String> denied = denied();
            if (denied.isEmpty()) {
                if (mGranted != null) {
                    mGranted.onAction(Arrays.asList(mPermissions));
                }
            } else if (mDenied != null) {
                mDenied.onAction(denied);
            }
        }
    }

    public final class InstallRequest {
        private File mFile;
        private Rationale<File> mRationale;
        private Action<File> mGranted;
        private Action<File> mDenied;

        public InstallRequest file(File file) {
            mFile = file;
            return this;
        }

        public InstallRequest rationale(Rationale<File> rationale) {
            mRationale = rationale;
            return this;
        }

        public InstallRequest onGranted(Action<File> granted) {
            mGranted = granted;
            return this;
        }

        public InstallRequest onDenied(Action<File> denied) {
            mDenied = denied;
            return this;
        }

        /**
         * Starts the installer for the file when the app may install packages. Otherwise the
         * rationale goes first, and its execute opens the page where the user allows it; on return
         * the installer starts if allowed, else onDenied runs.
         */
        public void start() {
            if (canInstall()) {
                installFile();
                return;
            }
            RequestExecutor executor = new RequestExecutor() {
                @Override
                public void execute() {
                    Bridge.attach(mActivity, new Runnable() {
                        @Override
                        public void run() {
                            if (canInstall()) {
                                installFile();
                            } else if (mDenied != null) {
                                mDenied.onAction(mFile);
                            }
                        }
                    }).startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.fromParts("package", mActivity.getPackageName(), null)), Bridge.REQUEST_CODE);
                }
            };
            if (mRationale == null) {
                executor.execute();
            } else {
                mRationale.showRationale(mActivity, mFile, executor);
            }
        }

        private boolean canInstall() {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || mActivity.getPackageManager().canRequestPackageInstalls();
        }

        private void installFile() {
            if (mGranted != null) {
                mGranted.onAction(mFile);
            }
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mFile)
                    : Uri.fromFile(mFile);
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        }
    }

    /**
     * Headless fragment through which Android's answer to a permission request, or the return from
     * a settings page, comes back.
     */
    public static class Bridge extends Fragment {
        static final int REQUEST_CODE = 0x5A;

        private Runnable mOnResult;

        static Bridge attach(Activity activity, Runnable onResult) {
            Bridge bridge = new Bridge();
            bridge.mOnResult = onResult;
            activity.getFragmentManager().beginTransaction().add(bridge, Bridge.class.getName()).commit();
            activity.getFragmentManager().executePendingTransactions();
            return bridge;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            done();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            done();
        }

        private void done() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            mOnResult.run();
        }
    }
}
