/*
 * The login screen. Its button reads the phone and password fields and hands them to
 * HelpInfo.tosumbitData with type 1. On success that call saves the session, opens MainActivity
 * and finishes this screen.
 */
package com.synerel.housekeeper.ydd;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.housekeeper.ydd.utils.HelpInfo;

public class PhoneNumberLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    /** 登录按钮，见 activity_login.xml */
    public void login(View view) {
        String phone = ((TextView) findViewById(R.id.edit_phone)).getText().toString();
        // The text is sent exactly as typed, including empty fields. Type 1 selects the branch
        // that starts MainActivity.
        HelpInfo.tosumbitData(this, 1, phone, ((TextView) findViewById(R.id.edit_pwd)).getText().toString());
    }
}
