package unnamed;

import com.base.lib.http.ModelBridge;
import com.core.lib.http.model.*;
import com.core.lib.http.model.request.*;
import com.core.lib.http.model.response.*;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * The server's couple-lock requests (LockRepository). Each method sends its request to the path
 * given in ApiPath (see ServiceProxy) and emits the reply wrapped in ModelBridge.
 */
public interface LockService {
    @ApiPath(value = "lock/getSuitUserList")
    Observable<ModelBridge<ArrayList<BaseUserView>>> getSuitUserList(@BodyArg GetSuitUserListRequest request);

    @ApiPath(value = "lock/saveLockLovers")
    Observable<ModelBridge<String>> saveLockLovers(@BodyArg SaveLockLoversRequest request);

    @ApiPath(value = "lock/removeLockLovers")
    Observable<ModelBridge<String>> removeLockLovers(@BodyArg RemoveLockLoversRequest request);
}
