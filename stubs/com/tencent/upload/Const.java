/*
 * Stand-in for the Tencent Cloud image-upload SDK (not served; the cloud service is not rebuilt).
 * The SDK'"'"'s constants: the kind of file a task moves.
 */
package com.tencent.upload;

public final class Const {
    public enum FileType {
        Photo
    }
}
