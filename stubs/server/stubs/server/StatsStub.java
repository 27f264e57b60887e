/*
 * Stand-in for the statistics receiver (http://stats.example:8083/): takes the gzip POST body the
 * SDK's TraceSender/HttpSender uploads, unzips it and keeps each upload (a JSON text with header,
 * DeviceInfo, AppInfo, UserInfo and EventArray) in memory.
 */
package stubs.server;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class StatsStub {

    public static final List<String> RECEIVED = new CopyOnWriteArrayList<>();

    private StatsStub() {
    }

    public static void register() {
        StubServer.STATS.put("/", (params, body) -> {
            RECEIVED.add(new String(StubServer.readAll(new GZIPInputStream(new ByteArrayInputStream(body))),
                    StandardCharsets.UTF_8));
            return "";
        });
    }
}
