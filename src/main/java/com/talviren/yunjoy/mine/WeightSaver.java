/*
 * Handles confirmation of the weight dialog, sending the typed text as the only profile field to
 * update.
 */
package com.talviren.yunjoy.mine;

import android.text.TextUtils;
import android.widget.EditText;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;

class WeightSaver implements DialogCallback {
    final EditPersonalMessageActivity activity;
    private final EditText input;

    WeightSaver(EditPersonalMessageActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onConfirm() {
        String weight = this.input.getText().toString();
        // Empty input shows a toast and returns before the dismiss, so the dialog stays open for
        // another try.
        if (TextUtils.isEmpty(weight)) {
            ToastUtil.showToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.input_empty));
            return;
        }
        this.activity.editDialog.dismiss();
        // Weight is passed as typed text in the last argument, without parsing.
        this.activity.updateProfile(null, null, null, null, weight);
    }
}
