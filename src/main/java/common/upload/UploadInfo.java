/*
 * Immutable value holder for one upload's target URL, local file path, content type and multipart
 * flag. equals, hashCode and toString are value-based over all four fields.
 */
package common.upload;

import kotlin.jvm.internal.Intrinsics;

public final class UploadInfo {

	private final String baseUrl;

	private final String filePath;

	private final String contentType;

	private final boolean isMultipart;

	public UploadInfo( String baseUrl, String filePath, String contentType, boolean isMultipart ) {
		this.baseUrl = baseUrl;
		this.filePath = filePath;
		this.contentType = contentType;
		this.isMultipart = isMultipart;
	}

	public final String getBaseUrl() {
		return this.baseUrl;
	}

	public final String getContentType() {
		return this.contentType;
	}

	public final String getFilePath() {
		return this.filePath;
	}

	public final boolean isMultipart() {
		return this.isMultipart;
	}

	/**
	 * mask bit 4 replaces contentType with "application/octet-stream", and bit 8 forces
	 * isMultipart to false; marker is ignored. Example: mask 12 applies both defaults, whatever
	 * values were passed.
	 */
	public UploadInfo( String baseUrl, String filePath, String contentType, boolean isMultipart, int mask, Object marker ) {
		this( baseUrl, filePath, ( mask & 4 ) != 0 ? "application/octet-stream" : contentType, ( mask & 8 ) != 0 ? false : isMultipart );
	}

	public boolean equals( Object obj ) {
		if( this == obj ) {
			return true;
		}
		if( !( obj instanceof UploadInfo ) ) {
			return false;
		}
		UploadInfo uploadInfo = (UploadInfo) obj;
		// Intrinsics.areEqual tolerates null, so two null fields count as equal.
		if( !Intrinsics.areEqual( this.baseUrl, uploadInfo.baseUrl ) ) {
			return false;
		}
		if( !Intrinsics.areEqual( this.filePath, uploadInfo.filePath ) ) {
			return false;
		}
		if( !Intrinsics.areEqual( this.contentType, uploadInfo.contentType ) ) {
			return false;
		}
		return this.isMultipart == uploadInfo.isMultipart;
	}

	public int hashCode() {
		// Combines the string fields with the multiply-by-31 chain, then adds 1 for multipart or 0
		// otherwise.
		int hashCode = ( ( ( ( this.baseUrl.hashCode() * 31 ) + this.filePath.hashCode() ) * 31 ) + this.contentType.hashCode() ) * 31;
		int multipartHash = this.isMultipart ? 1 : 0;
		return hashCode + multipartHash;
	}

	public String toString() {
		return "UploadInfo(baseUrl=" + this.baseUrl + ", filePath=" + this.filePath + ", contentType=" + this.contentType + ", isMultipart=" + this.isMultipart + ")";
	}
}
