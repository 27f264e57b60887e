/*
 * Records the usable bytes of a path once, at creation time. of returns null for a null or missing
 * path rather than an object with zero space.
 */
package com.fentenix.openid.apppaysystem;

import java.io.File;

/**
 * 某一存储路径的可用空间。
 */
public final class StorageInfo {

    private final long availableBytes;

    private StorageInfo(long availableBytes) {
        this.availableBytes = availableBytes;
    }

    /** 路径不存在时为null */
    public static StorageInfo of(File path) {
        if (path == null || !path.exists()) {
            return null;
        }
        return new StorageInfo(path.getUsableSpace());
    }

    public final long getAvailableBytes() {
        return availableBytes;
    }
}
