/*
 * Handles confirmation of the birthday wheel dialog: it rebuilds the date from the wheels, closes
 * the dialog and sends only the birth field to updateProfile.
 */
package com.talviren.yunjoy.mine;

class BirthSaver implements DialogCallback {
    final EditPersonalMessageActivity activity;

    BirthSaver(EditPersonalMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The date the wheels show is sent, turned or not.
        this.activity.wheelListener.onScrollingFinished(this.activity.yearWheel);
        // Read after the listener call above, so it holds the freshly built date.
        String birth = this.activity.birthDate;
        this.activity.editDialog.dismiss();
        this.activity.updateProfile(null, null, birth, null, null);
    }
}
