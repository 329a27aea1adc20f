/*
 * Fragment whose only behaviour is supplying the fragment_ghs layout to ZYBaseFragment.
 * newInstance builds it with no arguments.
 */
package com.hospital.cloudbutler.view.main.ghs;

import androidx.fragment.app.Fragment;

import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_commin_ui.base.ZYBaseFragment;

public class GHSFragment extends ZYBaseFragment {

    public static Fragment newInstance() {
        GHSFragment fragment = new GHSFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ghs;
    }
}
