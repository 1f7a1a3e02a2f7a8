/*
 * Formats chart values with the pattern "##.##", which keeps at most two fraction digits and drops
 * trailing zeros, so 3.0f prints as "3".
 */
package com.huawei.ywhjzb.main.fragment.yunying

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DecimalFormat

class DecimalValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return DecimalFormat("##.##").format(value)
    }
}
