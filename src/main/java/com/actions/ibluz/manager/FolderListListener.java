/*
 * Replaces BluzManager.entries with the reported folders and then opens folderLatch, even for a
 * null list, which leaves entries untouched. Each entry's protocol type moves to position with bit
 * 0x100 set, and index becomes 16, 17, 18 and so on in list order.
 */
package com.actions.ibluz.manager;

import com.actions.ibluz.protocol.FolderListCallback;

import java.util.List;

class FolderListListener implements FolderListCallback {
	final BluzManager owner;
	
	FolderListListener(BluzManager manager) {
		owner = manager;
	}

	@Override
	public void onFolderList(List<com.actions.ibluz.protocol.TrackEntry> list) {
		if (list != null) {
			owner.entries.clear();
			int folderType = 16;
			for (com.actions.ibluz.protocol.TrackEntry item : list) {
				TrackEntry entry = owner.buildEntry(item);
				entry.position = entry.index | 0x100;
				entry.index = folderType ++;
				owner.entries.add(entry);
			}
		}
		owner.folderLatch.countDown();
	}
}
