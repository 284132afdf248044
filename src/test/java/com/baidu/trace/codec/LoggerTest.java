/*
 * Checks Logger under Robolectric: log writes its message at INFO level, seen through ShadowLog,
 * and initLogDir stores the app's external files directory in a private static field.
 */
package com.baidu.trace.codec;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void logWritesAtInfo() {
        Logger.log("Trace", "gathered");
        // ShadowLog keeps each Log call per tag, so the first "Trace" item is the one just
        // written.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Trace").get(0);
        assertEquals(Log.INFO, item.type);
        assertEquals("gathered", item.msg);
    }

    @Test
    public void initLogDirPicksExternalFilesFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Logger.initLogDir(context);
        // logDir is private and static, so it is read by reflection with a null receiver.
        Field logDir = Logger.class.getDeclaredField("logDir");
        logDir.setAccessible(true);
        assertEquals(context.getExternalFilesDir(null).getPath(), logDir.get(null));
    }
}
