/*
 * View model base whose repository comes from the subclass's getRepository, created on the first
 * getMRepo call and reused after that. Clearing the view model forwards onCleared to that
 * repository, creating it at that point if it was never used.
 */
package cn.velmeria.common.architecture.viewmodel;

import androidx.lifecycle.ViewModel;

import cn.velmeria.common.architecture.repository.BaseRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public abstract class BaseViewModel1<R extends BaseRepository> extends ViewModel {
    private final Lazy<R> mRepoLazy;

    public BaseViewModel1() {
        mRepoLazy = LazyKt.lazy(new Function0<R>() {
            @Override
            public final R invoke() {
            return getRepository();
            }
        });
    }

    public final R getMRepo() {
        return mRepoLazy.getValue();
    }

    @Override
    protected void onCleared() {
        getMRepo().onCleared();
    }

    public abstract R getRepository();
}
