// Stand-in for the logger that app.log.QueuedLogger substitutes for (the role of SLF4J's substitute logger):
// QueuedLogger copies its name and puts it in each queued LogEvent. Despite the name, it caches no ads.
package db;

public class NativeAdCache {
    public String name;

    public NativeAdCache(String name) {
        this.name = name;
    }
}
