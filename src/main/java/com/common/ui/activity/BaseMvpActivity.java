package com.common.ui.activity;

import android.os.Bundle;

import mvp.BasePresenter;

public abstract class BaseMvpActivity<T extends BasePresenter> extends AppBaseActivity {
    public T presenter;

    public abstract T createPresenter();

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter is null until this line, including during super.onCreate. createPresenter must
        // not return null, or attach fails.
        presenter = createPresenter();
        presenter.attach(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
