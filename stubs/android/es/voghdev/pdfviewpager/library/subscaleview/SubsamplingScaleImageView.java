/*
 * Stand-in for pdfviewpager's (es.voghdev.pdfviewpager, not served on Maven Central)
 * SubsamplingScaleImageView: shows the given bitmap, without the library's tiling and zoom.
 */
package es.voghdev.pdfviewpager.library.subscaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SubsamplingScaleImageView extends ImageView {
    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setImage(ImageSource imageSource) {
        setImageBitmap(imageSource.getBitmap());
    }
}
