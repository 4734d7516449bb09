package unnamed;

import android.content.Context;
import android.view.GestureDetector;

import androidx.core.view.GestureDetectorCompat;

/**
 * Stand-in name: androidx GestureDetectorCompat (a final class) under its shortened name.
 */
public final class hj {

    final GestureDetectorCompat detector;

    public hj(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetectorCompat(context, listener);
    }
}
