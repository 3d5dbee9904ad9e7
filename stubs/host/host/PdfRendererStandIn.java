// Stand-in for a host part (the device's PDF renderer, android.graphics.pdf.PdfRenderer over the native pdfium
// library, which Robolectric lacks): a test/host stand-in, not part of the app.
package host;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Robolectric shadows for PdfRenderer and its Page (a test's {@code @Config(shadows = {PdfRendererStandIn.class,
 * PdfRendererStandIn.PageStandIn.class})}): the document's pages are its "/Type /Page" objects, each a US Letter
 * page (612 x 792); render draws nothing. A file that is no PDF is refused as the platform's renderer refuses it.
 */
@Implements(PdfRenderer.class)
public class PdfRendererStandIn {
    /**
     * Pages are counted by their text, so pages inside compressed object streams are missed, while
     * the platform's renderer reads the page tree. The lookahead keeps "/Pages" tree nodes out of
     * the count.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![s\\w])");

    @RealObject
    private PdfRenderer real;
    private int pages;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // The descriptor stays open (its owner closes it): the stream is not closed here.
        byte[] bytes = new FileInputStream(input.getFileDescriptor()).readAllBytes();
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) throw new IOException("file not in PDF format or corrupted");
        Matcher m = PAGE.matcher(text);
        while (m.find()) pages++;
    }

    @Implementation
    protected int getPageCount() {
        return pages;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Nothing checks whether another page is still open, while the platform's openPage throws
        // IllegalStateException in that case.
        if (index < 0 || index >= pages) throw new IllegalArgumentException("Invalid page index");
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
    }

    /** One page: its index and size; rendering draws nothing. */
    @Implements(PdfRenderer.Page.class)
    public static class PageStandIn {
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.index = index;
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            return 612;
        }

        @Implementation
        protected int getHeight() {
            return 792;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
