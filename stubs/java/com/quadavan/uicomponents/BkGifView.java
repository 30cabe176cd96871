// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): an image view that also plays an animated GIF from a file.
package com.quadavan.uicomponents;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BkGifView extends ImageView {

    public BkGifView(Context context) {
        super(context);
    }

    /**
     * Shows the GIF at path and starts it playing.
     */
    public void loadGif(String path) throws FileNotFoundException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        try {
            Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(file));
            setImageDrawable(drawable);
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        } catch (IOException e) {
            throw new FileNotFoundException(path + " is not a readable image: " + e.getMessage());
        }
    }
}
