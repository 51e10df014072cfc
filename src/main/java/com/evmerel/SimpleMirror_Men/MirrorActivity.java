/*
 * Shows a full-screen camera preview as a mirror, or, on devices reporting fewer than two cameras,
 * a fallback screen instead. With two or more cameras, onCreate only registers surface callbacks:
 * surfaceChanged opens camera 1 and starts the preview on the surface, onPause releases it, and
 * onResume or the next surfaceChanged opens it again. With fewer cameras, the launching intent's
 * extra chooses between a sub-mirror layout and an error layout whose button relaunches this
 * activity with that extra set. An options menu opens a web page or a feedback mail dialog, Flurry
 * sessions follow onStart/onStop, and the ad layout is torn down in onDestroy.
 */
package com.evmerel.SimpleMirror_Men;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.menue.ad.MenueAdLayout;
import cn.menue.ad.MenueAdLayoutListener;
import cn.menue.ad.manager.AdManager;

import com.flurry.android.FlurryAgent;

import java.io.IOException;

public class MirrorActivity extends Activity implements SurfaceHolder.Callback
{
	/**
	 * Assigned in both onCreate branches; onDestroy tears it down.
	 */
	private MenueAdLayout adLayout;
	/**
	 * Null whenever no camera is held: cameraPreviewStart opens it lazily and closeCamera releases
	 * it and resets it to null, so the null check doubles as an "is open" flag.
	 */
	Camera mCamera;
	SurfaceView mSurfaceView;
	/**
	 * Set only on the two-camera path, replaced by surfaceChanged and nulled by surfaceDestroyed;
	 * onResume restarts the camera only while it holds a valid surface.
	 */
	SurfaceHolder mSurfaceHolder;
	int orient;
	/**
	 * Stays null when the launching intent lacks the extra, which selects the error layout.
	 */
	private String Mirror_Type = "";
	/**
	 * Read once in onCreate and consulted again in onPause to decide whether to finish.
	 */
	private int numberOfCameras;

	/**
	 * Item ids given to menu.add and matched in onOptionsItemSelected.
	 */
	private final int MENU_ID1 = 0;
	private final int MENU_ID2 = 1;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// フルスクリーン
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// タイトルバー表示しない
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// カメラ数取得
		numberOfCameras = Camera.getNumberOfCameras();
		// A count of 0 or 1 takes this branch, so no surface callbacks are registered and the
		// camera is never opened.
		if (numberOfCameras < 2)
		{
			// カメラが１以下の場合。サブカメラを用意しておく
			Intent intent_extra = getIntent();
			Mirror_Type = intent_extra.getStringExtra(getString(R.string.app_intent_key));
			// The relaunch from the sub_mirror button supplies this extra, so that new instance
			// shows the submirror layout.
			if (Mirror_Type != null)
			{
				setContentView(R.layout.submirror);
			}
			else
			{
				// エラー表示
				setContentView(R.layout.error);

				// キャンセル
				Button button = (Button) findViewById(R.id.cancel);
				button.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						finish();
					}
				});

				// サブカメラ繋ぐ
				Button button_sub = (Button) findViewById(R.id.sub_mirror);
				button_sub.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Starts a fresh instance of this same activity; any non-null extra value
						// steers it to the submirror branch.
						Intent intent_sub = new Intent(getApplicationContext(), MirrorActivity.class);
						intent_sub.putExtra(getString(R.string.app_intent_key), getString(R.string.app_intent_sub));
						startActivity(intent_sub);
					}
				});
			}
			// 広告を生成して追加
			adLayout = (MenueAdLayout) findViewById(R.id.adlayout);
			adLayout.setMenueAdLayoutListener(new MenueAdLayoutListener()
			{
				// ロード完了時
				@Override
				public void onReceiveAd(int code)
				{
				}

				// 失敗時
				@Override
				public void onFailedToReceiveAd(int code)
				{
				}

				@Override
				public void onClickAd(int code)
				{
				}
			});
		}
		else
		{
			// メインの鏡（メインカメラ１へ）
			setContentView(R.layout.mirror);

			// 広告を生成して追加
			adLayout = (MenueAdLayout) findViewById(R.id.adlayout);
			adLayout.setMenueAdLayoutListener(new MenueAdLayoutListener()
			{
				// ロード完了時
				@Override
				public void onReceiveAd(int code)
				{
				}

				// 失敗時
				@Override
				public void onFailedToReceiveAd(int code)
				{
				}

				@Override
				public void onClickAd(int code)
				{
				}
			});

			// サーフェイスの設定
			mSurfaceView = (SurfaceView) findViewById(R.id.surface_mirror);
			// No camera is opened here; opening waits for surfaceChanged so the preview has a
			// surface to draw on.
			mSurfaceHolder = mSurfaceView.getHolder();
			// サーフェイスホルダーのコールバックレシーバーの設定
			mSurfaceHolder.addCallback(this);
			// サーフェイスの描画方式の設定
			mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// Paired with onEndSession in onStop so each started session is closed.
		FlurryAgent.onStartSession(this, getString(R.string.flurryCode));
	}

	@Override
	public void onStop()
	{
		super.onStop();

		// Flurry計測
		FlurryAgent.onEndSession(this);
	}

	// A pause that leaves the surface in place (a window covering part of the screen) gets no
	// surfaceChanged, so the camera that onPause released is opened again here.
	@Override
	public void onResume()
	{
		super.onResume();
		// On the fewer-than-two-cameras path mSurfaceHolder is never set, so this stays false
		// there.
		if (mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid())
		{
			cameraPreviewStart();
		}
	}

	// バックグラウンドに移動した場合
	@Override
	public void onPause()
	{
		// カメラクローズ
		closeCamera();
		// カメラが１の場合、即強制閉じする
		super.onPause();
		// Releasing the camera comes first; on single-camera devices the activity then ends rather
		// than waiting to be resumed.
		if (numberOfCameras < 2)
		{
			finish();
		}
	}

	// サーフェイス生成
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
	}

	// サーフェイス変更
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		// surfaceCreated後、またはサーフェイスが更新される場合に呼び出される

		// サーフェイスが有効かチェック
		if (holder.getSurface() != null)
		{
			// Kept so that cameraPreviewStart and a later onResume use the current surface.
			mSurfaceHolder = holder;
			// Runs on every surface change; when mCamera is already open it is reused and only the
			// parameters, display and preview are set again.
			cameraPreviewStart();
		}
	}

	// サーフェイス破棄
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Stops the preview but keeps the camera; release happens in onPause via closeCamera.
		stopPreview();
		mSurfaceHolder = null;
	}

	/** スタートプレビュー */
	private void cameraPreviewStart()
	{
		// 設定の開始
		if (mCamera == null)
		{
			// カメラの生成
			try
			{
				// Camera ids run from 0 to getNumberOfCameras() minus 1, so id 1 exists only on
				// the two-or-more branch; the 90-degree display rotation is applied once, right
				// after opening.
				mCamera = Camera.open(1);
			}
			catch (RuntimeException e)
			{
				// Another app holds the camera: leave mCamera null so that onResume or the next
				// surfaceChanged tries again.
				e.printStackTrace();
				return;
			}
			//カメラの画面の向き
			mCamera.setDisplayOrientation(90);
		}

		// カメラパラメータの取得
		Camera.Parameters parameters = mCamera.getParameters();

		// パラメータの設定
		try
		{
			// カメラにパラメータを設定する
			mCamera.setParameters(parameters);
		}
		catch (Exception e)
		{
			// The parameters are read and written back unchanged; a failure is only logged and
			// preview setup continues.
			e.printStackTrace();
		}

		// サーフェイスホルダーのカメラへの登録
		try
		{
			mCamera.setPreviewDisplay(mSurfaceHolder);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// Without a display target the camera is released and the activity ends; isFinishing
			// skips the finish call if it is already ending.
			closeCamera();
			if (!isFinishing())
			{
				finish();
			}
		}

		// カメラのプレビューの開始
		try
		{
			mCamera.startPreview();
		}
		catch (Exception e)
		{
			// Releasing here lets the next onResume or surfaceChanged open the camera afresh.
			closeCamera();
			e.printStackTrace();
		}

	}

	private void stopPreview()
	{
		if (mCamera != null)
		{
			mCamera.stopPreview();
		}
	}

	/** カメラクローズ */
	private void closeCamera()
	{
		// Repeated calls do nothing after the first because mCamera is reset to null.
		if (mCamera != null)
		{
			mCamera.release();
			mCamera = null;
		}

	}

	/** オプションメニューを最初に呼び出すコールバックメソッド */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

		// メニューアイテムを追加します
		menu.add(Menu.NONE, MENU_ID1, Menu.NONE, R.string.menu_portal).setIcon(R.drawable.ic_tab_more_apps);
		menu.add(Menu.NONE, MENU_ID2, Menu.NONE, R.string.menu_feed).setIcon(R.drawable.ic_tab_feed);
		// Returning true lets the menu be shown.
		return true;
	}

	/**
	 * オプションメニューが表示される度に呼び出されます。
	 * （メニューボタンを押す度に呼び出される）
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);

		return true;
	}

	/** オプションメニューのアイテムが選択された時のコールバックメソッド */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		//インテント
		Intent intent;

		//メニューの種類を判断して選び分け
		switch (item.getItemId())
		{
		// メニュー１が押された場合
			case MENU_ID1:
				// その他のアプリのサイトへ
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_add_url)));
				// The target URL comes from a string resource; whichever app handles ACTION_VIEW
				// opens it.
				startActivity(intent);
				return true;

			// メニュー２が押された場合
			case MENU_ID2:
				// フィードバック
				ShowDialog_Feed();
				return true;

		}

		// Any other id falls through to the default handling.
		return super.onOptionsItemSelected(item);
	}

	// ダイアログ表示
	private void ShowDialog_Feed()
	{
		// Builder
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(R.string.feed_title);
		alertDialogBuilder.setMessage(R.string.feed_message);

		// ポジティブボタン
		alertDialogBuilder.setPositiveButton(R.string.feed_positive, new DialogInterface.OnClickListener()
		{
			// YESをクリックした場合
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// 外部メーラーを起動し、宛先と件名を設定したメールアプリを立ち上げる
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.feed_address), null));
				// The mail goes to a mailto address from resources; for an app named X the subject
				// becomes "[X]Support".
				sendIntent.putExtra(Intent.EXTRA_TEXT, "");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "[" + getString(R.string.app_name) + "]Support");
				startActivity(sendIntent);
			}
		});

		// ネガティブボタン
		alertDialogBuilder.setNegativeButton(R.string.feed_negative, new DialogInterface.OnClickListener()
		{
			// NOをクリックした場合
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});

		// isCancelable = true
		alertDialogBuilder.setCancelable(true);
		// Create
		AlertDialog alertDialog = alertDialogBuilder.create();
		// Show
		alertDialog.show();

	}

	// 終了イベント
	@Override
	protected void onDestroy()
	{
		// Guards teardown of the ad view before the global AdManager cleanup that follows.
		if (adLayout != null)
		{
			adLayout.onDestroy();
		}
		AdManager.onDestroy();
		super.onDestroy();
	}
}
