/*
 * Runs a ZXing barcode scan screen. initView keeps the screen on and creates the timer, beep and
 * camera managers. Each onResume binds the viewfinder, resets the decode formats and framing rect,
 * and opens the camera: at once if the preview surface already exists, or later in surfaceCreated.
 * initCamera opens the driver and creates the CaptureHandler, which is given this activity, the
 * formats and the CameraManager. handleDecode beeps, draws the result points on a live frame, then
 * passes the decoded text to ResultActivity as "resultString" and finishes. hasSurface links the
 * surface callbacks to the lifecycle, and onPause releases the handler before the camera.
 */
package com.peltalix.duolasonghuo.ui.activity.zxing;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.zxing.camera.BeepManager;
import com.peltalix.duolasonghuo.zxing.camera.CameraManager;
import com.peltalix.duolasonghuo.zxing.decode.CaptureHandler;
import com.peltalix.duolasonghuo.zxing.decode.DecodeConfig;
import com.peltalix.duolasonghuo.zxing.decode.DialogListener;
import com.peltalix.duolasonghuo.zxing.decode.InactivityTimer;
import com.peltalix.duolasonghuo.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

public class CaptureActivity extends BaseActivity implements
		SurfaceHolder.Callback{
	private static final String TAG = CaptureActivity.class.getSimpleName();

	/**
	 * The metadata types copied into the text built in handleDecode; all other metadata entries
	 * are skipped.
	 */
	private static final Collection<ResultMetadataType> DISPLAYABLE_METADATA_TYPES = EnumSet
			.of(ResultMetadataType.ISSUE_NUMBER,
					ResultMetadataType.SUGGESTED_PRICE,
					ResultMetadataType.ERROR_CORRECTION_LEVEL,
					ResultMetadataType.POSSIBLE_COUNTRY);

	private CameraManager cameraManager;
	/**
	 * True from surfaceCreated until surfaceDestroyed; it decides whether onResume opens the
	 * camera at once or waits for the callback.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	/**
	 * Rebuilt from DecodeConfig.DEFAULT_FORMATS on every resetStatus.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private BeepManager beepManager;
	private String characterSet;
	private ViewfinderView viewfinderView;// 自动聚焦相机界面
	private TextView statusView;
	private TextView hintView;
	private View hintContainer;
	private SurfaceHolder surfaceHolder;
	private SurfaceView surfaceView;
	/**
	 * Null until initCamera succeeds, and set back to null in onPause, so each resume creates a
	 * new handler.
	 */
	private CaptureHandler handler;

	/**
	 * Point coordinates are multiplied by scaleFactor to place them on the bitmap; for example,
	 * point (100, 50) with scaleFactor 0.5 is drawn at (50, 25). Two points give one line, and
	 * four UPC_A or EAN_13 points give two lines. Any other count draws each non-null point as a
	 * 10-pixel dot.
	 */
	private void drawResultPoints(Bitmap barcode, float scaleFactor, Result rawResult) {
		ResultPoint[] points = rawResult.getResultPoints();
		if (points != null && points.length > 0) {
			Canvas canvas = new Canvas(barcode);
			Paint paint = new Paint();
			paint.setColor(this.getResources().getColor(R.color.result_img_color));
			// The stroke width of 4 applies only to this branch; the four-point branch keeps the
			// Paint's default width.
			if (points.length == 2) {
				paint.setStrokeWidth(4.0f);
				CaptureActivity.drawLine(canvas, paint, points[0], points[1],
						scaleFactor);
			} else if (points.length == 4
					&& (rawResult.getBarcodeFormat() == BarcodeFormat.UPC_A || rawResult.getBarcodeFormat() == BarcodeFormat.EAN_13)) {
				// Hacky special case -- draw two lines, for the barcode and
				// metadata
				CaptureActivity.drawLine(canvas, paint, points[0], points[1],
						scaleFactor);
				CaptureActivity.drawLine(canvas, paint, points[2], points[3],
						scaleFactor);
			} else {
				paint.setStrokeWidth(10.0f);
				for (ResultPoint point : points) {
					if (point != null) {
						canvas.drawPoint(scaleFactor * point.getX(), scaleFactor
                                * point.getY(), paint);
					}
				}
			}
		}
	}

	private static void drawLine(Canvas canvas, Paint paint, ResultPoint start,
			ResultPoint end, float scaleFactor) {
		// A null endpoint skips that line without drawing it.
		if (start != null && end != null) {
			canvas.drawLine(scaleFactor * start.getX(),
					scaleFactor * start.getY(), scaleFactor * end.getX(), scaleFactor
							* end.getY(), paint);
		}
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// Guards against a second open, for example when onResume and surfaceCreated both reach
		// this method; the existing handler is kept.
		if (cameraManager.isOpen()) {
			Log.w(TAG,"initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			// The handler is only created after the driver opens; if opening throws, it stays
			// null.
			if (handler == null) {
				handler = new CaptureHandler(this, decodeFormats, characterSet, cameraManager);
			}
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			displayCameraError();
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializing camera", e);
			displayCameraError();
		}
	}

	private void keepScreenOn() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	private void initManagers() {
		// Starts false, so the first onResume waits for surfaceCreated before opening the camera.
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(this);
		// CameraManager is built on the application context, not on this activity.
		cameraManager = new CameraManager(getApplication());
	}

	private void showScanner() {
		viewfinderView.setVisibility(View.VISIBLE);
		resetStatus();
		statusView.setText(R.string.resultstatus_scan);
	}

	private void showViewfinder() {
		hintContainer.setVisibility(View.GONE);
		statusView.setVisibility(View.GONE);
		viewfinderView.setVisibility(View.VISIBLE);
	}

	private void displayCameraError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon_login_logo);
		builder.setTitle(getString(R.string.app_tips));
		builder.setMessage(getString(R.string.msg_camera_framework_bug));
		// The same DialogListener handles both OK and cancel, so both paths react the same way.
		builder.setPositiveButton(R.string.button_ok, new DialogListener(this));
		builder.setOnCancelListener(new DialogListener(this));
		builder.show();
	}

	private void resetStatus() {
		decodeFormats = new Vector<BarcodeFormat>(7);
		decodeFormats.clear();
		// The new default formats are pushed to a running handler too, so its next decodes use
		// them.
		decodeFormats.addAll(DecodeConfig.DEFAULT_FORMATS);
		hintView.setText(R.string.msg_default_qr_zxing);
		if (handler != null) {
			handler.setDecodeFormats(decodeFormats);
		}

		viewfinderView.refreshDrawableState();
		// Fixes the scan frame at 500 by 500; this needs cameraManager, so initManagers must have
		// run first.
		cameraManager.setManualFramingRect(500, 500);
		viewfinderView.refreshDrawableState();
	}

	public void handleDecode(Result rawResult, Bitmap barcode,
							float scaleFactor) {
		// Any decode resets the inactivity timer.
		inactivityTimer.onActivity();
		// A null bitmap means the result did not come from a live frame, so the beep and the point
		// overlay are skipped.
		boolean fromLiveScan = barcode != null;
		if (fromLiveScan) {
			beepManager.playBeepSoundAndVibrate();
			drawResultPoints(barcode, scaleFactor, rawResult);
		}
		
		DateFormat.getDateTimeInstance(
				DateFormat.SHORT, DateFormat.SHORT);
		
		Map<ResultMetadataType, Object> metadata = rawResult.getResultMetadata();
		StringBuilder metadataText = new StringBuilder(20);
		if (metadata != null) {
			for (Map.Entry<ResultMetadataType, Object> entry : metadata.entrySet()) {
				if (DISPLAYABLE_METADATA_TYPES.contains(entry.getKey())) {
					metadataText.append(entry.getValue()).append('\n');

				}
			}
			// Drops the trailing newline; "a\nb\n" becomes "a\nb".
			if (metadataText.length() > 0) {
				metadataText.setLength(metadataText.length() - 1);
			}
		}

		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		// Only the raw text goes on; ResultActivity reads it back under "resultString".
		bundle.putString("resultString", rawResult.getText());
		resultIntent.setClass(this, ResultActivity.class);
		resultIntent.putExtras(bundle);
		startActivity(resultIntent);
		// Finishing removes the scanner from the back stack; ResultActivity returns to scanning by
		// starting a new CaptureActivity.
		finish();

	}


	@Override
	public void initView() {
		keepScreenOn();
		initManagers();
		surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		hintContainer = findViewById(R.id.capture_hint_container);
		hintView = (TextView) findViewById(R.id.capture_hinttext);
		statusView = (TextView) findViewById(R.id.capture_statusview);
	}

	@Override
	public void initListener() {
		findViewById(R.id.btn_light).setOnClickListener(new LightClickListener(this));//点击事件
	}

	@Override
	public void initData() {
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns null while the camera is not open or after onPause.
	 */
	public Handler getHandler() {
		return handler;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	@Override
	protected void onDestroy() {
		 // Shuts the inactivity timer down for good; onPause only suspends it.
		 inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Decoding stops before closeDriver releases the camera, and nulling the handler makes the
		// next initCamera build a new one.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.onPause();
		cameraManager.closeDriver();
		// If the surface never appeared, the callback added in onResume is removed so it can't
		// open the camera while paused.
		if (!hasSurface) {
			final SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
			final SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}


	@Override
	protected void onResume() {
		super.onResume();
		inactivityTimer.onActivity();
		// The viewfinder is looked up here rather than in initView, and it must be set before
		// showScanner and the camera open use it.
		viewfinderView = (ViewfinderView) findViewById(R.id.capture_viewfinder_view);
		viewfinderView.setCameraManager(cameraManager);
		surfaceHolder = surfaceView.getHolder();
		showScanner();
		showViewfinder();
		// Opens at once only when the surface survived the pause; otherwise surfaceCreated opens
		// it.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
		}
		beepManager.updatePrefs();
		inactivityTimer.onResume();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A null holder is only logged; initCamera then throws IllegalStateException for it.
		if (holder == null) {
			Log.e(TAG,
					"*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// Opens the camera only on the first surface creation after hasSurface was cleared.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume waits for a new surface instead of using the destroyed one.
		hasSurface = false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_capture;
	}

	@Override
	public String getTitleText() {
		return "扫描";
	}

	@Override
	public void onClick(View v, int id) {
	}




}
