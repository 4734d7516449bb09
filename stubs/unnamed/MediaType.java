// Stand-in: OkHttp's okhttp3.MediaType (a final class) under the name the code uses.
package unnamed;

/**
 * OkHttp's MediaType under the name the code uses; it holds the OkHttp value.
 */
public final class MediaType {

    public final okhttp3.MediaType mediaType;

    private MediaType(okhttp3.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Parses a content type such as "image/jpg"; returns null when OkHttp cannot parse it.
     */
    public static MediaType parse(String value) {
        okhttp3.MediaType type = okhttp3.MediaType.parse(value);
        return type == null ? null : new MediaType(type);
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
