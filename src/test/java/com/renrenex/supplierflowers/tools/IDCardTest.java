/*
 * IDCard.verify must accept valid 15- and 18-digit numbers, with X in either case, while getErr
 * names the first rule a refused number breaks.
 */
package com.renrenex.supplierflowers.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IDCardTest {

    /**
     * reset clears the static error so one number's message does not carry into the next check.
     */
    private void refused(String id, String err) {
        assertFalse(id, IDCard.verify(id));
        assertEquals(id, err, IDCard.getErr());
        IDCard.reset();
    }

    @Test
    public void acceptsValidNumbersAndNamesTheFirstBrokenRule() {
        assertTrue(IDCard.verify("11010519491231002X"));
        assertTrue(IDCard.verify("11010519491231002x"));
        assertTrue(IDCard.verify("440301200002291237"));
        assertTrue(IDCard.verify("110105491231002"));
        assertEquals("", IDCard.getErr());

        refused("1101051949123100", "身份证号码长度应为15位或18位");
        refused("1101051949123100XX", "身份证号码除18位号码的最后一位外都应为数字");
        // 1900 was no leap year; 2000, accepted above, was.
        refused("440301190002291230", "身份证出生日期无效");
        refused("110105200013010010", "身份证出生日期无效");
        refused("000105491231002", "身份证地区编码错误");
        refused("110105194912310021", "身份证校验码错误，不是有效的身份证号码");
    }
}
