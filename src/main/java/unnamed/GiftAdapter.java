package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.Gift;
import com.core.lib.http.model.GiftInfo;
import com.core.lib.util.GiftUtil;

/**
 * Gift cells. In the give-gift sheet the items are {@link Gift}s: icon and price, one selectable,
 * the choice reported to {@link #giftSelectListener}. On a profile the items are the
 * {@link GiftInfo}s received: the gift's icon and how many.
 */
public class GiftAdapter extends BaseRecyclerAdapter<Object> {
    public GiftSelectListener giftSelectListener;

    public GiftAdapter() {
        this(null);
    }

    public GiftAdapter(Context context) {
        super(context, R.layout.item_gift);
        onItemClickListener = (parent, view, item, position) -> {
            if (item instanceof Gift) {
                selectGift((Gift) item);
            }
        };
    }

    private void selectGift(Gift gift) {
        for (Object item : mDatas) {
            if (item instanceof Gift) {
                ((Gift) item).setSelected(item == gift);
            }
        }
        notifyDataSetChanged();
        if (giftSelectListener != null) {
            giftSelectListener.onGiftSelected(gift);
        }
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        ImageView icon = holder.getView(R.id.iv_item_image);
        Context context = holder.itemView.getContext();
        if (item instanceof Gift) {
            Gift gift = (Gift) item;
            ImgUtils.load(context, gift.getGiftUrl(), icon);
            holder.setText(R.id.tv_item_value, String.valueOf(gift.getPrice()));
            holder.itemView.setSelected(gift.isSelected());
        } else if (item instanceof GiftInfo) {
            GiftInfo info = (GiftInfo) item;
            Gift gift = GiftUtil.getInstance().getGiftById(info.getGiftId());
            if (gift != null) {
                ImgUtils.load(context, gift.getGiftUrl(), icon);
            }
            holder.setText(R.id.tv_item_value, "x" + info.getCount());
            holder.itemView.setSelected(false);
        }
    }

    /** Told of the gift chosen in the sheet. */
    public interface GiftSelectListener {
        void onGiftSelected(Gift gift);
    }
}
