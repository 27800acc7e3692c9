/*
 * Shows a custom switch view. Once the base class has set up its views in initViews, it attaches
 * SwitchStateListener to report the switch's scroll start and end.
 */
package com.talviren.yunjoy.smart;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.FragmentBase;
import com.talviren.yunjoy.view.CustomSwitchView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.switch_layout)
public class SwitchFragment extends FragmentBase {
    @ViewInject(R.id.custom_switch)
    CustomSwitchView switchView;

    @Override
    public void initViews() {
        super.initViews();
        switchView.setStateListener(new SwitchStateListener(this));
    }
}
