package unnamed;

/**
 * The media cache SlidePicture holds one of; no code calls a member of it.
 */
public final class MediaCache {
}
