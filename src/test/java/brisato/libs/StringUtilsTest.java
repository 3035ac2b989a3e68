/*
 * Checks StringUtils against fixed inputs and the exact strings it must return, so any change to
 * request signing, amount formatting or contact masking fails here.
 */
package brisato.libs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The string rules every signed request and every money and contact field rests on. */
public class StringUtilsTest {

	@Test
	public void signatureIsLowercaseHexHmacSha256() {
		assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
				StringUtils.hmacSha256("The quick brown fox jumps over the lazy dog", "key"));
	}

	@Test
	public void moneyHasTwoDecimals() {
		assertEquals("5.00", StringUtils.formatAmount("5"));
		assertEquals("5.10", StringUtils.formatAmount("5.1"));
		// 5.126 becomes 5.13, so the third decimal is rounded rather than cut off.
		assertEquals("5.13", StringUtils.formatAmount("5.126"));
		assertEquals(null, StringUtils.formatAmount(""));
		assertEquals("5.00", StringUtils.formatAmount(5.0));
	}

	@Test
	public void phoneAndEmailAreMasked() {
		assertEquals("138****5678", StringUtils.maskPhone("13812345678"));
		// Four digits are too short to mask and give "0", not the input.
		assertEquals("0", StringUtils.maskPhone("1381"));
		assertEquals("****5678", StringUtils.maskTail("6222025678"));
		assertEquals("abc****@x.com", StringUtils.maskEmail("abcdef@x.com"));
		// A two-character local part is left whole, while abcdef keeps its first three characters.
		assertEquals("ab@x.com", StringUtils.maskEmail("ab@x.com"));
	}
}
