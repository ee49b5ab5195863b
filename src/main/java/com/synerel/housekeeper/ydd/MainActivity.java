/*
 * The launch activity, which fills its whole content area with a MeFragment1.
 */
package com.synerel.housekeeper.ydd;

import android.app.Activity;
import android.os.Bundle;

import com.synerel.housekeeper.ydd.fragment.MeFragment1;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment1()).commit();
        }
    }
}
