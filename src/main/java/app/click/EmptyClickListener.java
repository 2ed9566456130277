/*
 * Click listener whose handler takes no visible action on a tap.
 */
package app.click;

import android.view.View;

import com.zennora.channel.helper.analyzer.ui.activity.MainActivity;

public final class EmptyClickListener implements View.OnClickListener {
    /**
     * One shared instance serves every view that uses it.
     */
    public static final EmptyClickListener instance = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
        int initialIndex = MainActivity.INITIAL_INDEX;
    }
}
