/*
 * Supplies store-specific keys. Each getter picks one of the encoded strings below according to
 * the app store Market reports, then decodes it with the application cipher and that cipher's own
 * key. Nothing decoded is kept; each call decodes again.
 */
package com.selrito.flashlight.util;

import android.content.Context;

import com.selrito.flashlight.application.XApplication;
import com.selrito.googletools.util.Market;

public class MarketKeys {

	// GOOGLE
	private static String defaultPrimaryKey = "lMiuafvug9CCjv1hqoaAvExSDk0cGzptONPO12kA7AxNGBCNfkmEz1J+t3ww+0KJ4hYxcjFcNLjtmjfYq2uEaEe13qB/2iUrEuLKW6GExCK5GJhzY9WDdvROEuQYDTgJ";
	/**
	 * Each store has a primary and a secondary encoded value. The getters below choose between
	 * stores, never between primary and secondary.
	 */
	private static String defaultSecondaryKey = "lMiuafvug9CCjv1hqoaAvExSDk0cGzptONPO12kA7AxNGBCNfkmEz1J+t3ww+0KJ4hYxcjFcNLjtmjfYq2uEaGzuBZbDcbQoZVTXRXoZiYrepZSEPeCHMtZtPNKFobzs";
	
	// NOKIA
	private static String nokiaPrimaryKey = "lMiuafvug9CCjv1hqoaAvExSDk0cGzptONPO12kA7AxNGBCNfkmEz1J+t3ww+0KJ4hYxcjFcNLjtmjfYq2uEaPNZLh9mOlijq6qV43ub4XMbDKsEYITEESwc/0gVZF55";
	private static String nokiaSecondaryKey = "lMiuafvug9CCjv1hqoaAvExSDk0cGzptONPO12kA7AxNGBCNfkmEz1J+t3ww+0KJ4hYxcjFcNLjtmjfYq2uEaE8KOy0Qj+jwToF/XRByqgtQpfXmO66j5B5XxtCQvb2e";
	
	// OPERA
	private static String operaPrimaryKey = "lMiuafvug9CCjv1hqoaAvExSDk0cGzptONPO12kA7AxNGBCNfkmEz1J+t3ww+0KJ4hYxcjFcNLjtmjfYq2uEaBDAN5opSygxBZpzh/pnVfQfiN30irmVf8pcexu+k0bC";
	private static String operaSecondaryKey = "lMiuafvug9CCjv1hqoaAvExSDk0cGzptONPO12kA7AxNGBCNfkmEz1J+t3ww+0KJ4hYxcjFcNLjtmjfYq2uEaNrrG8B3S+ZuNaQyak8cyENfUy40Cle1+O02K5xAXwiR";
	
	// AMAZON
	private static String amazonPrimaryKey  = "lMiuafvug9CCjv1hqoaAvExSDk0cGzptONPO12kA7AxNGBCNfkmEz1J+t3ww+0KJ4hYxcjFcNLjtmjfYq2uEaJA15mIq1dmS7F4l3I2R9Sb2CpX/hkT59ey0zyBjmZJ3";
	private static String amazonSecondaryKey = "lMiuafvug9CCjv1hqoaAvExSDk0cGzptONPO12kA7AxNGBCNfkmEz1J+t3ww+0KJ4hYxcjFcNLjtmjfYq2uEaN7HPk64PQQgk0YI6sdKf4ZAn909IMPFY2hCja8ovARn";
	
	public static String getDefaultKey(Context context) {
		// Decodes a fixed string regardless of the store, using the same cipher and key as the
		// other getters.
		return XApplication.getCipher(context).decrypt("lMiuafvug9CCjv1hqoaAvExSDk0cGzptONPO12kA7AxNGBCNfkmEz1J+t3ww+0KJ4hYxcjFcNLjtmjfYq2uEaOlLFUWlwfLiE5+RkS68y4QNiPJlBeQ3dHVbgqJ7T9k7", XApplication.getCipher(context).getKey());
	}
	
	
	public static String getPrimaryKey(Context context) {
		// Stores are tested in the order GOOGLE, OPERA, AMAZON, NOKIA. GOOGLE and every other
		// store fall through to the default value.
		String key = Market.getInstance().getStore() == Market.AppStore.GOOGLE ? defaultPrimaryKey : 
			Market.getInstance().getStore() == Market.AppStore.OPERA ? operaPrimaryKey : 
			Market.getInstance().getStore() == Market.AppStore.AMAZON ? amazonPrimaryKey : 
			Market.getInstance().getStore() == Market.AppStore.NOKIA ? nokiaPrimaryKey : 
			defaultPrimaryKey;
		// getCipher is called twice, once for the decoder and once for the key passed to it.
		return XApplication.getCipher(context).decrypt(key, XApplication.getCipher(context).getKey());
	}
	
	public static String getSecondaryKey(Context context) {
		// Same store choice as getPrimaryKey, drawing from the secondary values instead.
		String key = Market.getInstance().getStore() == Market.AppStore.GOOGLE ? defaultSecondaryKey : 
			Market.getInstance().getStore() == Market.AppStore.OPERA ? operaSecondaryKey : 
			Market.getInstance().getStore() == Market.AppStore.AMAZON ? amazonSecondaryKey : 
			Market.getInstance().getStore() == Market.AppStore.NOKIA ? nokiaSecondaryKey : 
			defaultSecondaryKey;
		return XApplication.getCipher(context).decrypt(key, XApplication.getCipher(context).getKey());
	}
}
