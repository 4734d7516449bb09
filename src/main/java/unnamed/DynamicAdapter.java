/*
 * Binds each Moment to a feed cell and wires three taps: the avatar opens the author's page, the
 * praise count calls the praise request, and the comment count opens the shared input from
 * CommentAdapter. Adapter positions include headers, so item lookups subtract headerCount.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.util.EventUtils;
import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.DynamicScrollReceive;
import com.core.lib.http.model.Moment;
import com.core.lib.http.model.TMomentPraise;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.request.DynamicPraiseRequest;
import com.core.lib.http.repository.DynamicRepository;
import com.core.lib.ui.widget.DynamicImageLayout;
import com.core.lib.util.DateTimeUtil;
import com.core.lib.util.Tools;

/**
 * Feed of moments: author, text, pictures or video, time, and praise and comment counts. The
 * comment button opens the input ({@link #commentDialog}) and posts {@link DynamicScrollReceive}
 * so the screen keeps the item above the keyboard.
 */
public class DynamicAdapter extends BaseRecyclerAdapter<Moment> {
    /** The comment input last opened, which the screen closes when the keyboard hides. */
    public Dialog commentDialog;

    public DynamicAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, Moment item) {
        UserBase user = item.getUserBase();
        if (user != null) {
            ImgUtils.loadCircle(mContext, user.getIconUrlMiddle(), holder.getView(R.id.iv_item_avatar));
            holder.setText(R.id.tv_item_name, user.getNickName());
            holder.getView(R.id.iv_item_avatar).setOnClickListener(v -> Tools.gotoPeopleHome(user.getGuid()));
        }
        holder.setVisible(R.id.tv_item_desc, !TextUtils.isEmpty(item.getContent()));
        holder.setText(R.id.tv_item_desc, item.getContent());
        DynamicImageLayout images = holder.getView(R.id.dil_item_images);
        // Type 2 with video data shows the video. Any other moment, including type 2 without
        // video, shows its image list.
        if (item.getType() == 2 && item.getVideo() != null) {
            images.setVideoUrl(item.getVideo().getVideoUrl());
        } else {
            images.setImageUrls(item.getMomentImageList());
        }
        // addtime must be epoch milliseconds as numeric text, because Long.parseLong throws
        // otherwise. It is formatted to a date string first and then to a display string.
        if (!TextUtils.isEmpty(item.getAddtime())) {
            holder.setText(R.id.tv_item_time, DateTimeUtil.getTimeStringDisplay(
                    DateTimeUtil.convertTimeMillis2String(Long.parseLong(item.getAddtime()))));
        } else {
            holder.setText(R.id.tv_item_time, "");
        }
        // Both counts are list sizes, and a null list shows 0.
        holder.setText(R.id.tv_item_praise, String.valueOf(item.getPraiseList() == null ? 0 : item.getPraiseList().size()));
        holder.setText(R.id.tv_item_comment, String.valueOf(item.getCommentList() == null ? 0 : item.getCommentList().size()));
        holder.getView(R.id.tv_item_comment).setOnClickListener(v -> openComment(holder));
        holder.getView(R.id.tv_item_praise).setOnClickListener(v -> praise(holder, item));
    }

    /** Praises the moment, or takes the praise back; the server's list replaces the count. */
    private void praise(ViewHolder holder, Moment item) {
        DynamicRepository.getInstance().dynamicPraise(new DynamicPraiseRequest(item.getId()), new ApiObserver<ArrayList<TMomentPraise>>() {
            @Override
            public void onErrorResolved(Throwable e, String errorMsg) {
                Tools.showToast(errorMsg);
            }

            @Override
            public void onNext(ArrayList<TMomentPraise> praises) {
                item.setPraiseList(praises);
                // The reply arrives later, and by then the holder may show another moment. The
                // stored praise list is always replaced, but the cell text changes only if the
                // holder still shows this moment, so a later bind shows the new count.
                if (getItem(holder.getAdapterPosition() - headerCount) == item) {
                    holder.setText(R.id.tv_item_praise, String.valueOf(praises == null ? 0 : praises.size()));
                }
            }
        });
    }

    private void openComment(ViewHolder holder) {
        // The position is read at tap time, not bound at bind time, so rows that have moved since
        // the bind still resolve to the right moment.
        int position = holder.getAdapterPosition();
        Moment moment = getItem(position - headerCount);
        if (moment == null) {
            return;
        }
        // The event carries the raw adapter position, headers included, unlike the index passed to
        // getItem.
        EventUtils.getInstance().postEvent(null, new DynamicScrollReceive(position));
        // showInput has already stored the new comments in the moment, so redrawing this row is
        // enough for its count to update. The position is the one taken at tap time.
        commentDialog = CommentAdapter.showInput(mContext, moment, comments -> notifyItemChanged(position - headerCount));
    }
}
