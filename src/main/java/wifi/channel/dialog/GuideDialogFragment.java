/*
 * Shows a title-less guide dialog from layout_guide_dialog and wires its close image to
 * GuideCloseClickListener and its button to GuideClickListener with type 0. Views come from
 * findCachedView, whose cache is emptied when the view is destroyed.
 */
package wifi.channel.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennora.channel.helper.analyzer.R;

import androidx.fragment.app.DialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class GuideDialogFragment extends DialogFragment {

    public static final int REQUEST_CODE = 0;

    /**
     * Views cached by id. It is cleared in onDestroyView() so views from an earlier layout are not reused.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * On a cache miss the id is looked up under getView() and stored only if found; with no root
     * view, such as before a view is created, it returns null and caches nothing.
     */
    public final View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View root = getView();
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
    public final void onCreate(Bundle bundle) {
        // Theme 0 keeps the default theme; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The view is inflated with the activity's inflater and left unattached, so the fragment
        // framework adds it.
        return LayoutInflater.from(requireActivity()).inflate(R.layout.layout_guide_dialog, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((ImageView) findCachedView(R.id.iv_wifi_guide_close)).setOnClickListener(new GuideCloseClickListener(this));
        ((TextView) findCachedView(R.id.tv_wifi_guide_btn)).setOnClickListener(new GuideClickListener(this,0));
    }
}
