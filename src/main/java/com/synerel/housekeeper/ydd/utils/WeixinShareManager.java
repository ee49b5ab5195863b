/*
 * A process-wide WeChat sharing helper. getInstance creates one manager that holds the application
 * context and an IWXAPI registered with APP_ID. ShareContentWebpage builds a webpage message with
 * a title, a description and a thumbnail decoded from a drawable resource. shareByWeixin sends
 * that message to a chat or to Moments. ShareContentWebpage is an inner class, so it must be
 * created from a manager instance and uses that manager's context for resources.
 */
package com.synerel.housekeeper.ydd.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinShareManager {

    /** 微信开放平台为本应用分配的 AppID，发布前填写 */
    public static final String APP_ID = "";

    private static WeixinShareManager instance;
    private final Context context;
    private final IWXAPI api;

    private WeixinShareManager(Context context) {
        // Keeps the application context, so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(this.context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * synchronized so that two threads cannot each create a manager. The context from the first
     * call is kept, and contexts from later calls are ignored.
     */
    public static synchronized WeixinShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeixinShareManager(context);
        }
        return instance;
    }

    /**
     * The message is built in full at construction and read only by shareByWeixin.
     */
    public class ShareContentWebpage {
        private final WXMediaMessage message;

        public ShareContentWebpage(String title, String content, String url, int pictureResource) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            message = new WXMediaMessage(webpage);
            message.title = title;
            message.description = content;
            message.setThumbImage(BitmapFactory.decodeResource(context.getResources(), pictureResource));
        }
    }

    /** type: 0 分享给好友，1 分享到朋友圈 */
    public void shareByWeixin(ShareContentWebpage shareContent, int type) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = shareContent.message;
        // Only type 1 selects Moments. Every other value, including 0, sends to a chat.
        req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
