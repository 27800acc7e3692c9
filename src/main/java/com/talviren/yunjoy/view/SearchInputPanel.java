/*
 * Draws a 3x3 keypad of letter groups with a backspace key, tracks which key the finger is over,
 * and reports that key when the finger lifts. onSizeChanged derives the key size, text size,
 * grid-line segments and edge gradients from the padded content area, and onDraw uses them to
 * paint the background, grid, shaded edges and labels, outlining the pressed key. onTouchEvent
 * moves pressedIndex through selectKeyAt on down and move. On up it passes backspace to the
 * listener's onSuccess and any other key's label to onFailure, then clears the selection.
 */
package com.talviren.yunjoy.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class SearchInputPanel extends View {
	private final String tag = "SearchInputPanel";
	private Paint paint = new Paint();
    private int contentWidth = 0;
    private int contentHeight = 0;
    private final int rowCount = 3;
    private final int columnCount = 3;
    /**
     * Labels are in row-major order, index = row * 3 + column, so the last entry, index 8, is the
     * bottom-right backspace key.
     */
    private final String keyLabels[] = {"ABC", "DEF",
									    "GHI", "JKL",
									    "MNO", "PQRS",
									    "TUV", "WXYZ",
									    "←"};
    private float keyWidth = 0;
    private float keyHeight = 0;
    private int backgroundColor = 0xFFF5F5F5;
    private int lineColor = 0x55DDDDDD;
    private int keyTextColor = 0xFF15CCE8;
    private int highlightColor = 0xFF47B005;
    private float textSize = 0;
    /**
     * Holds four lines of four floats each (x0, y0, x1, y1), as Canvas.drawLines expects; it stays
     * null until the first size change, which onDraw checks.
     */
    private float segments[];
    private float lineWidth = 0;
    private RectF bounds = new RectF();
    LinearGradient leftShader = null;
    LinearGradient topShader = null;
    LinearGradient rightShader = null;
    LinearGradient bottomShader = null;
    private ResultCallback keyListener;

    /** Indicates an invalid index. */
    private final int noIndex = -1;
	/**
	 * The key under the finger, numbered the same way as keyLabels, or -1 when nothing is pressed.
	 */
	private int pressedIndex = -1;
    
    public SearchInputPanel(Context context) {
        super(context);
    }

    public SearchInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchInputPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SearchInputPanel(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Column and row are the offset past the padding divided by the key size, truncated. Example:
     * with left padding 0 and keyWidth 100, x=250 gives column 2, and x=350 is clamped to column 2
     * as well. The redraw lets the outline follow the finger.
     */
    private void selectKeyAt(final float positionX, final float positionY) {
    	int indexX = Math.max(0, Math.min((int)((positionX - getPaddingLeft()) / keyWidth), columnCount - 1));
    	int indexY = (int)((positionY - getPaddingTop()) / keyHeight);
    	pressedIndex = indexY * columnCount + indexX;
    	Log.i(tag, "indexRow=" + indexY + ", indexColumn=" + indexX + ", pressedIndex=" + pressedIndex);
    	this.invalidate();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3dp at density 1.5 is 4.5 +
     * 0.5, giving 5px.
     */
    protected int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset clears the shader, stroke style and text settings left from the previous frame.
        paint.reset();
        paint.setAntiAlias(true);

        // Fills the whole view, padding included, before the content area is painted over it.
        canvas.drawColor(0xFFDDDDDD);

        bounds.set(getPaddingLeft(),
        		   getPaddingTop(),
                   getWidth() - getPaddingRight(),
                   getHeight() - getPaddingBottom());
        paint.setColor(backgroundColor);
        canvas.drawRect(bounds, paint);

        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (segments != null) {
        	canvas.drawLines(segments, paint);
        }
        
        paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFFFFFFFF);

		// Four 3dp strips along the inner edges take the gradients built in onSizeChanged. Those
		// gradients fade over 2dp with CLAMP, so the last dp of each strip keeps the fully
		// transparent end color.
		bounds.set(getPaddingLeft(),
				   getPaddingTop(),
			       getPaddingLeft() + dpToPx(3),
                   getHeight() - getPaddingBottom());
		paint.setShader(leftShader);
		canvas.drawRect(bounds, paint);
		bounds.set(getPaddingLeft(),
				   getPaddingTop(),
				   getWidth() - getPaddingRight(),
                   getPaddingTop() + dpToPx(3));
		paint.setShader(topShader);
		canvas.drawRect(bounds, paint);
		bounds.set(getWidth() - getPaddingRight() - dpToPx(3),
				   getPaddingTop(),
                   getWidth() - getPaddingRight(),
                   getHeight() - getPaddingBottom());
		paint.setShader(rightShader);
		canvas.drawRect(bounds, paint);
		bounds.set(getPaddingLeft(),
		   getHeight() - getPaddingBottom() - dpToPx(3),
                   getWidth() - getPaddingRight(),
                   getHeight() - getPaddingBottom());
		paint.setShader(bottomShader);
		canvas.drawRect(bounds, paint);
		paint.setStyle(Paint.Style.FILL);
		// The shader must be cleared, or the outline and labels would be painted with the last
		// gradient instead of their own colors.
		paint.setShader(null);
		
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
        for (int row = 0; row < rowCount; row++) {
            // The baseline is the key's vertical center minus half of ascent plus descent, which
            // centers the glyphs; ascent is negative, so this moves the baseline down.
            float y = getPaddingTop() + keyHeight * (row + 0.5f) - (paint.ascent() + paint.descent()) / 2;
            for (int column = 0; column < columnCount; column++) {
            	float x = getPaddingLeft() + keyWidth * (column + 0.5f);
            	
            	int index = row * columnCount + column;
            	if (pressedIndex == index) {
                	// Adding the same ascent and descent term back recovers the key center, so the
                	// outline covers the whole cell.
                	bounds.set(x - keyWidth / 2, 
                			y + (paint.ascent() + paint.descent()) / 2 - keyHeight / 2, 
                			x + keyWidth / 2, 
                			y + (paint.ascent() + paint.descent()) / 2 + keyHeight / 2);
                	paint.setStyle(Paint.Style.STROKE);
                	paint.setStrokeWidth(dpToPx(1));
                	paint.setColor(highlightColor);
                	canvas.drawRect(bounds, paint);
                	paint.setStyle(Paint.Style.FILL);
            	}
            	
            	// The backspace label is drawn in the highlight color, unlike the letter keys.
            	if (index == keyLabels.length - 1) {
            		paint.setColor(highlightColor);
            	} else {
					paint.setColor(keyTextColor);
            	}
				canvas.drawText(keyLabels[index], x, y, paint);
            }
        } 
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// A width that is not EXACTLY becomes 300dp, and a height that is not EXACTLY becomes
    	// three quarters of the width, so at density 2 an unconstrained panel measures 600 x 450
    	// px. The rewritten specs are passed to super, which takes them as the final size.
    	int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    	int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    	
		int nWidthSize = MeasureSpec.getSize(widthMeasureSpec);
    	if (widthMode != MeasureSpec.EXACTLY) {
    		nWidthSize = dpToPx(300);
    		widthMeasureSpec = MeasureSpec.makeMeasureSpec(nWidthSize, 
	                MeasureSpec.EXACTLY);
    	}
    	
    	if (heightMode != MeasureSpec.EXACTLY) {
    		int nHeightSize = nWidthSize * 3 / 4;
    		heightMeasureSpec = MeasureSpec.makeMeasureSpec(nHeightSize, 
	                MeasureSpec.EXACTLY);
    	}
    	
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        lineWidth = dpToPx(2);
        // contentWidth / columnCount is integer division done before the float assignment, so a
        // 601px content width gives keyWidth 200 and leaves one pixel over. Text size is a quarter
        // of the smaller key side.
        keyWidth = contentWidth / columnCount;
        keyHeight = contentHeight / rowCount;
        textSize = Math.min(keyHeight, keyWidth) / 4;
        
        // The first two lines are vertical, at one and two key widths right of the left padding.
        // The last two are horizontal, at one and two key heights below the top padding, so only
        // the inner grid is drawn.
        segments = new float[16];
        for (int i = 0; i < 2; i++) {
        	segments[i * 4 + 0] = getPaddingLeft() + keyWidth * (i + 1);
	        segments[i * 4 + 1] = getPaddingTop();
	        segments[i * 4 + 2] = segments[i * 4 + 0];
	        segments[i * 4 + 3] = getPaddingTop() + contentHeight;
        }
        for (int i = 2; i < 4; i++) {
        	segments[i * 4 + 0] = getPaddingLeft();
	        segments[i * 4 + 1] = getPaddingTop() + keyHeight * (i - 2 + 1);
	        segments[i * 4 + 2] = getPaddingLeft() + contentWidth;
	        segments[i * 4 + 3] = segments[i * 4 + 1];
        }
        
		// The left and top gradients fade inward from opaque white to transparent over 2dp. The
		// right and bottom ones fade inward from translucent gray, so the near edges read light
		// and the far edges dark.
		leftShader = new LinearGradient(getPaddingLeft(),
										getPaddingTop(), 
										getPaddingLeft() + dpToPx(2), 
										getPaddingTop(), 
										0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
		topShader = new LinearGradient(getPaddingLeft(),
									   getPaddingTop(), 
									   getPaddingLeft(), 
									   getPaddingTop() + dpToPx(2),
									   0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
		rightShader = new LinearGradient(getWidth() - getPaddingRight(),
										 getPaddingTop(), 
										 getWidth() - getPaddingRight() - dpToPx(2), 
										 getPaddingTop(), 										 
										 0xBA999999, 0x00FFFFFF, Shader.TileMode.CLAMP);
		bottomShader = new LinearGradient(getPaddingLeft(),
										  getHeight() - getPaddingBottom(), 
										  getPaddingLeft(), 
										  getHeight() - getPaddingBottom() - dpToPx(2), 										  
										  0xBA999999, 0x00FFFFFF, Shader.TileMode.CLAMP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        int action = me.getAction();
        float x = me.getX();
        float y = me.getY();
        // ACTION_MASK removes the pointer-index bits; pointer-down and pointer-up from extra
        // fingers match none of these cases and are ignored.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                selectKeyAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                selectKeyAt(x, y);
                break;
            case MotionEvent.ACTION_UP:
            	// Thanks to the range check, a release outside 0..8 reports nothing; either way
            	// the selection is cleared and the view redrawn.
            	if (pressedIndex == keyLabels.length - 1) {
            		Log.i(tag, "onBackspaceClick");
            		if (keyListener != null) keyListener.onSuccess();
            	} else if (pressedIndex >=0 && pressedIndex < keyLabels.length - 1) {
            		Log.i(tag, "onKeyClick, value=" + keyLabels[pressedIndex]);
            		if (keyListener != null) keyListener.onFailure(keyLabels[pressedIndex]);
            	}
                pressedIndex = -1;                    
                invalidate();
                break;
            // A cancelled gesture clears the selection without reporting a key.
            case MotionEvent.ACTION_CANCEL:
            	pressedIndex = -1;
            	invalidate();
                break;
        }
        // Returning true for every event keeps this view the target of the rest of the gesture, so
        // MOVE and UP arrive after DOWN.
        return true;
    }
}
