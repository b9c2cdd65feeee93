package com.wellevia.onegameguard.utils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the guard's native library libmyapplication, which can't be had here. CheatingChecker loads it in its
 * static block (a no-op in the classes that Robolectric instruments, as this shadow makes it do for CheatingChecker), and
 * beDebugged() is its function: here it answers from the process itself whether a debugger or tracer is attached, as
 * Linux tells in TracerPid of /proc/self/status (0: none). Registered in robolectric.properties.
 */
@Implements(CheatingChecker.class)
public class ShadowCheatingChecker {

    @Implementation
    protected static boolean beDebugged() {
        try {
            // Any line but the TracerPid one is skipped.
            for (String line : Files.readAllLines(Paths.get("/proc/self/status"))) {
                if (line.startsWith("TracerPid:")) {
                    // Any tracer pid other than 0 counts as debugged.
                    return !"0".equals(line.substring("TracerPid:".length()).trim());
                }
            }
        } catch (IOException e) {
            // no /proc: nothing traces the process that can be seen
        }
        // A status without a TracerPid line also answers false.
        return false;
    }
}
