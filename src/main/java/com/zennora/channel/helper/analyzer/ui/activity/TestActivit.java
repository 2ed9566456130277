/*
 * Screen that inflates layout_test through ActivityHolder's constructor and leaves setupViews
 * empty, so no views are bound.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import base.ActivityHolder;

import com.zennora.channel.helper.analyzer.R;

import java.util.LinkedHashMap;

public final class TestActivit extends ActivityHolder {

    public TestActivit() {
        super(R.layout.layout_test);

        new LinkedHashMap<>();
    }

    @Override
    public void setupViews() {

    }
}
