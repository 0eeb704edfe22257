/*
 * Robolectric tests on SDK 33 that check the app's packaged resources: the manifest label, icon,
 * banner and launch theme, the loading dialog's style and layout, and that every id in both R
 * classes resolves to a resource with the matching type and name. A small helper reads one boolean
 * theme attribute so each test can check a window flag.
 */
package com.selvabex.xyjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
public class ResourcesTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * An attribute the theme does not set yields false, so a missing flag fails the assertTrue
	 * calls.
	 */
	private static boolean flag(Context context, int attr) {
		return context.obtainStyledAttributes(new int[] {attr}).getBoolean(0, false);
	}

	@Test
	public void appLoadsFromItsManifest() {
		ApplicationInfo info = app.getApplicationInfo();
		assertEquals("xyjh", info.loadLabel(app.getPackageManager()));
		assertEquals(R.drawable.app_icon, info.icon);
		assertEquals(R.drawable.app_banner, info.banner);
		// setupActivity drives the activity through create, start and resume, so the manifest
		// theme is applied before it is read.
		Activity activity = Robolectric.setupActivity(Activity.class);
		assertEquals(R.style.UnityThemeSelector, activity.getThemeResId());
		assertTrue(flag(activity, android.R.attr.windowFullscreen));
	}

	@Test
	public void loadingViewShowsItsImage() {
		Context themed = new ContextThemeWrapper(app, R.style.qk_game_style_loading);
		assertTrue(flag(themed, android.R.attr.windowIsFloating));
		ImageView image = LayoutInflater.from(themed).inflate(R.layout.qk_game_view_loading, null).findViewById(R.id.qk_img_loading);
		// The shadow records which resource id created the drawable, so ids are compared instead
		// of bitmaps.
		assertEquals(R.drawable.qk_game_loading, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void everyIdNamesItsResourceThroughEitherR() throws Exception {
		Resources res = app.getResources();
		for (Class<?> r : new Class<?>[] {R.class, com.selvabex.xyjh.resources.R.class}) {
			for (Class<?> type : r.getDeclaredClasses()) {
				// Each field is a static int id, so getInt(null) reads it without an instance.
				for (var field : type.getFields()) {
					int id = field.getInt(null);
					assertEquals(field.toString(), type.getSimpleName(), res.getResourceTypeName(id));
					// Dots in resource names become underscores in field names, as
					// UnityThemeSelector_Translucent shows.
					assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
				}
			}
		}
		assertTrue(flag(new ContextThemeWrapper(app, R.style.UnityThemeSelector_Translucent), android.R.attr.windowIsTranslucent));
		// A style id is not a string resource, so reading it as one must throw.
		assertThrows(Resources.NotFoundException.class, () -> res.getString(R.style.UnityThemeSelector));
	}
}
