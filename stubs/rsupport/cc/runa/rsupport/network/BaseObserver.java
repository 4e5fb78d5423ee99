// Stand-in for the cc.runa.rsupport library (not served here): an rx Observer that splits server
// replies into success (code 200) and error.
package cc.runa.rsupport.network;

import cc.runa.rsupport.frame.BaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T extends BaseResult> implements Observer<T> {
    private BaseView mView;

    public BaseObserver() {
    }

    public BaseObserver(BaseView view) {
        mView = view;
    }

    protected abstract void onHandlePrepare(Disposable d);

    protected abstract void onHandleSuccess(T t);

    protected abstract void onHandleError(int code, String message);

    protected abstract void onHandleComplete();

    @Override
    public void onSubscribe(Disposable d) {
        onHandlePrepare(d);
    }

    @Override
    public void onNext(T t) {
        if (t.getCode() == 200) {
            onHandleSuccess(t);
        } else {
            onHandleError(t.getCode(), t.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        onHandleError(-1, "网络错误");
    }

    @Override
    public void onComplete() {
        onHandleComplete();
    }
}
