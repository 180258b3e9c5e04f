// Stand-in for the outside picker library's StringScrollPicker, which no registry serves: a
// ScrollPickerView of text entries, the selected one large and dark, its neighbours small and grey.
package cn.forward.androids.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class StringScrollPicker extends ScrollPickerView<CharSequence> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StringScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void drawItem(Canvas canvas, CharSequence item, float centerY, boolean selected) {
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize((selected ? 22 : 15) * density);
        paint.setColor(selected ? Color.BLACK : Color.GRAY);
        String text = item.toString();
        canvas.drawText(text, getWidth() / 2f, centerY - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
