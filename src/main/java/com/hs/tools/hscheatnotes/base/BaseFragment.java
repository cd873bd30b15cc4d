package com.hs.tools.hscheatnotes.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView binds the views before initData runs, so initData can fill them. Both run on
        // every view creation.
        // The view is inflated with no parent, so layout_ attributes on the root tag are not
        // applied.
        View layoutView = View.inflate(getContext(), getLayoutId(), null);
        initView(layoutView);
        initData();
        return layoutView;
    }

    public abstract void initData();
}
