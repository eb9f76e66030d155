/*
 * Tests DeviceUtil's static helpers on the Robolectric application context. It covers statistics
 * logging, TV address recognition, little-endian int conversion, preferences, the one-second
 * repeat guard, permission checks, nested-scroll dispatch, hint text and font XML parsing. The two
 * nested view classes at the end record or return fixed values, so the tests can see exactly what
 * DeviceUtil passes to a parent view.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.res.FontResourcesParserCompat;

import com.heytap.wearable.optvassistant.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/** Jobs 12 and 14: usage events and DeviceUtil's helpers. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void usageEventReachesStatistics() {
        // A singleton map keeps the printed values deterministic, as {k=v}.
        DeviceUtil.reportCommonEvent("6003601", "tv_launch_app", Collections.singletonMap("k", "v"));
        // The event is read back as the first log entry under the StatsReporter tag.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("StatsReporter").get(0);
        assertEquals("logTag=6003601 eventId=tv_launch_app values={k=v}", item.msg);
    }

    @Test
    public void tvMacRangesAndPrefixes() {
        // prefix accepted whole
        assertTrue(DeviceUtil.isTvDevice("1C:20:19:00:00:01"));
        // 1C:02:19 range, both bounds inclusive
        assertTrue(DeviceUtil.isTvDevice("1C:02:19:13:51:50"));
        assertTrue(DeviceUtil.isTvDevice("1C:02:19:22:83:EF"));
        // One step below the lower bound and one step above the upper bound are both rejected.
        assertFalse(DeviceUtil.isTvDevice("1C:02:19:13:51:4F"));
        assertFalse(DeviceUtil.isTvDevice("1C:02:19:22:83:F0"));
        // A0:91:A2: the known ranges and the rest of the prefix are claimed by one check each
        assertTrue(DeviceUtil.isOppoTvDevice("A0:91:A2:22:4D:D4"));
        assertFalse(DeviceUtil.isOnePlusTvDevice("A0:91:A2:22:4D:D4"));
        assertFalse(DeviceUtil.isOppoTvDevice("A0:91:A2:00:00:00"));
        assertTrue(DeviceUtil.isOnePlusTvDevice("A0:91:A2:00:00:00"));
        assertTrue(DeviceUtil.isTvDevice("A0:91:A2:25:5D:1C"));
        // lower-case hex sorts above the range end
        assertFalse(DeviceUtil.isTvDevice("A0:91:A2:ab:00:00"));
        // single addresses, exact match only
        assertTrue(DeviceUtil.isTvDevice("0C:62:A6:0A:42:B8"));
        assertFalse(DeviceUtil.isTvDevice("0C:62:A6:0A:42:B9"));
        assertFalse(DeviceUtil.isTvDevice("11:22:33:44:55:66"));
        // Empty and null addresses return false rather than throwing.
        assertFalse(DeviceUtil.isTvDevice(""));
        assertFalse(DeviceUtil.isTvDevice(null));
    }

    @Test
    public void byteOrderIsLittleEndianBothWays() {
        // The lowest byte comes first, so 0x12345678 becomes 78 56 34 12, and -1 becomes four 0xFF
        // bytes.
        assertArrayEquals(new byte[] {0x78, 0x56, 0x34, 0x12}, DeviceUtil.intToBytes(0x12345678));
        assertArrayEquals(new byte[] {-1, -1, -1, -1}, DeviceUtil.intToBytes(-1));
        // At offset 1 the bytes 29 0 0 0 give 29. At offset 5 the bytes FF 00 00 80 give
        // 0x800000FF, a negative int. The top byte supplies the sign and the low byte 0xFF is not
        // sign-extended.
        byte[] frame = {9, 29, 0, 0, 0, (byte) 0xFF, 0, 0, (byte) 0x80};
        assertEquals(29, DeviceUtil.bytesToInt(frame, 1));
        assertEquals(0x800000FF, DeviceUtil.bytesToInt(frame, 5));
        assertEquals(-123456, DeviceUtil.bytesToInt(DeviceUtil.intToBytes(-123456), 0));
    }

    @Test
    public void preferencesRoundTrip() {
        DeviceUtil.putPreferenceString(context, "last_tv", "1C:20:19:00:00:01");
        DeviceUtil.putPreferenceBoolean(context, "incoming", true);
        assertEquals("1C:20:19:00:00:01", DeviceUtil.getPreferenceString(context, "last_tv"));
        assertTrue(DeviceUtil.getPreferenceBoolean(context, "incoming", false));
        DeviceUtil.removePreference(context, "last_tv");
        // A removed string reads back as the empty string, not null.
        assertEquals("", DeviceUtil.getPreferenceString(context, "last_tv"));
        // A null context returns the given default instead of throwing.
        assertFalse(DeviceUtil.getPreferenceBoolean(null, "incoming", false));
    }

    @Test
    public void rapidRepeatWithinOneSecond() {
        // A last call time of 0 makes the first call look long past, so it is no repeat.
        DeviceUtil.lastCallTime = 0;
        assertFalse(DeviceUtil.isRapidRepeat());
        assertTrue(DeviceUtil.isRapidRepeat());
        // a repeat restarts the second too
        assertTrue(System.currentTimeMillis() - DeviceUtil.lastCallTime < 1000);
        // Moving the last call back 1000 ms leaves a gap of at least a second, which is not a
        // repeat.
        DeviceUtil.lastCallTime -= 1000;
        assertFalse(DeviceUtil.isRapidRepeat());
    }

    @Test
    public void appOpPermissionCheck() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        // The results match PackageManager's PERMISSION_GRANTED (0) and PERMISSION_DENIED (-1).
        assertEquals(0, DeviceUtil.checkAppOpPermission(context, "android.permission.BLUETOOTH_CONNECT"));
        assertEquals(-1, DeviceUtil.checkAppOpPermission(context, "android.permission.CAMERA"));
    }

    @Test
    public void nestedScrollReachesParents() {
        // seen holds the five arguments plus a tag for the method that received them: 2 for
        // onNestedPreScroll, 6 for onNestedScroll and 3 for the seven-argument a.
        int[] seen = new int[6];
        a.e.h.h parent3 = new ScrollParent(seen);
        int[] consumed = {0, 0};
        DeviceUtil.dispatchNestedScroll((ScrollParent) parent3, null, 1, 2, 3, 4, 1, consumed);
        // The tag 3 shows that dispatchNestedScroll called the seven-argument a with dxC 1, dyC 2,
        // dxU 3, dyU 4 and type 1.
        assertArrayEquals(new int[] {1, 2, 3, 4, 1, 3}, seen);
        assertArrayEquals("parent3 reports itself", new int[] {0, 0}, consumed);
        DeviceUtil.dispatchNestedPreScroll((ScrollParent) parent3, null, 5, 6, consumed, 1);
        // Tag 2 shows that the pre-scroll went to onNestedPreScroll with dx 5, dy 6 and type 1.
        assertArrayEquals(new int[] {5, 6, 0, 0, 1, 2}, seen);
        // any other parent: the unconsumed distance counts as consumed, non-touch scrolls dropped
        FrameLayout plain = new FrameLayout(context);
        DeviceUtil.dispatchNestedScroll(plain, null, 0, 0, 12, 7, 1, consumed);
        // Here the unconsumed 12 and 7 come back as the consumed values.
        assertArrayEquals(new int[] {12, 7}, consumed);
    }

    @Test
    public void hintComesFromHintParent() {
        HintParent parent = new HintParent(context);
        TextView child = new TextView(context);
        parent.addView(child);
        EditorInfo info = new EditorInfo();
        InputConnection connection = new BaseInputConnection(child, false);
        // The same connection object is returned, and the hint is set on info from the parent's
        // a().
        assertSame(connection, DeviceUtil.applyHintText(connection, info, child));
        assertEquals("Volume", info.hintText);
    }

    @Test
    public void fontFamilyXmlIsReadIntoEntries() throws Exception {
        Resources res = context.getResources();
        // A provider font family yields a ProviderResourceEntry whose request carries the
        // authority, the query and the certificate bytes 1 2 3 from the XML.
        FontResourcesParserCompat.ProviderResourceEntry provider = (FontResourcesParserCompat.ProviderResourceEntry) DeviceUtil.parseFontFamily(xml(R.font.provider_font), res);
        assertEquals("com.example.fonts", provider.getRequest().getProviderAuthority());
        assertEquals("name=Sans", provider.getRequest().getQuery());
        assertArrayEquals(new byte[] {1, 2, 3}, provider.getRequest().getCertificates().get(0).get(0));
        assertEquals(0, provider.getFetchStrategy());
        assertEquals(-1, provider.getTimeout());

        // A files font family yields one entry per font element, here two.
        FontResourcesParserCompat.FontFileResourceEntry[] fonts = ((FontResourcesParserCompat.FontFamilyFilesResourceEntry) DeviceUtil.parseFontFamily(xml(R.font.files_font), res)).getEntries();
        assertEquals(2, fonts.length);
        // The first font reads weight 700, italic, TTC index 1 and the variation settings.
        assertEquals(700, fonts[0].getWeight());
        assertTrue(fonts[0].isItalic());
        assertEquals(1, fonts[0].getTtcIndex());
        assertEquals("'wght' 700", fonts[0].getVariationSettings());
        assertEquals("android: attribute as fallback", 300, fonts[1].getWeight());
        assertFalse(fonts[1].isItalic());
        // The second font has no file name, so getFileName returns null.
        assertNull(fonts[1].getFileName());
    }

    private XmlResourceParser xml(int id) {
        return context.getResources().getXml(id);
    }

    /**
     * Records into seen each call it receives, tagged by method. It returns false from
     * onStartNestedScroll and writes nothing into consumed.
     */
    private static class ScrollParent extends FrameLayout implements a.e.h.h {
        private final int[] seen;

        ScrollParent(int[] seen) {
            super(RuntimeEnvironment.getApplication());
            this.seen = seen;
        }

        @Override
        public boolean onStartNestedScroll(View child, View target, int axes, int type) {
            return false;
        }

        @Override
        public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        }

        @Override
        public void onStopNestedScroll(View target, int type) {
        }

        @Override
        public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
            System.arraycopy(new int[] {dx, dy, 0, 0, type, 2}, 0, seen, 0, 6);
        }

        @Override
        public void onNestedScroll(View target, int dxC, int dyC, int dxU, int dyU, int type) {
            System.arraycopy(new int[] {dxC, dyC, dxU, dyU, type, 6}, 0, seen, 0, 6);
        }

        @Override
        public void a(View target, int dxC, int dyC, int dxU, int dyU, int type, int[] consumed) {
            System.arraycopy(new int[] {dxC, dyC, dxU, dyU, type, 3}, 0, seen, 0, 6);
        }
    }

    /**
     * Its a() returns Volume, which the hint test expects to find in the EditorInfo.
     */
    private static class HintParent extends FrameLayout implements a.b.f.o0 {
        HintParent(Context context) {
            super(context);
        }

        @Override
        public CharSequence a() {
            return "Volume";
        }
    }
}
