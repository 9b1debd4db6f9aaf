package managers;

/**
 * The maps app that opens branch locations. On Android that is Google Maps.
 */
public class MapProvider {

    public enum Type {
        GOOGLE,
        APPLE
    }

    public static final Type GOOGLE = Type.GOOGLE;

    public static final Type APPLE = Type.APPLE;

    public Type getType() {
        return Type.GOOGLE;
    }
}
