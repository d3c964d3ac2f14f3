/*
 * Shows a user's completed certification: it copies the card type, card number and person name
 * from CertificationManager's info into an AliveDetectViewModel before the views are set up. The
 * view model is built lazily through the Vita library on the first call to getViewModel. Any
 * missing info or field becomes an empty string. Callers start the screen through startActivity or
 * Companion.launch.
 */
package setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.velmeria.pengpeng.R;

import com.androidisland.vita.d_2;
import com.androidisland.vita.e_2;

import common.ui.BaseActivity;
import common.ui.HeaderMode;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;

import setting.certification.CertificationInfo;
import setting.session.CertificationManager;
import setting.viewmodel.AliveDetectViewModel;
/**
 * 已认证详情页
 */
public final class CertificationDoneUI extends BaseActivity {
    public static final Companion companion = new Companion(null);

    /**
     * Created on first access and then reused for the life of this activity.
     */
    private final Lazy<AliveDetectViewModel> viewModel;

    public CertificationDoneUI() {
        // 按 Vita 持有者的类型创建对应的 ViewModel
        viewModel = LazyKt.lazy(() -> {
            // The branch taken depends on the type that builder.a() returns; each branch asks the
            // library for AliveDetectViewModel in its own way, and any other type throws
            // NoWhenBranchMatchedException.
            d_2 builder = com.androidisland.vita.b.a(CertificationDoneUI.this).h(new e_2.a(CertificationDoneUI.this));
            e_2 owner = builder.a();
            ViewModel model;
            if (owner instanceof e_2.c) {
                e_2.c singleOwner = (e_2.c) builder.a();
                model = com.androidisland.vita.b.a(singleOwner).f(singleOwner.a(), null).get(AliveDetectViewModel.class);
            } else if (owner instanceof e_2.a) {
                e_2.a multipleOwner = (e_2.a) builder.a();
                model = com.androidisland.vita.b.a(multipleOwner).e(AliveDetectViewModel.class, multipleOwner.a(), null).get(AliveDetectViewModel.class);
            } else {
                if (!(owner instanceof e_2.b)) {
                    throw new NoWhenBranchMatchedException();
                }
                model = com.androidisland.vita.b.a((e_2.b) builder.a()).d(null).get(AliveDetectViewModel.class);
            }
            return (AliveDetectViewModel) model;
        });
    }

    private AliveDetectViewModel getViewModel() {
        return viewModel.getValue();
    }

    public static final void startActivity(Context context) {
        companion.launch(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ui_certification_done);
    }

    @Override
    protected void onPreInitView() {
        // Runs before onInitView, so the three LiveData values are set before the header and views
        // are built.
        MutableLiveData<String> cardTypeData = getViewModel().cardTypeData();
        CertificationManager manager = CertificationManager.INSTANCE;
        CertificationInfo info = manager.getInfo();
        String personName = "";
        String cardType;
        // Each of the three fields falls back to "" when the info or that field is null, so a
        // LiveData value is never null.
        if (info == null || (cardType = info.getCardType()) == null) {
            cardType = "";
        }
        cardTypeData.setValue(cardType);

        MutableLiveData<String> cardNoData = getViewModel().cardNoData();
        info = manager.getInfo();
        String cardNo;
        if (info == null || (cardNo = info.getCardNo()) == null) {
            cardNo = "";
        }
        cardNoData.setValue(cardNo);

        MutableLiveData<String> personNameData = getViewModel().personNameData();
        info = manager.getInfo();
        if (info != null) {
            String name = info.getPersonName();
            if (name != null) {
                personName = name;
            }
        }
        personNameData.setValue(personName);
    }

    @Override
    protected void onInitView() {
        this.initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        this.getHeader().getTitleView().setText(R.string.profile_certification);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // No messages are handled here.
        return false;
    }


    public static final class Companion {
        private Companion() {
        }

        public final void launch(Context activity) {
            // A null context makes launch do nothing instead of throwing.
            if (activity != null) {
                Intent intent = new Intent(activity, CertificationDoneUI.class);
                activity.startActivity(intent);
            }

        }

        /**
         * Takes an argument it ignores and delegates to the private constructor; the static field
         * uses it with null.
         */
        public Companion(Object constructorMarker) {
            this();
        }
    }
}
