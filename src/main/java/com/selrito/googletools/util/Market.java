/*
 * Maps the configured AppStore to the URL prefixes used to build store links. It keeps one
 * instance, created by init and read by getInstance, which throws before init. Market prefixes are
 * schemes opened by store apps, and web prefixes are http pages. Opera has no market prefix, and
 * its web URL ends with the StoreLink url instead of a package query.
 */
package com.selrito.googletools.util;

public final class Market {
	 
	private static Market instance;
	
	public static synchronized Market init(StoreLink storeLink){
		if(instance == null){
			instance = new Market(storeLink);
		}else{
			instance.storeLink = storeLink;
		}
		return instance;
	}
	
	public static synchronized Market getInstance(){
		if(instance == null){
			throw new RuntimeException("Market getInstance() called before init()");
		}
		return instance;
	}
	
	public enum AppStore{
		AMAZON, GOOGLE, OPERA, NOKIA
	}
	
	private StoreLink storeLink; 
	
	/**
	 * url is read only for the OPERA web link.
	 */
	public static class StoreLink{
		protected final AppStore store;
		protected final String url;
		public StoreLink(AppStore store, String url){
			this.store = store;
			this.url = url;
		}
	}
	
	/**
	 * Returned for OPERA, so the caller's isEmpty check skips the market intent.
	 */
	private final String emptyUrl = "";
	private final String operaUrl = "http://apps.opera.com/it_it/";
	private final String amazonMarketUrl = "amzn://apps/android?p=";
	private final String amazonWebUrl = "http://www.amazon.com/gp/mas/dl/android?p=";
	private final String googleMarketUrl = "market://details?id=";
	private final String googleWebUrl = "http://play.google.com/store/apps/details?id=";
	/**
	 * NOKIA shares its prefixes with GOOGLE.
	 */
	private final String nokiaMarketUrl = "market://details?id=";
	private final String nokiaWebUrl = "http://play.google.com/store/apps/details?id=";

	private Market(StoreLink storeLink){
		this.storeLink = storeLink;
	}
	
	/**
	 * All four constants have cases; a null store throws NullPointerException at the switch.
	 */
	public String getStoreMarketUrl(AppStore store){
		String url = "";
		switch(store){
		case AMAZON:
			url = amazonMarketUrl;
			break;
		case GOOGLE:
			url = googleMarketUrl;
			break;
		case OPERA:
			url = emptyUrl;
			break;
		case NOKIA:
			url = nokiaMarketUrl;
			break;
		default:
			url = googleMarketUrl;
			break;
		}
		return url;
	}
	
	public String getStoreWebUrl(AppStore store){
		String url = "";
		switch(store){
		case AMAZON:
			url = amazonWebUrl;
			break;
		case GOOGLE:
			url = googleWebUrl;
			break;
		case OPERA:
			// Uses the StoreLink url, so init must supply one when the store is OPERA.
			url = operaUrl+storeLink.url;
			break;
		case NOKIA:
			url = nokiaWebUrl;
			break;
		default:
			url = googleWebUrl;
			break;
		}
		return url;
	}
	
	public AppStore getStore() {
		return storeLink.store;
	}

}
