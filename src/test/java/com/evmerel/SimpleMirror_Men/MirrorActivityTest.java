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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class MirrorActivityTest
{
	/** Starts the app as a launcher does: from the manifest's MAIN/LAUNCHER intent. */
	private static ActivityController<MirrorActivity> launch()
	{
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evmerel.SimpleMirror_Men");
		assertEquals(MirrorActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MirrorActivity.class, intent).setup();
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
}
