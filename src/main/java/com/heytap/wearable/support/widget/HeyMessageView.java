package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.wearable.R;

/**
 * A view showing a message content with a text on the left and a text on the right.
 */
public class HeyMessageView extends LinearLayout {
    /**
     * leftView is bound to message_time and rightView to message_count.
     */
    public TextView leftView;

    public TextView rightView;

    public TextView contentView;


    public HeyMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.hey_message_layout, this, true);
        contentView = view.findViewById(R.id.message_content);
        leftView = view.findViewById(R.id.message_time);
        rightView = view.findViewById(R.id.message_count);

        // Only the right and content texts are cleared; the left text keeps what the layout gives
        // it.
        rightView.setText("");
        contentView.setText("");
    }

    /**
     * Maps full-width forms to ASCII. U+3000 becomes a space, and U+FF01 to U+FF5E shift down by
     * 65248 (0xFEE0), e.g. U+FF21 becomes 'A' (U+0041). All other characters pass through
     * unchanged.
     */
    public String convertToHalfWidth(String content) {
        char c[] = content.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 如果是全角空格
            if (c[i] == '\u3000') {
                // 则将其转化为半角空格
                c[i] = '\u0020';
            } else if (c[i] > '\uff00' && c[i] < '\uff5f') { // 不是全角空格,判断其是否在全角范围内
                // 如果在全角范围内，则执行全半角转换
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * @return the {@link TextView} to show the message content.
     */
    public TextView getContentView() {
        return contentView;
    }

    /**
     * @return the {@link TextView} which was on the left of the message view.
     */
    public TextView getLeftView() {
        return leftView;
    }

    /**
     * @return the {@link TextView} which was on the right of the message view.
     */
    public TextView getRightView() {
        return rightView;
    }

    /**
     * Set the message content.
     *
     * @param content the message content string.
     */
    public void setContentText(CharSequence content) {
        // Only the content text is converted; left and right texts are set as given. Null content
        // throws from toString.
        contentView.setText(convertToHalfWidth(content.toString()));
    }

    /**
     * Set the text on the left of the message view.
     *
     * @param text the left string to be set
     */
    public void setLeftText(CharSequence text) {
        leftView.setText(text);
    }

    /**
     * Set the text on the right of the message view.
     *
     * @param text the right string to be set
     */
    public void setRightText(CharSequence text) {
        rightView.setText(text);
    }
}
