package unnamed;

import java.io.Serializable;

/**
 * What an invite screen shows about a dating-room invite; passed as the "dateInviteParams" extra.
 */
public class DatingInviteParams implements Serializable {

    public long roomId;
    public int roomType;
    public int userRole;
    public String roomName;
    public String roomTitle;
    /** The room's host (matchmaker). */
    public String hostName;
    public String hostIcon;
    /** The other guest: name, avatar, and age and city as one line. */
    public String guestName;
    public String guestIcon;
    public String guestInfo;
    /** The price line shown under the invite. */
    public String priceTip;
}
