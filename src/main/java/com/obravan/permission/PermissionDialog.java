/*
 * Shows a dialog that cannot be cancelled and lists one row for each permission resource entry
 * that matches a requested permission. Each row has a tinted icon, a title and a description. The
 * helper builds the dialog with the request list and a confirm listener. onCreate wires the
 * confirm button first and then fills the rows. Pressing confirm runs the listener, clears the
 * activity reference and dismisses the dialog.
 */
package com.obravan.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obravan.gamesdk.R;

/**
 * 权限申请描述弹窗 Dialog
 */
public class PermissionDialog extends AlertDialog {

    /**
     * The full request list, used here only for matching rows, so a permission the helper later
     * drops still gets a row.
     */
    private final String[] mReqPermissions;
    private final View.OnClickListener mOnCertainButtonClickListener;

    private Activity mActivity;
    private ScrollView mListScroll;
    private LinearLayout mListLayout;

    /**
     * Back presses and outside touches are both disabled, so the confirm button is how the user
     * leaves the dialog.
     */
    PermissionDialog(Activity activity, String[] reqPermissions,View.OnClickListener onCertainButtonClickListener) {
        super(activity, R.style.style_permission_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mActivity = activity;
        mReqPermissions = reqPermissions;
        mOnCertainButtonClickListener = onCertainButtonClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_dialog_layout);
        initViews();
        initData();
    }

    private void initViews() {
        mListScroll = findViewById(R.id.permission_dialog_list_scroll);
        mListLayout = findViewById(R.id.layout_list);

        TextView confirmBtn = findViewById(R.id.dialog_confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCertainButtonClickListener != null) {
                    mOnCertainButtonClickListener.onClick(v);
                }
                // The helper's listener uses its own captured activity, so clearing the reference
                // after calling it does not affect the request.
                mActivity = null;
                dismiss();
            }
        });
    }

    private void initData() {
        // 图标色系处理
        int colorInt = ContextCompat.getColor(mActivity, R.color.permission_dialog_img_color);
        int blue = Color.blue(colorInt);
        int green = Color.green(colorInt);
        int red = Color.red(colorInt);
        // The matrix keeps each channel and adds the tint colour's channel as an offset, clamped
        // to 255. For example, with a tint red of 200, a pixel red of 100 becomes 255.
        float[] matrix = {
                1, 0, 0, 0, red,
                0, 1, 0, 0, green,
                0, 0, 1, 0, blue,
                0, 0, 0, 1, 1,
        };
        // 滤镜
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);

        String[] NamePermissions = mActivity.getResources().getStringArray(R.array.permission_name);
        // This array is read only for its length, which drives the loop. The name, title and info
        // arrays must be at least as long, or the indexing throws.
        int[] ImgList = mActivity.getResources().getIntArray(R.array.permission_icon);
        String[] NameList = mActivity.getResources().getStringArray(R.array.permission_title);
        String[] InfoList = mActivity.getResources().getStringArray(R.array.permission_info);

        for (int i = 0; i < ImgList.length; i++) {
            String currentPermission = NamePermissions[i];
            String currentName = NameList[i];
            String currentInfo = InfoList[i];
            // A match is a substring test. The break keeps it to one row per resource entry, even
            // when several requested permissions contain that entry. Rows follow resource order,
            // not request order.
            for (String reqPermission : mReqPermissions) {
                if (reqPermission.contains(currentPermission)) {
                    View view = View.inflate(mActivity, R.layout.permission_list_item, null);
                    // Icon ids come from a TypedArray that is obtained and recycled for each
                    // matched row. If no resource id is found, the default 0 leaves the image
                    // empty.
                    TypedArray icons = mActivity.getResources().obtainTypedArray(R.array.permission_icon);
                    ((ImageView) view.findViewById(R.id.item_img))
                            .setImageResource(icons.getResourceId(i, 0));
                    icons.recycle();
                    ((ImageView) view.findViewById(R.id.item_img)).setColorFilter(colorFilter);
                    ((TextView) view.findViewById(R.id.item_title)).setText(currentName);
                    ((TextView) view.findViewById(R.id.item_info)).setText(currentInfo);
                    mListLayout.addView(view);
                    break;
                }
            }
        }

        // 控制弹窗大小
        mListScroll.post(new Runnable() {
            @Override
            public void run() {
                // The width is the display width minus the margin on both sides, for example 1080
                // − 2 × 48 = 984 pixels. The height wraps the rows.
                DisplayMetrics metrics = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(metrics.widthPixels - mActivity.getResources().getDimensionPixelOffset(R.dimen.permission_dialog_margin) * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
                mListScroll.setLayoutParams(params);
            }
        });
    }
}
