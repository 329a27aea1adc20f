/**
 * Stand-in for the ticket printer built into the SunMi T terminal (a device, not here): takes
 * each print job as its lines of text (a QR code as one line holding its content) and keeps them,
 * so what was printed can be read back.
 */
package printer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TicketPrinter {

    /**
     * Marks the line of a job that is printed as a QR code; the rest of the line is its content.
     */
    public static final String QR_CODE = "[二维码]";

    private static final List<List<String>> JOBS = new ArrayList<>();

    private TicketPrinter() {
    }

    /**
     * Prints one ticket: the lines top to bottom, then the paper is cut.
     */
    public static synchronized void print(List<String> lines) {
        // Unlike the device, nothing reaches paper and nothing is cut: the lines are only copied
        // into JOBS.
        JOBS.add(Collections.unmodifiableList(new ArrayList<>(lines)));
    }

    /**
     * The tickets printed so far, oldest first.
     */
    public static synchronized List<List<String>> getJobs() {
        return new ArrayList<>(JOBS);
    }

    /**
     * All lines printed so far, in order.
     */
    public static synchronized List<String> getPrintedLines() {
        List<String> lines = new ArrayList<>();
        for (List<String> job : JOBS) {
            lines.addAll(job);
        }
        return lines;
    }

    public static synchronized void clear() {
        JOBS.clear();
    }
}
