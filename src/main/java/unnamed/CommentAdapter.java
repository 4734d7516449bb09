package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.util.KeyboardUtils;
import com.core.lib.http.model.Moment;
import com.core.lib.http.model.TComment;
import com.core.lib.http.model.request.DynamicCommentRequest;
import com.core.lib.http.repository.DynamicRepository;
import com.core.lib.util.Tools;

import java.util.ArrayList;

/**
 * Comments of one moment: who wrote each and what. {@link #showCommentInput} opens the input at
 * the bottom of the screen; a sent comment replaces the list with the server's and updates the
 * count text.
 */
public class CommentAdapter extends BaseRecyclerAdapter<TComment> {
    /** The moment whose comments are listed. */
    public Moment moment;

    public CommentAdapter(Context context, TextView countView) {
        super(context, R.layout.item_comment);
    }

    @Override
    public void convert(ViewHolder holder, TComment item) {
        holder.setText(R.id.tv_item_name, item.getNickName());
        holder.setText(R.id.tv_item_desc, item.getContent());
    }

    /** Opens the comment input for the moment; position is the moment's place in its list. */
    public void showCommentInput(int position, Moment moment, TextView countView) {
        showInput(mContext, moment, list -> {
            setData(list);
            if (countView != null) {
                countView.setText(String.valueOf(list.size()));
            }
        });
    }

    /** Told of the moment's comments after one was sent. */
    interface CommentsListener {
        void onComments(ArrayList<TComment> comments);
    }

    /**
     * Shows a bottom input with a send button for a comment on the moment and returns the dialog.
     * Empty text is not sent; the dialog closes once the comment is sent.
     */
    static Dialog showInput(Context context, Moment moment, CommentsListener listener) {
        Dialog dialog = new Dialog(context);
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_comment_input, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        EditText input = content.findViewById(R.id.et_comment_input);
        content.findViewById(R.id.tv_comment_send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text) || moment == null) {
                return;
            }
            DynamicRepository.getInstance().commentList(new DynamicCommentRequest(moment.getId(), text), new ApiObserver<ArrayList<TComment>>() {
                @Override
                public void onNext(ArrayList<TComment> comments) {
                    if (comments != null) {
                        moment.setCommentList(comments);
                        listener.onComments(comments);
                    }
                }

                @Override
                public void onErrorResolved(Throwable e, String message) {
                    Tools.showToast(message);
                }
            });
            KeyboardUtils.hideSoftInput(input);
            dialog.dismiss();
        });
        dialog.show();
        return dialog;
    }
}
