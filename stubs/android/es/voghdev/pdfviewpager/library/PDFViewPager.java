/*
 * Stand-in for pdfviewpager's (es.voghdev.pdfviewpager, not served on Maven Central)
 * PDFViewPager: a ViewPager over the pages of a local PDF file.
 */
package es.voghdev.pdfviewpager.library;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

public class PDFViewPager extends ViewPager {
    public PDFViewPager(Context context, String pdfPath) {
        super(context);
        setAdapter(new PDFPagerAdapter(context, pdfPath));
    }
}
