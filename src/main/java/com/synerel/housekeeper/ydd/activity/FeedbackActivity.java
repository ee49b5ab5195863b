/*
 * A feedback form. send posts the text of edit_content to the "feedback" endpoint and toasts the
 * server's msg. The screen closes only on result 0, so a refused submission keeps the typed text
 * for another try.
 */
package com.synerel.housekeeper.ydd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.housekeeper.ydd.R;
import com.synerel.housekeeper.ydd.utils.HelpInfo;
import com.synerel.housekeeper.ydd.utils.ToastUtil;
import com.synerel.housekeeper.ydd.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.ydd.utils.okhttp.RequestParams;
import com.synerel.housekeeper.ydd.utils.okhttp.UrlConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    /** 提交按钮，见 activity_feedback.xml */
    public void send(View view) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("content", ((TextView) findViewById(R.id.edit_content)).getText().toString());
        // HttpUtilNew delivers this callback on the main thread, which is why it can toast and
        // call finish directly.
        HttpUtilNew.send(this, UrlConfigManager.getURLData(this, "feedback"), params, new HelpInfo.JsonCallBack() {
            @Override
            protected void onJson(JSONObject jsonObject) throws JSONException {
                ToastUtil.showShort(FeedbackActivity.this, jsonObject.getString("msg"));
                // optInt yields 0 when result is absent, so such a reply also closes the screen. A
                // missing msg makes getString above throw instead; JsonCallBack catches that, and
                // this check is skipped.
                if (jsonObject.optInt("result") == 0) {
                    finish();
                }
            }
        });
    }
}
