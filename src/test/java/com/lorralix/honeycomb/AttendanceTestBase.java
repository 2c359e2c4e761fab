package com.lorralix.honeycomb;

import org.junit.After;
import org.junit.Before;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Helpers of the attendance tests (check in/out, reminder, attendance sheet, leave). */
public abstract class AttendanceTestBase extends AppTest {

    /**
     * Collects System.out so sentParams can read what the screens print before sending.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream console;

    @Before
    public void capturePrints() {
        console = System.out;
        // Autoflush, so every println reaches the buffer at once.
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void restorePrints() {
        // Without this, later test classes would keep printing into this buffer.
        System.setOut(console);
    }

    /** The params of the last request the screen printed before sending ("<label>{...}"). */
    protected String sentParams(String label) {
        String out = printed.toString();
        int start = out.lastIndexOf(label);
        // Returns "" when the label was never printed. Otherwise returns the last such line from
        // the label on, e.g. "server params : {requestName=CHECK_IN, ...}".
        return start < 0 ? "" : out.substring(start, out.indexOf('\n', start));
    }
}
