package ru.torvovio.app.view.base.activity;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets getLayout() as the content view and binds the subclass's ButterKnife fields to it before
 * the subclass's onCreate continues.
 */
public abstract class BaseBindActivity extends BaseActivity {

    private Unbinder unbinder;

    @LayoutRes
    public abstract int getLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
