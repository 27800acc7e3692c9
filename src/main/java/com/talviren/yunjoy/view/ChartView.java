/*
 * Draws a line chart: a vertical value axis with horizontal grid lines, a horizontal key axis with
 * ticks, unit and slogan text, and the points joined by a polyline with a gradient fill down to
 * the axis. Defaults, including random sample points, come from initDefaults, and then XML
 * attributes override them. onMeasure makes the height half the width, and onSizeChanged fits a
 * 2:1 draw area centered in the view. onDraw takes the baseline, gets pixels per value unit from
 * drawValueAxis and pixels per key unit from drawKeyAxis, and hands both to drawLineChart. One
 * Paint and one Path are shared by all these steps and reset at the start of each draw.
 */
package com.talviren.yunjoy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.talviren.yunjoy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ChartView extends View {

    /**
     * With 2, a 600 px wide measure asks for 300 px of height.
     */
    float aspectRatio = 2f;// 宽度/高度。
    private float chartWidth;// 走势图外框线宽
    private float drawWidth;
    private float drawHeight;
    private String valueUnit;
    private float valueTextSize;// 数值绘制时的字体大小
    private String keyUnit;
    private float keyTextSize;// 键绘制时的字体大小
    private String slogan;
    private float sloganTextSize;// 口号绘制时的字体大小
    /**
     * Sorted by setValues, so the last entry is the axis maximum.
     */
    private int[] values;// 要绘制的数值节点,从小到大
    /**
     * Sorted by setKeys, so the last entry is the key maximum.
     */
    private int[] keys;// 要绘制的键节点，从小到大
    /**
     * Each pair holds the value in first and the key in second, as addPoint fills them.
     */
    private List<ValuePair> points;// 要画的串联点。
    private float lineWidth;// 串联点折线宽度
    private float lineMarkWidth;// 键轴刻度的长度
    private int chartColor;// 走势最外框颜色
    private int lineColor;
    private int[] gradientColors;// 折线内部由上而下的渐变色
    private int subChartColor;// 走势框内图表颜色
    private int textColor;// 默认文字颜色
    private int sloganColor;
    private Paint paint = new Paint();
    private Path path = new Path();

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
        readAttributes(attrs);
    }

    /**
     * 画数值轴
     * 
     * @param canvas
     * @return 返回一格对应的高度
     */
    private float drawValueAxis(Canvas canvas, float top) {
        paint.setStrokeWidth(getChartWidth());

        // 口号
        paint.setTextAlign(Align.RIGHT);
        paint.setColor(getSloganColor());
        paint.setTextSize(getSloganTextSize());
        // The slogan is right-aligned to the draw area's right edge, with its baseline one slogan
        // line below the top.
        canvas.drawText(getSlogan(), getPaddingWidth() + getDrawWidth(),
                getPaddingHeight() + getSloganTextSize(), paint);

        // 单位
        paint.setTextAlign(Align.CENTER);
        paint.setColor(getTextColor());
        paint.setTextSize(getValueTextSize());
        canvas.drawText(getValueUnit(), getPaddingWidth() + getValueWidth()
                / 2, getPaddingHeight() + getValueTextSize(), paint);
        // 留出供值绘制的位置，上下都至少偏移一行的高度
        float valueHeight = getDrawHeight() - getChartWidth()
                - getValueTextSize() - getKeyTextSize();
        // The usable height is trimmed by one of values.length+1 parts. Example: a draw height of
        // 200, a border of 3 and both text sizes at 36 leave 125. With four values this becomes
        // 100, and a max value of 4 gives 25 px per unit.
        valueHeight = valueHeight - valueHeight / (values.length + 1);
        float oneRowHeight = valueHeight / getMaxValue(); // 每行的高度
        for (int value : values) {
            // 数值

            paint.setColor(getTextColor());
            // The label baseline sits a third of the text size below the grid line, which roughly
            // centers the digits on it.
            canvas.drawText(String.valueOf(value), getPaddingWidth()
                    + getValueWidth() / 2, top + getValueTextSize() / 3 - value
                    * oneRowHeight, paint);

            // 数值所在行的横线

            paint.setColor(getSubChartColor());
            // The grid line runs from the value column's right edge to the draw area's right edge.
            canvas.drawLine(getPaddingWidth() + getValueWidth(), top - value
                    * oneRowHeight, getPaddingWidth() + getDrawWidth(), top
                    - value * oneRowHeight, paint);
        }
        return oneRowHeight;
    }

    private int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY takes the spec size, AT_MOST takes the smaller of default and spec, and
        // UNSPECIFIED takes the default. For example, a default of 300 under AT_MOST 250 gives
        // 250.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        } else {
            result = defaultSize;
        }
        return result;
    }

    private void drawLineChart(Canvas canvas, float top, float xLength,
            float yLength) {
        paint.setColor(getLineColor());
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(getLineWidth());
        for (int i = 0; i < points.size(); i++) {
            ValuePair p = points.get(i);
            float key = p.getSecond();
            float value = p.getFirst();
            // Keys and values are clamped to the axis ranges so every vertex stays within the
            // axes: a value of 5 on a 0..4 axis is drawn at 4.
            if (key < 0) {
                key = 0;
            } else if (key > getMaxKey()) {
                key = getMaxKey();
            }

            if (value < 0) {
                value = 0;
            } else if (value > getMaxValue()) {
                value = getMaxValue();
            }

            // x is measured from the value column's right edge, and y upward from the baseline
            // top.
            if (i == 0) {
                path.moveTo(getPaddingWidth() + getValueWidth() + key
                        * xLength, top - value * yLength);
            } else {
                path.lineTo(getPaddingWidth() + getValueWidth() + key
                        * xLength, top - value * yLength);
            }

        }
        // The stroke is drawn before the path is extended, so the outline carries no vertical
        // edges or bottom line.
        canvas.drawPath(path, paint);
        // The fill outline drops from the last point to half a border width below the baseline,
        // runs back under the first point and closes, using those two points' keys as stored.
        path.lineTo(getPaddingWidth() + getValueWidth()
                + points.get(points.size() - 1).getSecond() * xLength, top
                + getChartWidth() / 2);
        path.lineTo(getPaddingWidth() + getValueWidth()
                + points.get(0).getSecond() * xLength, top + getChartWidth() / 2);
        path.close();// 闭合

        paint.setStyle(Style.FILL);
        // The gradient runs vertically from half the draw height to the full draw height in view
        // coordinates, clamped outside that range, so anything above the middle gets the first
        // color.
        Shader mShader = new LinearGradient(0, getDrawHeight() / 2, 0,
                getDrawHeight(), gradientColors, null, Shader.TileMode.CLAMP);
        paint.setShader(mShader);
        canvas.drawPath(path, paint);
        // Cleared so that later drawing with this shared paint is not shaded.
        paint.setShader(null);

    }

    private void readAttributes(AttributeSet attrs) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.ChartView);

        // Attribute values replace the defaults set in initDefaults. Missing units fall back to
        // "km" and "min".
        String vUnit = typedArray.getString(R.styleable.ChartView_valueUnit);
        if (vUnit == null) {
            vUnit = "km";
        }
        setValueUnit(vUnit);
        setValueTextSize(typedArray.getFloat(R.styleable.ChartView_valueTextSize,
                dp2px(12)));
        String kUnit =  typedArray.getString(R.styleable.ChartView_keyUnit);
        if (kUnit == null) {
            kUnit = "min";
        }
        setKeyUnit(kUnit);
        setKeyTextSize(typedArray.getFloat(R.styleable.ChartView_keyTextSize, dp2px(12)));
        String slogan = typedArray.getString(R.styleable.ChartView_slogan);
        
        if (slogan == null) {
            // Without a slogan attribute, the slogan is rebuilt from the possibly overridden
            // units, for example "km/min".
            slogan = getValueUnit() + "/" + getKeyUnit();
        }
        setSlogan(slogan);
        setSloganTextSize(typedArray.getFloat(R.styleable.ChartView_sloganTextSize,
                dp2px(16)));
        // Because this runs after initDefaults, a missing lineColor attribute still replaces that
        // default with 0xff00ddff.
        setLineColor(typedArray.getInteger(R.styleable.ChartView_lineColor, 0xff00ddff));
        typedArray.recycle();
    }

    private void addPoint(List<ValuePair> ps, float key, float value) {
        ValuePair p = new ValuePair();
        p.setSecond(key);
        p.setFirst(value);
        ps.add(p);
    }

    /**
     * 画键轴线
     * 
     * @param canvas
     * @return 返回一个格的宽度
     */
    private float drawKeyAxis(Canvas canvas, float top) {
        paint.setColor(getChartColor());
        paint.setStrokeWidth(getChartWidth());

        // chart boarder
        canvas.drawLine(getPaddingWidth(), top, getPaddingWidth()
                + getDrawWidth(), top, paint);

        // 单位
        paint.setTextSize(getKeyTextSize());
        paint.setTextAlign(Align.RIGHT);
        paint.setColor(getTextColor());
        canvas.drawText(getKeyUnit(), getPaddingWidth() + getDrawWidth(),
                top + getKeyTextSize(), paint);

        paint.setTextAlign(Align.CENTER);
        // The key span is the draw width minus the value column and the unit width, divided by the
        // largest key. Example: a width of 400, a value column of 36, a unit width of 57.1 and a
        // max key of 10 give about 30.7 px per key unit.
        float oneGridWidth = getDrawWidth() - getValueWidth() - getKeyWidth();
        oneGridWidth = oneGridWidth / getMaxKey();
        for (int key : keys) {
            // 键

            paint.setColor(getTextColor());
            // Key labels are centered under their tick, one key text line below the axis.
            canvas.drawText(String.valueOf(key), getPaddingWidth()
                    + getValueWidth() + key * oneGridWidth, top
                    + getKeyTextSize(), paint);

            // 键的轴线刻度
            paint.setColor(getChartColor());
            // The tick rises lineMarkWidth above the axis.
            canvas.drawLine(
                    getPaddingWidth() + getValueWidth() + key * oneGridWidth,
                    top - getLineMarkWidth(),
                    getPaddingWidth() + getValueWidth() + key * oneGridWidth,
                    top, paint);
            paint.setXfermode(new PorterDuffXfermode(Mode.DST));
            canvas.drawCircle(getPaddingWidth() + getValueWidth() + key
                    * oneGridWidth, top, getLineMarkWidth(), paint);
            paint.setXfermode(null);

        }
        return oneGridWidth;

    }

    private void initDefaults() {
        setValueUnit("km");
        setKeyUnit(getResources().getString(R.string.min));
        setSlogan(getValueUnit() + "/" + getKeyUnit());
        setValues( 1, 2, 3,  4);
        setKeys(0, 5,10);
        setValueTextSize(dp2px(12));
        setKeyTextSize(dp2px(12));
        setSloganTextSize(dp2px(16));
        setChartWidth(dp2px(1));

        setLineWidth(dp2px(1.5f));
        setLineMarkWidth(dp2px(3));
        setChartColor(Color.BLACK);
        setSubChartColor(0xffd7d7d7);
        setLineColor(0xff00ff0c);
        setTextColor(0xff999999);
        setSloganColor(0xFFFF835D);

        // 测试数据。
        List<ValuePair> ps = new ArrayList<ValuePair>();
        Random r = new Random();
        // Eleven sample points at keys 0 to 10 with random values in [0, max value). setValues
        // must run earlier so that getMaxValue returns 4.
        for (int i = 0; i <= 10; i++) {
            addPoint(ps, i, r.nextFloat() * getMaxValue());
        }
        setPoints(ps);
    }

    protected int dp2px(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 1.5 dp at density 3 is 4.5,
        // and with 0.5 added it truncates to 5.
        return (int) (dp * scale + 0.5f);
    }

    public String getValueUnit() {
        return valueUnit;
    }

    public void setValueUnit(String valueUnit) {
        this.valueUnit = valueUnit;
    }

    public void setPoints(List<ValuePair> points) {
        this.points = points;
        // The caller's list itself is sorted in place.
        Collections.sort(this.points, pointComparator);
        peakPoint = null;
        for (ValuePair p : this.points) {
            // The strict less-than keeps the earliest point among equal maxima as the peak.
            if (peakPoint == null || peakPoint.getFirst() < p.getFirst()) {
                peakPoint = p;
            }
        }
    }

    public String getKeyUnit() {
        return keyUnit;
    }

    public void setKeyUnit(String keyUnit) {
        this.keyUnit = keyUnit;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public int getChartColor() {
        return chartColor;
    }

    public float getChartWidth() {
        return chartWidth;
    }

    public float getDrawHeight() {
        return drawHeight;
    }

    public float getDrawWidth() {
        return drawWidth;
    }

    public float getKeyTextSize() {
        return keyTextSize;
    }

    public float getKeyWidth() {
        // 单位文字宽度，至少按3个字符计算，且不小于绘制宽度的1/7
        int length = getKeyUnit().length();
        length = length < 3 ? 3 : length;
        float width = getKeyTextSize() * length;
        // With text size 12 and unit "min" the width is 36, but a 400 px draw area raises it to
        // 400/7, about 57.1.
        return width < getDrawWidth() / 7 ? getDrawWidth() / 7 : width;
    }

    public int getLineColor() {
        return lineColor;
    }

    public float getLineMarkWidth() {
        return lineMarkWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getMaxKey() {
        // A sorted array makes its last element the maximum. An empty or unset array gives 0.
        return (keys == null || keys.length == 0) ? 0 : keys[keys.length - 1];
    }

    public float getMaxValue() {
        return (values == null || values.length == 0) ? 0 : values[values.length - 1];
    }

    public float getPaddingHeight() {
        // Centers the draw area inside the view. View padding attributes are not consulted.
        return (getHeight() - getDrawHeight()) / 2.0f;
    }

    public float getPaddingWidth() {
        return (getWidth() - getDrawWidth()) / 2.0f;
    }

    public int getSloganColor() {
        return sloganColor;
    }

    public float getSloganTextSize() {
        return sloganTextSize;
    }

    public int getSubChartColor() {
        return subChartColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public float getValueWidth() {
        // 这是与绘制时设置的paint.setTextSize(getValueTextSize())相对应的
        int length = getValueUnit().length();
        length = length < 3 ? 3 : length;
        // Unit "km" at text size 12 gives 3 * 12 = 36.
        return length * getValueTextSize();
    }

    // 绘制
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while the value column exceeds a quarter of the draw width. Before
        // onSizeChanged the draw width is 0, so with a positive text size this also skips drawing
        // until a size is known.
        if (getValueWidth() > getDrawWidth() / 4) {
            // 数值区域过宽时不绘制
            return;
        }
        if (values == null || values.length == 0 || keys == null
                || keys.length == 0 || points == null || points.isEmpty()) {
            return;
        }
        // 初始化起笔
        paint.reset();
        path.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL);

        // The baseline sits above the bottom of the draw area by the border width plus one key
        // text line.
        float top = getPaddingHeight() + getDrawHeight() - getChartWidth()
                - getKeyTextSize();
        // 画走势图数值轴
        float valueHeight = drawValueAxis(canvas, top);
        // 画走势图键轴
        float keyWidth = drawKeyAxis(canvas, top);

        // 按照比例画出线性图
        drawLineChart(canvas, top, keyWidth, valueHeight);
    }

    // 因为此view需要保持一定的形状关系
    // 此处采用宽度优先模式，高度按 宽度/aspectRatio 计算
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width defaults to its own spec size, so it equals that size in every mode. Height then
        // follows width / aspectRatio and is clamped by its spec: AT_MOST 600 by AT_MOST 400
        // measures 600x300.
        int width = measureDimension(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);
        int height = (int) (width / aspectRatio);
        height = measureDimension(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: 600x200 gives a 400x200 area with 100 px on each side, and 600x400 gives a
        // 600x300 area with 50 px above and below.
        super.onSizeChanged(w, h, oldw, oldh);
        // 因为已经onMeasure的时候遵守了 绘制区域宽和高保持一定比例的约定，所以这里按照相同比例计算即可
        if (h * aspectRatio <= w) {
            // 用户给的最小宽度大于绘制需要的宽度；则绘制区域的宽度等于h*aspectRatio
            drawWidth = h * aspectRatio;
            drawHeight = h;

        } else {
            drawHeight = w / aspectRatio;
            drawWidth = drawHeight * aspectRatio;
        }
    }

    // ==================================
    public void setChartColor(int chartColor) {
        this.chartColor = chartColor;
    }

    public void setChartWidth(float chartWidth) {
        this.chartWidth = chartWidth;
    }

    public void setKeyTextSize(float keyTextSize) {
        this.keyTextSize = keyTextSize;
    }

    public void setKeys(int... keys) {
        this.keys = keys;
        // The given array is sorted in place and kept by reference.
        Arrays.sort(this.keys);
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        // Alpha bytes are added to the line color as ints. For an opaque color the top byte wraps,
        // so 0xff00ddff yields alphas 0x32, 0x19 and 0x04 over the same RGB.
        gradientColors = new int[] { 0x33000000 + this.lineColor,
                0x1A000000 + this.lineColor, 0x05000000 + this.lineColor };
    }

    public void setLineMarkWidth(float lineMarkWidth) {
        this.lineMarkWidth = lineMarkWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setSloganColor(int sloganColor) {
        this.sloganColor = sloganColor;
    }

    public void setSloganTextSize(float sloganTextSize) {
        this.sloganTextSize = sloganTextSize;
    }

    public void setSubChartColor(int subChartColor) {
        this.subChartColor = subChartColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setValues( int... values) {
        this.values = values;
        Arrays.sort(this.values);
    }


    /**
     * Field initializers run before any constructor body, so this comparator exists when
     * initDefaults calls setPoints, even though it is declared last.
     */
    private ValueComparator pointComparator = new ValueComparator(this);
    private ValuePair peakPoint;// 点数据高峰的点

}
