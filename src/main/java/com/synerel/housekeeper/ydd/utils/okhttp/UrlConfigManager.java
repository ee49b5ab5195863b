/*
 * Finds an endpoint by key in the url XML resource. The full address is built from a host prefix
 * plus the element's Url attribute, and the element's Method is taken as is.
 */
package com.synerel.housekeeper.ydd.utils.okhttp;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.synerel.housekeeper.ydd.MyApplication;
import com.synerel.housekeeper.ydd.R;
import com.synerel.housekeeper.ydd.bean.URLData;

import org.xmlpull.v1.XmlPullParser;

public class UrlConfigManager {

    public static URLData getURLData(Context context, String key) {
        XmlResourceParser parser = context.getResources().getXml(R.xml.url);
        try {
            // Walks the whole document. The first element whose Key matches wins, so later
            // duplicates are ignored.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (key.equals(parser.getAttributeValue(null, "Key"))) {
                    URLData urlData = new URLData();
                    // A Host of "wx" selects WX_URL, and any other or missing Host uses BASE_URL.
                    // The field is read at call time, so reassigning it affects the next lookup.
                    String host = "wx".equals(parser.getAttributeValue(null, "Host")) ? MyApplication.WX_URL : MyApplication.BASE_URL;
                    urlData.url = host + parser.getAttributeValue(null, "Url");
                    // A missing Method attribute leaves null, which HttpUtilNew sends as POST.
                    urlData.method = parser.getAttributeValue(null, "Method");
                    return urlData;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        // Null is returned both for an unknown key and after a parse error, which is only logged.
        return null;
    }
}
