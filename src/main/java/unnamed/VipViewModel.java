/*
 * Wraps TradeRepository: each request method passes its request straight to the repository and
 * returns the repository's LiveData, keeping nothing in the model. init() or load() must run
 * before any request, because repository stays null until then.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.core.lib.http.model.IncomeFlow;
import com.core.lib.http.model.PayFlow;
import com.core.lib.http.model.WithdrawRecord;
import com.core.lib.http.model.request.GetVipServiceRequest;
import com.core.lib.http.model.request.IncomeFlowRequest;
import com.core.lib.http.model.request.WithdrawRecordRequest;
import com.core.lib.http.model.response.GetVipServiceResponse;
import com.core.lib.http.repository.TradeRepository;

import java.util.ArrayList;

/**
 * What can be bought, and the records of money in and out, all from {@link TradeRepository}.
 */
public class VipViewModel extends ViewModel {

    /**
     * Taken from the shared repository instance the first time init() runs.
     */
    private TradeRepository repository;

    public void init() {
        // The guard makes repeated init() calls keep the first instance.
        if (repository == null) {
            repository = TradeRepository.getInstance();
        }
    }

    /** The same as {@link #init()}. */
    public void load() {
        init();
    }

    /** The VIP (or noble) services on sale. */
    public LiveData<Resource<GetVipServiceResponse>> requestVipService(GetVipServiceRequest request) {
        return repository.getVipService(request);
    }

    public LiveData<Resource<ArrayList<IncomeFlow>>> requestIncome(IncomeFlowRequest request) {
        return repository.incomeFlow(request);
    }

    /**
     * Expenditure uses the same request type as income but a different repository call.
     */
    public LiveData<Resource<ArrayList<PayFlow>>> requestExpenditure(IncomeFlowRequest request) {
        return repository.getPayFlowList(request);
    }

    public LiveData<Resource<ArrayList<WithdrawRecord>>> getWithdrawRecords(WithdrawRecordRequest request) {
        // A request before init() fails here with a NullPointerException.
        return repository.withdrawRecord(request);
    }
}
