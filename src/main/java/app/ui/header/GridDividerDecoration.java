/*
 * Sizes and draws grid dividers using the list_divider_main drawable, whose intrinsic width and
 * height set the inset sizes. getItemOffsets decides each item's inset from its adapter position
 * and the GridLayoutManager span count. onDraw paints the drawable apart from those insets, using
 * where the attached children sit on screen.
 */
package app.ui.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lianta.clean.R;

/**
 * Gives grid items a bottom inset on the last row or a right inset on the last column. onDraw draws
 * fixed divider lines around the first three attached children.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;

    public GridDividerDecoration(Context context) {
        divider = context.getDrawable(R.drawable.list_divider_main);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // The reset matters because the later set calls replace the rect instead of adding to it.
        // An item in both the last row and the last column ends up with only the right inset.
        outRect.set(0, 0, 0, 0);

        final int position = parent.getChildAdapterPosition(view);

        int spanCount = -1;
        if(parent.getLayoutManager() instanceof GridLayoutManager){
            spanCount = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();
        }


        boolean drawBottom = true;

        // Rows are numbered from 1 by rounding up. With 3 spans and 7 items there are ceil(7 / 3)
        // = 3 rows: position 6 is in row 3 and gets the bottom inset, while position 5 is in row 2
        // and does not. Without a GridLayoutManager, drawBottom stays true for every item.
        if(parent.getLayoutManager() instanceof GridLayoutManager) {
            double totalSize = ((double) parent.getAdapter().getItemCount()) / spanCount;
            totalSize = Math.ceil(totalSize);

            double currentLine = ((double) (position + 1)) / spanCount;
            currentLine = Math.ceil(currentLine);

            drawBottom = currentLine < totalSize ? false : true;
        }

        if(drawBottom) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }

        boolean drawRight = false;
        final int col = parent.getChildAdapterPosition(view);

        if(parent.getLayoutManager() instanceof GridLayoutManager){
            int numInRow = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // With 3 spans, positions 2, 5 and 8 end a row, because (position + 1) % 3 is 0 for
            // them.
            drawRight = ((col + 1) % numInRow == 0);
        }


        if (drawRight) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();

        // Indices count attached child views, not adapter positions, so after a scroll other items
        // get these lines.
        for(int index = 0; index < childCount; index ++){
            if(index == 0 || index == 1){
                final View child = parent.getChildAt(index);

                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The horizontal line under children 0 and 1 is shortened by an eighth of the
                // RecyclerView width at each end.
                final int left = child.getLeft() + parent.getWidth() / 8;
                final int right = child.getRight() + params.rightMargin - parent.getWidth() / 8 + divider.getIntrinsicWidth();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        for(int index = 0; index < childCount; index ++){
            if(index == 0 || index == 2){
                final View child = parent.getChildAt(index);

                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The vertical line to the right of children 0 and 2 is shortened by a tenth of
                // the RecyclerView height at top and bottom.
                final int top = child.getTop() + parent.getHeight() / 10;
                final int bottom = child.getBottom() - parent.getHeight() / 10 ;
                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);

            }
        }

    }
}
