package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.core.lib.http.model.Message;
import com.core.lib.http.model.request.SendGiftRequest;
import com.core.lib.http.repository.MessageRepository;

/**
 * Sends a gift to a user as a chat message, through {@link MessageRepository}.
 */
public class GiftViewModel extends ViewModel {

    private MessageRepository repository;

    public void init() {
        if (repository == null) {
            repository = MessageRepository.getInstance();
        }
    }

    public LiveData<Resource<Message>> sendGift(SendGiftRequest request) {
        return repository.sendGift(request);
    }
}
