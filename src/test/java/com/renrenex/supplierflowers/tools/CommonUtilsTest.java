/*
 * CommonUtils.containsEmoji must find emoji, given as a surrogate pair or as one char, but not
 * flag Chinese, punctuation, letters or digits.
 */
package com.renrenex.supplierflowers.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommonUtilsTest {

    @Test
    public void emojiIsFoundButChineseAndPunctuationAreNot() {
        assertTrue(CommonUtils.containsEmoji("好\uD83D\uDE00"));
        assertTrue(CommonUtils.containsEmoji("\u2764"));
        assertFalse(CommonUtils.containsEmoji("花期反馈，谢谢! abc 123"));
    }
}
