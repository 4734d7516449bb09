/*
 * Binds each incoming friend application through FriendsAdapter.bindUser, adds the applicant's own
 * words, and wires an accept button. A tap posts an ApplyAddEvent on the "applyAdd" channel of
 * EventUtils with the applicant's guid, nickname and list position, so the handling screen can act
 * on that row.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.base.lib.util.EventUtils;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.response.ListToMeResponse;

/**
 * Applications made to me: each row shows the applicant and an accept button that posts
 * {@link ApplyAddEvent} for the screen to handle.
 */
public class FriendsApplyAdapter extends BaseRecyclerAdapter<ListToMeResponse> {

    public FriendsApplyAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ListToMeResponse item) {
        BaseUserView user = item.getBaseUser();
        FriendsAdapter.bindUser(mContext, holder, user);
        holder.setText(R.id.tv_item_desc, user != null ? user.getOwnWords() : "");
        View accept = holder.getView(R.id.btn_item_action);
        accept.setVisibility(View.VISIBLE);
        accept.setOnClickListener(v -> {
            // The position is read when the button is tapped, not when the row is bound, so it
            // follows rows that have moved since. headerCount is subtracted to index the data
            // list: adapter position 3 with one header gives item 2. A negative result means a
            // header or an unbound row, and then nothing is posted.
            int position = holder.getAdapterPosition() - headerCount;
            if (user != null && position >= 0) {
                ApplyAddEvent event = new ApplyAddEvent(String.valueOf(user.getGuid()));
                event.position = position;
                event.userId = String.valueOf(user.getGuid());
                event.name = user.getNickName();
                EventUtils.getInstance().postEvent("applyAdd", event);
            }
        });
    }
}
