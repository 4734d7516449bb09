package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.core.lib.http.model.Message;
import com.core.lib.http.model.MessageData;
import com.core.lib.http.model.request.QAAnswerRequest;
import com.core.lib.http.model.request.ReadRequest;
import com.core.lib.http.model.request.SendGiftRequest;
import com.core.lib.http.model.request.SendMediaRequest;
import com.core.lib.http.model.request.SendTextRequest;
import com.core.lib.http.repository.MessageRepository;

/**
 * Sending in a chat, all from {@link MessageRepository}. A sent message is stored when the server
 * takes it, and kept as failed (to be resent) when it does not; text and media replies also carry
 * the stamp balance, which is stored.
 */
public class ChatViewModel extends ViewModel {

    private MessageRepository repository;

    public void init() {
        if (repository == null) {
            repository = MessageRepository.getInstance();
        }
    }

    public LiveData<Resource<MessageData>> sendText(SendTextRequest request) {
        return repository.sendTextNew(request);
    }

    /** Sends a voice message or a picture. */
    public LiveData<Resource<MessageData>> sendMedia(SendMediaRequest request) {
        return repository.sendMediaNew(request);
    }

    public LiveData<Resource<Message>> sendGift(SendGiftRequest request) {
        return repository.sendGift(request);
    }

    public LiveData<Resource<Message>> sendQaAnswer(QAAnswerRequest request) {
        return repository.sendQAAnswer(request);
    }

    /** Marks the conversation with a user as read on the server. */
    public LiveData<Resource<String>> markRead(ReadRequest request) {
        return repository.read(request);
    }

    /** Opens the VIP customer-service chat; the greeting it returns is stored as read. */
    public LiveData<Resource<Message>> loadVipCustomerState() {
        return repository.vipCustomerClick();
    }
}
