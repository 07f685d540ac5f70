/*
 * Drives QrCodeCaptureActivity under Robolectric by feeding it synthetic camera preview frames and
 * checking what it does with the decoded text. Each test starts the activity, opens the camera
 * through startPreview and hands frames from frame() to the shadow camera's preview callback.
 * Before it checks the result, the started activity or the toast, each test waits until the
 * activity is finishing. The three tests cover three cases: with a "flag" extra the text comes
 * back as the activity's result; opened from the feedback page's menu, an address is opened with
 * ACTION_VIEW; plain text that no activity resolves is shown in a toast.
 */
package com.beltato.android.assistant.content.qrcode.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.SurfaceView;

import com.beltato.android.assistant.AppTestSupport;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.qrcode.lib.camera.CameraManager;
import com.beltato.android.assistant.content.settings.activity.FeedBackActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The scanner decodes the preview frames of the device's camera (Robolectric's) with zxing. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeCaptureActivityTest {

    @Before
    public void setUp() {
        // each test is a fresh start of the app, whose camera manager is made once per process
        ReflectionHelpers.setStaticField(CameraManager.class, "cameraManager", null);
    }

    @Test
    public void qrFrameIsDecodedIntoTheResultWithBeepAndVibration() throws Exception {
        // A one-slot array lets the lambda below pass out the player it sees created, because a
        // lambda cannot assign a local variable.
        final MediaPlayer[] beep = new MediaPlayer[1];
        // Robolectric's ShadowMediaPlayer needs media info for a data source before it can be
        // prepared; this answers every source with a 300 ms clip that prepares with no delay, so
        // the beep can reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // If the activity creates more than one player, the last one created is the one checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> beep[0] = player);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrCodeCaptureActivity.class);
        // Only this test passes the "flag" extra, and only here is the decoded text expected back
        // as the activity's result rather than opened or shown.
        final QrCodeCaptureActivity scanner = Robolectric.buildActivity(QrCodeCaptureActivity.class,
                intent.putExtra("flag", "flags")).setup().get();
        Camera camera = startPreview(scanner);

        Shadows.shadowOf(camera).invokePreviewCallback(frame(camera, "APP-1001"));
        AppTestSupport.waitUntil(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(scanner).getResultCode());
        assertEquals("APP-1001", Shadows.shadowOf(scanner).getResultIntent().getStringExtra("scan_result"));
        assertEquals(ShadowMediaPlayer.State.STARTED, Shadows.shadowOf(beep[0]).getState());
        Vibrator vibrator = (Vibrator) scanner.getSystemService(Context.VIBRATOR_SERVICE);
        // ShadowVibrator records the duration of the last vibrate call, and 200 ms is expected.
        assertEquals(200, Shadows.shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void frameWithNoCodeKeepsScanningAndADecodedAddressIsOpened() throws Exception {
        // The scanner is reached as a user reaches it, from the feedback page's QR menu item, and
        // the test takes the activity that the click asked to start.
        Activity page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        Shadows.shadowOf(page).clickMenuItem(R.id.menu_qrcode);
        final QrCodeCaptureActivity scanner = (QrCodeCaptureActivity) AppTestSupport.startNext(page);
        final Camera camera = startPreview(scanner);

        Shadows.shadowOf(camera).invokePreviewCallback(frame(camera, null));
        // the camera's next frames show a code; the scanner takes one once it has given up on the blank one
        final byte[] code = frame(camera, "http://files.example/page/weekly-picks.html");
        // The code frame is sent again on every poll rather than once, so the test does not depend
        // on when the scanner is ready for a new frame.
        AppTestSupport.waitUntil(() -> {
            Shadows.shadowOf(camera).invokePreviewCallback(code);
            return scanner.isFinishing();
        });
        // Without the "flag" extra, the decoded address is expected to leave as an ACTION_VIEW
        // intent that carries the address as its data.
        Intent opened = Shadows.shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://files.example/page/weekly-picks.html", opened.getDataString());
    }

    @Test
    public void plainTextThatNoAppOpensIsShown() throws Exception {
        // no app opens text that is not an address
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // for an intent that no activity resolves, and the scanner is then expected to show the
        // text in a toast.
        QrCodeCaptureActivity scanner = Robolectric.buildActivity(QrCodeCaptureActivity.class).setup().get();
        Camera camera = startPreview(scanner);
        Shadows.shadowOf(camera).invokePreviewCallback(frame(camera, "Table 12, ask for Anna"));
        AppTestSupport.waitUntil(scanner::isFinishing);
        assertEquals("Table 12, ask for Anna", ShadowToast.getTextOfLatestToast());
    }

    /** The preview surface appears (Robolectric's SurfaceView doesn't report it) and the camera opens on it. */
    private static Camera startPreview(QrCodeCaptureActivity scanner) {
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());
        // The Camera is read from the singleton's private "camera" field, so frames go to the same
        // instance whose preview callback the activity set.
        return ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
    }

    /** An NV21 preview frame of the camera's size: a QR code of the text, black on white, or white alone. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 is a full-size luminance plane followed by a half-size interleaved VU plane; a
        // 640×480 preview gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Only the luminance plane carries the picture; the 255 written into the chroma bytes just
        // fills them.
        Arrays.fill(frame, (byte) 255);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            // This centres the code: for 640×480, left is 220 and top is 140. A preview smaller
            // than 200 pixels in either direction gives a negative offset and an index out of
            // range.
            int left = (size.width - 200) / 2;
            int top = (size.height - 200) / 2;
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    if (code.get(x, y)) {
                        // Writes are row-major into the luminance plane only: set bits become
                        // black and all other pixels stay white.
                        frame[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
        }
        return frame;
    }
}
