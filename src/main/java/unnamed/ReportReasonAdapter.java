package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.core.lib.http.model.Dict;

/**
 * Report reasons, one text row per reason. Each bound text view is handed to
 * {@link #textViewCallback} so the dialog can colour the chosen one; taps go to
 * {@link #itemClickListener}.
 */
public class ReportReasonAdapter extends BaseRecyclerAdapter<Dict> {
    public TextViewCallback textViewCallback;
    public ItemClickListener<Dict> itemClickListener;

    public ReportReasonAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected OnItemClickListener<Dict> getClickListener() {
        return itemClickListener;
    }

    @Override
    public void convert(ViewHolder holder, Dict item) {
        TextView reason = holder.getView(R.id.tv_item_name);
        reason.setText(item.getName());
        if (textViewCallback != null) {
            textViewCallback.onTextViewBound(reason);
        }
    }

    /** Gets the text view of each reason as it is bound. */
    public interface TextViewCallback {
        void onTextViewBound(TextView tv);
    }
}
