package welderex.hub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import com.bumptech.glide.load.Key;

/**
 * An interface for a simple diskCache */
public interface DiskCache {
  interface Factory {
    /**
     * 250 * 1024 * 1024 = 262144000 bytes, i.e. 250 MiB.
     */
    int DEFAULT_DISK_CACHE_SIZE = 250 * 1024 * 1024;
    String DEFAULT_DISK_CACHE_DIR = "image_manager_disk_cache";

    @Nullable
    DiskCache build();
  }

  interface Writer {
    /**
     * Writes data to the file and returns true if the write was successful and should be committed,
     * or false if the write should be aborted.
     *
     * @param file {@see File} The File to write to.
     */
    boolean write(@NonNull File file);
  }

  /**
   * Null means there is no file for the key; callers must check.
   */
  @Nullable
  File get(Key key);

  void put(Key key, Writer writer);

  void delete(Key key);

  void clear();
}
