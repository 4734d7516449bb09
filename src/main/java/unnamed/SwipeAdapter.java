package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.ui.activity.UserDetailActivity;
import com.core.lib.ui.widget.barrageView.BarrageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommendation cards over the deck list shared with the screen and {@link SwipeCardController}:
 * picture, nickname, age and city. The top card (position 0) runs a barrage of the user's match
 * text, distance and own words, held in {@link #barrageView}. A tap on a card opens the user's
 * profile, which reports its shown photo back to the deck.
 */
public class SwipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<BaseUserView> users;
    private final int layoutId;
    /** Width of a card in pixels; 0 keeps the layout's width. */
    public int cardWidth;
    /** Which of the top user's photos is shown, counted from 0. */
    public int imageIndex;
    /** The barrage of the top card, or null before one is bound. */
    public BarrageView barrageView;

    public SwipeAdapter(Activity activity, List<BaseUserView> users, int layoutId) {
        this.activity = activity;
        this.users = users;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(activity).inflate(layoutId, parent, false));
        if (cardWidth > 0) {
            holder.itemView.getLayoutParams().width = cardWidth;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        BaseUserView user = users.get(position);
        ImgUtils.load(activity, user.getIconUrlMiddle(), holder.getView(R.id.iv_item_image));
        holder.setText(R.id.tv_item_name, user.getNickName());
        holder.setText(R.id.tv_item_desc, user.getAge() + " " + user.getCity());
        int photoCount = user.getUserPhotos() == null ? 0 : user.getUserPhotos().size();
        holder.setVisible(R.id.tv_item_value, photoCount > 1);
        holder.setText(R.id.tv_item_value, (position == 0 ? imageIndex + 1 : 1) + "/" + photoCount);
        BarrageView barrage = holder.getView(R.id.bv_item_barrage);
        if (position == 0) {
            barrageView = barrage;
            barrage.setBarrages(barrageTexts(user));
        } else {
            barrage.onDestroy();
        }
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, UserDetailActivity.class);
            intent.putExtra("guid", String.valueOf(user.getGuid()));
            intent.putExtra("from", "RecommendToUserDetailActivity");
            intent.putExtra("selectImgPosition", position == 0 ? imageIndex : 0);
            activity.startActivity(intent);
        });
    }

    private static List<String> barrageTexts(BaseUserView user) {
        List<String> texts = new ArrayList<>();
        for (String text : new String[]{user.getMatchDescribe(), user.getDistance(), user.getOwnWords()}) {
            if (!TextUtils.isEmpty(text)) {
                texts.add(text);
            }
        }
        return texts;
    }

    /** After the top card left: the next card starts at its first photo. */
    public void onCardSwiped() {
        imageIndex = 0;
        if (barrageView != null) {
            barrageView.onDestroy();
        }
    }

    /** Binds the top card again after the server changed the swipe state. */
    public void updateSwipeState() {
        if (!users.isEmpty()) {
            notifyItemChanged(0);
        }
    }

    /** Puts the user at the position and redraws that card. */
    public void refreshItem(BaseUserView user, int position) {
        if (position >= 0 && position < users.size()) {
            users.set(position, user);
            notifyItemChanged(position);
        }
    }
}
