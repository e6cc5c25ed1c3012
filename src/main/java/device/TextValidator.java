package device;

import android.text.TextUtils;

/**
 * A simple static class that has methods to check for the validness of some commonly needed strings.
 */
public class TextValidator
{
	/**
	 * @param name
	 * 		the name of the string
	 * @param text
	 * 		the string text
	 * @param maxLength
	 * 		the maximum length of the string
	 * @return if the text is valid
	 */
	public static boolean isLengthValid (final String name, final String text, final int maxLength)
	{
		/*
		 * test for null or empty
		 */
		if (TextUtils.isEmpty (text))
		{
			// Null and empty both fail, so no text passes when maxLength is below 1.
			return false;
		}
		/*
		 * test for length
		 */
		else if (text.length () <= maxLength)
		{
			// maxLength is inclusive: with 10, ten characters pass and eleven fail.
			return true;
		}
		else
		{
			return false;
		}
	}
}
