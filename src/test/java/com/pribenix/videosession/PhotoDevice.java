package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.FaceDetector;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;

/**
 * Device stand-ins for the in-movie photo (Robolectric's camera takes an empty picture and it has no face detector): a
 * camera that shows the frames a test gives it and takes its last frame as the picture, and the platform face detector
 * finding one face, the bounds of what differs from a picture's background, none in a blank picture.
 */
public final class PhotoDevice {

    private PhotoDevice() {
    }

    /** A grey frame of 48 by 64 with a dark face in its middle. */
    static int[][] face() {
        int[][] face = new int[48][64];
        for (int y = 0; y < 48; y++) for (int x = 0; x < 64; x++) face[y][x] = y >= 16 && y < 36 && x >= 24 && x < 40 ? 60 : 200;
        return face;
    }

    /**
     * The face held before the camera (frame after frame: the screen tracks only the newest, and its first sets the
     * tracker up): takes the selfie once the camera allows it and keeps it; returns the result screen.
     */
    static Activity selfie(Activity camera) {
        waitFor(() -> {
            Lens.current.show(face());
            return camera.findViewById(R.id.tv_take).isEnabled();
        });
        click(camera, R.id.tv_take);
        waitFor(() -> {
            Lens.current.show(face());
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Activity result = next();
        waitFor(() -> result.findViewById(R.id.rl_ok).isShown());
        click(result, R.id.rl_ok);
        return result;
    }

    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        static volatile Lens current;
        @RealObject
        private Camera camera;
        private Camera.PreviewCallback preview;
        private byte[] frame;

        @Implementation
        protected void setPreviewCallback(Camera.PreviewCallback cb) {
            super.setPreviewCallback(cb);
            preview = cb;
            current = this;
        }

        /** A frame in the preview: a grey picture (NV21) of the preview's size, y by x. */
        void show(int[][] grey) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            frame = new byte[size.width * size.height * 3 / 2];
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    frame[y * size.width + x] = (byte) grey[y * grey.length / size.height][x * grey[0].length / size.width];
                }
            }
            if (preview != null) {
                preview.onPreviewFrame(frame, camera);
            }
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            int[] pixels = new int[size.width * size.height];
            for (int i = 0; i < pixels.length; i++) {
                int l = frame[i] & 0xFF;
                pixels[i] = 0xFF000000 | l << 16 | l << 8 | l;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(pixels, size.width, size.height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            if (jpeg != null) {
                jpeg.onPictureTaken(out.toByteArray(), camera);
            }
        }
    }

    @Implements(FaceDetector.class)
    public static class Faces {
        @RealObject
        private FaceDetector detector;

        @Implementation
        protected void __constructor__(int width, int height, int maxFaces) {
        }

        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] px = new int[w * h];
            bitmap.getPixels(px, 0, w, 0, 0, w, h);
            java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
            int background = px[0] & 0xFFFFFF;
            for (int p : px) {
                if (counts.merge(p & 0xFFFFFF, 1, Integer::sum) > counts.get(background)) {
                    background = p & 0xFFFFFF;
                }
            }
            int left = w, right = -1, top = h, bottom = -1;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int p = px[y * w + x];
                    int d = Math.abs((p >> 16 & 0xFF) - (background >> 16)) + Math.abs((p >> 8 & 0xFF) - (background >> 8 & 0xFF))
                            + Math.abs((p & 0xFF) - (background & 0xFF));
                    if (d > 72) {
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                        top = Math.min(top, y);
                        bottom = Math.max(bottom, y);
                    }
                }
            }
            if (right < 0 || faces.length == 0) {
                return 0;
            }
            FaceDetector.Face face = ReflectionHelpers.callConstructor(FaceDetector.Face.class, ClassParameter.from(FaceDetector.class, detector));
            ReflectionHelpers.setField(face, "mConfidence", 1f);
            ReflectionHelpers.setField(face, "mMidPointX", (left + right) / 2f);
            ReflectionHelpers.setField(face, "mMidPointY", (top + bottom) / 2f);
            ReflectionHelpers.setField(face, "mEyesDist", (right - left) / 3f);
            faces[0] = face;
            return 1;
        }
    }
}
