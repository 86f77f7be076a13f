/*
 * Checks how LocalizedPrice parses and prints prices across currency positions and separators, and
 * how an Amazon IAP Product converts to SkuDetails.
 */
package billing.convert

import com.amazon.device.iap.model.Product
import com.amazon.device.iap.model.ProductType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PriceConversionTest {
    @Test
    fun parsesAndRebuildsPricesWithEitherCurrencySideAndSeparators() {
        for ((text, amount, currency) in listOf(
            Triple("$1.99", 1.99, "$"),
            Triple("12,50 €", 12.5, "€"),
            Triple("$1,234.56", 1234.56, "$"),
            Triple("1.234,56 €", 1234.56, "€"),
            Triple("1 234,56 zł", 1234.56, "zł")
        )) {
            val price = LocalizedPrice.parse(text)
            // A delta of 0.0 demands the exact double, so 1 234,56 zł must give exactly 1234.56.
            assertEquals(text, amount, price.amount, 0.0)
            assertEquals(text, currency, price.currencyCode)
            // toString gives back the exact input, including the symbol side and the separators.
            assertEquals(text, price.toString())
        }
    }

    @Test
    fun amazonProductBecomesSkuDetailsWithExactMicros() {
        val details = SkuDetailsConverter.toSkuDetails(Product("premium", ProductType.SUBSCRIPTION, "2,01 €"))!!
        assertEquals("premium", details.sku)
        // 2,01 € is 2.01 units, and multiplying by 1,000,000 gives 2010000 micros with no rounding
        // loss.
        assertEquals(2010000L, details.priceAmountMicros)
        assertEquals("€", details.priceCurrencyCode)
    }
}
