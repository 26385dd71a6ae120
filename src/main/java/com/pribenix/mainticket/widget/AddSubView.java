/*
 * Quantity stepper: a numeric field between a decrement and an increment button, kept between
 * mBuyMin and the lower of mBuyMax and inventory. Button clicks move inputValue by mStep and write
 * it to the field. Every text change, typed or set in code, runs onNumberInput, which updates the
 * button icons and then either stores the value and notifies OnChangeValueListener, or rewrites
 * out-of-range text and so runs itself again. Limit setters only store their values, so set limits
 * before setCurrentNumber, which clamps against them. Blocked steps go to OnWarnListener, some
 * with a toast.
 */
package com.pribenix.mainticket.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.mainticket.R;

public class AddSubView extends LinearLayout implements View.OnClickListener, TextWatcher {
    /**
     * Found by id in the inflated layout during init on both branches; every later method uses
     * them without null checks.
     */
    private ImageView icAdd;
    private ImageView icDec;
    private EditText etInput;


    /**
     * 最大购买数
     */
    private int mBuyMax = Integer.MAX_VALUE;

    /**
     * 输入的值
     */
    private int inputValue = 1;

    /**
     * 最大库存
     */
    private int inventory = Integer.MAX_VALUE;

    /**
     * 最小购买数
     */
    private int mBuyMin = 1 ;

    /**
     * 步伐 ，每次递增的值
     */
    private int mStep = 1;

    /**
     * 可能存在多个控件
     */
    private int mPosition = 0;

    //超过最大购买的警告
    private OnWarnListener mOnWarnListener;

    //改变值的监听
    private OnChangeValueListener mOnChangeValueListener;

    public AddSubView(Context context) {
        this(context, null);
    }

    public AddSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);

    }

    /**
     * Child views are always inflated and wired; styled attributes are read only when attrs is
     * non-null, otherwise defaults apply.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            // Every attribute is read into locals before recycle, because the TypedArray must not
            // be used after it.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AddSubUtils);
            boolean editable = a.getBoolean(R.styleable.AddSubUtils_editable, true);
            String location = a.getString(R.styleable.AddSubUtils_location);
            // -1 marks an unset dimension; the width > 0 and contentWidth > 0 checks below then
            // keep the layout's own sizes.
            int width = a.getDimensionPixelSize(R.styleable.AddSubUtils_ImageWidth, -1);
            int contentWidth = a.getDimensionPixelSize(R.styleable.AddSubUtils_contentWidth, -1);
            Drawable background = a.getDrawable(R.styleable.AddSubUtils_all_background);
            Drawable leftBg = a.getDrawable(R.styleable.AddSubUtils_leftBackground);
            Drawable rightBg = a.getDrawable(R.styleable.AddSubUtils_rightBackground);
            Drawable contentBg = a.getDrawable(R.styleable.AddSubUtils_contentBackground);
            Drawable leftIc = a.getDrawable(R.styleable.AddSubUtils_leftResources);
            Drawable rightIc = a.getDrawable(R.styleable.AddSubUtils_rightResources);


            int contentSize = a.getDimensionPixelSize(R.styleable.AddSubUtils_contentTextSize,-1);
            int contentColor = a.getColor(R.styleable.AddSubUtils_contentTextColor, Color.BLACK);
            a.recycle();


            if ("start".equals(location)) {
                LayoutInflater.from(context).inflate(R.layout.layou_add_subt, this);
            } else if ("end".equals(location)) {
                LayoutInflater.from(context).inflate(R.layout.layou_add_subt, this);
            } else {
                LayoutInflater.from(context).inflate(R.layout.layou_add_subt, this);
            }

            icAdd = findViewById(R.id.ic_add);
            icDec = findViewById(R.id.ic_dec);
            etInput = findViewById(R.id.et_input);

            icAdd.setOnClickListener(this);
            icDec.setOnClickListener(this);
            etInput.addTextChangedListener(this);


            setEditable(editable);

            etInput.setTextColor(contentColor);

            // ImageWidth sizes both buttons at once, each filling the row's height.
            if (width > 0) {
                LayoutParams layoutParams = new LayoutParams(width, LayoutParams.MATCH_PARENT);
                icAdd.setLayoutParams(layoutParams);
                icDec.setLayoutParams(layoutParams);
            }
			if (contentWidth>0){
			    LayoutParams layoutParams = new LayoutParams(contentWidth, LayoutParams.MATCH_PARENT);
                etInput.setLayoutParams(layoutParams);
            }

            // getDimensionPixelSize already converted the value to pixels, so it is applied in px,
            // not sp.
            if(contentSize>0)etInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);


            if (background != null) {
                setBackground(background);
            }else{
                setBackgroundResource(R.drawable.shape_film_buy_add_sub);
            }

            if (contentBg != null) {
                etInput.setBackground(contentBg);
            }

            // Left attributes go to the decrement button and right ones to the increment button.
            if (leftBg != null) {
                icDec.setBackground(leftBg);
            }

            if (rightBg != null) {
                icAdd.setBackground(rightBg);
            }

            if (leftIc != null) {
                icDec.setImageDrawable(leftIc);
            }

            if (rightIc != null) {
                icAdd.setImageDrawable(rightIc);
            }

        } else {
            // Without attributes the field is editable, with black text and the default
            // background, and sizes and icons stay as inflated.
            LayoutInflater.from(context).inflate(R.layout.layou_add_subt, this);

            icAdd = findViewById(R.id.ic_add);
            icDec = findViewById(R.id.ic_dec);
            etInput = findViewById(R.id.et_input);

            icAdd.setOnClickListener(this);
            icDec.setOnClickListener(this);
            etInput.addTextChangedListener(this);

            setEditable(true);

            etInput.setTextColor(Color.BLACK);
            setBackgroundResource(R.drawable.shape_film_buy_add_sub);
        }
    }

    /**
     * 是否可编辑
     */
    private void setEditable(boolean editable) {

        // DigitsKeyListener with no arguments accepts only 0–9, so no sign or decimal point can be
        // typed; the non-editable branch drops focus and the key listener, while the buttons still
        // change the value.
        if (editable) {
            etInput.setFocusable(true);
            etInput.setKeyListener(new DigitsKeyListener());
        } else {
            etInput.setFocusable(false);
            etInput.setKeyListener(null);
        }
    }

    @Override
    public void onClick(View v) {

        // Clicks that DoubleClickUtils reports as too fast are ignored but still tracked, so
        // analytics sees every click.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int id = v.getId();
        if (id == R.id.ic_dec) {
            //判断是否大于最小购买数
            if (inputValue > mBuyMin) {
                // The step is subtracted unchecked, and setText runs onNumberInput, which repairs
                // results below mBuyMin. Example: mBuyMin 1, mStep 2 and value 2 give "0", which
                // the leading-zero rule rewrites to "1" with a toast.
                inputValue = inputValue - mStep;
                etInput.setText(inputValue + "");
                etInput.setSelection(etInput.getText().toString().length());

            } else {
                //触发最小警告
                warningForBuyMin();
            }
        } else if (id == R.id.ic_add) {
            //和最大购买数比较，及库存数量比较，如果大于  警告
            if (inputValue < Math.min(mBuyMax, inventory)) {
                // The sum can overshoot and onNumberInput clamps it. Example: mBuyMax 5, default
                // inventory, mStep 2 and value 4 give 6, which is rewritten to 5 with the buy-max
                // warning and toast.
                inputValue = inputValue + mStep;
                etInput.setText(inputValue + "");
                etInput.setSelection(etInput.getText().toString().length());
            } else {

                // At the limit, the lower limit picks the warning: mBuyMax 5, inventory 3 and
                // value 3 warn about inventory and toast the count 3; a tie counts as buy-max.
                if (inventory < mBuyMax) {
                    warningForInventory();
                    ToastUtil.showToast(getContext(), String.format(getContext().getString(R.string.pay_buy_beyond), inventory));
                } else {
                    warningForBuyMax();
                }

            }
        } else if (id == R.id.et_input) {
            // Tapping the field keeps the cursor after the last digit.
            etInput.setSelection(etInput.getText().toString().length());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 最小警告
     */
    private void warningForBuyMin() {
        // Warnings are dropped when no listener is set.
        if (mOnWarnListener != null) {
            mOnWarnListener.onWarningForBuyMin(mBuyMin);
        }
    }


    /**
     * 最大警告
     */
    private void warningForBuyMax() {
        if (mOnWarnListener != null) {
            mOnWarnListener.onWarningForBuyMax(mBuyMax);
        }
    }

    /**
     * 请求库存警告
     *
     */
    private void warningForInventory() {
        if (mOnWarnListener != null) {
            mOnWarnListener.onWarningForInventory(inventory);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onNumberInput();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     *
     * 根据输入数据更新数据
     */
    public void onNumberInput() {
        // Text starting with '0' is replaced with mBuyMin unless it equals mBuyMin exactly, so "0"
        // and "05" both become "1" when mBuyMin is 1, with a toast; the nested setText runs this
        // method again before the rest of this call goes on with the new text.
        if (getNumberStr().indexOf('0') == 0 && !getNumberStr().equals(String.valueOf(mBuyMin))) {
            etInput.setText(String.valueOf(mBuyMin));
            etInput.setSelection(etInput.getText().toString().length());
            ToastUtil.showToast(getContext(), getContext().getString(R.string
                    .pay_buy_under_one_tip));
        }
        // Empty text counts as 0; getNumber yields Integer.MAX_VALUE for digits past the int range,
        // so such a value is brought down to the maximum.
        int num = !TextUtils.isEmpty(getNumberStr()) ? getNumber() : 0;

        if(num==mBuyMin){//最小值左按钮改成禁用色
            icDec.setImageResource(R.drawable.btn_dec_disable);
        }

        if(num>mBuyMin){//大于最小值左按钮恢复可用色
            icDec.setImageResource(R.drawable.btn_dec);
        }

        if (num < mBuyMin) {//如果数字不符合规则 要置位
            // Empty input keeps 0 rather than being raised to mBuyMin, so the listener can receive
            // 0. Any other number is rewritten to mBuyMin, which re-enters this method, where
            // num == mBuyMin stores inputValue and notifies the listener.
            inputValue = num == 0 ? num : mBuyMin;
            icDec.setImageResource(R.drawable.btn_dec_disable);
            if (num != 0) {
                etInput.setText(String.valueOf(mBuyMin));
                etInput.setSelection(etInput.getText().toString().length());
            } else if (mOnChangeValueListener != null) {
                mOnChangeValueListener.onChangeValue(inputValue, mPosition);
            }
        } else {
            int max = Math.min(mBuyMax, inventory);
            if(num==max){//最大值右按钮改成禁用色
                icAdd.setImageResource(R.drawable.btn_add_disable);
            }

            if(num<max){//小于最大值右按钮恢复可用色
                icAdd.setImageResource(R.drawable.btn_add);
            }

            if (num > max) {//如果数字不符合规则 要置位
                // Rewriting to max runs this method again with num == max, and that call stores
                // inputValue and notifies the listener.
                etInput.setText(String.valueOf(max));
                etInput.setSelection(etInput.getText().toString().length());
                icAdd.setImageResource(R.drawable.btn_add_disable);

                // Here only the buy-max branch shows a toast and the inventory branch just warns,
                // the reverse of the increment button's choice.
                if (inventory < mBuyMax) {
                    warningForInventory();
                } else {
                    warningForBuyMax();
                    ToastUtil.showToast(getContext(), String.format(getContext().getString(R.string.pay_buy_beyond), mBuyMax));
                }

            } else {
                // Only values inside the range are stored in inputValue, which the buttons step
                // from next.
                inputValue = num;
                if (mOnChangeValueListener != null) {
                    mOnChangeValueListener.onChangeValue(num, mPosition);
                }
            }
        }
    }

    /**
     * 设置当前的值
     */
    public AddSubView setCurrentNumber(int currentNumber) {

        // The lower bound is checked first: with mBuyMin 1, mBuyMax 5 and inventory 3, 0 becomes
        // 1, 10 becomes 3 and 2 stays 2. The setText below runs onNumberInput, so the change
        // listener receives the value too.
        inputValue = currentNumber < mBuyMin ? mBuyMin : Math.min(Math.min(mBuyMax, inventory), currentNumber);

        etInput.setText(inputValue + "");
        etInput.setSelection(etInput.getText().toString().length());
        return this;
    }


    public int getInventory() {
        return inventory;
    }

    /**
     * Stored only, as with setBuyMax and setBuyMin; the current text is not checked against the
     * new limit until the next edit or click.
     */
    public AddSubView setInventory(int inventory) {
        this.inventory = inventory;
        return this;
    }

    public AddSubView setBean(Object bean) {
        return this;
    }

    public int getBuyMax() {
        return mBuyMax;
    }

    /**
     * 最大值处理
     */
    public AddSubView setBuyMax(int buyMax) {
        this.mBuyMax = buyMax;
        return this;
    }

    /**
     * Passed back unchanged with each onChangeValue, so a listener shared by several steppers can
     * tell them apart.
     */
    public AddSubView setPosition(int position) {
        this.mPosition = position;
        return this;
    }

    public int getPosition() {
        return mPosition;
    }

    public AddSubView setBuyMin(int buyMin) {
        this.mBuyMin = buyMin;
        return this;
    }

    /**
     * 设置数字超出购买范围的回调
     */
    public AddSubView setOnWarnListener(OnWarnListener onWarnListener) {
        this.mOnWarnListener = onWarnListener;
        return this;
    }


    /**
     * 值改变的回调
     */
    public AddSubView setOnChangeValueListener(OnChangeValueListener onChangeValueListener) {
        this.mOnChangeValueListener = onChangeValueListener;
        return this;
    }


    /**
     * 超出购买范围回调
     */
    public interface OnWarnListener {

        void onWarningForBuyMax(int max);

        void onWarningForBuyMin(int min);

        void onWarningForInventory(int max);
    }

    /**
     * 改变的值回调
     */
    public interface OnChangeValueListener {

        void onChangeValue(int changeValue, int position);
    }

    /**
     * getStep:(默认为1) (步数)
     */
    public int getStep() {
        return mStep;
    }

    /**
     * Both buttons use the step as given; onNumberInput, not this setter, keeps the results in
     * range.
     */
    public AddSubView setStep(int step) {
        this.mStep = step;
        return this;
    }

    public int getNumber() {
        try {
            // Parses the raw text without stripping spaces as getNumberStr does; digits past the int
            // range return Integer.MAX_VALUE, any other parse failure returns 0.
            return Integer.parseInt(etInput.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            String text = etInput.getText().toString();
            return !text.isEmpty() && TextUtils.isDigitsOnly(text) ? Integer.MAX_VALUE : 0;
        }
    }

    /**
     * Strips spaces only; onNumberInput uses it for the empty and leading-zero checks, while
     * getNumber parses the raw text.
     */
    public String getNumberStr() {
        return etInput.getText().toString().replace(" ", "");
    }
}
