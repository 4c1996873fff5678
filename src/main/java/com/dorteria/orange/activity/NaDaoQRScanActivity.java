/*
 * Opens the camera once camera permission is granted, shows its preview on a surface, and tries to
 * decode a QR code from each preview frame. On the first success it finishes with RESULT_OK and
 * the decoded text under result. The camera opens in onResume and the surface arrives in
 * surfaceCreated, in either order, so each of them starts the preview only when the other is
 * already present. onPause detaches the callback and releases the camera.
 */
package com.dorteria.orange.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorteria.orange.seller.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 
 * 说明(Description): 相机扫描二维码，结果以"result"返回
 * 
 */
@SuppressWarnings("deprecation")
public class NaDaoQRScanActivity extends Activity implements
		SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;

	private SurfaceHolder surfaceHolder;

	private QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nadao_camera_scan);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without permission the camera stays null and only the dialog is shown; after a grant the
		// next onResume opens the camera, and a denial finishes the activity.
		if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);
			return;
		}
		camera = Camera.open();
		camera.setPreviewCallback(this);
		if (surfaceHolder != null) {
			startPreview();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// 未授权相机则返回
		if (grantResults.length == 0
				|| grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The callback is cleared before release so that onPreviewFrame is not run against a
			// released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException e) {
			// Finishing without setResult leaves the caller with RESULT_CANCELED, so MainActivity
			// ignores it.
			finish();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Only the luminance plane is read: the preview's first width*height bytes, for example
		// 307200 bytes at 640x480.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
				size.width, size.height, 0, 0, size.width, size.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(
					source)));
			Intent intent = new Intent();
			intent.putExtra("result", result.getText());
			setResult(RESULT_OK, intent);
			finish();
		} catch (ReaderException e) {
			// 本帧没有二维码，跳过
		} finally {
			// The one reader is reused for every frame, so it is reset after each attempt, whether
			// or not it found a code.
			reader.reset();
		}
	}

}
