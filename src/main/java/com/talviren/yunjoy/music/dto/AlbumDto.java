/*
 * A serializable holder for one album's id, cover image URL, title, play count and collect count,
 * filled through setters and read through getters, with a toString that prints every field for
 * logging.
 */
package com.talviren.yunjoy.music.dto;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so instances can go through Java serialization as they
 * are; a new field must also be serializable.
 */
public class AlbumDto implements Serializable {
    private long id;
    private String imageUrl;
    private String title;
    private long playCount;
    private long collect;

    public long getCollect() {
        return collect;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getPlayCount() {
        return playCount;
    }

    public String getTitle() {
        return title;
    }

    public void setCollect(long collect) {
        this.collect = collect;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints all five fields in declaration order, for example "AlbumDto [id=7, imageUrl=...,
        // title=..., playCount=0, collect=0]".
        return "AlbumDto [id=" + id + ", imageUrl=" + imageUrl + ", title="
                + title + ", playCount=" + playCount + ", collect=" + collect
                + "]";
    }
}
