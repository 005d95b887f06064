/*
 * Immutable folder entry: its name, its song count and, as set by audioFolders, the media id of
 * its first song. A count grows by creating a new instance.
 */
package com.garrilia.studio.apps.music.equalizer.primeModels;

public class PrimeAudioFolder {

    private final String folderName;
    private final int itemSize;
    private final long id;

    public PrimeAudioFolder(String folderName, int itemSize, long id) {
        this.folderName = folderName;
        this.itemSize = itemSize;
        this.id = id;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getItemSize() {
        return itemSize;
    }

    public long getId() {
        return id;
    }
}
