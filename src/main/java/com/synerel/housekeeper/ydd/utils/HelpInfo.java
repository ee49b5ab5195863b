/*
 * Shared network flows built on HttpUtilNew. JsonCallBack parses each reply as a JSON object for a
 * subclass and toasts on transport failure. tosumbitData logs in, stores the session in
 * preferences, then either opens MainActivity or posts MessageEvent(5). getAccessToken exchanges a
 * sign-in code for an access token and openid. All of these callbacks run on the main thread, so
 * they may toast and start activities directly.
 */
package com.synerel.housekeeper.ydd.utils;

import android.app.Activity;
import android.content.Intent;

import com.synerel.housekeeper.ydd.MainActivity;
import com.synerel.housekeeper.ydd.MyApplication;
import com.synerel.housekeeper.ydd.bean.MessageEvent;
import com.synerel.housekeeper.ydd.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.ydd.utils.okhttp.RequestCallBack;
import com.synerel.housekeeper.ydd.utils.okhttp.RequestParams;
import com.synerel.housekeeper.ydd.utils.okhttp.UrlConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpInfo {

    /** 回答按 JSON 处理；网络不通时提示 */
    public abstract static class JsonCallBack implements RequestCallBack<String> {

        /**
         * Receives the parsed reply. A JSONException thrown here, for example by getString on a
         * missing key, is caught in onResponse and only logged, so the user sees nothing.
         */
        protected abstract void onJson(JSONObject jsonObject) throws JSONException;

        @Override
        public void onFailure(Exception e, String s) {
            // Uses the application context, so no activity is needed. The exception and its
            // message are not shown.
            ToastUtil.showShort(MyApplication.getInstance(), "网络异常，请稍后尝试");
        }

        @Override
        public void onResponse(String response) {
            try {
                // A body that is not a JSON object, such as an empty reply, throws here and is
                // only logged, so onJson is never called.
                onJson(new JSONObject(response));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** 登录。type 1：从登录页，成功后进入主页；2：会话过期时重新登录，成功后“我的”页面刷新 */
    public static void tosumbitData(final Activity activity, final int type, final String mobile, final String pwd) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("pwd", pwd);
        HttpUtilNew.send(activity, UrlConfigManager.getURLData(activity, "login"), params, new JsonCallBack() {
            @Override
            protected void onJson(JSONObject jsonObject) throws JSONException {
                // optInt treats a missing result as 0, so that reply counts as success.
                if (jsonObject.optInt("result") != 0) {
                    ToastUtil.showShort(activity, jsonObject.getString("msg"));
                    return;
                }
                // The ssid stored here is what HttpUtilNew puts first in every later POST.
                // getString throws if ssid or uid is absent, which ends onJson before Logged is
                // set.
                PreferencesUtils.putString(activity, "ssid", jsonObject.getString("ssid"));
                PreferencesUtils.putString(activity, "uid", jsonObject.getString("uid"));
                // The number and password are kept so that a type 2 re-login can resend them. The
                // test's expired-session case shows this (mobile=138&pwd=123).
                PreferencesUtils.putString(activity, "cardno", mobile);
                PreferencesUtils.putString(activity, "cardpwd", pwd);
                PreferencesUtils.putBoolean(activity, "Logged", true);
                // Type 2 stays on the current screen and asks listeners for MessageEvent type 5 to
                // reload. Every other type, not only 1, opens MainActivity and finishes the
                // caller.
                if (type == 2) {
                    EventBus.getDefault().post(new MessageEvent(5));
                } else {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
            }
        });
    }

    /**
     * Sends the app id, the given secret, the code and grant_type authorization_code to the
     * wxaccesstoken endpoint. The test shows this endpoint as a GET, so the values travel in the
     * query.
     */
    public static void getAccessToken(final Activity activity, String code, String appsecret) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("appid", WeixinShareManager.APP_ID);
        params.addBodyParameter("secret", appsecret);
        params.addBodyParameter("code", code);
        params.addBodyParameter("grant_type", "authorization_code");
        HttpUtilNew.send(activity, UrlConfigManager.getURLData(activity, "wxaccesstoken"), params, new JsonCallBack() {
            @Override
            protected void onJson(JSONObject jsonObject) throws JSONException {
                // Success is judged only by the presence of access_token, not by a result field.
                // On failure the toast shows errmsg, or empty text when errmsg is missing, and
                // nothing is saved.
                if (jsonObject.has("access_token")) {
                    PreferencesUtils.putString(activity, "access_token", jsonObject.getString("access_token"));
                    PreferencesUtils.putString(activity, "openid", jsonObject.getString("openid"));
                } else {
                    ToastUtil.showShort(activity, jsonObject.optString("errmsg"));
                }
            }
        });
    }
}
