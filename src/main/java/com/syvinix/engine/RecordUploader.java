/*
 * Forwards content and a score to an UploadRequest built from the constructor's NetConfig, and
 * does nothing when the stored URL is null.
 */
package com.syvinix.engine;

public class RecordUploader {

	private String mUrl;
	
	private UploadRequest mReq;
	
	public RecordUploader(String url, NetConfig netConfig){
		mReq = new UploadRequest(netConfig);
		mUrl = url;
	}
	
	public void upload(String content, int score){
		if(mUrl != null && mReq != null){
			mReq.upload(mUrl, mUrl, false, null, content, 2, score);
		}
	}
	
	public void upload(String content, String url, int score)
	{
		if(mUrl != null && mReq != null){
			// The caller's url replaces only the first argument, while the stored URL is still
			// passed second.
			mReq.upload(url, mUrl, false, null, content, 2, score);
		}
	}
}
