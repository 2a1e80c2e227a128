/*
 * Adds no item spacing and draws nothing; getItemOffsets leaves outRect untouched but requires the
 * RecyclerView to have an adapter.
 */
package app.ui.decor.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.clean.adapter.AppRubbishAdapter;

/**
 * Item decoration holding three fill paints; its onDraw draws nothing.
 */
public class ColorItemDecoration extends RecyclerView.ItemDecoration {
    public Context context;

    public Paint primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorItemDecoration(Context context){
        this.context = context;
        primaryPaint.setColor(0xffffffff);
        secondaryPaint.setColor(0xe6ffffff);
        accentPaint.setColor(0xffb9c6d4);

    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder != null) {
            holder.getAdapterPosition();
        }
        // Any adapter other than an AppRubbishAdapter makes this cast throw a ClassCastException.
        AppRubbishAdapter appRubbishAdapter = (AppRubbishAdapter) parent.getAdapter();
        if(appRubbishAdapter == null){
            // throw null raises a NullPointerException, so a RecyclerView with no adapter fails
            // while it lays out items.
            throw  null;
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }
}
