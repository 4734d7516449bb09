package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.core.lib.ui.widget.pickerView.PickerHorizontalLayoutManager;

import java.util.ArrayList;

/**
 * Ages 18 to 75 for the horizontal age picker, one text each. A tap scrolls that age to the
 * centre, where the picker selects it.
 */
public class AgeAdapter extends BaseRecyclerAdapter<String> {
    private static final int MIN_AGE = 18;
    private static final int MAX_AGE = 75;

    public AgeAdapter(Context context, PickerHorizontalLayoutManager manager) {
        super(context, R.layout.item_picker_text);
        setData(getAges());
        onItemClickListener = (parent, view, item, position) -> manager.selectPosition(position, 300);
    }

    /** The ages offered, as texts. */
    public static ArrayList<String> getAges() {
        ArrayList<String> ages = new ArrayList<>();
        for (int age = MIN_AGE; age <= MAX_AGE; age++) {
            ages.add(String.valueOf(age));
        }
        return ages;
    }

    @Override
    public void convert(ViewHolder holder, String item) {
        ((TextView) holder.itemView).setText(item);
    }
}
