/*
 * Loads the app under Robolectric and checks its generated resource ids and a few known values.
 * The `each` helper reflects over a nested R class's public fields, confirms each id maps back to
 * its own type and name, then runs a per-test `Check` on that id.
 */
package com.evvolin.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  /**
   * Declared to throw checked exceptions, so lambdas such as the raw-stream one can read and close
   * without wrapping `IOException`.
   */
  interface Check { void run(int id) throws Exception; }

  /** Checks that each id of a nested class of R names its own field, then runs the check on it. */
  private void each(Class<?> type, Check check) throws Exception {
    for (Field field : type.getFields()) {
      // R fields are static, so `null` is passed as the instance.
      int id = field.getInt(null);
      // For example, `R.string.app_name` must resolve to "string/app_name".
      assertEquals(type.getSimpleName() + "/" + field.getName(), res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
      check.run(id);
    }
  }

  @Test public void appStartsFromItsManifest() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("com.evvolin.student", app.getPackageName());
    assertEquals("student", app.getString(info.labelRes));
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test public void stringsAndInteger() throws Exception {
    each(R.string.class, id -> assertNotNull(res.getString(id)));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    // Every integer resource must equal 8081, not just one.
    each(R.integer.class, id -> assertEquals(8081, res.getInteger(id)));
  }

  @Test public void colours() throws Exception {
    // No assertion is needed, since `getColor` throws for an unresolvable id and fails the test.
    each(R.color.class, id -> res.getColor(id, null));
    assertEquals(0xFFFFFFFF, res.getColor(R.color.splashscreen_background, null));
  }

  @Test public void imagesLoadAsDrawables() throws Exception {
    each(R.drawable.class, id -> assertNotNull(res.getDrawable(id, null)));
    each(R.mipmap.class, id -> assertNotNull(res.getDrawable(id, null)));
  }

  @Test public void rawOpensAsStreams() throws Exception {
    // Reading one byte proves the stream opens, and try-with-resources closes it.
    each(R.raw.class, id -> { try (InputStream in = res.openRawResource(id)) { in.read(); } });
  }

  @Test public void themesApply() throws Exception {
    each(R.style.class, id -> {
      Resources.Theme theme = res.newTheme();
      theme.applyStyle(id, true);
      TypedValue value = new TypedValue();
      // Passing `false` leaves references unresolved, so `value.data` holds the colour's resource
      // id, not its ARGB value.
      theme.resolveAttribute(android.R.attr.windowBackground, value, false);
      // Every style except `AppTheme` must set `windowBackground` to `splashscreen_background`.
      assertEquals(id == R.style.AppTheme ? R.color.activityBackground : R.color.splashscreen_background, value.data);
    });
  }
}
