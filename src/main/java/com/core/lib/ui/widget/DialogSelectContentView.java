/*
 * Builds the content of a choice sheet in code: a grey title row that shows only when given text,
 * above a RecyclerView whose rows come from SelectAdapter. The caller fills adapter with Item
 * objects and sets hostView and dialogClickListener. A row tap passes the host dialog and the row
 * position to that listener, then dismisses the dialog. Both fields are read at tap time, so they
 * may be set after construction.
 */
package com.core.lib.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.ViewHolder;

/**
 * Content of the bottom sheet that offers a list of choices: an optional title over one row per
 * item. A tap reports the row's position to {@link #dialogClickListener} and closes the sheet.
 */
public class DialogSelectContentView extends LinearLayout {
    /**
     * Hidden until setTitle receives non-empty text.
     */
    private final TextView titleView;
    public Dialog hostView;
    public DialogInterface.OnClickListener dialogClickListener;
    public final SelectAdapter adapter;

    public DialogSelectContentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        titleView = row(context);
        titleView.setTextColor(0xFF999999);
        titleView.setVisibility(GONE);
        addView(titleView);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SelectAdapter(context);
        // The listener runs before the dismiss, so it sees the dialog still showing. Either field
        // may be null, and then its step is skipped.
        adapter.onItemClickListener = (parent, view, item, position) -> {
            if (dialogClickListener != null) {
                dialogClickListener.onClick(hostView, position);
            }
            if (hostView != null) {
                hostView.dismiss();
            }
        };
        recyclerView.setAdapter(adapter);
        // WRAP_CONTENT height lets the sheet shrink to the rows it holds.
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // TextUtils.isEmpty treats null like an empty string, so both hide the title row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    /**
     * Shared by the title and every list row so they match: full width, 50 dp high (150 px at
     * density 3) and centred 16 sp text.
     */
    static TextView row(Context context) {
        TextView textView = new TextView(context);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        // RecyclerView.LayoutParams means rows handed to the RecyclerView already carry its params
        // type.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(0xFF333333);
        return textView;
    }

    /** One choice of the sheet. */
    public static class Item {
        public final String text;

        public Item(String text) {
            this.text = text;
        }
    }

    /** Rows of the sheet, one text per item. */
    public static class SelectAdapter extends BaseRecyclerAdapter<Item> {

        SelectAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            // Keeps the first parent the adapter is given in the base class field.
            if (mParent == null) {
                mParent = parent;
            }
            return new BaseViewHolder(row(parent.getContext()));
        }

        @Override
        public void convert(ViewHolder holder, Item item) {
            ((TextView) holder.itemView).setText(item.text);
        }
    }
}
