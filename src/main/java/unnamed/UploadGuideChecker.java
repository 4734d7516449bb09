package unnamed;

import com.base.lib.http.rx.RxSchedulers;
import com.base.lib.util.PreferencesTools;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

/**
 * Decides whether the upload guide (avatar or profile) is due: it is while the
 * "isShowUploadInfoGuide" setting is on (set for a newly signed-in user, cleared when a guide is
 * shown). The action gets the time the user last dismissed a guide ("lastCancelUploadGuideTime",
 * 0 if never) on the main thread, unless the screen is gone by then.
 */
public class UploadGuideChecker {

    public void check(ObservableTransformer<Long, Long> lifecycle, Consumer<Long> action) {
        if (!PreferencesTools.getInstance().getBoolean("isShowUploadInfoGuide", false)) {
            return;
        }
        Observable.just(PreferencesTools.getInstance().getLong("lastCancelUploadGuideTime", 0L))
                .compose(RxSchedulers.<Long>apply())
                .compose(lifecycle)
                .subscribe(action);
    }
}
