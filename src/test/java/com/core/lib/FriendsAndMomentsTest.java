package com.core.lib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.http.model.Moment;
import com.core.lib.http.model.request.ContactRequest;
import com.core.lib.http.model.request.DynamicListRequest;
import com.core.lib.http.repository.ContactRepository;
import com.core.lib.http.repository.DynamicRepository;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.R;

import static com.core.lib.MyScreensTest.assertShown;
import static com.core.lib.MyScreensTest.signedIn;
import static com.core.lib.MyScreensTest.tapAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** From the message tab: a friend application accepted on the friends screen, a comment on a moment of the feed. */
public class FriendsAndMomentsTest extends AppTestBase {

    @Test
    public void friendApplicationIsAcceptedOnTheFriendsScreen() throws Exception {
        logIn("13800000002");
        ok(ContactRepository.getInstance().request(new ContactRequest("10004")));
        AppDriver app = signedIn("13800000004");
        tapAndWait(app, "消息");
        tapAndWait(app, "rl_friends");
        tapAndWait(app, "好友申请");
        assertShown(app, "若水");
        app.back(); // seen, the applications leave the tab's badge at once
        app.settle(1000);
        assertFalse(app.describe(), app.describe().contains("TabBadgeView"));
        tapAndWait(app, "rl_friends");
        tapAndWait(app, "好友申请");

        tapAndWait(app, "接受");
        assertEquals("已添加为好友", ShadowToast.getTextOfLatestToast());
        assertNull(app.find("若水"));
        tapAndWait(app, "我的好友");
        assertShown(app, "若水");
        app.back(); // the applications were seen: their count goes
        app.settle(1000);
        assertNull(app.find("tv_friends_count"));
    }

    @Test
    public void commentLandsOnTheMomentWhoseButtonWasTapped() throws Exception {
        AppDriver app = signedIn("13800000004");
        tapAndWait(app, "消息");
        tapAndWait(app, "rl_dynamic");
        // the user scrolls the feed on to its second row (the list has two header rows above the first)
        ((RecyclerView) app.find("ir_dynamic_recyclerview")).scrollBy(0, ((View) app.find("新发现一家咖啡馆").getParent()).getHeight());
        app.settle(500);
        View row = (View) app.find("十公里跑完，打卡").getParent();
        assertTrue(row.findViewById(R.id.tv_item_comment).performClick());
        app.settle(500);
        assertTrue(app.type("et_comment_input", "配速多少"));
        tapAndWait(app, "tv_comment_send");
        // on the server: the feed's second moment, 清风's
        ArrayList<Moment> feed = ok(DynamicRepository.getInstance().dynamicList(new DynamicListRequest(1, 20)));
        assertEquals("配速多少", feed.get(1).getCommentList().get(0).getContent());
        // the feed still scrolls: back up to its first moment
        assertTrue(app.scroll("ir_dynamic_recyclerview", true));
        app.settle(500);
        assertShown(app, "新发现一家咖啡馆");
    }
}
