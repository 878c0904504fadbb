package cz.dorvezo.libsoftphone.data;

/** Stand-in for the engine's description of a camera: its id and where it faces. */
public final class CameraInfo {
    public enum Position {
        Unknown, Front, Back
    }

    public final String id;
    public final Position position;

    public CameraInfo(String id, Position position) {
        this.id = id;
        this.position = position;
    }
}
