/*
 * Builds its decrease button, number field and increase button in code and keeps amount in step
 * with the field. Button clicks change amount and write it into the field. Each change of the
 * field's text, whether typed or written by a click, goes through afterTextChanged. That method
 * clamps the value to goods_storage and reports it to the listener.
 */
package com.elnolio.yjy.custom;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elnolio.yjy.R;

/**
 * A "-" / amount / "+" stepper. The amount stays between 1 and goods_storage (the stock).
 */
public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    /**
     * Upper bound for amount; public, and also set through setGoods_storage.
     */
    public int goods_storage = 1;
    private int amount = 1;
    private OnAmountChangeListener mListener;
    private final EditText etAmount;
    private final Button btnDecrease;
    private final Button btnIncrease;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        btnDecrease = new Button(context);
        btnDecrease.setText("-");
        etAmount = new EditText(context);
        // The id lets the EditText's text be saved and restored with the view state.
        etAmount.setId(R.id.etAmount);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAmount.setGravity(Gravity.CENTER);
        etAmount.setMinEms(2);
        etAmount.setText(String.valueOf(amount));
        btnIncrease = new Button(context);
        btnIncrease.setText("+");
        addView(btnDecrease);
        addView(etAmount);
        addView(btnIncrease);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        mListener = onAmountChangeListener;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    @Override
    public void onClick(View v) {
        if (v == btnDecrease && amount > 1) {
            amount--;
        } else if (v == btnIncrease && amount < goods_storage) {
            amount++;
        }
        // The text is rewritten even when a bound stopped the change, so the listener also hears
        // about a click at the limit.
        etAmount.setText(String.valueOf(amount));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field is ignored, and amount keeps its last value.
        if (s.toString().isEmpty()) return;
        amount = Integer.parseInt(s.toString());
        // An amount above the stock is put back to the stock; the change then comes round again.
        if (amount > goods_storage) {
            // With goods_storage 5, typing 9 sets the text to 5; the inner pass reports 5, and
            // this pass stops here.
            etAmount.setText(String.valueOf(goods_storage));
            return;
        }
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
