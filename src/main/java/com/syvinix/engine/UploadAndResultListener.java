package com.syvinix.engine;

public interface UploadAndResultListener {
	
	/**
	 * called after audio uploaded and waiting for engine to return result
	 */
	public void onStartJudge();
	
	public void onResult(RecordResult result, String audioPath, String audioContent, String txt, int beginPoint);
	
	
	/**
	 * 
	 * @param errorCode error code
	 * @param engineType engine type
	 */
	public void onError(String errorDesc, int errorCode, RecordEngineFactory.RecordEngineType engineType, int score);
	
}
