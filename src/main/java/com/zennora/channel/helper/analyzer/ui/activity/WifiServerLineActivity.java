/*
 * Lists saved shadowsocks Profile records in a RecyclerView and lets the user pick one server or
 * the faster-servers option. setupViews fills servers from PrivateDatabase, builds
 * ServerListAdapter with ServerSelectListener, and marks either the label or row 0 as selected. A
 * row pick clears the random-line setting, hands the profile to WifiVpnActivity.profileListener if
 * one is set, and closes the screen.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ServerListAdapter;
import app.click.ServerLineClick;
import app.listener.ServerBackClickListener;
import app.log.Logger;
import app.prefs.AppSettings;
import base.ActivityHolder;

import com.github.shadowsocks.database.PrivateDatabase;
import com.github.shadowsocks.database.Profile;
import com.zennora.channel.helper.analyzer.R;

import java.io.IOException;
import android.database.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WifiServerLineActivity extends ActivityHolder {

    public static final int NO_VALUE = 0;

    public ServerListAdapter serverAdapter;

    /**
     * Rows for the list; ServerSelectListener indexes it with the clicked position, so positions
     * reported to the listener must follow this list's order.
     */
    public ArrayList<Profile> servers;

    public LinkedHashMap viewCache;

    public WifiServerLineActivity() {
        super(R.layout.activity_wifi_server_line);

        this.viewCache = new LinkedHashMap();

        this.servers = new ArrayList<Profile>();

    }

    @Override
    public void setupViews() {
        // Every throwable, including the IOException that wraps a database-open failure, escapes
        // unchanged through sneakyThrow, so the method needs no throws clause.
        try {
            List<Profile> profiles = null;
            Collection allProfiles;
            // A failure to open the database becomes an IOException; any other SQLException is
            // logged and treated as no result, which leaves servers empty.
            try {
                // the dao declares no checked exceptions; SQL errors arrive as the platform's SQLException
                if (false) {
                    throw (SQLException) null;
                }
                allProfiles = PrivateDatabase.m.a().c();
            } catch (SQLiteCantOpenDatabaseException e) {
                throw new IOException(e);
            } catch (SQLException e) {
                Logger.INSTANCE.log(e);
                allProfiles = null;
            }
            // Only a non-empty first result leads to the second query that fills servers; if that
            // query logs an SQLException, profiles stays null and checkNotNull throws.
            if (!(allProfiles == null || allProfiles.isEmpty())) {
                try {
                    if (false) {
                        throw (SQLException) null;
                    }
                    profiles = PrivateDatabase.m.a().c();
                } catch (SQLiteCantOpenDatabaseException e) {
                    throw new IOException(e);
                } catch (SQLException e) {
                    Logger.INSTANCE.log(e);
                }
                Intrinsics.checkNotNull(profiles);
                servers.addAll(profiles);
            }
            serverAdapter = new ServerListAdapter(this, servers, new ServerSelectListener());
            // In random-line mode the faster-servers label is marked selected and the adapter
            // keeps its default index; otherwise row 0 is selected, even when servers is empty.
            if (AppSettings.INSTANCE.isRandomLine()) {
                TextView selectedIndex = (TextView) findCachedViewById(R.id.tv_faster_servers);
                selectedIndex.setSelected(true);
            } else {
                if (serverAdapter != null) {
                    serverAdapter.selectedIndex = 0;
                }
            }

            ((RecyclerView) findCachedViewById(R.id.rv_wifi_server_list)).setLayoutManager(new LinearLayoutManager(this));
            ((RecyclerView) findCachedViewById(R.id.rv_wifi_server_list)).setAdapter(serverAdapter);
            // onBackPressed clicks this label, so ServerBackClickListener handles system back as
            // well.
            TextView textView = (TextView) findCachedViewById(R.id.tv_wifi_server_back);
            textView.setOnClickListener(new ServerBackClickListener(this , 1));
            ((TextView) findCachedViewById(R.id.tv_faster_servers)).setOnClickListener(new ServerLineClick(this));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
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

    @Override
    public void onBackPressed() {
        ((TextView) findCachedViewById(R.id.tv_wifi_server_back)).callOnClick();
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }

    private final class ServerSelectListener extends Lambda implements Function1 {

        ServerSelectListener() {
            super(1);
        }

        @Override
        public Object invoke (Object i) {
            int position = ((Number) i).intValue();
            // Turns the random-line setting off first, since a row pick replaces the
            // faster-servers choice.
            AppSettings.isRandomLine.setValue(AppSettings.properties[1], false);
            // With no profileListener registered, the pick changes only this screen's selection; a
            // position outside servers makes get throw.
            ProfileChangeHandler vPNProfile = WifiVpnActivity.profileListener;
            if (vPNProfile != null) {
                Profile profile = servers.get(position);
                Intrinsics.checkNotNullExpressionValue(profile, "mList[mPosition]");
                vPNProfile.invoke(profile);
            }
            // Moves the selection to the picked row, unmarks the faster-servers label and redraws
            // the list, then closes the screen after every pick.
            if (serverAdapter != null) {
                serverAdapter.selectedIndex = position;
            }
            ((TextView) findCachedViewById(R.id.tv_faster_servers)).setSelected(false);
            if (serverAdapter != null) {
                serverAdapter.notifyDataSetChanged();
            }
            finish();
            return Unit.INSTANCE;
        }

    }
}
