package unnamed;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.AndroidResourceSignature;

/**
 * Stand-in name: Glide's AndroidResourceSignature; {@code a(context)} is obtain(context).
 */
public final class aml {

    private aml() {
    }

    public static Key a(Context context) {
        return AndroidResourceSignature.obtain(context);
    }
}
