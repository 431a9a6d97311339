package app.util

import java.text.DecimalFormat

object DecimalFormatProvider {

    /**
     * Two decimals, e.g. 50 gives "50.00".
     */
    @JvmStatic
    fun decimalFormat() = DecimalFormat("0.00")
}
