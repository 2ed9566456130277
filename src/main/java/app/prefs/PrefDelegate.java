/*
 * Reads and writes a single SharedPreferences entry per instance, with the entry's type chosen at
 * runtime by instanceof checks. getValue picks the getter from the default value's type, while
 * setValue picks the putter from the written value's type. Both reach the preferences through a
 * per-instance Lazy backed by the one SharedPrefsProvider.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennora.channel.helper.analyzer.base.WifiApp;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class PrefDelegate<T> {
    public final T defaultValue;
    public final String key;
    /**
     * Resolved on the first get or set, not at construction, so delegates can be created in static
     * initializers before the application context exists.
     */
    public final Lazy prefs = LazyKt.lazy(SharedPrefsProvider.INSTANCE);

    public PrefDelegate(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Handles only Long, String, Integer, Boolean and Float defaults. A null default, or any other
     * type such as Double, ends in IllegalArgumentException.
     */
    public Object getValue(KProperty property) {
        Intrinsics.checkNotNullParameter(property, "property");
        String key = this.key;
        T t = this.defaultValue;

        Object prefs = this.prefs.getValue();
        SharedPreferences sharedPreferences = (SharedPreferences) prefs;

        if (t instanceof Long)
            return (T) Long.valueOf(sharedPreferences.getLong(key, (Long) t));
        if (t instanceof String)
            return (T) sharedPreferences.getString(key, (String) t);
        if (t instanceof Integer) {
            Object i = sharedPreferences.getInt(key, (int) t);
            return (T) i;
        }
        if (t instanceof Boolean)
            return (T) Boolean.valueOf(sharedPreferences.getBoolean(key, (Boolean) t));
        if (t instanceof Float)
            return (T) Float.valueOf(sharedPreferences.getFloat(key, (Float) t));
        throw new IllegalArgumentException("Unsupport type");
    }

    public static final class SharedPrefsProvider extends Lambda implements Function0 {
        public static final SharedPrefsProvider INSTANCE = new SharedPrefsProvider();

        public SharedPrefsProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Intrinsics.checkNotNull throws NullPointerException on first access if the
            // application instance is not yet available.
            Context context = WifiApp.Companion.getInstance();
            Intrinsics.checkNotNull(context);
            // Mode 0 is Context.MODE_PRIVATE. Every delegate asks for the same file name, and
            // Android returns one shared object per name.
            return context.getSharedPreferences("wifi_default", 0);
        }
    }

    /**
     * The value's type must match the default's: writing a String under a Long-defaulted key makes
     * the later getLong throw ClassCastException. A null value matches no branch and throws before
     * anything is written.
     */
    public void setValue(KProperty property, Object value) {
        Intrinsics.checkNotNullParameter(property, "property");
        String key = this.key;

        Object prefs = this.prefs.getValue();
        SharedPreferences.Editor edit = ((SharedPreferences) prefs).edit();

        if (value instanceof Long)
            edit = edit.putLong(key, (Long) value);
        else if (value instanceof String)
            edit = edit.putString(key, (String) value);
        else if (value instanceof Integer)
            edit = edit.putInt(key, (int) value);
        else if (value instanceof Boolean)
            edit = edit.putBoolean(key, (Boolean) value);
        else if (value instanceof Float)
            edit = edit.putFloat(key, (Float) value);
        else
            throw new IllegalArgumentException("Unsupport type");
        // apply() updates the in-memory map at once, so the next getValue sees the new value, and
        // writes to disk asynchronously without reporting failure.
        edit.apply();
    }

}
