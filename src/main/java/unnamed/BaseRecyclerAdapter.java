package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter: keeps the items, inflates one item layout, binds each item through
 * {@link #convert} and reports item taps to {@link #onItemClickListener}.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected final List<T> mDatas = new ArrayList<>();
    /** The RecyclerView the holders were made for, handed to the click listener. */
    protected ViewGroup mParent;
    public OnItemClickListener<T> onItemClickListener;
    /** Rows a wrapping list puts before the items (IRecyclerView's headers), counted in the holders' adapter positions. */
    protected int headerCount;

    public BaseRecyclerAdapter(Context context) {
        this(context, 0);
    }

    public BaseRecyclerAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public BaseRecyclerAdapter(Context context, List<T> datas, int layoutId) {
        this(context, layoutId);
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public int getDataSize() {
        return mDatas.size();
    }

    public int getDataCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    public List<T> getData() {
        return mDatas;
    }

    /** Replaces the items. */
    public void setData(List<? extends T> list) {
        mDatas.clear();
        if (list != null) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Appends a page of items. */
    public void addData(List<? extends T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = mDatas.size();
        mDatas.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void appendData(List<? extends T> list) {
        addData(list);
    }

    public void setItems(List<? extends T> list) {
        setData(list);
    }

    public void addItems(List<? extends T> list) {
        addData(list);
    }

    public void addItem(T item) {
        mDatas.add(item);
        notifyItemInserted(mDatas.size() - 1);
    }

    public void removeItem(int position) {
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /** Makes the holder of one item; the default inflates {@link #mLayoutId}. */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        if (mParent == null) {
            mParent = parent;
        }
        return BaseViewHolder.create(mContext != null ? mContext : parent.getContext(), parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BaseViewHolder baseHolder = (BaseViewHolder) holder;
        headerCount = holder.getLayoutPosition() - position;
        baseHolder.itemView.setOnClickListener(v -> {
            int pos = baseHolder.getAdapterPosition() - headerCount;
            OnItemClickListener<T> listener = getClickListener();
            if (listener != null && pos >= 0) {
                listener.onItemClick(mParent, v, getItem(pos), pos);
            }
        });
        onBindViewHolder(baseHolder, getItem(position));
    }

    /** The listener told of item taps; subclasses whose screens set another field return that one. */
    protected OnItemClickListener<T> getClickListener() {
        return onItemClickListener;
    }

    /** Binds one item; the default hands it to {@link #convert}. */
    public void onBindViewHolder(BaseViewHolder holder, T item) {
        convert(holder, item);
    }

    /** Fills the item's views from the item. */
    public void convert(ViewHolder holder, T item) {
    }
}
