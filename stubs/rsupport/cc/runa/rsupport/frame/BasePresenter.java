// Stand-in for the cc.runa.rsupport library (not served here): a presenter holding its view, its
// Retrofit and the subscriptions disposed on detach.
package cc.runa.rsupport.frame;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.Retrofit;

public abstract class BasePresenter<V extends BaseView> {
    protected Retrofit mRetrofit;
    private V mView;
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    public BasePresenter() {
        mRetrofit = init();
    }

    public abstract Retrofit init();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mDisposable.clear();
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public void addSubscribe(Disposable d) {
        mDisposable.add(d);
    }
}
