/*
 * Builds the VIP invite screen through Robolectric, with room parameters in its intent, and posts
 * a close event under the "closeDatingDialog" key through EventUtils. The check comes straight
 * after the post, so it expects the handler to have run before postEvent returns.
 */
package com.core.lib;

import android.content.Intent;

import com.base.lib.util.EventUtils;
import com.core.lib.ui.activity.DatingVipInviteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.CloseDialogEvent;
import unnamed.DatingInviteParams;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Events posted through EventUtils reach the handlers that the app's subscriber index names on the screens that
 * registered.
 */
public class EventDeliveryTest extends AppTestBase {

    @Test
    public void closeEventClosesTheOpenInvite() {
        DatingInviteParams params = new DatingInviteParams();
        params.roomId = 1;
        params.roomType = 1;
        params.roomTitle = "# 周末相亲 #";
        params.hostName = "红娘";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DatingVipInviteActivity.class)
                .putExtra("dateInviteParams", params).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DatingVipInviteActivity invite = Robolectric.buildActivity(DatingVipInviteActivity.class, intent).setup().get();
        // Checking here that the screen is still open shows that the finish below comes from the
        // event and not from setup.
        assertFalse(invite.isFinishing());

        EventUtils.getInstance().postEvent("closeDatingDialog", new CloseDialogEvent());

        assertTrue(invite.isFinishing());
    }
}
