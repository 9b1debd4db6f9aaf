/*
 * Sizes and paints the same gaps from two callbacks: getItemOffsets reserves height pixels under
 * each row, and onDraw fills that gap with a rectangle. Both ask noDivider with the same adapter
 * position, so a row without a line also gets no empty space. The paint colour and the height are
 * read once, in the constructor.
 */
package utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welsaza.android.wuerth.wuerthapp.R;

/**
 * A thin line under each row of a list, except the rows the screen names: noDivider answers for a
 * row's adapter position (RecyclerView.NO_POSITION while a row is being removed).
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Returning true means the row at that position gets neither the bottom gap nor the line.
     */
    public interface NoDivider {
        boolean test(int position, RecyclerView parent);
    }

    private final NoDivider noDivider;
    private final Paint paint = new Paint();
    private final int height;

    public DividerDecoration(Context context, NoDivider noDivider) {
        this.noDivider = noDivider;
        paint.setColor(ContextCompat.getColor(context, R.color.divider));
        height = context.getResources().getDimensionPixelSize(R.dimen.divider_height);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only the bottom inset is set; a skipped row gets 0, so the rows close up.
        outRect.set(0, 0, 0, noDivider.test(parent.getChildAdapterPosition(view), parent) ? 0 : height);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!noDivider.test(parent.getChildAdapterPosition(child), parent)) {
                // Adding translationY keeps the line under a row while it is being moved or
                // animated.
                float top = child.getBottom() + child.getTranslationY();
                // With a height of 2 px and a row bottom at 100, the rectangle covers 100 to 102,
                // from the left padding to the width minus the right padding.
                canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
            }
        }
    }
}
