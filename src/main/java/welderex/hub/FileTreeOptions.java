/*
 * Maps a boolean follow-links flag to the option values that java.nio.file walking and attribute
 * calls expect. All four values are built once in the static initializer, so every call returns
 * the same shared instances.
 */
package welderex.hub;

import java.nio.file.FileVisitOption;
import java.nio.file.LinkOption;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * 文件遍历选项管理
 */
public final class FileTreeOptions {
    @NotNull
    public static final FileTreeOptions INSTANCE = new FileTreeOptions();
    private static final LinkOption[] noFollowLinks;
    private static final LinkOption[] emptyLinkOptions;
    private static final Set<FileVisitOption> emptyVisitOptions;
    private static final Set<FileVisitOption> followLinkVisitOptions;

    private FileTreeOptions() {
    }

    static {
        LinkOption[] noFollowArray = new LinkOption[1];
        noFollowArray[0] = LinkOption.NOFOLLOW_LINKS;
        noFollowLinks = noFollowArray;
        LinkOption[] emptyArray = new LinkOption[0];
        emptyLinkOptions = emptyArray;
        emptyVisitOptions = kotlin.collections.SetsKt.emptySet();
        followLinkVisitOptions = kotlin.collections.SetsKt.setOf(FileVisitOption.FOLLOW_LINKS);
    }

    @NotNull
    public final LinkOption[] getLinkOptions(boolean z) {
        // When true, the empty array is returned, leaving the default of following links. When
        // false, the single NOFOLLOW_LINKS entry is returned.
        return z ? emptyLinkOptions : noFollowLinks;
    }

    @NotNull
    public final Set<FileVisitOption> getVisitOptions(boolean z) {
        // When true, the set holds only FOLLOW_LINKS; when false, it is empty.
        return z ? followLinkVisitOptions : emptyVisitOptions;
    }
}
