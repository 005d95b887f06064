/*
 * Immutable media store row holding its _ID and its DATA file path; audioFolders groups songs by
 * the parent folder of that path.
 */
package com.garrilia.studio.apps.music.equalizer.primeModels;

public class PrimeSongDetailModel {

    private final long id;
    private final String path;

    public PrimeSongDetailModel(long id, String path) {
        this.id = id;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
