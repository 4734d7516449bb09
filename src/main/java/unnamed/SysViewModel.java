package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.core.lib.http.model.request.ComplaintRequest;
import com.core.lib.http.model.response.DomainCheckResponse;
import com.core.lib.http.repository.SysRepository;

/**
 * System requests from {@link SysRepository}: the host check at start (its result also sets the
 * hosts used from then on) and feedback.
 */
public class SysViewModel extends ViewModel {

    private SysRepository repository;

    private final MutableLiveData<Boolean> domainTrigger = new MutableLiveData<>();

    private final LiveData<Resource<DomainCheckResponse>> domainResult =
            Transformations.switchMap(domainTrigger, reload -> repository.domainCheck());

    public void init() {
        if (repository == null) {
            repository = SysRepository.getInstance();
        }
    }

    /** Checks the hosts again into {@link #getResult()}. */
    public void refresh() {
        init();
        domainTrigger.setValue(Boolean.TRUE);
    }

    public LiveData<Resource<DomainCheckResponse>> getResult() {
        return domainResult;
    }

    /** Sends the user's feedback. */
    public LiveData<Resource<String>> submitComplaint(ComplaintRequest request) {
        return repository.complaint(request);
    }
}
