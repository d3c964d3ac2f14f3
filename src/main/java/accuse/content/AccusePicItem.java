package accuse.content;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * One uploaded picture attached to a report, named by its file name on the upload server.
 */
public final class AccusePicItem {

    @NotNull
    private final String fileName;

    public AccusePicItem(@NotNull String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        this.fileName = fileName;
    }

    @NotNull
    public final String getFileName() {
        return this.fileName;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof AccusePicItem && fileName.equals(((AccusePicItem) obj).fileName));
    }

    @Override
    public int hashCode() {
        return fileName.hashCode();
    }
}
