package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.core.lib.http.model.Dict;
import com.core.lib.ui.widget.pickerView.PickerHorizontalLayoutManager;
import com.core.lib.util.UserInfoTools;

import java.util.ArrayList;

/**
 * Provinces (dictionary list 23) for the horizontal picker. Each text carries its {@link Dict}
 * as the tag {@code tab_mode_obj}, which the screen reads on selection. A tap scrolls that
 * province to the centre.
 */
public class ProvinceAdapter extends BaseRecyclerAdapter<Dict> {

    public ProvinceAdapter(Context context, PickerHorizontalLayoutManager manager) {
        super(context, R.layout.item_picker_text);
        ArrayList<Dict> provinces = UserInfoTools.getList(23);
        setData(provinces);
        onItemClickListener = (parent, view, item, position) -> manager.selectPosition(position, 300);
    }

    @Override
    public void convert(ViewHolder holder, Dict item) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(item.getName());
        textView.setTag(R.id.tab_mode_obj, item);
    }
}
