// Stand-in (stubs/) for KOOM's process status reader, which no registry here serves; see README "stubs/".
package com.kwai.koom.javaoom.f;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Stand-in for KOOM's process status reader under the minified name the code uses
 * (com.kuaishou.koom is not served): c() reads /proc/self/status into the virtual size (a, kB),
 * resident size (b, kB) and thread count (c); a field stays 0 when the file or line is missing.
 */
public final class q_2 {
    /** One reading of the process status. */
    public static final class ProcStatus {
        public long a;
        public long b;
        public int c;
    }

    private q_2() {
    }

    public static ProcStatus c() {
        ProcStatus status = new ProcStatus();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("VmSize:")) {
                    status.a = number(line);
                } else if (line.startsWith("VmRSS:")) {
                    status.b = number(line);
                } else if (line.startsWith("Threads:")) {
                    status.c = (int) number(line);
                }
            }
        } catch (IOException ignored) {
            // no /proc here: the fields stay 0
        }
        return status;
    }

    private static long number(String line) {
        String digits = line.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
