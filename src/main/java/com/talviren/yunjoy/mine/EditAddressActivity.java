/*
 * Lets the logged-in user edit their address. initData fills the field from the session user, and
 * save sends the trimmed text to the server as the address. EditAddressCallback handles the reply.
 */
package com.talviren.yunjoy.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.api.UserApi;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.dto.UserDto;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 编辑地址
 */
@ContentView(R.layout.activity_edit_address)
public class EditAddressActivity extends ActivityBase {
    @ViewInject(R.id.edit_address)
    EditText addressInput;

    private UserSession accountManager;

    void showToast(String message) {
        ToastUtil.showToast(getApplicationContext(), message);
    }

    private void showToast(int resId) {
        ToastUtil.showToast(getApplicationContext(), resId);
    }

    /**
     * 保存地址信息
     *
     * @param address 地址
     */
    private void saveAddress(String address) {
        // The checks run in order: a missing login is reported first, then an empty address after
        // trimming. The request is sent only when both pass.
        if (!accountManager.isLogin()) {
            showToast(R.string.need_login);
        } else if (TextUtils.isEmpty(address)) {
            showToast(getResources().getString(R.string.address_empty));
        } else {
            UserDto currentUser = accountManager.getUser();
            // The five nulls before the address leave those parameters empty, so the address is
            // the only new value this request carries.
            UserApi.getInstance().modifyData(currentUser.getId(),
                    null, null, null, null, null, address,
                    new EditAddressCallback(this));
        }
    }

    @Override
    public void initData() {
        super.initData();
        accountManager = UserSession.getInstance(this);

        // With no session user the field stays blank, and a user with a null address also gets a
        // blank field.
        if (accountManager.getUser() != null) {
            addressInput.setText(accountManager.getUser().getAddress() == null ? "" :
                    accountManager.getUser().getAddress());
        }

    }

    @Event({R.id.button_save, R.id.button_back})
    private void onClick(View view) {
        String address = addressInput.getText().toString().trim();// 地址
        switch (view.getId()) {
            case R.id.button_back:
                finishWithAnimation();
                break;
            case R.id.button_save:
                saveAddress(address);
                break;
        }
    }
}
