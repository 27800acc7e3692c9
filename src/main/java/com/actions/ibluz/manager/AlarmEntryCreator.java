/*
 * Rebuilds BluzManagerData.AlarmEntry objects from a Parcel for Android's Parcelable machinery.
 * The untyped Creator overrides hand off to typed helpers, so createFromParcel and newArray
 * produce AlarmEntry instances and arrays.
 */
package com.actions.ibluz.manager;

import android.os.Parcel;
import android.os.Parcelable;

final class AlarmEntryCreator implements Parcelable.Creator {
    public BluzManagerData.AlarmEntry createEntry(Parcel parcel) {
        return new BluzManagerData.AlarmEntry(parcel);
    }

    public BluzManagerData.AlarmEntry[] createEntryArray(int size) {
        return new BluzManagerData.AlarmEntry[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createEntry(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createEntryArray(size);
    }
}
