package com.synerel.housekeeper.ydd.activity;

/** 与 HtmlActivity_RightShow 相同的网页界面 */
public class HtmlActivity_RightShow1 extends HtmlActivity_RightShow {
}
