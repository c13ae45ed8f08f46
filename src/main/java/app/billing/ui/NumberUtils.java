package app.billing.ui;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public final class NumberUtils {

    /**
     * @return the number in the text, or 0 for text that is no number
     */
    public static double safeParseDouble(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Rounds to at most two decimals, for example 1.11 or 405.15.
     */
    public static String formatDecimal(double value) {
        // DecimalFormat rounds half-even by default, so 0.125 gives "0.12".
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * Writes the number without exponent and without trailing zeros, so 0 gives "0".
     */
    public static String toPlainString(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 gives "0.1" and not its long
        // binary expansion.
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
