package com.actions.ibluz.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data types the manager hands to the app.
 */
public class BluzManagerData {

	/**
	 * One alarm of the device. index is the device's alarm id (1..255) and identifies the alarm, so
	 * two entries with the same index are equal. days[i] is day i of the week. ringType is the ring
	 * source (0 flash, 1 TF card, 2 FM, 3 internal, 4..7 user sets) and ringId the item in it (for FM
	 * the frequency in kHz).
	 */
	public static class AlarmEntry implements Parcelable {
		public boolean state;
		public int index;
		public String title;
		public int hour;
		public int minute;
		public boolean[] days = new boolean[7];
		public int ringType;
		public int ringId;

		public static final Parcelable.Creator CREATOR = new AlarmEntryCreator();

		public AlarmEntry() {
		}

		public AlarmEntry(Parcel in) {
			state = in.readInt() != 0;
			index = in.readInt();
			title = in.readString();
			hour = in.readInt();
			minute = in.readInt();
			in.readBooleanArray(days);
			ringType = in.readInt();
			ringId = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(state ? 1 : 0);
			out.writeInt(index);
			out.writeString(title);
			out.writeInt(hour);
			out.writeInt(minute);
			out.writeBooleanArray(days);
			out.writeInt(ringType);
			out.writeInt(ringId);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof AlarmEntry && ((AlarmEntry) other).index == index;
		}

		@Override
		public int hashCode() {
			return index;
		}
	}
}
