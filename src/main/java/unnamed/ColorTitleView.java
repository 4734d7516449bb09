/*
 * Tab title text that switches between two text colours as the indicator selects and deselects it.
 * Each colour setter stores its colour and applies it at once only when the view is in the
 * matching state; otherwise it waits for the next switch.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Tab title text in one colour when selected and another otherwise.
 */
public class ColorTitleView extends AppCompatTextView implements IndicatorTitleView {
    private int normalColor;
    private int selectedColor;

    public ColorTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Ten density-independent pixels of side padding, truncated to whole pixels: at density
        // 2.625 this gives 26.25, so 26 px.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        if (!isSelected()) {
            setTextColor(normalColor);
        }
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        if (isSelected()) {
            setTextColor(selectedColor);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
        setTextColor(normalColor);
    }
}
