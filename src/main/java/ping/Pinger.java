package ping;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ping.data.PingQuery;

/**
 * Runs the system ping against a host and reads its summary: packets sent and received, loss
 * rate (percent) and the min/avg/max round-trip times (ms). A ping that cannot run gives status
 * -1 and the error text as raw output.
 */
public final class Pinger {
    private static final Pattern PACKETS = Pattern.compile("(\\d+) packets transmitted, (\\d+) (?:packets )?received");
    private static final Pattern LOSS = Pattern.compile("([\\d.]+)% packet loss");
    private static final Pattern RTT = Pattern.compile("= ([\\d.]+)/([\\d.]+)/([\\d.]+)");

    /** Sends count packets, waiting at most timeoutSeconds in all; blocks until ping ends. */
    public PingQuery ping(int count, int timeoutSeconds, String host) {
        StringBuilder output = new StringBuilder();
        int status;
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", String.valueOf(count),
                    "-w", String.valueOf(timeoutSeconds), host});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                }
            }
            status = process.waitFor();
        } catch (Exception e) {
            return new PingQuery(-1, count, 0, 100f, 0f, 0f, 0f, String.valueOf(e.getMessage()));
        }
        return parse(status, count, output.toString());
    }

    static PingQuery parse(int status, int count, String raw) {
        int sent = count;
        int received = 0;
        float lostRate = 100f;
        float min = 0f;
        float avg = 0f;
        float max = 0f;
        Matcher packets = PACKETS.matcher(raw);
        if (packets.find()) {
            sent = Integer.parseInt(packets.group(1));
            received = Integer.parseInt(packets.group(2));
        }
        Matcher loss = LOSS.matcher(raw);
        if (loss.find()) {
            lostRate = Float.parseFloat(loss.group(1));
        }
        Matcher rtt = RTT.matcher(raw);
        if (rtt.find()) {
            min = Float.parseFloat(rtt.group(1));
            avg = Float.parseFloat(rtt.group(2));
            max = Float.parseFloat(rtt.group(3));
        }
        return new PingQuery(status, sent, received, lostRate, min, max, avg, raw);
    }
}
