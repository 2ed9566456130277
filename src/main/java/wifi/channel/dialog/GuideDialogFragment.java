package wifi.channel.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennora.channel.helper.analyzer.R;

import f.o;

import java.util.LinkedHashMap;
import java.util.Map;

import x5.ua0;

/**
 * Guide dialog with a close icon and one button that opens WifiVpnActivity.
 */
public final class GuideDialogFragment extends o {

    public static final int REQUEST_CODE = 0;

    /**
     * Views cached by id. It is cleared in G() so views from an earlier layout are not reused.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Returns null without a root view or a matching id. Misses are not stored, so a later call
     * looks again.
     */
    public final View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View root = this.V;
            if (root != null) {
                view = root.findViewById(id);
                if (view != null)
                    map.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public final void D(Bundle bundle) {
        m0();
        super.D(bundle);
    }

    @Override
    public final View E(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        ua0.g(inflater, "inflater");
        return LayoutInflater.from(X()).inflate(R.layout.layout_guide_dialog, container, false);
    }

    @Override
    public final void G() {
        super.G();
        this.viewCache.clear();
    }

    @Override
    public final void P(View view) {
        ua0.g(view, "view");
        ((ImageView) findCachedView(R.id.iv_wifi_guide_close)).setOnClickListener(new GuideCloseClickListener(this));
        ((TextView) findCachedView(R.id.tv_wifi_guide_btn)).setOnClickListener(new GuideClickListener(this,0));
    }
}
