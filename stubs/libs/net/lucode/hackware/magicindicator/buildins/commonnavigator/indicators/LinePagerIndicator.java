// Stand-in for MagicIndicator's LinePagerIndicator: a line under the selected title that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import java.util.Arrays;
import java.util.List;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    // Other modes span the whole title width.
    public static final int MODE_EXACTLY = 2;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private int mMode;
    private float mLineWidth;
    private float mYOffset;
    private List<Integer> mColors;
    private ViewGroup mTitles;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public float getYOffset() {
        return mYOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(ViewGroup titles) {
        mTitles = titles;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mTitles == null ? 0 : mTitles.getChildCount();
        if (mPosition >= count) return;
        View from = mTitles.getChildAt(mPosition);
        View to = mTitles.getChildAt(Math.min(mPosition + 1, count - 1));
        float left = edge(from, -1) + (edge(to, -1) - edge(from, -1)) * mOffset;
        float right = edge(from, 1) + (edge(to, 1) - edge(from, 1)) * mOffset;
        // The colour is chosen by page alone and switches at once. MagicIndicator's
        // LinePagerIndicator instead blends the current page's colour into the next one's by the
        // scroll offset.
        if (mColors != null && !mColors.isEmpty()) mPaint.setColor(mColors.get(mPosition % mColors.size()));
        float bottom = getHeight() - mYOffset;
        canvas.drawRect(left, bottom - mLineHeight, right, bottom, mPaint);
    }

    private float edge(View title, int side) {
        if (mMode == MODE_EXACTLY) return (title.getLeft() + title.getRight()) / 2f + side * mLineWidth / 2;
        return side < 0 ? title.getLeft() : title.getRight();
    }
}
