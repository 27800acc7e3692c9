package com.talviren.yunjoy.music.dto;

import java.io.Serializable;

/**
 * One online music category as the category screens pass it on: a List of these travels as the
 * ONLINE_MUSIC_CATECORY_LIST extra.
 */
public class CategoryDto implements Serializable {
    private long id;
    private String name;
    private String imgUrl;

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
