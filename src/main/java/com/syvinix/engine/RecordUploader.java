package com.syvinix.engine;

import r4.a_2;

public class RecordUploader {

	private String mUrl;
	
	private a_2 mReq;
	
	public RecordUploader(String url, p4.a_2 netConfig){
		mReq = new a_2(netConfig);
		mUrl = url;
	}
	
	/**
	 * Does nothing when the url given at construction is null; that url is passed twice.
	 */
	public void upload(String content, int score){
		if(mUrl != null && mReq != null){
			mReq.j(mUrl, mUrl, false, null, content, 2, score);
		}
	}
	
	public void upload(String content, String url, int score)
	{
		if(mUrl != null && mReq != null){
			mReq.j(url, mUrl, false, null, content, 2, score);
		}
	}
}
