/*
 * Inflates the colour picker layout into this frame and finds its picture, touch overlay and
 * container. Touch handling on the overlay goes to a ColorPickerTouchListener built around this
 * view.
 */
package com.talviren.yunjoy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talviren.yunjoy.R;

public class ColorPickerView extends FrameLayout {
    private RelativeLayout container;
    ImageView pickerImage;
    ImageView touchImage;
    int width;
    int height;
    int centerX;
    int centerY;
    int selectorX;
    int selectorY;
    Bitmap bitmap;

    ColorSelectListener callback;

    public ColorPickerView (Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the parent attaches the inflated views directly inside the frame.
        View view = inflater.inflate(R.layout.colorpicker_view, this);
        pickerImage = (ImageView) view.findViewById(R.id.color_picker);
        touchImage = (ImageView) view.findViewById(R.id.color_picker_touch);
        container = (RelativeLayout) view.findViewById(R.id.color_picker_container);
        touchImage.setOnTouchListener(new ColorPickerTouchListener(this));
    }
}
