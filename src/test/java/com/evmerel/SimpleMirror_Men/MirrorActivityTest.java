/*
 * Robolectric tests that start MirrorActivity from its launcher intent and drive its buttons,
 * surface callbacks, lifecycle and options menu, checking the result each time. The default launch
 * shows a Close button and a "Sub mirror" button. The sub-mirror button starts a second
 * MirrorActivity whose intent carries an extra, and that second activity uses a layout with an ad
 * view but no camera surface. On the mirror screen, the camera is opened only once a holder with a
 * surface is passed to surfaceChanged.
 */
package com.evmerel.SimpleMirror_Men;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.Menu;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.Button;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class MirrorActivityTest
{
	/** Starts the app as a launcher does: from the manifest's MAIN/LAUNCHER intent. */
	private static ActivityController<MirrorActivity> launch()
	{
		// The intent is resolved from the manifest, so the assertion below fails if another
		// activity becomes the launcher entry; setup() then runs create, start and resume.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evmerel.SimpleMirror_Men");
		assertEquals(MirrorActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MirrorActivity.class, intent).setup();
	}

	/** A holder whose surface is ready, as the system hands it to surfaceChanged. */
	private static SurfaceHolder holderWithSurface()
	{
		// The Surface is backed by a SurfaceTexture, so it is a real surface. The proxy returns it
		// for getSurface and null for every other call, so only getSurface or object-returning
		// methods may be called on the holder.
		Surface surface = new Surface(new SurfaceTexture(0));
		return (SurfaceHolder) Proxy.newProxyInstance(MirrorActivityTest.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class },
				(proxy, method, args) -> method.getName().equals("getSurface") ? surface : null);
	}

	@Test
	public void startShowsErrorScreenWhoseCloseFinishes()
	{
		MirrorActivity activity = launch().get();
		Button close = (Button) activity.findViewById(R.id.cancel);
		assertEquals("Sub mirror", ((Button) activity.findViewById(R.id.sub_mirror)).getText().toString());
		assertEquals("Close", close.getText().toString());
		close.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void subMirrorButtonOpensSubMirrorAndPauseFinishesErrorScreen()
	{
		ActivityController<MirrorActivity> controller = launch();
		MirrorActivity activity = controller.get();
		activity.findViewById(R.id.sub_mirror).performClick();
		// getNextStartedActivity removes the intent it returns, so each intent can be read only
		// once.
		Intent sub = shadowOf(activity).getNextStartedActivity();
		assertEquals(MirrorActivity.class.getName(), sub.getComponent().getClassName());
		assertEquals(activity.getString(R.string.app_intent_sub),
				sub.getStringExtra(activity.getString(R.string.app_intent_key)));
		// Pausing the first screen is what finishes it, once the sub mirror has started.
		controller.pause();
		assertTrue(activity.isFinishing());

		// Building an activity from the sub intent checks the layout that the extra selects.
		MirrorActivity subMirror = Robolectric.buildActivity(MirrorActivity.class, sub).setup().get();
		assertNotNull(subMirror.findViewById(R.id.adlayout));
		assertNull(subMirror.findViewById(R.id.cancel));
		assertNull(subMirror.findViewById(R.id.surface_mirror));
	}

	@Test
	public void mirrorPreviewsCameraOneWhileTheSurfaceHasOne()
	{
		// Registering cameras 0 and 1 lets the assertion below confirm that camera 1 is chosen
		// rather than the first id.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
		ActivityController<MirrorActivity> controller = launch();
		MirrorActivity activity = controller.get();
		assertNotNull(activity.findViewById(R.id.surface_mirror));

		// The activity's own holder yields no camera, so camera opening depends on the holder
		// having a surface.
		activity.surfaceChanged(activity.mSurfaceHolder, 0, 480, 800);
		assertNull(activity.mCamera);

		SurfaceHolder holder = holderWithSurface();
		activity.surfaceChanged(holder, 0, 480, 800);
		Camera camera = activity.mCamera;
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertEquals(90, shadowOf(camera).getDisplayOrientation());
		assertSame(holder, shadowOf(camera).getPreviewDisplay());
		assertTrue(shadowOf(camera).isPreviewing());

		// Pause releases the camera, and resume opens and previews a new one without another
		// surfaceChanged call.
		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
		controller.resume();
		camera = activity.mCamera;
		assertTrue(shadowOf(camera).isPreviewing());

		// Losing the surface stops the preview, but the camera stays open until the next pause.
		activity.surfaceDestroyed(holder);
		assertFalse(shadowOf(camera).isPreviewing());

		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
		controller.resume();
		activity.surfaceChanged(holder, 0, 480, 800);
		// After a release, surfaceChanged opens a new Camera object rather than reusing the
		// released one.
		assertNotSame(camera, activity.mCamera);
		assertTrue(shadowOf(activity.mCamera).isPreviewing());

		controller.pause().stop().destroy();
		// Destroying through the controller does not call finish, so isFinishing stays false.
		assertFalse(activity.isFinishing());
	}

	/**
	 * Every open call throws, as when another app holds the camera, so each test using this shadow
	 * sees every open fail.
	 */
	@Implements(Camera.class)
	public static class ShadowBusyCamera extends ShadowCamera
	{
		@Implementation
		protected static Camera open(int cameraId)
		{
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = ShadowBusyCamera.class)
	public void mirrorStaysOpenWhileAnotherAppHoldsTheCamera()
	{
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
		MirrorActivity activity = launch().get();
		activity.surfaceChanged(holderWithSurface(), 0, 480, 800);
		// A failed open leaves mCamera null and does not close the screen.
		assertNull(activity.mCamera);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void optionsMenuOpensMoreAppsAndFeedbackMail()
	{
		MirrorActivity activity = launch().get();
		activity.openOptionsMenu();
		Menu menu = shadowOf(activity).getOptionsMenu();
		// Item order matters, because the calls below select items by index 0 and 1.
		assertEquals(2, menu.size());
		assertEquals("More apps", menu.getItem(0).getTitle().toString());
		assertEquals("Feedback", menu.getItem(1).getTitle().toString());
		assertNotNull(menu.getItem(0).getIcon());
		assertNotNull(menu.getItem(1).getIcon());

		activity.onOptionsItemSelected(menu.getItem(0));
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("https://example.com/apps", more.getDataString());

		activity.onOptionsItemSelected(menu.getItem(1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Feedback", shadowOf(dialog).getTitle().toString());
		assertEquals("Send us a mail about this app?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog's click handling runs on the main looper, so it must be idled before the
		// started-activity queue is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
		// The subject extra is checked as the exact text, including its bracketed prefix.
		assertEquals("[Simple Mirror]Support", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
