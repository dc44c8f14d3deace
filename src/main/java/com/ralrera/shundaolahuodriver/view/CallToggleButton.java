package com.ralrera.shundaolahuodriver.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralrera.shundaolahuodriver.R;

/**
 * 自定义接单的toggleButton
 */
public class CallToggleButton extends View {
    /**
     * A slider is drawn over the background. Releasing at the right end fires RightEvent, and
     * releasing near the left edge fires LeftEvent.
     */
    private Bitmap backgroundBitmap;
    private Bitmap slidBtn;
    private Paint paint;
    private float slidBtn_left;

    private int backgroundWidth;
    private int slidBtnWidth;

    //按下时 x 轴的点
    private int lastX;
    private int firstX;

    public CallToggleButton(Context context) {
        super(context);
        initView();
    }

    public CallToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        //获得图片文件
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_on);
        slidBtn = BitmapFactory.decodeResource(getResources(), R.drawable.btn_quan);
        paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);

        //获得按钮的宽高
        backgroundWidth = backgroundBitmap.getWidth();
        slidBtnWidth = slidBtn.getWidth();

        //初始化滑块的位置
        slidBtn_left = backgroundWidth / 2 - slidBtnWidth / 2;
    }

    //设置onMeasure()方法，数值自定义
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size always equals the background bitmap and ignores the parent's specs, so layout width
        // and height have no effect.
        setMeasuredDimension(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        canvas.drawBitmap(slidBtn, slidBtn_left, 0, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.lastX = (int) event.getX();
                this.firstX = (int) event.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                int sliderMax = (backgroundWidth - slidBtnWidth);
                // Right fires only when fully right; flushView clamps the slider to exactly
                // sliderMax. Left fires when the slider's left edge is under half its width, e.g.
                // under 30 for a 60-wide slider.
                if (slidBtn_left >= sliderMax) {
                    // setOnEvent must be called before the user can release at either end.
                    listener.RightEvent();
                } else if (slidBtn_left < (slidBtnWidth / 2)) {
                    listener.LeftEvent();
                }
                // Snaps back to centre on every release. For example, background 200 and slider 60
                // give 100 - 30 = 70.
                slidBtn_left = backgroundWidth / 2 - slidBtnWidth / 2;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The slider's left edge jumps to the finger's x. It does not keep the offset
                // where it was grabbed.
                slidBtn_left = (int) event.getX();
                break;
            }
        }
        // Clamping runs after every event, so raw touch x never reaches onDraw.
        flushView();
        // Returning true keeps MOVE and UP events coming after DOWN.
        return true;
    }

    private void flushView() {

        //滑动到slider可滑动的最大的距离
        int sliderMax = (backgroundWidth - slidBtnWidth);

        // Keeps the left edge within 0 to sliderMax.
        slidBtn_left = slidBtn_left > 0 ? slidBtn_left : 0;
        slidBtn_left = slidBtn_left < sliderMax ? slidBtn_left : sliderMax;
        invalidate();
    }

    //自定义一个在滑动到最右，或者最左时的回调接口
    public myOnEventListener listener;

    public void setOnEvent(myOnEventListener listener) {
        this.listener = listener;
    }

    public static interface myOnEventListener {
        void RightEvent();

        void LeftEvent();

    }

}
