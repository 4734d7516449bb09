/*
 * The instance methods go through the repository field, which init sets, so init must be called
 * before them. The static list methods call RecommendRepository.getInstance() themselves and work
 * without a ViewModel instance. Every method returns the repository's LiveData as it is.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.FootPrintUser;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.model.request.LookMeUserListRequest;
import com.core.lib.http.model.request.RecommendListRequest;
import com.core.lib.http.model.request.StarAppearanceListRequest;
import com.core.lib.http.model.response.LookMeUserListResponse;
import com.core.lib.http.model.response.OneToOneUserListResponse;
import com.core.lib.http.repository.RecommendRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Users to meet: profiles, visitors, footprints and the recommend, one-to-one and star lists, all
 * from {@link RecommendRepository}.
 */
public class RecommendViewModel extends ViewModel {

    private RecommendRepository repository;

    public void init() {
        // A repeated init keeps the repository it already has.
        if (repository == null) {
            repository = RecommendRepository.getInstance();
        }
    }

    public LiveData<Resource<UserDetail>> getUserInfo(InfoRequest request) {
        return repository.info(request);
    }

    public LiveData<Resource<ArrayList<LookMeUserListResponse>>> getLookMeUserList(LookMeUserListRequest request) {
        return repository.lookMeUserList(request);
    }

    /**
     * No request is passed; the repository's footPrintUserList takes no argument.
     */
    public LiveData<Resource<ArrayList<FootPrintUser>>> getFootPrintList() {
        return repository.footPrintUserList();
    }

    /**
     * The recommend cards; the list is handed on as the List the card screen reads.
     */
    @SuppressWarnings("unchecked")
    public static LiveData<Resource<List<BaseUserView>>> getRecommendList(RecommendListRequest request) {
        // The raw cast only changes the generic type seen by callers to a List. The same LiveData
        // object is returned and no element is copied or converted.
        return (LiveData) RecommendRepository.getInstance().recommendList(request);
    }

    /** The one-to-one (nearby host) list. */
    public static LiveData<Resource<OneToOneUserListResponse>> getOneToOneUserList(RecommendListRequest request) {
        // Static, like getStarList, so a screen can load this list without holding this ViewModel.
        return RecommendRepository.getInstance().recommendOneToOneUserList(request);
    }

    public static LiveData<Resource<OneToOneUserListResponse>> getStarList(StarAppearanceListRequest request) {
        return RecommendRepository.getInstance().starAppearanceList(request);
    }
}
