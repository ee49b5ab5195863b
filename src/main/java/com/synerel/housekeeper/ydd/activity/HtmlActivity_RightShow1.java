package com.synerel.housekeeper.ydd.activity;

/** 同 HtmlActivity_RightShow */
public class HtmlActivity_RightShow1 extends HtmlActivity_RightShow {
}
