package unnamed;

import android.view.View;

/**
 * Click on one item of a {@link PopupMenuHelper} menu: closes the menu and reports the position.
 */
public class PopupMenuHelper$1 implements View.OnClickListener {
    private final PopupMenuHelper helper;
    private final int position;

    public PopupMenuHelper$1(PopupMenuHelper helper, int position) {
        this.helper = helper;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        helper.selectedPosition = position;
        if (helper.popupWindow != null) {
            helper.popupWindow.dismiss();
        }
        if (helper.itemListener != null) {
            helper.itemListener.onItemClick(position);
        }
    }
}
