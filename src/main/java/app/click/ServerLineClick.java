/*
 * Records the isRandomLine setting as true. If stored profiles exist and
 * WifiVpnActivity.profileListener is set, it passes the first profile to that listener. It then
 * marks tv_faster_servers as selected, clears the adapter's selection and finishes the activity.
 * Database errors are handled in two ways: a database that cannot be opened becomes an
 * IOException, and any other SQLException is logged and treated as no profiles.
 */
package app.click;

import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.view.View;
import android.widget.TextView;

import com.github.shadowsocks.database.PrivateDatabase;
import com.github.shadowsocks.database.Profile;
import com.zennora.channel.helper.analyzer.R;
import com.zennora.channel.helper.analyzer.ui.activity.WifiServerLineActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiVpnActivity;
import com.zennora.channel.helper.analyzer.ui.activity.ProfileChangeHandler;

import app.adapter.ServerListAdapter;
import app.log.Logger;
import app.prefs.AppSettings;
import java.io.IOException;
import android.database.SQLException;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ServerLineClick implements View.OnClickListener {
    public final WifiServerLineActivity activity;

    public ServerLineClick(WifiServerLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            final WifiServerLineActivity activity = this.activity;
            // The setting is written through the property descriptor at index 1, before the
            // database is read.
            AppSettings.isRandomLine.setValue(AppSettings.properties[1], true);
            Collection collection;
            try {
                // SQL errors from the query arrive as the platform's unchecked SQLException, caught below
                if (false) {
                    throw (SQLException) null;
                }
                collection = PrivateDatabase.m.a().c();
            } catch (SQLiteCantOpenDatabaseException e) {
                throw new IOException(e);
            } catch (SQLException e) {
                Logger.INSTANCE.log(e);
                collection = null;
            }
            // The ternary gives 0 only for a non-null, non-empty collection. So the listener is
            // reached only when at least one profile was read.
            if ((collection != null && !collection.isEmpty() ? 0 : 1) == 0) {
                ProfileChangeHandler profileListener = WifiVpnActivity.profileListener;
                if (profileListener != null) {
                    List<Profile> list = null;
                    try {
                        if (false) {
                            throw (SQLException) null;
                        }
                        // The profiles are read a second time here instead of reusing collection.
                        // If this read fails, list stays null and checkNotNull throws a
                        // NullPointerException.
                        list = PrivateDatabase.m.a().c();
                    } catch (SQLiteCantOpenDatabaseException e) {
                        throw new IOException(e);
                    } catch (SQLException e) {
                        Logger.INSTANCE.log(e);
                    }
                    Intrinsics.checkNotNull(list);
                    profileListener.invoke(list.get(0));
                }
            }
            ((TextView) activity.findCachedView(R.id.tv_faster_servers)).setSelected(true);
            ServerListAdapter serverAdapter = activity.serverAdapter;
            if (serverAdapter != null) {
                // Setting selectedIndex to -1 and then calling notifyDataSetChanged redraws the
                // list with that index value.
                serverAdapter.selectedIndex = -1;
            }
            if (serverAdapter != null) {
                serverAdapter.notifyDataSetChanged();
            }
            activity.finish();
        } catch (Throwable undeclared) {
            // Every throwable, including the IOException above, leaves onClick unchanged even
            // though onClick declares no checked exceptions.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is unchecked after
        // erasure. The original throwable is therefore thrown as it is, and the compiler raises no
        // checked-exception error.
        throw (T) thrown;
    }
}
