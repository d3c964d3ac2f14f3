/*
 * Immutable description of one SVGA load: the file to read, a key that SvgaManager copies into the
 * result, and a dynamic entity applied to the drawable. The two-argument constructor passes
 * through the mask constructor, which fills in defaults for flagged arguments before the full
 * constructor rejects nulls.
 */
package common.svga;

import com.opensource.svgaplayer.SVGADynamicEntity;

import kotlin.jvm.internal.Intrinsics;

public final class SvgaLoadRequest {
    private final String filePath;
    private final String requestKey;
    private final SVGADynamicEntity svgaDynamicEntity;

    public final String getFilePath() {
        return filePath;
    }

    public final String getRequestKey() {
        return requestKey;
    }

    public final SVGADynamicEntity getSvgaDynamicEntity() {
        return svgaDynamicEntity;
    }


    public SvgaLoadRequest(String filePath, String requestKey, SVGADynamicEntity svgaDynamicEntity) {
        super();
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(requestKey, "requestKey");
        // The entity is required here; callers without one must use the two-argument constructor,
        // which supplies an empty SVGADynamicEntity.
        Intrinsics.checkNotNullParameter(svgaDynamicEntity, "svgaDynamicEntity");
        this.filePath = filePath;
        this.requestKey = requestKey;
        this.svgaDynamicEntity = svgaDynamicEntity;
    }

    // mask 中置位的参数使用默认值
    public SvgaLoadRequest(String filePath, String requestKey, SVGADynamicEntity svgaDynamicEntity, int mask, Object marker) {
        // Bit 2 defaults requestKey to the empty string and bit 4 defaults the entity to a new
        // SVGADynamicEntity. filePath has no default, so a null path still fails the check.
        this(filePath, (mask & 2) != 0 ? "" : requestKey, (mask & 4) != 0 ? new SVGADynamicEntity() : svgaDynamicEntity);
    }

    public SvgaLoadRequest(String filePath, String requestKey) {
        // A mask of 4 gives each request its own new empty SVGADynamicEntity. Whether two such requests are
        // equal depends on how SVGADynamicEntity defines equality.
        this(filePath, requestKey, (SVGADynamicEntity)null, 4, (Object)null);
    }


    /**
     * Equal when filePath, requestKey and the entity all match; the strings compare by content and
     * the entity by its own equals.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SvgaLoadRequest) {
                SvgaLoadRequest request = (SvgaLoadRequest)other;
                if (Intrinsics.areEqual(this.filePath, request.filePath) && Intrinsics.areEqual(this.requestKey, request.requestKey) && Intrinsics.areEqual(this.svgaDynamicEntity, request.svgaDynamicEntity)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }


    public int hashCode() {
        // All three fields are dereferenced directly, relying on the constructor's null checks.
        return (this.filePath.hashCode() * 31 + this.requestKey.hashCode()) * 31 + this.svgaDynamicEntity.hashCode();
    }


    public String toString() {
        return "SvgaLoadRequestInfo(filePath=" + this.filePath + ", requestKey=" + this.requestKey + ", svgaDynamicEntity=" + this.svgaDynamicEntity + ")";
    }

}
