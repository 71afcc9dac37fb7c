/*
 * Pins StringValidator's phone and password checks with one accepted input and several rejected
 * ones each.
 */
package app.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The phone and password rules that the login, SMS login and reset-password screens rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StringValidatorTest {
    @Test
    fun phoneNeedsElevenDigitsStartingWithOneAndAValidSecondDigit() {
        assertTrue(StringValidator.isValidPhone("13800138000"))
        // Same length and leading 1 as the valid number; only the second digit differs, 2 instead
        // of 3.
        assertFalse(StringValidator.isValidPhone("12800138000"))
        // Ten digits, one short.
        assertFalse(StringValidator.isValidPhone("1380013800"))
        assertFalse(StringValidator.isValidPhone(""))
    }

    @Test
    fun passwordNeedsAllFourCharacterClasses() {
        assertTrue(StringValidator.isValidPassword("Abcdef1!"))
        // Upper case, lower case and a digit, but no symbol.
        assertFalse(StringValidator.isValidPassword("Abcdefg1"))
        // All four classes present, but only four characters long, so length is checked too.
        assertFalse(StringValidator.isValidPassword("Ab1!"))
        // Null gives false rather than throwing.
        assertFalse(StringValidator.isValidPassword(null))
    }
}
