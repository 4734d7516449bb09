package unnamed;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Stand-in name: the material library's BottomSheetDialog under its shortened name.
 */
public class ayq extends BottomSheetDialog {

    public ayq(Context context) {
        super(context);
    }

    public ayq(Context context, int theme) {
        super(context, theme);
    }
}
