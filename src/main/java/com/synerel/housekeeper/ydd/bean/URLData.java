/*
 * A plain holder for an endpoint's full address and method, filled by UrlConfigManager.
 */
package com.synerel.housekeeper.ydd.bean;

public class URLData {

    public String url;
    /** "get" 或为空（post） */
    public String method;
}
