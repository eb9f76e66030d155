package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.CheckBox;

import support.base.app.widget.style.WidgetStyleUtils;

import com.heytap.wearable.R;

/**
 * @hide
 * A layout to support a multiple item text view with check box and a description.
 * And {@link HeyCheckBox#toggleChecked()} was performed after click, which make the check box toggles
 * between "checked" and "unchecked" states.
 */
public class HeyMultipleItemWithCheckBox extends HeyMultipleBaseItem {
    /**
     * Only one of checkBox and systemCheckBox is created, depending on the widget mode. The other
     * stays null, so its getter returns null.
     */
    public HeyCheckBox checkBox;

    public CheckBox systemCheckBox;


    public HeyMultipleItemWithCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyMultipleItemWithCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //使用context.obtainStyledAttributes()获取属性结构TypeArray
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyMultipleItemWithCheckBox,
                defStyleAttr, R.style.HeyMultipleItemWithCheckBoxStyle);
        //获取TypedArray中的值
        titleText = a.getString(R.styleable.HeyMultipleItemWithCheckBox_heyText);
        summaryText = a.getString(R.styleable.HeyMultipleItemWithCheckBox_heySummaryText);
        a.recycle();
        initViews(context);
    }

    /**
     * Inflate the layout for {@link HeyMultipleItemWithCheckBox} .
     *
     * @param context the context
     */
    @Override
    public void inflateLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.hey_multiple_item_with_checkbox_layout, this, true);
    }


    @Override
    public void initViews(Context context) {
        super.initViews(context);
        getContentTextView().setText(titleText);
        getSummaryTextView().setText(summaryText);

        // performClick checks the mode again and expects the same answer as here, or it touches
        // the null check box.
        if (WidgetStyleUtils.useSystemWidgets(context)) {
            ViewStub checkboxViewStub = findViewById(R.id.checkbox_viewstub);
            systemCheckBox = (CheckBox) checkboxViewStub.inflate();
        } else {
            ViewStub checkboxViewStub = findViewById(R.id.heycheckbox_viewstub);
            checkBox = (HeyCheckBox) checkboxViewStub.inflate();
        }
    }

    /**
     * Get the {@link HeyCheckBox}.
     *
     * @return view of checkbox
     */
    public HeyCheckBox getCheckBox() {
        return checkBox;
    }


    public CheckBox getSystemCheckBox() {
        return systemCheckBox;
    }

    @Override
    public boolean performClick() {
        // Only a click toggles: not a press dragged off the item, nor a tap while it is disabled.
        if (WidgetStyleUtils.useSystemWidgets(getContext())) {
            systemCheckBox.toggle();
        } else {
            checkBox.toggleChecked();
        }
        return super.performClick();
    }
}
