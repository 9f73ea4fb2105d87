/*
 * Checks under Robolectric that the generated R class matches the app's packaged resources. Each
 * test uses the application Context and its Resources: one checks the manifest label, icons and
 * theme, one walks every nested R class and resolves each id back to its name and content, one
 * applies the splash theme and reads its attributes, and one expects a lookup of an unassigned id
 * to fail.
 */
package com.calrodor.opeltimelog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void appLoadsUnderItsLabelIconsAndTheme() {
    ApplicationInfo info = context.getApplicationInfo();
    assertEquals("opeltimelog", info.loadLabel(context.getPackageManager()).toString());
    assertArrayEquals(new int[] {R.mipmap.ic_launcher, R.mipmap.ic_launcher_round, R.style.AppTheme},
        new int[] {info.icon, info.roundIconRes, info.theme});
  }

  @Test
  public void everyIdReachesTheResourceItNames() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String typeName = type.getSimpleName();
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        // Style fields use underscores where the resource name has dots, so Theme_App_SplashScreen
        // must resolve to style/Theme.App.SplashScreen.
        String name = typeName.equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals("com.calrodor.opeltimelog:" + typeName + "/" + name, res.getResourceName(id));
        if (typeName.equals("drawable") || typeName.equals("mipmap")) {
          assertNotNull(res.getDrawable(id, null));
        } else if (typeName.equals("raw")) {
          // Opening and closing the stream is enough, because a missing raw resource throws
          // NotFoundException.
          res.openRawResource(id).close();
        } else if (!typeName.equals("style")) {
          // With resolveRefs true, a missing value or a dangling reference throws, which fails the
          // test; styles get only the name check above.
          res.getValue(id, new TypedValue(), true);
        }
      }
    }
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
  }

  @Test
  public void splashThemeCarriesItsAttributesAndAppThemes() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedArray values = theme.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary,
        android.R.attr.colorPrimaryDark, android.R.attr.windowSplashScreenBackground,
        android.R.attr.windowSplashScreenAnimatedIcon});
    // getResourceId returns the default 0 when the attribute is unset, so an absent attribute
    // fails against the nonzero R id.
    assertEquals(R.color.colorPrimary, values.getResourceId(0, 0));
    assertEquals(R.color.colorPrimaryDark, values.getResourceId(1, 0));
    assertEquals(R.color.splashscreen_background, values.getResourceId(2, 0));
    assertEquals(R.drawable.splashscreen_logo, values.getResourceId(3, 0));
  }

  @Test
  public void idThatRDoesNotHoldIsNotFound() {
    // The id one past app_name is expected to be unassigned, so the lookup must throw rather than
    // return some other string.
    assertThrows(Resources.NotFoundException.class, () -> res.getString(R.string.app_name + 1));
  }
}
