package unnamed;

/**
 * Look of the stacked recommendation cards, shared by the layout manager and the swipe
 * controller: how many cards show, and how much each lower card shrinks and drops.
 */
public class CardConfig {
    public static int MAX_SHOW_COUNT = 4;
    public static float SCALE_GAP = 0.05f;
    public static int TRANS_Y_GAP = 45;
    public static int TRANS_Z_GAP = 1;
}
