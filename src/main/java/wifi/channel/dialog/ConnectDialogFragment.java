/*
 * Shows a title-less dialog for connecting to the network named dialogName. onViewCreated prefills
 * the password from AppSettings when one is saved and restores the remember box from rememberPref.
 * It also attaches DismissClickListener, ConnectClickListener and RememberPasswordClickListener
 * with type 0, and those listeners read its views back through findCachedView.
 */
package wifi.channel.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.zennora.channel.helper.analyzer.R;

import androidx.fragment.app.DialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

import app.prefs.AppSettings;
import app.prefs.PrefDelegate;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectDialogFragment extends DialogFragment {

    /**
     * Views looked up by id are cached here. It is cleared in onDestroyView() so views from an earlier layout
     * are never returned.
     */
    public LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<Integer, View>();
    /**
     * A PrefDelegate built from dialogName with a false default; it is read through properties[0]
     * here and written by RememberPasswordClickListener.
     */
    public final PrefDelegate rememberPref;
    public static final KProperty<Object>[] properties = new KProperty[]{
            new MutablePropertyReference1Impl(ConnectDialogFragment.class, "remember", "getRemember()Z", 0)
    };
    /**
     * Shown in the dialog's name view and passed to NetUtils.connectWifi by ConnectClickListener.
     */
    public String dialogName;

    public ConnectDialogFragment(String dialogName) {
        this.dialogName = dialogName;
        this.rememberPref = new PrefDelegate<Boolean>(dialogName, Boolean.FALSE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Theme 0 keeps the default dialog theme, while STYLE_NO_TITLE drops the title bar.
        setStyle(STYLE_NO_TITLE, 0);
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return LayoutInflater.from(requireActivity()).inflate(R.layout.layout_conn_dialog, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        PrefDelegate savePassword = AppSettings.savePassword;
        KProperty<Object>[] settingsProperties = AppSettings.properties;
        // An empty saved string means nothing was remembered, and the field keeps whatever the
        // layout supplies.
        boolean hasSaved = (((String) savePassword.getValue(settingsProperties[7])).length() > 0);
        if (hasSaved)
            ((AppCompatEditText) findCachedView(R.id.act_wifi_edit)).setText((String) savePassword.getValue(settingsProperties[7]));
        ((TextView) findCachedView(R.id.tv_wifi_dialog_name)).setText(this.dialogName);
        ((TextView) findCachedView(R.id.tv_wifi_dialog_cancel)).setOnClickListener(new DismissClickListener(this,0));
        ((TextView) findCachedView(R.id.tv_wifi_dialog_connect)).setOnClickListener(new ConnectClickListener(this,0));
        ((CheckBox) findCachedView(R.id.cb_remember_ps)).setSelected(((Boolean) rememberPref.getValue(properties[0])));
        ((CheckBox) findCachedView(R.id.cb_remember_ps)).setOnClickListener(new RememberPasswordClickListener(this,0));
    }

    /**
     * Looks the id up under getView() on a cache miss and stores only non-null results, so a
     * missing id is searched again on each call. With no root view it returns null and caches
     * nothing.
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
}
