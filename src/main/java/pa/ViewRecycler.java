package pa;

/** A PDF page adapter's view recycler (held by PdfPageAdapter; nothing is recycled through it). */
public final class ViewRecycler {
}
