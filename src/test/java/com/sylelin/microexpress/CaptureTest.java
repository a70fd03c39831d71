/*
 * Tests the scanning screen with Robolectric's shadow camera. startScanning registers a back
 * camera, builds CaptureActivity, hands it the preview holder, and reads the private camera and
 * the preview size. Test frames are YUV buffers with a white luminance plane and a generated code
 * drawn in black at the centre, fed in through the shadow's preview callback. Because decoding
 * runs on the decode thread, the tests poll with waitFor before checking the result the activity
 * set. They also cover the torch button, decoding a cropped picture delivered to onActivityResult,
 * and the manual input screen.
 */
package com.sylelin.microexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.sylelin.microexpress.ui.activity.CaptureActivity;
import com.sylelin.microexpress.ui.activity.InputActivity;
import com.sylelin.microexpress.zxing.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest extends AppTestCase {

  private CaptureActivity capture;
  private Camera camera;
  private Point size;

  private void startScanning() throws Exception {
    Camera.CameraInfo back = new Camera.CameraInfo();
    back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    // Camera 0 is registered as back-facing before the activity opens a camera.
    ShadowCamera.addCameraInfo(0, back);
    capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
    SurfaceView preview = capture.findViewById(R.id.capture_preview_sv);
    // The surface callback is invoked directly with the preview's holder.
    capture.surfaceCreated(preview.getHolder());
    // The private field is read so the test can drive this camera's shadow.
    camera = (Camera) get(capture.getCameraManager(), CameraManager.class, "mCamera");
    size = capture.getCameraManager().getPreviewSize();
  }

  /** A YUV preview frame whose luminance shows the code, centred on white. */
  private byte[] frame(BarcodeFormat format, int w, int h) throws Exception {
    // The buffer is a Y plane of size.x*size.y bytes plus half that again for chroma; 640x480
    // gives 307,200 + 153,600 = 460,800. Only the Y plane is filled, which is all the luminance
    // source reads.
    byte[] yuv = new byte[size.x * size.y * 3 / 2];
    java.util.Arrays.fill(yuv, 0, size.x * size.y, (byte) 255);
    if (format != null) {
      BitMatrix code = new MultiFormatWriter().encode("75012345678901", format, w, h);
      // Centring keeps the code inside the framing rectangle, which covers the middle three
      // quarters. At 640x480, a Code 128 at 2/3 width spans x 107 to 533, inside the frame's 80 to
      // 560.
      int left = (size.x - w) / 2;
      int top = (size.y - h) / 2;
      for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
          if (code.get(x, y)) {
            // A dark module becomes luminance 0 on the white background.
            yuv[(top + y) * size.x + left + x] = 0;
          }
        }
      }
    }
    return yuv;
  }

  private static Bitmap bitmap(BarcodeFormat format) throws Exception {
    int w = 300;
    int h = 300;
    int[] pixels = new int[w * h];
    java.util.Arrays.fill(pixels, 0xFFFFFFFF);
    if (format != null) {
      // A 260x260 code at offset 20 leaves a 20 px white margin on every side of the 300x300
      // image.
      BitMatrix code = new MultiFormatWriter().encode("SF1234567890", format, 260, 260);
      for (int y = 0; y < 260; y++) {
        for (int x = 0; x < 260; x++) {
          if (code.get(x, y)) {
            pixels[(y + 20) * w + x + 20] = 0xFF000000;
          }
        }
      }
    }
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    return bitmap;
  }

  private void assertReturned(String number) throws Exception {
    // The result is set on the main thread after the decode thread posts back, so the test waits
    // for finishing first.
    waitFor(capture::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
    assertEquals(number, shadowOf(capture).getResultIntent().getStringExtra("ExpressNumber"));
  }

  @Test
  public void blankFrameAsksForAnotherAndACode128FrameReturnsTheNumber() throws Exception {
    startScanning();
    // A blank frame makes the decode thread report a failure, which requests a new frame; the
    // sleep and idle let that round trip finish before checking that the activity stays open.
    shadowOf(camera).invokePreviewCallback(frame(null, 0, 0));
    Thread.sleep(200);
    idle();
    assertFalse(capture.isFinishing());
    // This frame reaches the callback set by the request that followed the blank frame.
    shadowOf(camera).invokePreviewCallback(frame(BarcodeFormat.CODE_128, size.x * 2 / 3, size.y / 4));
    assertReturned("75012345678901");
  }

  @Test
  public void qrCodeFrameReturnsTheNumberAndFlashTogglesTheTorch() throws Exception {
    startScanning();
    // Two clicks toggle the torch on and then off, read back from the camera's flash mode.
    capture.findViewById(R.id.capture_bar_flash_btn).performClick();
    assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
    capture.findViewById(R.id.capture_bar_flash_btn).performClick();
    assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

    // A square at half the shorter side fits the frame; at 640x480 it is 240 px, inside the
    // 480x360 frame.
    int side = Math.min(size.x, size.y) / 2;
    shadowOf(camera).invokePreviewCallback(frame(BarcodeFormat.QR_CODE, side, side));
    assertReturned("75012345678901");
  }

  @Test
  public void croppedPictureIsDecodedOrRefused() throws Exception {
    startScanning();
    // A picture with no code only shows the failure toast and leaves the activity open; the QR
    // picture that follows returns its number.
    capture.onActivityResult(CaptureActivity.REQUEST_CODE_CROP_PICTUER, Activity.RESULT_OK,
        new Intent().putExtra("data", bitmap(null)));
    waitFor(() -> capture.getString(R.string.toast_decoder_fail_str).equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(capture.isFinishing());

    capture.onActivityResult(CaptureActivity.REQUEST_CODE_CROP_PICTUER, Activity.RESULT_OK,
        new Intent().putExtra("data", bitmap(BarcodeFormat.QR_CODE)));
    assertReturned("SF1234567890");
  }

  @Test
  public void inputScreenReturnsTheTypedNumberAndRefusesAnEmptyOne() {
    InputActivity input = Robolectric.buildActivity(InputActivity.class).setup().get();
    // An empty field shows the toast and keeps the screen open; a typed number is returned under
    // the key ExpressNumber.
    input.findViewById(R.id.header_ok_tv).performClick();
    assertEquals(input.getString(R.string.toast_number_null_str), ShadowToast.getTextOfLatestToast());
    assertFalse(input.isFinishing());

    ((TextView) input.findViewById(R.id.input_express_number_et)).setText("YT9876543210");
    input.findViewById(R.id.header_ok_tv).performClick();
    assertTrue(input.isFinishing());
    assertEquals("YT9876543210", shadowOf(input).getResultIntent().getStringExtra("ExpressNumber"));
  }
}
