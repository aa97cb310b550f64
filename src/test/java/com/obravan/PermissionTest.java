/*
 * Tests the runtime permission flow on the Landlord activity. Robolectric records each permission
 * request and each settings page as an activity started for a result. The tests read the
 * permission names from the request's extra, grant permissions on the application shadow as
 * needed, and hand the answer back with receiveResult, which lets the permission library's
 * callback run. Covered paths are the first-start explanation dialog, granted and denied
 * callbacks, the settings page for a permission refused for good, and the install-permission flow
 * that ends in the package installer.
 */
package com.obravan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravan.gamesdk.R;
import com.obravan.games.landlord.Landlord;
import com.obravan.permission.PermissionDialog;
import com.obravan.permission.PermissionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private static final String LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    private static final String PHONE = "android.permission.READ_PHONE_STATE";

    private Landlord activity;
    private ShadowActivity shadow;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Landlord.class).setup().get();
        shadow = shadowOf(activity);
    }

    /** The next activity started for a result: Android's permission request or a settings page. */
    private ShadowActivity.IntentForResult nextStarted() {
        // Each call takes the next recorded start off the queue; null when none is left.
        return shadow.getNextStartedActivityForResult();
    }

    private static List<String> requested(ShadowActivity.IntentForResult request) {
        // Android's permission request intent carries the requested names under this extra.
        return Arrays.asList(request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
    }

    @Test
    public void firstStartExplainsEachGroupThenAsksAndLaterStartsAskAtOnce() {
        // Building the activity in setup has already shown this dialog.
        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        LinearLayout rows = dialog.findViewById(R.id.layout_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row must show an icon and non-empty explanatory text; only the titles are
            // compared below.
            assertNotNull(((android.widget.ImageView) rows.getChildAt(i).findViewById(R.id.item_img)).getDrawable());
            assertFalse(((TextView) rows.getChildAt(i).findViewById(R.id.item_info)).getText().toString().isEmpty());
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        }
        assertEquals(Arrays.asList("存储权限", "电话权限", "位置权限"), titles);
        // Nothing is asked until the user confirms the dialog.
        assertNull(nextStarted());

        dialog.findViewById(R.id.dialog_confirm_btn).performClick();
        assertFalse(dialog.isShowing());
        // Storage and both location permissions are asked, but not READ_PHONE_STATE.
        List<String> asked = Arrays.asList("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION", LOCATION);
        assertEquals(asked, requested(nextStarted()));

        Activity later = Robolectric.buildActivity(Landlord.class).setup().get();
        // Still one dialog shown in all: the second activity shows none and asks at once, with the
        // same list.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(asked, requested(shadowOf(later).getNextStartedActivityForResult()));
    }

    @Test
    public void grantedPermissionsReachTheGrantedCallbackAndPhoneStateIsNeverAsked() {
        List<List<String>> granted = new ArrayList<>();
        // PHONE is dropped: only LOCATION is asked, and the granted callback gets only LOCATION.
        // The library passes on the whole list it was given, so the phone permission never reached
        // it.
        PermissionHelper.requestPermissions(activity, new String[]{PHONE, LOCATION}, granted::add, null, 5);
        ShadowActivity.IntentForResult request = nextStarted();
        assertEquals(Arrays.asList(LOCATION), requested(request));
        shadowOf(activity.getApplication()).grantPermissions(LOCATION);
        // The permission is granted before the answer comes back, so the granted path runs.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList(Arrays.asList(LOCATION)), granted);

        PermissionHelper.requestPermissions(activity, new String[]{PHONE}, granted::add, null, 5);
        PermissionHelper.requestPermissions(activity, new String[0], granted::add, null, 5);
        PermissionHelper.requestPermissions(activity, null, granted::add, null, 5);
        // A request for phone state only, an empty array or null starts no request and calls no
        // callback, so granted still holds one entry.
        assertNull(nextStarted());
        assertEquals(1, granted.size());
    }

    @Test
    public void refusedForGoodOpensTheSettingsPageAndAsksAgainOnReturn() {
        // Neither callback is given, so a refusal goes to the settings dialog.
        PermissionHelper.requestPermissions(activity, new String[]{LOCATION}, null, null,
                Landlord.REQUEST_CODE_PERMISSION_SETTING);
        // The answer comes back with nothing granted, which counts as refused for good and brings
        // up the dialog.
        shadow.receiveResult(nextStarted().intent, Activity.RESULT_OK, new Intent());

        AlertDialog settingDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("取消", "确定"), Arrays.asList(shadowOf(settingDialog).getItems()));
        // Item 1 is the second button; it opens the settings page.
        shadowOf(settingDialog).clickOnItem(1);
        ShadowActivity.IntentForResult settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The settings page carries the caller's request code, so its return reaches the
        // activity's onActivityResult.
        assertEquals(Landlord.REQUEST_CODE_PERMISSION_SETTING, settings.requestCode);

        // Even a cancelled return from the settings page leads to the permission being asked
        // again.
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(LOCATION), requested(nextStarted()));
    }

    @Test
    public void refusedWithADeniedCallbackGoesToThatCallback() {
        List<List<String>> denied = new ArrayList<>();
        PermissionHelper.requestPermissions(activity, new String[]{LOCATION}, null, denied::add, 5);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        shadow.receiveResult(nextStarted().intent, Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList(Arrays.asList(LOCATION)), denied);
        // The same latest dialog means the denied callback replaced the settings dialog, and no
        // new one was shown.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void installApkAsksForInstallsFirstAndThenStartsTheInstaller() {
        // The file need not exist; only its path goes into the installer's URI.
        File apk = new File(activity.getCacheDir(), "update.apk");
        PermissionHelper.installApk(activity, apk);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请开启应用安装权限，以便进行版本更新。", shadowOf(rationale).getTitle().toString());
        // Item 0 of the rationale goes on to the page where installs from this app are allowed.
        shadowOf(rationale).clickOnItem(0);
        ShadowActivity.IntentForResult unknownSources = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, unknownSources.intent.getAction());

        // Allowing installs before the return makes the library run its granted callback and start
        // the installer, rather than calling onDenied.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        shadow.receiveResult(unknownSources.intent, Activity.RESULT_OK, null);
        Intent installer = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // From API 24 on, the installer gets a content URI built by FileProvider under the
        // package's fileprovider authority, not a file URI.
        assertEquals("content://com.jalmero.hllwddz.mi.fileprovider/cache/update.apk", installer.getData().toString());
        assertTrue(ShadowLog.getLogsForTag(PermissionHelper.TAG).stream()
                .anyMatch(l -> l.msg.equals("Install Apk Permission Granted.")));
    }
}
