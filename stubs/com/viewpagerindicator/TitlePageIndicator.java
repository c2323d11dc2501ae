package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Small replacement for the page indicator library's title indicator, for androidx's ViewPager: it
 * shows the current page's title from the pager's adapter, centred over a footer line, and follows
 * page changes.
 */
public class TitlePageIndicator extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint footerPaint = new Paint();
    private ViewPager pager;

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        footerPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Unlike the library, which throws IllegalStateException for a pager without an adapter, this
     * stub accepts one, and onDraw then draws nothing.
     */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    public void setTextSize(float textSizePx) {
        textPaint.setTextSize(textSizePx);
        invalidate();
    }

    public void setFooterColor(int footerColor) {
        footerPaint.setColor(footerColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return;
        }
        // Only the current title is drawn, unlike the library's sliding row of titles.
        CharSequence title = pager.getAdapter().getPageTitle(pager.getCurrentItem());
        float footerY = getHeight() - footerPaint.getStrokeWidth() / 2;
        canvas.drawText(title.toString(), getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
        canvas.drawLine(0, footerY, getWidth(), footerY, footerPaint);
    }
}
