package com.renrenex.supplierflowers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The feedback text field. The feedback screens watch it themselves and undo any input that
 * CommonUtils.containsEmoji finds an emoji in.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
