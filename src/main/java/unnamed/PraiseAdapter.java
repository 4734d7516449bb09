/*
 * Each row is inflated from the layout id passed in, and DIFF lets the paged list rebind only rows
 * whose data changed. The row click works out its position again at click time, minus the rows
 * that sit before this adapter's items, and reads that item afresh.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.base.lib.util.EventUtils;
import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.MsgBox;

/**
 * Paged list of the users who liked me (or whom I liked), read from the message boxes: avatar,
 * nickname, age and city, and an unread mark. The like-back button posts
 * {@link ClickPraiseEvent}; a tap on the row goes to {@link #onItemListener}.
 */
public class PraiseAdapter extends PagedListAdapter<MsgBox, RecyclerView.ViewHolder> {
    /**
     * Two rows are the same user when the sender ids match. They show the same content only when
     * the unread count matches and both send times are equal.
     */
    private static final DiffUtil.ItemCallback<MsgBox> DIFF = new DiffUtil.ItemCallback<MsgBox>() {
        @Override
        public boolean areItemsTheSame(@NonNull MsgBox oldItem, @NonNull MsgBox newItem) {
            return oldItem.getSendUserId() == newItem.getSendUserId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull MsgBox oldItem, @NonNull MsgBox newItem) {
            // When the old send time is null this returns false, so such a row is always rebound.
            return oldItem.getCount() == newItem.getCount() && oldItem.getSendTime() != null
                    && oldItem.getSendTime().equals(newItem.getSendTime());
        }
    };
    private final Context context;
    private final int layoutId;
    public OnItemClickListener<MsgBox> onItemListener;

    public PraiseAdapter(Context context, int layoutId) {
        super(DIFF);
        this.context = context;
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        MsgBox item = getItem(position);
        // With placeholders enabled, a paged list gives null for items not loaded yet. The row is
        // then left unbound.
        if (item == null) {
            return;
        }
        ImgUtils.loadCircle(context, item.getSendUserIcon(), holder.getView(R.id.iv_item_avatar));
        holder.setText(R.id.tv_item_name, item.getSendUserName());
        holder.setText(R.id.tv_item_desc, item.getSendUserAge() + " " + item.getSendUserCity());
        holder.setVisible(R.id.iv_item_unread, item.getCount() > 0);
        // The sender id goes into the event as a string, with the name and icon as they were at
        // bind time.
        holder.getView(R.id.btn_item_action).setOnClickListener(
                v -> EventUtils.getInstance().postEvent(null, new ClickPraiseEvent(String.valueOf(item.getSendUserId()), item.getSendUserName(), item.getSendUserIcon())));
        // The layout position minus the adapter position is the count of rows before this adapter,
        // such as headers. For example, layout position 3 for item 2 gives 1.
        int headerCount = holder.getLayoutPosition() - position;
        holder.itemView.setOnClickListener(v -> {
            // When the holder is no longer bound, getAdapterPosition gives -1, so pos is negative
            // and the click is ignored.
            int pos = holder.getAdapterPosition() - headerCount;
            if (onItemListener != null && pos >= 0) {
                onItemListener.onItemClick((ViewGroup) v.getParent(), v, getItem(pos), pos);
            }
        });
    }
}
