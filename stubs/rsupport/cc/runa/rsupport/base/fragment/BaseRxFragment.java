// Stand-in for the cc.runa.rsupport library (not served here): base fragment that inflates the
// layout, creates and attaches the presenter, then lets the screen bind its views.
package cc.runa.rsupport.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cc.runa.rsupport.frame.BasePresenter;
import cc.runa.rsupport.frame.BaseView;

public abstract class BaseRxFragment<P extends BasePresenter> extends Fragment {
    protected Context mContext;
    protected P mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(bindLayoutID(), container, false);
        mContext = getContext();
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((BaseView) this);
        }
        initResView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    protected abstract int bindLayoutID();

    protected abstract void initResView(View view);

    protected abstract P createPresenter();
}
