/*
 * Robolectric tests that check the app's packaged resources against the generated R class. One
 * reads the manifest-derived ApplicationInfo. The other walks every nested R class by reflection,
 * maps each id back to its resource name, loads it by kind and finally checks the total count.
 */
package net.pelviza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  @Test
  public void hostStartsTheAppFromItsManifest() {
    ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
    assertEquals("net.pelviza.app", info.packageName);
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdOfRNamesItsResource() throws Exception {
    Resources res = RuntimeEnvironment.getApplication().getResources();
    int count = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String kind = type.getSimpleName();
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        // Style field names use underscores where resource names use dots, so a field A_B is
        // expected as style/A.B.
        String name = kind.equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals("net.pelviza.app:" + kind + "/" + name, res.getResourceName(id));
        switch (kind) {
          // Colors are only loaded, so a color that cannot be resolved fails through an exception
          // rather than an assertion.
          case "color" -> res.getColor(id, null);
          case "string" -> assertNotEquals("", res.getString(id));
          // Every integer resource must hold 8081, so adding one with another value fails here.
          case "integer" -> assertEquals(8081, res.getInteger(id));
          case "raw" -> {
            try (InputStream in = res.openRawResource(id)) {
              // The stream returns -1 at its end, so each raw file needs at least one byte.
              assertNotEquals(-1, in.read());
            }
          }
          case "style" -> {
            Resources.Theme theme = res.newTheme();
            theme.applyStyle(id, true);
            // Each style must resolve colorPrimary to the same value as the colorPrimary color
            // resource.
            TypedArray values = theme.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary});
            assertEquals(res.getColor(R.color.colorPrimary, null), values.getColor(0, 0));
          }
          // Any other kind, such as mipmap, must load as a drawable.
          default -> assertNotNull(res.getDrawable(id, null));
        }
        count++;
      }
    }
    // Counts fields across all R classes, so adding or removing a resource means updating this
    // number.
    assertEquals(57, count);
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
  }
}
