/*
 * Passes both calls straight to the repository and returns its LiveData unchanged. init must run
 * first, since until then the repository field is null.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.core.lib.http.model.request.BatchReadRequest;
import com.core.lib.http.model.request.GetOnlineByUserIdsRequest;
import com.core.lib.http.model.response.GetOnlineByUserIdsResponse;
import com.core.lib.http.repository.MessageRepository;

import java.util.ArrayList;

/**
 * The list of users who liked me: their online state and marking them read, through
 * {@link MessageRepository}.
 */
public class PraiseViewModel extends ViewModel {

    private MessageRepository repository;

    public void init() {
        // A repeated init keeps the repository it already has.
        if (repository == null) {
            repository = MessageRepository.getInstance();
        }
    }

    public LiveData<Resource<ArrayList<GetOnlineByUserIdsResponse>>> getOnlineByUserIds(GetOnlineByUserIdsRequest request) {
        return repository.getOnlineByUserIds(request);
    }

    public LiveData<Resource<String>> batchRead(BatchReadRequest request) {
        return repository.batchRead(request);
    }
}
