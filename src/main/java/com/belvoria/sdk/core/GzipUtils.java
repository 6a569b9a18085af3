/*
 * Gzips a string into an in-memory byte stream and wraps input streams for gzip decoding.
 */
package com.belvoria.sdk.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import com.belvoria.sdk.stream.OriginalByteArrayOutputStream;

public class GzipUtils {
	static public OriginalByteArrayOutputStream compress(String str) throws IOException {
		OriginalByteArrayOutputStream compressed = new OriginalByteArrayOutputStream(str.length());
		GZIPOutputStream gzip = new GZIPOutputStream(compressed);
		// String.getBytes uses the platform default charset; close must run before returning so
		// the gzip trailer is written.
		gzip.write(str.getBytes(), 0, str.getBytes().length);
        gzip.close();
        return compressed;
    }
	
	static public InputStream decompress(InputStream compressed) throws IOException {
		return new GZIPInputStream(compressed);
	}
}
