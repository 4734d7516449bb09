/*
 * Shows the full detail of one moment opened from an unread-message item: its author, text, images
 * or video, time, the users who praised it and its comments. initViews reads the unread message
 * from the intent, then initView binds the views and takes the moment id from that message, and
 * only then is the detail request built, so the id is in place before it is sent. The reply is
 * drawn by setDynamicDetail, which also stores the moment in the field the click handlers read.
 * Tapping the praise count sends a praise request and flips the praised state locally when the
 * reply arrives.
 */
package com.core.lib.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.util.ImgUtils;
import com.base.lib.util.StringUtils;
import com.base.lib.widget.ToolBarFragment;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.core.lib.http.model.DynamicUnReadMessage;
import com.core.lib.http.model.Moment;
import com.core.lib.http.model.TMomentPraise;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.request.DynamicMessageDetailRequest;
import com.core.lib.http.model.request.DynamicPraiseRequest;
import com.core.lib.http.repository.DynamicRepository;
import com.core.lib.ui.widget.DynamicImageLayout;
import com.core.lib.util.DateTimeUtil;
import com.core.lib.util.Tools;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.CommentAdapter;
import unnamed.ImageResources;
import unnamed.R;
import unnamed.SpotAdapter;

/**
 * @name：动态消息详情
 */
public class DynamicMessageDetailActivity extends BaseActivity implements View.OnClickListener {

    ImageView avatarView;

    TextView nicknameView;

    TextView ageView;

    TextView contentView;

    DynamicImageLayout imageLayout;

    ImageView playIconView, spotIconView, commentIconView;

    TextView timeView, commentCountView, praiseCountView;

    View dividerView;

    Drawable redSexBgDrawable, blueSexBgDrawable, boyIconDrawable, girlIconDrawable, praisedDrawable, praiseDrawable;

    CommentAdapter commentAdapter;

    SpotAdapter spotAdapter;

    /**
     * Set only by setDynamicDetail when the detail reply arrives; it stays null until then, which
     * is why the avatar and praise handlers check it first.
     */
    Moment moment;

    /**
     * Keeps the long default of 0 unless the intent carried an unread message with a moment, in
     * which case initView copies that moment's id; the detail request is sent with whatever value
     * it holds.
     */
    private long momentId;

    /**
     * Assigned, together with rlvComment, by DynamicMessageDetailActivity_ViewBinding rather than
     * by the findViewById calls in initView.
     */
    @BindView(R.id.rlv_spot)
    IRecyclerView rlvSpot;
    @BindView(R.id.rlv_comment)
    IRecyclerView rlvComment;

    /**
     * May be null when the intent has no such extra, and then momentId stays 0.
     */
    private DynamicUnReadMessage unreadMessage;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_dynamic_message_detail;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {

        redSexBgDrawable = context.getResources().getDrawable(R.drawable.recommend_sex_red_bg_shape);
        blueSexBgDrawable = context.getResources().getDrawable(R.drawable.recommend_sex_blue_bg_shape);
        girlIconDrawable = context.getResources().getDrawable(R.drawable.gender_girl_icon);
        boyIconDrawable = context.getResources().getDrawable(R.drawable.gender_boy_icon);

        Intent intent = getIntent();
        // The cast assumes the extra holds a DynamicUnReadMessage; a different serializable type
        // there throws ClassCastException.
        unreadMessage = (DynamicUnReadMessage) intent.getSerializableExtra("DYNAMIC_UN_READ_ITEM_TAG");
        praisedDrawable = getResources().getDrawable(R.drawable.dynamic_praised);
        praiseDrawable = getResources().getDrawable(R.drawable.dynamic_praise);

        // initView has to run after unreadMessage is read and before the request below, because it
        // is where momentId gets its value.
        initTitle();
        initView();
        //动态消息详情
        DynamicRepository.getInstance().dynamicMessageDetail(new DynamicMessageDetailRequest(momentId), new ApiObserver<Moment>() {
            @Override
            public void onNext(Moment moment) {
                // A null reply leaves the screen in its unfilled layout state.
                if (null != moment) {
                    setDynamicDetail(moment);
                }
            }
        });
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }

    private void initTitle() {
        ToolBarFragment toolBarFragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_bar_dynamic_message_detail);
        toolBarFragment.setTitle(R.string.dynamic_detail_text);
        toolBarFragment.setLeftButton(R.drawable.back_black, new ToolBarFragment.OnLeftClickListener() {
            @Override
            public void onClick(View bLeft) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        avatarView =  findViewById(R.id.iv_item_dynamic_avatar);
        nicknameView =findViewById(R.id.tv_item_dynamic_nickname);
        ageView = findViewById(R.id.tv_item_dynamic_age);
        contentView = findViewById(R.id.tv_item_dynamic_content);
        imageLayout =  findViewById(R.id.dynamic_img_layout);
        playIconView = findViewById(R.id.iv_play_icon);
        timeView = findViewById(R.id.tv_item_dynamic_time);
        spotIconView = findViewById(R.id.iv_spot);
        commentIconView = findViewById(R.id.iv_comment);
        dividerView = findViewById(R.id.line);
        commentCountView = findViewById(R.id.tv_item_dynamic_comment);
        praiseCountView = findViewById(R.id.tv_item_dynamic_praise);

        spotAdapter = new SpotAdapter(this);
        rlvSpot.setLayoutManagerType(1,7);
        rlvSpot.setNestedScrollingEnabled(false);
        rlvSpot.setAdapter(spotAdapter);

        // The comment adapter is given the comment count view, the same view the comment click
        // handler passes to showCommentInput.
        commentAdapter = new CommentAdapter(this, commentCountView);
        rlvComment.setLayoutManagerType(0);
        rlvComment.setNestedScrollingEnabled(false);
        rlvComment.setAdapter(commentAdapter);

        avatarView.setOnClickListener(this);
        commentCountView.setOnClickListener(this);
        praiseCountView.setOnClickListener(this);
        //取未读"动态消息item"的动态id
        if (unreadMessage != null && unreadMessage.getMoment() != null) {
            momentId = unreadMessage.getMoment().getId();
        }
    }

    private void setDynamicDetail(Moment moment) {
        //调试信息
        new StringBuilder("updateUi: ").append(moment.toString());
        this.moment = moment;
        if (this.moment != null) {
            UserBase userBase = moment.getUserBase();
            if (userBase != null) {
                //头像
                String icon = userBase.getIcon();
                if (!StringUtils.isEmpty(icon)) {
                    ImgUtils.load(context, icon, ImageResources.color.bg_gary, avatarView);
                }
                //昵称 性别 年龄
                nicknameView.setText(userBase.getNickName());
                ageView.setText(String.valueOf(userBase.getAge()));
                // Gender 1 gets the red background with the girl icon; any other value, such as 0,
                // gets the blue background with the boy icon.
                if (userBase.getGender() == 1) {
                    ageView.setBackgroundDrawable(redSexBgDrawable);
                    ageView.setCompoundDrawablesWithIntrinsicBounds(girlIconDrawable, null, null, null);
                } else {
                    ageView.setBackgroundDrawable(blueSexBgDrawable);
                    ageView.setCompoundDrawablesWithIntrinsicBounds(boyIconDrawable, null, null, null);
                }
            }
            //文字
            if (!TextUtils.isEmpty(moment.getContent())) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(moment.getContent());
            } else {
                contentView.setVisibility(View.GONE);
            }
            //图片
            if (moment.getType() == 2 && moment.getVideo() != null) {
                playIconView.setVisibility(View.VISIBLE);
                imageLayout.setVideoUrl(moment.getVideo().getVideoUrl());
            } else {
                playIconView.setVisibility(View.GONE);
                imageLayout.setImageUrls(moment.getMomentImageList());
            }
            //时间
            String timeStr = DateTimeUtil.getTimeStringDisplay(DateTimeUtil.convertTimeMillis2String(Long.parseLong(moment.getAddtime())));
            timeView.setText(timeStr);
            //点赞
            List praiseList = moment.getPraiseList();
            // A null praise list leaves the adapter and count text as they were; an empty list
            // sets the count to "0".
            if (praiseList != null) {
                spotAdapter.setData(praiseList);
                praiseCountView.setText(praiseList.size() + "");
            }
            // The praise icon follows getHasPraised rather than the list contents; the praise
            // click handler later flips this same flag.
            if (moment.getHasPraised()) {
                praiseCountView.setCompoundDrawablesWithIntrinsicBounds( praisedDrawable, null, null, null);
            } else {
                praiseCountView.setCompoundDrawablesWithIntrinsicBounds( praiseDrawable, null, null, null);
            }
            //评论
            commentAdapter.moment = moment;
            List commentList = moment.getCommentList();
            if (commentList != null) {
                commentAdapter.setData(commentList);
                commentCountView.setText(commentList.size() + "");
            }
            // These icons are only ever hidden here; their visible state comes from the layout.
            if (moment.getPraiseList() == null || moment.getPraiseList().size() == 0) {
                spotIconView.setVisibility(View.GONE);
            }
            if (moment.getCommentList() == null || moment.getCommentList().size() == 0) {
                commentIconView.setVisibility(View.GONE);
            }
            // The divider shows only when both lists have at least one entry, e.g. 2 praises and 0
            // comments hides it; the early return keeps the GONE below from undoing VISIBLE.
            if (moment.getCommentList() != null && moment.getCommentList().size() > 0
                    && moment.getPraiseList() != null && moment.getPraiseList().size() > 0) {
                dividerView.setVisibility(View.VISIBLE);
                return;
            }
            dividerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Opens the author's profile by guid, and only once the detail has loaded.
        if (v.getId() == R.id.iv_item_dynamic_avatar) {//查看个人主页
            if (moment != null && moment.getUserBase() != null) {
                Tools.gotoPeopleHome(moment.getUserBase().getGuid());
            }
        } else if (v.getId() == R.id.tv_item_dynamic_comment) {//评论
            commentAdapter.showCommentInput(0, moment, commentCountView);
        } else if (v.getId() == R.id.tv_item_dynamic_praise) {//点赞
            // Copied into a local so the observer flips the flag on the same Moment the request
            // was sent for, even if the field is replaced before the reply.
            Moment item = moment;
            if (item == null) {
                return;
            }
            DynamicRepository.getInstance().dynamicPraise(new DynamicPraiseRequest(item.getId()), new ApiObserver<ArrayList<TMomentPraise>>() {
                @Override
                public void onErrorResolved(Throwable e, String errorMsg) {
                    Tools.showToast(errorMsg);
                }

                @Override
                public void onNext(ArrayList<TMomentPraise> userBases) {
                    // The reply is the whole new praise list: it replaces the spot list, and the
                    // count becomes its size, e.g. 3 entries show "3".
                    if (userBases != null) {
                        spotAdapter.setData(userBases);
                        praiseCountView.setText(userBases.size()+"");
                    }
                    // The flag is toggled locally instead of read from the reply, so a praised
                    // moment becomes unpraised and the other way round, with the matching icon;
                    // this happens even when the reply list is null.
                    if (item.getHasPraised()) {
                        item.setHasPraised(false);
                        praiseCountView.setCompoundDrawablesWithIntrinsicBounds(praiseDrawable, null, null, null);
                    } else {
                        item.setHasPraised(true);
                        praiseCountView.setCompoundDrawablesWithIntrinsicBounds(praisedDrawable, null, null, null);
                    }
                }
            });
        }
    }
}
