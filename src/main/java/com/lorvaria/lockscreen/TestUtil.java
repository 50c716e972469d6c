/*
 * Exposes a debug flag, fixed at true, that gates network logging.
 */
package com.lorvaria.lockscreen;

public class TestUtil {
	
	public static boolean isDebug(){
		if (DEBUG){
			return true;
		}
		return false;
	}

	private static final boolean DEBUG = true;

}
