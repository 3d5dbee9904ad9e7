/*
 * Builds one pager page by inflating a zoomable image view, rendering the PDF page into a reused
 * pool bitmap and adding the view to the container. It depends on the renderer, inflater and pool
 * set up by the base adapter's constructor; when the renderer is null, the inflated view is
 * returned without being added.
 */
package pdf.pager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelio.ugi.R;

import es.voghdev.pdfviewpager.library.subscaleview.ImageSource;
import es.voghdev.pdfviewpager.library.subscaleview.SubsamplingScaleImageView;

import java.util.Objects;

import pa.ViewRecycler;

public class PdfPageAdapter extends PdfPagerAdapter {

    public ViewRecycler recycler = new ViewRecycler();

    public PdfPageAdapter(Context context, String file) {
        super(context, file);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.view_pdf_page, container, false);
        SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) view.findViewById(R.id.subsamplingImageView);

        if (renderer != null && getCount() >= position) {
            PdfRenderer.Page page = this.renderer.openPage(position);
            // Pages share a small ring of bitmaps; a slot is allocated on first use
            BitmapPool pool = (BitmapPool) bitmapPool;
            // Slots repeat every slotCount pages: with three slots, page 4 maps to slot 1, the
            // same bitmap as page 1.
            int slot = position % pool.slotCount;
            if (pool.bitmaps[slot] == null) {
                Bitmap created = Bitmap.createBitmap(pool.width, pool.height, pool.config);
                pool.bitmaps[slot] = created;
            }
            // Clears the reused bitmap to transparent so pixels from an earlier page don't show
            // through the newly rendered one.
            pool.bitmaps[slot].eraseColor(0);
            Bitmap bitmap = pool.bitmaps[slot];
            Objects.requireNonNull(bitmap, "Bitmap must not be null");
            imageView.setImage(ImageSource.bitmap(bitmap));
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            container.addView(view, 0);
        }

        return view;
    }

}
