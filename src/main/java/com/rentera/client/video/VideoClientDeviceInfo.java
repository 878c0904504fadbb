/*
 * Describes one camera: its ids, its facing and two flags. The uid and name setters return the
 * same object, so calls can be chained.
 */
package com.rentera.client.video;

/** A camera the video client can capture from. */
public class VideoClientDeviceInfo {
    public enum CameraDirection {
        UNKNOWN, FRONT, BACK
    }

    public String uid;
    public String name;
    /**
     * Stays UNKNOWN until a caller assigns a facing. The two flags below start false.
     */
    public CameraDirection direction = CameraDirection.UNKNOWN;
    public boolean isBuiltIn;
    public boolean isDefault;

    public VideoClientDeviceInfo setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public VideoClientDeviceInfo setName(String name) {
        this.name = name;
        return this;
    }
}
