/*
 * Base pager adapter for a PDF file. The constructor opens the file, keeps a PdfRenderer and sizes
 * a shared bitmap pool from the first page at the chosen scale. Subclasses render pages in
 * instantiateItem from these fields. If opening throws an IOException, the renderer stays null and
 * getCount reports no pages.
 */
package pdf.pager;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;
import java.net.URI;

public class PdfPagerAdapter extends PagerAdapter {
    public PdfRenderer renderer;
    public LayoutInflater inflater;
    public Context context;
    public String filePath;
    public float scale;
    public int preloadRadius;
    public BitmapStore bitmapPool;

    public PdfPagerAdapter(Context context, String file) {
        this.filePath = file;
        this.context = context;
        this.scale = 2;
        this.preloadRadius = 1;

        try {
            renderer = new PdfRenderer(openDescriptor(filePath));
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            PdfRenderer.Page first = renderer.openPage(0);
            RenderOptions rendrOpt = new RenderOptions();
            rendrOpt.radius = this.preloadRadius;
            // Every pool bitmap takes the first page's size times scale; for example, a 612×792
            // page gives 1224×1584.
            rendrOpt.width = (int) (first.getWidth() * this.scale);
            rendrOpt.height = (int) (first.getHeight() * this.scale);
            // PdfRenderer allows only one open page at a time, so the first page must be closed
            // before instantiateItem opens another.
            first.close();
            bitmapPool = new BitmapPool(rendrOpt);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return renderer != null ? renderer.getPageCount() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    /**
     * Opens an existing path read-only. A missing relative path is treated as a file in the app
     * cache directory. A missing absolute path is wrapped as a file URI and opened through the
     * content resolver.
     */
    public ParcelFileDescriptor openDescriptor(String filePathParam) throws IOException {
        File file = new File(filePathParam);
        ParcelFileDescriptor ret;

        if (file.exists()) {
            ret = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } else if (!filePathParam.startsWith("/")) {
            File cacheFile = new File(this.context.getCacheDir(), filePathParam);
            ret = ParcelFileDescriptor.open(cacheFile, ParcelFileDescriptor.MODE_READ_ONLY);
        } else {
            URI uri = URI.create(String.format("file://%s", filePathParam));
            ret = this.context.getContentResolver().openFileDescriptor(Uri.parse(uri.toString()), "rw");
        }

        return ret;
    }
}
