/*
 * Tests pieces that need no Android: CrashHandler's order of report then default handler along
 * with its handling flag, QueuedLogger's one queued event per call, MultiKeyComparator's
 * key-by-key order with nulls first, StringConcats, and IpNetwork's ordering, printing and prefix
 * checks. The crash tests share one reporter and one defaults list. The default handler built by
 * the handler helper writes a line that records the report count and the flag at the moment it
 * ran.
 */
package com.zennora.channel.helper.analyzer.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.crash.CrashHandler;
import app.crash.CrashReporter;
import app.log.LogEvent;
import app.log.QueuedLogger;
import app.sort.MultiKeyComparator;
import app.text.StringConcats;
import bb.LogSink;
import db.NativeAdCache;
import j8.ReportInfo;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import kotlin.jvm.functions.Function1;
import net.ip.prefix.IpNetwork;
import org.junit.Test;

/** Library pieces that need no Android: crash handler, queued logger, comparator, strings, IP networks. */
public class PlainJobsTest {

    /**
     * Shared by every handler built in a test, so reports.size() counts every report made before a
     * default handler ran.
     */
    private final CrashReporter reporter = new CrashReporter();
    private final List<String> defaults = new ArrayList<>();
    /**
     * Held in a field so the default-handler lambda can read handling from the handler; the lambda
     * reads it only when invoked, after the assignment.
     */
    private CrashHandler handler;

    /**
     * Each call replaces the handler field, so the lambda reads whichever handler was built last;
     * the skipped-report test calls each handler right after building it.
     */
    private CrashHandler handler(z7.ReportFilter filter) {
        // the default handler notes what it got, how many reports came before it and the handling flag
        handler = new CrashHandler(reporter, new ReportInfo(), (t, e) -> defaults.add(
                e + " after " + reporter.reports.size() + " handling=" + handler.handling.get()), filter);
        return handler;
    }

    @Test
    public void uncaughtExceptionIsReportedThenDefaultHandlerRuns() throws Exception {
        RuntimeException boom = new RuntimeException("boom");
        // Throwing on a new thread sends the exception through the thread's uncaught-exception
        // handler, which is set below.
        Thread worker = new Thread(() -> { throw boom; });
        worker.setUncaughtExceptionHandler(handler(() -> false));
        worker.start();
        // join waits until the handler has finished, so its effects are visible to the assertions.
        worker.join();

        // "after 1" shows the report was stored before the default handler ran, and handling=true
        // shows the flag was up during that call.
        assertEquals(List.of(boom + " after 1 handling=true"), defaults);
        assertSame(handler.info, reporter.reports.get(0).info);
        assertSame(worker, reporter.reports.get(0).thread);
        assertSame(boom, reporter.reports.get(0).throwable);
        // The flag is cleared once handling is over.
        assertFalse(handler.handling.get());
    }

    @Test
    public void skippedOrFailingReportStillReachesDefaultHandler() {
        Thread thread = Thread.currentThread();
        // A filter that answers true skips the report, a filter that throws leaves no report, and
        // a null throwable still reaches the default handler.
        handler(() -> true).uncaughtException(thread, new IllegalStateException("skip"));
        handler(() -> { throw new IllegalStateException(); }).uncaughtException(thread, new IOException("fail"));
        handler(() -> false).uncaughtException(thread, null);

        assertTrue(reporter.reports.isEmpty());
        assertEquals(List.of("java.lang.IllegalStateException: skip after 0 handling=true",
                "java.io.IOException: fail after 0 handling=true", "null after 0 handling=true"), defaults);
        assertFalse(handler.handling.get());
    }

    @Test
    public void eachLogCallIsQueuedWithConfigAndArguments() {
        NativeAdCache config = new NativeAdCache("net");
        Queue<LogEvent> queue = new ArrayDeque<>();
        LogSink log = new QueuedLogger(config, queue);

        // Two values fill two placeholders; the next call has one placeholder plus a trailing
        // exception.
        log.log("{} took {}", "scan", 12);
        log.log("{} failed", "scan", new IOException("down"));
        // Renaming after logging shows the events hold the config object itself, while getName
        // keeps the name given at construction.
        config.name = "renamed";

        LogEvent first = queue.remove();
        assertSame(config, first.config);
        assertArrayEquals(new Object[]{"scan", 12}, first.args);
        // The trailing exception is not kept among the args.
        assertArrayEquals(new Object[]{"scan"}, queue.remove().args);
        assertEquals(0, queue.size());
        assertEquals("net", log.getName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void comparesByEachKeyInTurnNullsFirst() {
        // Keys are tried in array order: the second element first, then the first element.
        Function1<String[], Comparable<?>> last = p -> p[1];
        Function1<String[], Comparable<?>> first = p -> p[0];
        MultiKeyComparator<String[]> byName = new MultiKeyComparator<>(new Function1[]{last, first});
        List<String[]> people = new ArrayList<>(List.of(new String[]{"Ann", "Lee"}, new String[]{"Bob", null},
                new String[]{"Al", "Lee"}, new String[]{null, null}, new String[]{"Cy", "Kim"}));

        people.sort(byName);

        // A null second element sorts first, and within that group the null first element comes
        // before Bob; the two entries with "Lee" fall back to the first element.
        assertEquals("[[null, null], [Bob, null], [Cy, Kim], [Al, Lee], [Ann, Lee]]",
                Arrays.deepToString(people.toArray()));
        // Keys are compared by value, so a distinct but equal string compares as 0.
        assertEquals(0, byName.compare(new String[]{"Al", new String("Lee")}, new String[]{"Al", "Lee"}));
    }

    @Test
    public void buildsTheDocumentedStrings() {
        // A null piece appears as "null", and ints print in decimal with their sign.
        assertEquals("ch-3null11", StringConcats.buildString(2, "ch", -3, null, 11));
        assertEquals("ab!", StringConcats.concatToBuilder("a", "b").append('!').toString());
        // A negative first argument throws NegativeArraySizeException.
        assertThrows(NegativeArraySizeException.class, () -> StringConcats.buildString(-1, "", 0, "", 0));
    }

    private static IpNetwork net(String address, int prefix) throws Exception {
        // getByName only parses a numeric literal; the constructor then checks the prefix against
        // the address family.
        return new IpNetwork(InetAddress.getByName(address), prefix);
    }

    @Test
    public void ordersAndPrintsNetworksAndRejectsPrefixesThatDoNotFit() throws Exception {
        List<IpNetwork> nets = new ArrayList<>(List.of(net("fe80::", 64), net("128.0.0.0", 1),
                net("10.0.0.0", 16), net("10.0.0.0", 8), net("127.0.0.1", 32), net("::1", 128)));
        Collections.sort(nets);

        // IPv4 first, bytes unsigned (128 after 127), then the shorter prefix; a full prefix prints no "/n"
        assertEquals("[10.0.0.0/8, 10.0.0.0/16, 127.0.0.1, 128.0.0.0/1, 0:0:0:0:0:0:0:1, fe80:0:0:0:0:0:0:0/64]",
                nets.toString());
        // equals matches on address and prefix, not on object identity.
        assertEquals(net("10.0.0.0", 8), nets.get(0));
        // A prefix past 32 for IPv4, below 0, or past 128 for IPv6 throws here, while parse
        // returns null for the same input.
        assertThrows(IllegalArgumentException.class, () -> net("10.0.0.0", 33));
        assertThrows(IllegalArgumentException.class, () -> net("10.0.0.0", -1));
        assertThrows(IllegalArgumentException.class, () -> net("fe80::", 129));
    }
}
