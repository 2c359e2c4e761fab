package com.lorralix.honeycomb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.lorralix.honeycomb.baseactivity.BaseActivity;

import org.junit.After;
import org.junit.Before;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Helpers of the attendance tests (check in/out, reminder, attendance sheet, leave). */
public abstract class AttendanceTestBase extends AppTest {

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream console;

    @Before
    public void capturePrints() {
        console = System.out;
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void restorePrints() {
        System.setOut(console);
    }

    /** The params of the last request the screen printed before sending ("<label>{...}"). */
    protected String sentParams(String label) {
        String out = printed.toString();
        int start = out.lastIndexOf(label);
        return start < 0 ? "" : out.substring(start, out.indexOf('\n', start));
    }

    /** Picks a drawer item, as a tap on it in the open drawer does. */
    protected void drawer(BaseActivity screen, int item) {
        screen.navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The HTML page the app loaded into a WebView. */
    protected String page(WebView webView) {
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }
}
