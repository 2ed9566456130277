package wifi.channel.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.zennora.channel.helper.analyzer.R;

import f.o;

import java.util.LinkedHashMap;
import java.util.Map;

import na.k_2;

import app.prefs.AppSettings;
import app.prefs.PrefDelegate;

import sa.g_2;

import x5.ua0;

/**
 * Password dialog for one network; the network name passed in is shown as the title and used to
 * connect.
 */
public final class ConnectDialogFragment extends o {

    /**
     * Views looked up by id are cached here. It is cleared in G() so views from an earlier layout
     * are never returned.
     */
    public LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<Integer, View>();
    public final PrefDelegate rememberPref;
    public static final g_2<Object>[] properties = new g_2[]{
            new k_2(ConnectDialogFragment.class, "remember", "getRemember()Z")
    };
    public String dialogName;

    public ConnectDialogFragment(String dialogName) {
        this.dialogName = dialogName;
        // Each network name gets its own remember flag, false until set.
        this.rememberPref = new PrefDelegate<Boolean>(dialogName, Boolean.FALSE);
    }

    @Override
    public final void D(Bundle bundle) {
        m0();
        super.D(bundle);
    }

    @Override
    public final View E(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        ua0.g(inflater, "inflater");
        return LayoutInflater.from(X()).inflate(R.layout.layout_conn_dialog, container, false);
    }

    @Override
    public final void G() {
        super.G();
        this.viewCache.clear();
    }

    @Override
    public final void P(View view) {
        ua0.g(view, "view");
        PrefDelegate savePassword = AppSettings.savePassword;
        g_2<Object>[] settingsProperties = AppSettings.properties;
        // The saved password is shared across all networks and only filled in when non-empty.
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
     * Returns null when there is no root view or the id is not found. Misses are not cached, so a
     * later call looks again.
     */
    public final View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View root = V;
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
