/*
 * Completion screen for a single signal test. setupViews wires the back label to
 * STCompleteCloseListener and attaches a 500 ms scale-up animation to the result image, sending
 * its callbacks to STCompleteAnimListener. The test value is read lazily from the single_test_mun
 * extra, and views are memoised by findCachedViewById.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import android.os.BaseBundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import base.ActivityHolder;
import app.click.STCompleteAnimListener;
import app.click.STCompleteCloseListener;

import com.zennora.channel.helper.analyzer.R;

import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WifiSTCompleteActivity extends ActivityHolder {

    public static final int NO_VALUE = 0;

    /**
     * Null when the intent has no extras and 0 when extras lack single_test_mun; read only on the
     * first getValue.
     */
    public final Lazy singleTestNumber;

    public LinkedHashMap viewCache;

    public WifiSTCompleteActivity() {
        super(R.layout.activity_single_test_com);

        this.viewCache = new LinkedHashMap();

        this.singleTestNumber = LazyKt.lazy(new CompleteSingleTestNumber());

    }

    @Override
    public void setupViews() {
        TextView single_test_com_back;
        ImageView single_test_com;
        single_test_com_back = (TextView) findCachedViewById(R.id.tv_single_test_com_back);
        single_test_com_back.setOnClickListener(new STCompleteCloseListener(this));

        // Grows from 10% to full size on both axes around the image centre: pivot type 1 is
        // Animation.RELATIVE_TO_SELF, with 0.5 pivots.
        Animation animation = new ScaleAnimation(0.1f,1.0f,0.1f,1.0f,1,0.5f,1,0.5f);
        animation.setDuration(500);
        animation.setAnimationListener(new STCompleteAnimListener(this));
        single_test_com = (ImageView)findCachedViewById(R.id.iv_single_test_com);
        // setAnimation attaches the animation without starting it; it begins on the first frame in
        // which the image is drawn.
        single_test_com.setAnimation(animation);
    }

    public View findCachedViewById(int id) {
        LinkedHashMap map = this.viewCache;
        View view = (View) map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    private final class CompleteSingleTestNumber extends Lambda implements Function0 {

        CompleteSingleTestNumber() {
            super(0);
        }

        @Override
        public final Object invoke() {
            BaseBundle extras = getIntent().getExtras();
            return extras!=null ? Integer.valueOf(extras.getInt("single_test_mun")) : null;
        }

    }
}
