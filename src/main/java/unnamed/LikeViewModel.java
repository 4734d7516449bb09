package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.core.lib.http.model.SlideInfo;
import com.core.lib.http.model.request.ContactListRequest;
import com.core.lib.http.model.request.ContactRequest;
import com.core.lib.http.model.request.FriendShipRequest;
import com.core.lib.http.model.request.LeftSlideRequest;
import com.core.lib.http.model.request.LikeRequest;
import com.core.lib.http.model.request.ListOfMeRequest;
import com.core.lib.http.model.request.ListToMeRequest;
import com.core.lib.http.model.response.ContactListResponse;
import com.core.lib.http.model.response.FriendShipResponse;
import com.core.lib.http.model.response.ListOfMeResponse;
import com.core.lib.http.model.response.ListToMeResponse;
import com.core.lib.http.repository.ContactRepository;

import java.util.ArrayList;

/**
 * Likes, friend requests and friends, all from {@link ContactRepository}.
 */
public class LikeViewModel extends ViewModel {

    private ContactRepository repository;

    public void init() {
        if (repository == null) {
            repository = ContactRepository.getInstance();
        }
    }

    /** The same as {@link #init()}. */
    public void load() {
        init();
    }

    /**
     * Likes a user. The result carries a LikeResponse; it is handed on untyped because some
     * screens read only its status.
     */
    @SuppressWarnings("rawtypes")
    public LiveData like(LikeRequest request) {
        return repository.like(request);
    }

    public LiveData<Resource<SlideInfo>> leftSlide(LeftSlideRequest request) {
        return repository.leftSlide(request);
    }

    /** Sends a friend request (or accepts one). */
    public LiveData<Resource<String>> addContact(ContactRequest request) {
        return repository.request(request);
    }

    public LiveData<Resource<FriendShipResponse>> loadFriendShip(FriendShipRequest request) {
        return repository.friendShip(request);
    }

    /** The friend requests sent to me. */
    public LiveData<Resource<ArrayList<ListToMeResponse>>> listToMe(ListToMeRequest request) {
        return repository.listToMe(request);
    }

    /** The friend requests I sent. */
    public LiveData<Resource<ArrayList<ListOfMeResponse>>> getListOfMe(ListOfMeRequest request) {
        return repository.listOfMe(request);
    }

    public LiveData<Resource<ArrayList<ContactListResponse>>> getContactList(ContactListRequest request) {
        return repository.listV2(request);
    }
}
