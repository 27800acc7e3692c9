/*
 * Shows image resources in a horizontal gallery. Each child is turned, shrunk and faded by how far
 * its center sits from the gallery center. setData stores the ids, attaches a CoverFlowAdapter on
 * the first call and calls refreshImages, which keeps imageViews at twice the id count. On each
 * child draw, getChildStaticTransformation recomputes the spacing from maxCount and builds the
 * child's alpha and matrix from a signed offset clamped to -1..1.
 */
package com.talviren.yunjoy.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CoverFlowView extends Gallery {

    private int spacing = 0;
    /**
     * Number of images meant to fit across the width. It is 0 until setData fills it, and during
     * layout it is capped at imageViews.size() and made odd.
     */
    private int maxCount = 0;
    private float unselectedAlpha = 1;
    private int maxRotation = 0;
    private float scaleDownGravity = 0.5f;
    private float unselectedScale = 0.4f; // 1.0 = no scaling, 0.5 = half size
    /**
     * Integer.MAX_VALUE means no distance was set; the transformation then uses half of gallery
     * width plus child width.
     */
    private int actionDistance = Integer.MAX_VALUE;
    private Camera camera;
    private float unselectedSaturation = 1.0f;

    private CoverFlowAdapter adapter;

    List<ImageView> imageViews = new ArrayList<ImageView>();

    public CoverFlowView(Context context) {
        super(context);
        initCamera();
    }

    public CoverFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCamera();
        readAttributes(attrs);
    }

    public CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCamera();
        readAttributes(attrs);
    }

    /**
     * Raises values below 1 to 1 and rounds even values up, e.g. 0 becomes 1 and 4 becomes 5.
     */
    private int makeOdd(int src) {
        if (src < 1) {
            src = 1;
        }
        if (src % 2 == 0) {
            src++;
        }
        return src;
    }

    private void readAttributes(AttributeSet attrs) {
    }

    private void initCamera() {
        camera = new Camera();
    }

    /**
     * Resizes imageViews to imageIds.length * 2 views, cycling through the ids. Existing views are
     * reassigned, missing ones are created and surplus ones are dropped from the end. With 3 ids
     * and 8 views, views 0..5 get ids 0,1,2,0,1,2 and two views are removed.
     */
    public void refreshImages() {
        if (adapter == null||imageIds==null) {
            return;
        }
        int size = imageViews.size();
        int imagesize = imageIds.length * 2;
        for (int i = 0; i < Math.max(size, imagesize); i++) {
            if (i < size && i < imagesize) {
                imageViews.get(i).setImageResource(
                        imageIds[i % imageIds.length]);
            } else if (i >= size && i < imagesize) {
                ImageView mImageView = new ImageView(getContext());
                mImageView.setImageResource(imageIds[i % imageIds.length]);
                imageViews.add(mImageView);
            } else if (i < size && i >= imagesize) {
                // 多余的图片从末尾移除
                imageViews.remove(imageViews.size() - 1);
            }
        }
        adapter.notifyDataSetChanged();
        // Integer division rounds half the adapter count down to a multiple of the view count, so
        // the first image is selected; a count of 1000 with 6 views selects 498.
        super.setSelection(getCount() / 2 / imageViews.size()
                * imageViews.size());
    }

    public int getActionDistance() {
        return actionDistance;
    }

    @Override
    protected boolean getChildStaticTransformation(View child,
            Transformation transformation) {

        if (Build.VERSION.SDK_INT >= 16) {
            child.invalidate();
        }

        final int coveflowCenter = getWidth() / 2;
        final int childWidth = child.getWidth();
        final int childHeigth = child.getHeight();
        final int childCenter = child.getLeft() + childWidth / 2;

        if (maxCount > imageViews.size()) {
            maxCount = imageViews.size();
        }
        maxCount = makeOdd(maxCount);
        // Leftover width after maxCount children, split by maxCount: width 1080, child width 300
        // and maxCount 3 give (1080 - 900) / 3 = 60.
        int space = (getWidth() - childWidth * maxCount) / maxCount;
        // 根据图片数和能显示的图片数，计算图片间的缝隙
        if (spacing != space) {
            spacing = space;
            setSpacing(spacing);
        }
        int distance = actionDistance == Integer.MAX_VALUE ? (int) ((getWidth() + childWidth) / (float) 2)
                : actionDistance;

        // Child offset from center as a fraction of distance. With width 1080 and child width 300,
        // the default distance is 690, so a child centered at 900 gives (900 - 540) / 690 ≈ 0.52
        // before clamping.
        float scale = 1 / (float) distance
                * (childCenter - getWidth() / 2);
        float scaled = Math.min(1f, Math.max(-1f, scale));

        // 中心图片以外的图片使用固定的缩放比例
        if (childCenter <= coveflowCenter - childWidth / 2 - Math.abs(spacing)
                || childCenter >= coveflowCenter + childWidth / 2
                        + Math.abs(spacing)) {
            scaled = scaled < 0 ? -0.5f : 0.5f;
        }

        final Transformation imageMatrix = transformation;
        imageMatrix.clear();
        imageMatrix.setTransformationType(Transformation.TYPE_BOTH);

        if (unselectedAlpha != 1) {
            // Blends from opaque at the center toward unselectedAlpha at |scaled| = 1; 0.5 with
            // unselectedAlpha 0.4 gives 0.7.
            final float alpahScale = (Math.abs(scaled) * (unselectedAlpha - 1))
                    + 1;
            imageMatrix.setAlpha(alpahScale);
        }

        final Matrix matrix = imageMatrix.getMatrix();
        if (maxRotation != 0) {
            // The camera overwrites the matrix, so rotation must come before the scaling below,
            // which is concatenated onto it.
            int rotation = -(int) (maxRotation * scaled);
            camera.save();
            camera.rotateY(rotation);
            camera.getMatrix(matrix);
            camera.restore();
        }

        if (unselectedScale != 1) {
            float imageScale = (Math.abs(scaled) * (unselectedScale - 1)) + 1;
            float translateX = childWidth / 2.0f;
            float translateY = childHeigth * scaleDownGravity;
            // Moves the pivot to the child's horizontal middle and to scaleDownGravity of its
            // height. Scaling (and rotation, when both apply) happens about that point; 0.4 at
            // |scaled| 0.5 gives 0.7.
            matrix.preTranslate(-translateX, -translateY);
            matrix.postScale(imageScale, imageScale);
            matrix.postTranslate(translateX, translateY);
        }

        return true;
    }

    public int getMaxRotation() {
        return maxRotation;
    }

    public float getScaleDownGravity() {
        return scaleDownGravity;
    }

    public float getUnselectedAlpha() {
        return unselectedAlpha;
    }

    public float getUnselectedSaturation() {
        return unselectedSaturation;
    }

    public float getUnselectedScale() {
        return unselectedScale;
    }

    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);
    }

    int[] imageIds;

    /**
     * Must run before setMaxCount, which reads imageIds.length. maxCount takes the id count only
     * while it is still 0.
     */
    public void setData(int[] imageIds) {
        this.imageIds = imageIds;

        if (maxCount == 0) {
            maxCount = this.imageIds.length;
        }
        if (adapter == null) {
            adapter = new CoverFlowAdapter(this);
            this.setAdapter(adapter);
        }
        refreshImages();
    }

    public void setMaxCount(int mMaxCount) {
        maxCount = mMaxCount > imageIds.length ? imageIds.length : mMaxCount;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    @Override
    public void setSelection(int position) {
        // Offsets position by the same middle-block base as refreshImages: position 2 with a count
        // of 1000 and 6 views selects 500.
        super.setSelection(getCount()
                / 2
                / imageViews.size()
                * imageViews.size() + position);
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

}
