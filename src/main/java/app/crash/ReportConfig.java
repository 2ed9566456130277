/*
 * An AutoValue value type that bundles report settings, a file and a text tag.
 */
package app.crash;

import com.google.auto.value.AutoValue;

import e8.ReportSettings;

import java.io.File;

@AutoValue
public abstract class ReportConfig {
    public abstract ReportSettings settings();

    public abstract File file();

    public abstract String tag();
}
