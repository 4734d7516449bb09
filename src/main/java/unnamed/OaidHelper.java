package unnamed;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Receives the device's OAID from the device-id SDK and hands it to the updater (null when the
 * device gives none).
 */
public class OaidHelper implements IIdentifierListener {

    /** Receives the id. */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    public AppIdsUpdater idsUpdater;

    public static OaidHelper create(AppIdsUpdater updater) {
        OaidHelper helper = new OaidHelper();
        helper.idsUpdater = updater;
        return helper;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (idsUpdater != null) {
            idsUpdater.OnIdsAvalid(isSupport && supplier != null ? supplier.getOAID() : null);
        }
    }
}
