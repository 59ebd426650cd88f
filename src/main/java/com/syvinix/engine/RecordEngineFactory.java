package com.syvinix.engine;

public class RecordEngineFactory {

	/**
	 * The engine that UploadAndResultListener.onError names.
	 */
	public enum RecordEngineType {
	}
}
