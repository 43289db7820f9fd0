/*
 * Writes a set of calls to an HTML file with ExportHtml and parses it back with ImportHtml, then
 * checks that type, number, time and duration survive. The input covers characters that need HTML
 * escaping in a name, a null name, a duration over an hour, a zero duration, a service code as the
 * number, and a time with milliseconds.
 */
package pt.lanretra.call_log_clear.utils.export.html;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import pt.lanretra.call_log_clear.entities.Call;
import pt.lanretra.droidcomps.utils.StorageUtils;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HtmlRoundTripTest {

    @Test
    public void exportedFileImportsTheSameCalls() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<Call> calls = Arrays.asList(
                new Call("+351912345678", "Ana & <Rui>", 1, new Date(1600000000123L), 64),
                new Call("934567890", null, 2, new Date(1600000600000L), 3725),
                new Call("210000000", "Bruno", 3, new Date(1600001200000L), 0),
                new Call("*21#", null, 5, new Date(1600001800000L), 5));
        File file = new File(ctx.getCacheDir(), "calls.html");
        StorageUtils.writeFile(ctx, file, new ExportHtml(ctx, calls, calls.size()).build().getBytes(StandardCharsets.UTF_8));

        // The import returns the calls in reverse order, so the i-th original is compared with the
        // i-th element counted from the end.
        List<Call> back = new ArrayList<>(new ImportHtml().build(StorageUtils.readFileAsString(ctx, file)));
        assertEquals(calls.size(), back.size());
        for (int i = 0; i < calls.size(); i++) {
            Call a = calls.get(i), b = back.get(calls.size() - 1 - i);
            assertEquals(a.callType, b.callType);
            assertEquals(a.phoneNumber, b.phoneNumber);
            // Exact Date equality means the 123 ms in the first call's time must survive the round
            // trip.
            assertEquals(a.callDayTime, b.callDayTime);
            assertEquals(a.callDuration, b.callDuration);
        }
    }
}
