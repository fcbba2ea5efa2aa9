// Stand-in for the vendor's YYChose SDK: a picked photo, identified by its file path.
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
