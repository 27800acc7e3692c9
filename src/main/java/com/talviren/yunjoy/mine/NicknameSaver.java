/*
 * Handles confirmation of the nickname dialog, sending the typed text as the only profile field to
 * update.
 */
package com.talviren.yunjoy.mine;

import android.text.TextUtils;
import android.widget.EditText;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;

class NicknameSaver implements DialogCallback {
    final EditPersonalMessageActivity activity;
    private final EditText input;

    NicknameSaver(EditPersonalMessageActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onConfirm() {
        String nickName = this.input.getText().toString();
        // Empty input shows a toast and returns before the dismiss, so the dialog stays open for
        // correction.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.input_empty));
            return;
        }
        this.activity.editDialog.dismiss();
        // Only the first argument is filled; the other profile fields go as null.
        this.activity.updateProfile(nickName, null, null, null, null);
    }
}
