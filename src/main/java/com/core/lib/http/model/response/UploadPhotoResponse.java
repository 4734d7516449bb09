package com.core.lib.http.model.response;

import java.io.Serializable;

/**
 * Answer to a photo upload.
 */
public class UploadPhotoResponse implements Serializable {
}
