package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.http.model.Dict;
import com.core.lib.http.model.Province;
import com.core.lib.util.UserInfoTools;

import java.util.ArrayList;
import java.util.List;

/**
 * A list to pick one value from for the register form. Type 2 offers the ages and answers with
 * the age text; type 22 offers the provinces (dictionary list 22) and answers with a
 * {@link Province} whose dict is the picked entry.
 */
public class SelectDialog extends DialogFragment {
    private static final String ARG_TYPE = "type";
    private OnSelectListener listener;

    public static SelectDialog newInstance(int type, OnSelectListener listener) {
        SelectDialog dialog = new SelectDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int type = requireArguments().getInt(ARG_TYPE);
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        List<Object> items = new ArrayList<>();
        if (type == 22) {
            items.addAll(UserInfoTools.getList(22));
        } else {
            items.addAll(AgeAdapter.getAges());
        }
        BaseRecyclerAdapter<Object> adapter = new BaseRecyclerAdapter<Object>(inflater.getContext(), R.layout.item_picker_text) {
            @Override
            public void convert(ViewHolder holder, Object item) {
                ((TextView) holder.itemView).setText(item instanceof Dict ? ((Dict) item).getName() : String.valueOf(item));
            }
        };
        adapter.onItemClickListener = (parent, view, item, position) -> {
            dismiss();
            if (listener != null) {
                listener.onSelected(type, item instanceof Dict ? toProvince((Dict) item) : item);
            }
        };
        adapter.setData(items);
        list.setAdapter(adapter);
        return list;
    }

    private static Province toProvince(Dict dict) {
        Province province = new Province();
        province.setId(dict.getId());
        province.setName(dict.getName());
        province.setDict(dict);
        return province;
    }

    /** Told of the picked value and the type it was asked for. */
    public interface OnSelectListener {
        void onSelected(int type, Object value);
    }
}
