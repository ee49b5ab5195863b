/*
 * An empty base class for fragments that adds nothing to the platform Fragment.
 */
package com.synerel.housekeeper.ydd;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
