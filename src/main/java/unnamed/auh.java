package unnamed;

import com.core.lib.ui.widget.seekBar.RangeSeekBar;

/**
 * The range listener of the app's RangeSeekBar under the name its callers use:
 * {@code a(left, right)} is called with the two thumb values whenever the range changes.
 */
public interface auh extends RangeSeekBar.OnRangeChangedListener {

    void a(float leftValue, float rightValue);

    @Override
    default void onRangeChanged(float leftValue, float rightValue) {
        a(leftValue, rightValue);
    }
}
