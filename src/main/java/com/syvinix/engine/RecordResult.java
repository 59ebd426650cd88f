package com.syvinix.engine;

/**
 * The result that UploadAndResultListener.onResult hands on.
 */
public class RecordResult {
}
