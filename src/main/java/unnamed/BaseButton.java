/*
 * An AppCompatButton with only the two-argument constructor used when a layout inflates it.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Base of the app's buttons.
 */
public class BaseButton extends AppCompatButton {

    public BaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
