package unnamed;

/**
 * Receives the text entered in the content-edit dialog, already trimmed.
 */
public interface ContentModifyCallback {
    void onContentModify(String content);
}
