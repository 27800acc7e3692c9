/*
 * Reports the custom switch's slide with toasts: "开" (on) when a scroll starts and "关" (off) when
 * it ends.
 */
package com.talviren.yunjoy.smart;

import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.view.ScrollListener;

class SwitchStateListener implements ScrollListener {
    final SwitchFragment owner;

    SwitchStateListener(SwitchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStart() {
        ToastUtil.showToast(owner.getActivity(), "开");
    }

    @Override
    public void onScrollEnd() {
        ToastUtil.showToast(owner.getActivity(), "关");
    }
}
