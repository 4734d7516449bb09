package unnamed;

import android.content.Context;

/**
 * The label image of a host, by gender and host type: the drawable named
 * {@code host_label_<gender>_<hostType>}, or 0 when the app has none for them.
 */
public final class HostLabelUtils {

    private HostLabelUtils() {
    }

    public static int getHostLabelRes(Context context, int gender, int hostType) {
        return context.getResources().getIdentifier("host_label_" + gender + "_" + hostType,
                "drawable", context.getPackageName());
    }

    public static int getLabelResId(Context context, int gender, int hostType) {
        return getHostLabelRes(context, gender, hostType);
    }
}
