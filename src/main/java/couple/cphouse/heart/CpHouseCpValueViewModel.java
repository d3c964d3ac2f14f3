/*
 * Requests couple-value data through CpHouseCpValueRepository and republishes each response as
 * LiveData for the house screen. Responses are dropped unless their cpId equals the current
 * coupleId, so setCoupleId has to run before either request method for results to arrive. Status,
 * ornament count and single couple-value results are wrapped in SingleEvent, while the warm-value
 * list is posted bare. Companion.get fetches the instance through ViewModelProvider with
 * CpHouseViewModelFactory, which receives the owner cast to CpHouseUI.
 */
package couple.cphouse.heart;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;

import common.SingleEvent;

import couple.cphouse.CpHouseUI;
import couple.cphouse2.CpHouseGetCpValueResult;
import couple.cphouse2.WarmCoupleValue;
import couple.cphouse2.WarmCoupleValueWrapper;
import couple.cphouse.viewmodel.CpHouseBaseViewModel;
import couple.cphouse.viewmodel.CpHouseViewModelFactory;

import java.util.List;

/**
 * Holds couple-value state for the house screen, scoped per ViewModelStoreOwner through
 * Companion.get.
 */
public final class CpHouseCpValueViewModel extends CpHouseBaseViewModel {

    /**
     * Static holder exposing get, reached as CpHouseCpValueViewModel.Companion.get(owner).
     */
    public static final Companion Companion = new Companion();

    private final CpHouseCpValueRepository repository;
    private final MutableLiveData<SingleEvent<Boolean>> statusLiveData;
    private final MutableLiveData<List<WarmCoupleValue>> warmCoupleValueLiveData;
    private final MutableLiveData<SingleEvent<Integer>> ornamentCountLiveData;

    /**
     * Carries the result of requestCoupleValue, wrapped in SingleEvent as the status and
     * ornament-count events are.
     */
    private final MutableLiveData<SingleEvent<CpHouseGetCpValueResult>> coupleValueLiveData;

    /**
     * Stays 0 until setCoupleId is called; it is both sent with requests and compared against each
     * response's cpId.
     */
    private long coupleId;

    public CpHouseCpValueViewModel() {
        warmCoupleValueLiveData = new MutableLiveData<>();
        coupleValueLiveData = new MutableLiveData<>();
        statusLiveData = new MutableLiveData<>();
        ornamentCountLiveData = new MutableLiveData<>();
        repository = new CpHouseCpValueRepository();
    }

    public final LiveData<SingleEvent<CpHouseGetCpValueResult>> getCoupleValueLiveData() {
        return coupleValueLiveData;
    }

    public final long getCoupleId() {
        return coupleId;
    }

    public final LiveData<List<WarmCoupleValue>> getWarmCoupleValueLiveData() {
        return warmCoupleValueLiveData;
    }

    public final LiveData<SingleEvent<Boolean>> getStatusLiveData() {
        return statusLiveData;
    }

    public final LiveData<SingleEvent<Integer>> getOrnamentCountLiveData() {
        return ornamentCountLiveData;
    }

    public final void requestCoupleValue(long cpValueId) {
        // The current coupleId is read when the request is made, and only onSuccess is overridden
        // here.
        repository.getWarmCoupleValue(coupleId, cpValueId, new SimpleCPPRequestCallback<CpHouseGetCpValueResult>() {
            @Override
            public void onSuccess(CpHouseGetCpValueResult result) {
                // Drops stale responses: if the couple changed from 5 to 7 while a request for 5
                // was in flight, that response carries cpId 5 and is ignored.
                if (getCoupleId() == result.getCpId()) {
                    CpHouseCpValueViewModel.handleCoupleValue(CpHouseCpValueViewModel.this, result);
                }
            }
        });
    }

    public final void postWarmCoupleValues(List<WarmCoupleValue> warmCoupleValueList) {
        // postValue can be called from any thread and delivers on the main thread; if it is called
        // twice before that, only the later list is delivered.
        warmCoupleValueLiveData.postValue(warmCoupleValueList);
    }

    public final void postStatus(boolean status) {
        statusLiveData.postValue(new SingleEvent<>(status));
    }

    public final void requestWarmCoupleValues() {
        // Only jump type 1 queries warm values; for any other type nothing is requested and the
        // list LiveData keeps its previous value.
        if (getParams().getJumpType() == 1) {
            repository.queryWarmCoupleValue(coupleId, new SimpleCPPRequestCallback<WarmCoupleValueWrapper>() {
                @Override
                public void onSuccess(WarmCoupleValueWrapper result) {
                    if (getCoupleId() == result.getCpId()) {
                        postWarmCoupleValues(result.getCpValueList());
                    }
                }
            });
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final CpHouseCpValueViewModel get(ViewModelStoreOwner viewModelStoreOwner) {
            // ViewModelProvider returns the instance already stored for this owner or builds one
            // with the factory; an owner that is not a CpHouseUI fails the cast with
            // ClassCastException.
            ViewModel viewModel = new ViewModelProvider(viewModelStoreOwner, new CpHouseViewModelFactory((CpHouseUI) viewModelStoreOwner))
                .get(CpHouseCpValueViewModel.class);
            return (CpHouseCpValueViewModel) viewModel;
        }
    }

    public final void setCoupleId(long coupleId) {
        this.coupleId = coupleId;
    }

    public final void postOrnamentCount(int count) {
        ornamentCountLiveData.postValue(new SingleEvent<>(count));
    }

    /**
     * Static bridge so the anonymous callback in requestCoupleValue can reach the private
     * postCoupleValue.
     */
    public static final void handleCoupleValue(CpHouseCpValueViewModel viewModel, CpHouseGetCpValueResult value) {
        viewModel.postCoupleValue(value);
    }

    private final void postCoupleValue(CpHouseGetCpValueResult data) {
        coupleValueLiveData.postValue(new SingleEvent<>(data));
    }
}
