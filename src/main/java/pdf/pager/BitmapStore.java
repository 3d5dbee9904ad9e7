package pdf.pager;

/** The page-bitmap store a PDF pager adapter holds (BitmapPool is the one kind). */
public interface BitmapStore {
}
