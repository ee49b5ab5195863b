/*
 * Shows one TextView whose text comes from intent extras. Subclasses change what is shown by
 * overriding text().
 */
package com.synerel.housekeeper.ydd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(text());
        setContentView(textView);
    }

    protected String text() {
        // A missing extra is concatenated as the text "null".
        return "客服电话：" + getIntent().getStringExtra("companytel") + "\n服务时间：" + getIntent().getStringExtra("phonetime");
    }
}
