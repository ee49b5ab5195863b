/*
 * A bottom share popup. Constructing it inflates popup_share, wires the chat and Moments items to
 * the caller's listener, shows the popup at the bottom of the activity's window and dims that
 * window to half opacity. Dismissing restores full opacity.
 */
package com.synerel.housekeeper.ydd.widgets;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.synerel.housekeeper.ydd.R;

public class RewritePopwindow extends PopupWindow {

    public RewritePopwindow(final Activity context, View.OnClickListener itemsOnClick, int type) {
        super(View.inflate(context, R.layout.popup_share, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.li_wechat_link).setOnClickListener(itemsOnClick);
        getContentView().findViewById(R.id.li_wechatmoments).setOnClickListener(itemsOnClick);
        // The dismiss listener is installed before showing, so every way of closing the popup
        // undoes the dimming.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
        showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The window is dimmed only after showAtLocation.
        backgroundAlpha(context, 0.5f);
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 dims it and 1 restores it.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
