// Stand-in: OkHttp's okhttp3.MultipartBody (a final class) under the name the code uses.
package unnamed;

/**
 * OkHttp's MultipartBody under the name the code uses. Only its Part is used.
 */
public final class MultipartBody {

    private MultipartBody() {
    }

    /**
     * One part of a multipart form; it holds the OkHttp part.
     */
    public static final class Part {

        public final okhttp3.MultipartBody.Part part;

        private Part(okhttp3.MultipartBody.Part part) {
            this.part = part;
        }

        public static Part createFormData(String name, String filename, RequestBody body) {
            return new Part(okhttp3.MultipartBody.Part.createFormData(name, filename, body));
        }
    }
}
