/*
 * Image view that draws its bitmap clipped to a circle centred in the view, optionally inside one
 * or two coloured rings. The constructors read the border width and the two ring colours from
 * styled attributes. onDraw extracts a bitmap from the current drawable and takes a radius from
 * the smaller view side minus the room the rings need. It draws the rings, then has toCircleBitmap
 * crop, scale and mask a copy of the bitmap before drawing it.
 */
package com.talviren.yunjoy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.talviren.yunjoy.R;

import org.xutils.image.AsyncDrawable;

/**
 * 圆形显示
 * 
 */ 
public class RoundImageView extends ImageView {
	/**
	 * 边框宽度
	 */
	private int borderWidth = 0;
	private Context context;
	/**
	 * Opaque white serves as the "not set" marker, so a ring colour equal to white counts as
	 * absent and is not drawn.
	 */
	private int defaultColor = 0xFFFFFFFF;
	private int outerColor = 0;//外圆颜色
	private int innerColor = 0;//内圆颜色
	
	/**
	 * Cached from the first draw with a non-zero size and kept after that.
	 */
	private int viewWidth = 0;
	private int viewHeight = 0;
			
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		readAttributes(attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		readAttributes(attrs);
	}
	/**
	 * The stroke is centred on the radius, so a ring of width w at radius r covers r - w/2 to r +
	 * w/2.
	 */
	private void drawBorder(Canvas canvas, int _radius, int _color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		paint.setColor(_color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderWidth);
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, _radius, paint);
	}
	/**
	 *获取资源文件 内容
	 */
	private void readAttributes(AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageIiew);
		// Index 0 is the border width, 1 the inner colour and 2 the outer colour; missing values
		// fall back to 0 and white.
		borderWidth = array.getDimensionPixelSize(0, 0);
		outerColor=array.getColor(2, defaultColor);
		innerColor=array.getColor(1, defaultColor);
		array.recycle();
	}
	/**
	 * Returns a new bitmap of side 2 × radius and recycles its input along the way, so callers
	 * must not use the passed bitmap afterwards.
	 */
	public Bitmap toCircleBitmap(Bitmap _b, int radius) { 
		Bitmap b = _b;
		int diameter = radius * 2;
		int w = b.getWidth();
		int h = b.getHeight();
		Bitmap c = b;
		// Takes the centred square from the longer side: a 400×600 bitmap starts at y = 100 and
		// keeps 400×400.
		if (h > w) {
			c = Bitmap.createBitmap(b, 0, (h - w) / 2, w, w);
		} else if (h < w) {
			c = Bitmap.createBitmap(b, (w - h) / 2, 0, h, h);
		}
		Bitmap square = c;
		if (c.getWidth() != diameter || c.getHeight() != diameter) {
			c = Bitmap.createScaledBitmap(c, diameter, diameter, true /* filter */);
		}
		Bitmap tmp = Bitmap.createBitmap(c.getWidth(), c.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(tmp);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, c.getWidth(), c.getHeight());
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		canvas.drawARGB(0, 0, 0, 0);
		// The opaque disc acts as a mask: SRC_IN then keeps bitmap pixels only where the disc was
		// drawn, leaving the corners transparent.
		canvas.drawCircle(c.getWidth() / 2, c.getHeight() / 2, c.getWidth() / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(c, rect, rect, paint);
		b.recycle();
		square.recycle();
		c.recycle();
		return tmp;
	}
	/*toCircleBitmap 
	实现将任意Bitmap转换成圆形*/

	@SuppressWarnings("deprecation")
	@Override
	protected void onDraw(Canvas canvas) {
		/*
		 取控件宽和高中较小的一个作为基准，先按设置的颜色绘制内外圆环，
		 再通过toCircleBitmap将图片裁剪成圆形，绘制在控件中心。*/
		// 重写绘制函数
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		
		this.measure(0, 0); 
		Bitmap b;
		// A NinePatchDrawable, or any drawable not matched below, is not drawn.
		if(drawable.getClass() == NinePatchDrawable.class)
		{
			// NinePatchDrawable不做绘制
		}
		else
		{
			// Exact class checks pick how to reach the underlying bitmap. For a transition it is
			// the layer carrying layer 0's id, for a state list the current state's drawable, and
			// for AsyncDrawable its base drawable. Any other BitmapDrawable, subclasses included,
			// is used directly.
			if(drawable.getClass() == TransitionDrawable.class)
			{
				TransitionDrawable d1=(TransitionDrawable) drawable;
				BitmapDrawable d=(BitmapDrawable) d1.findDrawableByLayerId(d1.getId(0));
				b=d.getBitmap();
			}
			else if(drawable.getClass() == StateListDrawable.class)
			{
				StateListDrawable stateDrawable=(StateListDrawable) drawable;
				BitmapDrawable d0=(BitmapDrawable) stateDrawable.getCurrent();
				b=d0.getBitmap();
			}
			else if(drawable.getClass() == AsyncDrawable.class)
			{
				AsyncDrawable stateDrawable=(AsyncDrawable) drawable;
				BitmapDrawable d0=(BitmapDrawable) stateDrawable.getBaseDrawable();
				b=d0.getBitmap();
			}
			else if (drawable instanceof BitmapDrawable)
				b = ((BitmapDrawable) drawable).getBitmap();
			else
				return;
		 
		 if(b==null)
		 { 
				Log.d(getClass().getSimpleName(), "b=null");
				return; 
		 }
		 // A mutable copy is passed to toCircleBitmap, which recycles its input; this way the
		 // drawable's own bitmap survives for later draws.
		 Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
		 if (viewWidth == 0) {
			viewWidth = getWidth();
		 }
		 if (viewHeight == 0) {
			viewHeight = getHeight();
		 }
		 
		 //以控件宽和高的较小值作为计算半径的基准。
		 int radius;
		//绘制圆环。
		  if (innerColor != defaultColor && outerColor != defaultColor)
		  {
			// If both border color are set together
			radius = (viewWidth < viewHeight ? viewWidth : viewHeight) / 2 - 2 * borderWidth;
			// draw inner border
			drawBorder(canvas, radius + borderWidth / 2, innerColor);
			// draw outer border
			drawBorder(canvas, radius + borderWidth + (borderWidth / 2), outerColor);
		  } 
		  else if (innerColor != defaultColor && outerColor == defaultColor) 
		  {
			// Radii leave room for rings inside half the smaller side. With two colours, a 200×300
			// view and border 10 give 100 - 20 = 80. The inner ring, centred at 85, covers 80–90;
			// the outer, centred at 95, covers 90–100. With one colour, as here, the radius is 90
			// and the ring is centred at 95.
			radius = (viewWidth < viewHeight ? viewWidth : viewHeight) / 2 - borderWidth;
			drawBorder(canvas,  radius + borderWidth / 2,innerColor);
		  }
		  else if (innerColor == defaultColor && outerColor != defaultColor)
		  {
			radius = (viewWidth < viewHeight ? viewWidth : viewHeight)/2 - borderWidth;
			drawBorder(canvas,  radius + borderWidth / 2, outerColor);
		  } 
		  else
		  {
			// Without rings, the image fills half the smaller side.
			radius = (viewWidth < viewHeight ? viewWidth : viewHeight) / 2;
		  }
		  if(bitmap==null)
		  {
			Log.d(getClass().getSimpleName(), "bitmap=null");
			// When the copy fails, the original bitmap is drawn unclipped, with its top-left
			// corner at the circle's top-left.
			canvas.drawBitmap(b ,viewWidth/2 - radius,viewHeight/2 - radius, null); 
		  }
		  else
		  {
			  // The result's top-left is placed at centre minus radius, so the circle sits in the
			  // middle of the view.
			  Bitmap roundBitmap = toCircleBitmap(bitmap, radius);
			  if(roundBitmap!=null)
			  {
				  // 圆心位于控件中心
				  canvas.drawBitmap(roundBitmap,viewWidth/2 - radius,viewHeight/2 - radius, null);
				  // The round bitmap is rebuilt on every draw, so it is recycled right after use.
				  roundBitmap.recycle();
				  System.gc();
			  }
		  }
		}
	}
}
