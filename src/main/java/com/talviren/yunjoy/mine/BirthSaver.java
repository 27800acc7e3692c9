package com.talviren.yunjoy.mine;

class BirthSaver implements DialogCallback {
    final EditPersonalMessageActivity activity;

    BirthSaver(EditPersonalMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // If birthDate was never set, "1996-01-01" is sent.
        String birth = this.activity.birthDate == null ? "1996-01-01" : this.activity.birthDate;
        this.activity.editDialog.dismiss();
        this.activity.updateProfile(null, null, birth, null, null);
    }
}
