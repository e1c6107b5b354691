package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;

/**
 * Stand-in for CameraX's PreviewView (not served): shows the camera's frames as a picture, and is
 * blank until a frame arrives.
 */
public class PreviewView extends AppCompatImageView {

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return this::setImageBitmap;
    }

    public MeteringPointFactory getMeteringPointFactory() {
        // A new factory each call, blind to the view's size.
        return new MeteringPointFactory();
    }
}
